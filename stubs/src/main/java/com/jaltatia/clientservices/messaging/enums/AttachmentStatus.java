// Stand-in for the client SDK's messaging AttachmentStatus (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum AttachmentStatus {
    DRAFT,
    READY_TO_CONSUME,
    DRAFT_ERROR,
    SENDING,
    READY_TO_DOWNLOAD,
    DOWNLOADING,
    OPENED;
}
