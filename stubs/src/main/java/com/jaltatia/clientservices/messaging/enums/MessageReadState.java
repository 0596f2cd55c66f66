// Stand-in for the client SDK's messaging MessageReadState (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessageReadState {
    READ,
    PARTIALLY_READ,
    UNREAD;
}
