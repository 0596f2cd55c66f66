// Stand-in for the client SDK's MessagingCompletionHandler (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Answer to a messaging request that returns nothing. */
public interface MessagingCompletionHandler {
    void onSuccess();

    void onError(MessagingException exception);
}
