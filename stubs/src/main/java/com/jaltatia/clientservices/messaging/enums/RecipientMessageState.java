// Stand-in for the client SDK's messaging RecipientMessageState (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum RecipientMessageState {
    READ,
    DELIVERED;
}
