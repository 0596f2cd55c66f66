// Stand-in for the client SDK's messaging MessageDeliveryState (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessageDeliveryState {
    UNSENT,
    DELIVERED;
}
