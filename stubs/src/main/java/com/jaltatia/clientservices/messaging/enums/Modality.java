// Stand-in for the client SDK's messaging Modality (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum Modality {
    TEXT,
    /** Audio messages and other attachments, on a server that allows rich content. */
    AUDIO;
}
