package com.jaltatia.android.flare.voip.session;

/**
 * Listeners receive only the integer id, so they must keep their own mapping from id to session.
 */
public interface VoipSessionEndedListener {
    /**
     * Callback triggered when {@link VoipSessionEndedNotifier} will notify the listener about the voip session ending
     *
     * @param sessionId The ID number of Voip session that just ended.
     *
     */
    void onVoipSessionEnded(int sessionId);
}
