// Stand-in for the client SDK's MessagingReasonType (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

/** Why a participant left a conversation (for messages of type LEFT). */
public enum MessagingReasonType {
    AUTO,
    MANUAL,
    FORCED;
}
