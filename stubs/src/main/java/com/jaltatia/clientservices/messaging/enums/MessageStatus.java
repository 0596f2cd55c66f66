// Stand-in for the client SDK's messaging MessageStatus (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessageStatus {
    SENT,
    ERROR,
    SENDING,
    DRAFT;
}
