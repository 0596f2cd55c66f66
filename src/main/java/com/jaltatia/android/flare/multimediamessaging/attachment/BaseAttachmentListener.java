/*
 * Gives every AttachmentListener callback an empty body, so a subclass overrides only the
 * attachment changes it cares about and the rest are silently ignored.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.AttachmentListener;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

/**
 * Declared abstract although nothing is left to implement, so it is only ever instantiated through
 * a subclass.
 */
public abstract class BaseAttachmentListener implements AttachmentListener {
    @Override
    public void onAttachmentLocationChanged(Attachment attachment, String newLocation) { }
    @Override
    public void onAttachmentStatusChanged(Attachment attachment, AttachmentStatus newStatus) { }
    @Override
    public void onAttachmentCapabilitiesChanged(Attachment attachment) { }
    @Override
    public void onAttachmentNameChanged(Attachment attachment, String newName) { }
    @Override
    public void onAttachmentMimeTypeChanged(Attachment attachment, String newType) { }
    @Override
    public void onAttachmentThumbnailChanged(Attachment attachment, boolean thumbnailAvaiable) { }
    @Override
    public void onAttachmentGeneratedContentChanged(Attachment attachment, boolean newAttachmentGeneratedContent) { }
}
