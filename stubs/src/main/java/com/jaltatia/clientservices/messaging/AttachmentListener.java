// Stand-in for the client SDK's AttachmentListener (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

/** Changes of one {@link Attachment}. */
public interface AttachmentListener {
    void onAttachmentLocationChanged(Attachment attachment, String newLocation);

    void onAttachmentStatusChanged(Attachment attachment, AttachmentStatus newStatus);

    void onAttachmentCapabilitiesChanged(Attachment attachment);

    void onAttachmentNameChanged(Attachment attachment, String newName);

    void onAttachmentMimeTypeChanged(Attachment attachment, String newMimeType);

    void onAttachmentThumbnailChanged(Attachment attachment, boolean thumbnail);

    void onAttachmentGeneratedContentChanged(Attachment attachment, boolean generatedContent);
}
