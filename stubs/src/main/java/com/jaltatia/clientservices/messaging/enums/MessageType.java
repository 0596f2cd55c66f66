// Stand-in for the client SDK's messaging MessageType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessageType {
    NORMAL,
    START,
    STATUS,
    MESSAGE,
    LEFT,
    JOINED,
    CLOSED,
    SUBJECT_CHANGED;
}
