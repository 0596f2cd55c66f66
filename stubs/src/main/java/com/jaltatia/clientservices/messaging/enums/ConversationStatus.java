// Stand-in for the client SDK's messaging ConversationStatus (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum ConversationStatus {
    UNSENT,
    ACTIVE;
}
