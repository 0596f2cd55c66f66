// Stand-in for the client SDK's AddParticipantAddressesCompletionHandler (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import java.util.List;

/** Answer to {@link Conversation#addParticipantAddresses}. */
public interface AddParticipantAddressesCompletionHandler {
    void onSuccess(List<MessagingParticipant> addedParticipants);

    void onError(MessagingException exception);
}
