package com.jaltatia.android.flare.contacts;

/**
 * The first argument carries the participant ID sent by the broadcast.
 */
public interface MessagingParticipantImageStatusListener {

    /**
     * Called when the image of a messaging participant has been retrieved.
     *
     * @param imageBytes the bytes of the image.
     */
    void onMessagingParticipantImageAvailable(String uniqueAddressForMatching, byte[] imageBytes);
}
