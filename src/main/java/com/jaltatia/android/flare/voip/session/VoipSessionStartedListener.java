package com.jaltatia.android.flare.voip.session;

/**
 * Single method, so a lambda can be used as the listener.
 */
@FunctionalInterface
public interface VoipSessionStartedListener {
    /**
     * Called when a VoIP session has started.
     * @param voipSessionMediaStartCount The count of media for session started.
     * @see VoipSessionStartedNotifier
     */
    void onVoipSessionStarted(final int voipSessionMediaStartCount);
}
