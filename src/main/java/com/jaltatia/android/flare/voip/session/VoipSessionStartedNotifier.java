package com.jaltatia.android.flare.voip.session;

/**
 * Lets components subscribe to session start events and delivers the session ID to each
 * listener.
 */
public interface VoipSessionStartedNotifier {
    /**
     * Add VoipSessionStartedListener to the listener list.
     * @param voipSessionStartedListener The VoipSessionStartedListener instance which will be informed
     *                               when onVoipSessionStarted event is triggered
     */
    void addVoipSessionStartedListener(final VoipSessionStartedListener voipSessionStartedListener);


    /**
     * Remove VoipSessionStartedListener from the listener list.
     * @param voipSessionStartedListener The VoipSessionStartedListener instance which will be removed
     *                               from the listener list
     */
    void removeVoipSessionStartedListener(final VoipSessionStartedListener voipSessionStartedListener);


    /**
     * Notify listeners the onVoipSessionStarted event was triggered.
     * @param sessionId The ID of the session that started.
     */
     void notifyListenersSessionStarted(final int sessionId);

}
