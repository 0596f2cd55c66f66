// Stand-in for the client SDK's MessageDeliveryDetailsCompletionHandler (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Answer to {@link Message#getDeliveryDetails}. */
public interface MessageDeliveryDetailsCompletionHandler {
    void onSuccess(MessageDeliveryDetails details);

    void onError(MessagingException exception);
}
