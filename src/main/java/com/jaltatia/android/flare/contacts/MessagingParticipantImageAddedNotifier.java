package com.jaltatia.android.flare.contacts;

/**
 * Broadcasts keyed by participant ID go to every registered listener. Nothing filters by
 * participant, so each listener checks the ID itself.
 */
public interface MessagingParticipantImageAddedNotifier {

    /**
     * Add a listener for detecting when possibly a particular messaging participant image is retrieved.
     *
     * @param listener the listener
     */
    void addParticipantImageListener(MessagingParticipantImageStatusListener listener);

    /**
     * Remove a listener
     *
     * @param listener the listener
     */
    void removeParticipantImageListener(MessagingParticipantImageStatusListener listener);

    /**
     * Broadcast to the listeners that a participant image was retrieved.
     *
     * @param participantId the ID of the MessagingParticipant whose image was retrieved
     * @param imageBytes   the bytes of the image.
     */
    void broadcastParticipantImageAdded(String participantId, byte[] imageBytes);

}
