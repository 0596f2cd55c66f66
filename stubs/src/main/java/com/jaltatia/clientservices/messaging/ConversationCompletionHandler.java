// Stand-in for the client SDK's ConversationCompletionHandler (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Answer to {@link MessagingService#getConversationForProviderId}. */
public interface ConversationCompletionHandler {
    void onSuccess(Conversation conversation);

    void onError(MessagingException exception);
}
