package com.jaltatia.android.flare.voip.session;

/**
 * Notification is triggered explicitly through notifyListenersSessionEnded, and this interface
 * does no session tracking of its own.
 */
public interface VoipSessionEndedNotifier {
    /**
     * Add {@link VoipSessionEndedListener} that will be notified when voip session ends.
     * @param voipSessionEndedListener {@link VoipSessionEndedListener} listener being added
     */
    void addVoipSessionEndedListener(VoipSessionEndedListener voipSessionEndedListener);

    /**
     * Remove registered {@link VoipSessionEndedListener}
     * @param voipSessionEndedListener {@link VoipSessionEndedListener} listener being removed
     */
    void removeVoipSessionEndedListener(VoipSessionEndedListener voipSessionEndedListener);

    /**
     * Notify all registered listeners that session {@code sessionsId} is ending
     * @param sessionsId An ID of the ending session
     */
    void notifyListenersSessionEnded(int sessionsId);
}
