// Stand-in for the client SDK's MessagingParticipantRetrievePictureCompletionHandler (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Answer to {@link MessagingParticipant#retrievePicture}. */
public interface MessagingParticipantRetrievePictureCompletionHandler {
    void onSuccess(byte[] pictureBuffer);

    void onError(MessagingException exception);
}
