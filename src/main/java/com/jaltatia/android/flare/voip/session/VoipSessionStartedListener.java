package com.jaltatia.android.flare.voip.session;

/**
 * Single method, so a lambda can be used as the listener.
 */
@FunctionalInterface
public interface VoipSessionStartedListener {
    /**
     * Called when a VoIP session has started.
     * @param sessionId The ID of the VoIP session that started.
     * @see VoipSessionStartedNotifier
     */
    void onVoipSessionStarted(final int sessionId);
}
