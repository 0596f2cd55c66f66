// Stand-in for the client SDK's MessageDeliveryDetails (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.RecipientMessageState;
import java.util.Map;

/** Delivery and read state of a message for each recipient. */
public class MessageDeliveryDetails {
    private final Map<MessagingParticipant, RecipientMessageState> recipientMessageStates;

    public MessageDeliveryDetails(Map<MessagingParticipant, RecipientMessageState> recipientMessageStates) {
        this.recipientMessageStates = recipientMessageStates;
    }

    public Map<MessagingParticipant, RecipientMessageState> getRecipientMessageStates() {
        return recipientMessageStates;
    }
}
