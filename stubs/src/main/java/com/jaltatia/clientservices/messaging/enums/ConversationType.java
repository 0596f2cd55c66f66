// Stand-in for the client SDK's messaging ConversationType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum ConversationType {
    P2P,
    THREAD;
}
