/*
 * An Attachment kept entirely in memory, holding only a name, MIME type, location and two flags.
 * The setters store their value and ignore the completion handler, which is never called. ids,
 * consume() and the consumption location return empty strings, size and duration are 0, and
 * download returns null. Every capability getter answers false with NOT_SUPPORTED, and getStatus
 * always returns DRAFT, so callers that check capabilities are told no update, download, consume
 * or removal is possible.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.messaging.AsynchDataProgress;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.AttachmentListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

public class AttachmentPlaceholder implements Attachment {
    private String name;
    private String mimeType;
    private boolean isThumbnail;
    private boolean isGeneratedContent;
    private String location;

    public AttachmentPlaceholder() {
    }

    /**
     * Listeners are not kept, so no status or progress events are ever delivered to them.
     */
    @Override
    public void addListener(AttachmentListener listener) {
    }

    @Override
    public String consume() {
        return "";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getMessageId() {
        return "";
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * Always 0, whatever the location points to.
     */
    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getLocationForConsumption() {
        return "";
    }

    @Override
    public boolean isThumbnail() {
        return isThumbnail;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public AttachmentStatus getStatus() {
        return AttachmentStatus.DRAFT;
    }

    @Override
    public boolean isGeneratedContent() {
        return isGeneratedContent;
    }

    /**
     * The handler is dropped, not called; the new name is visible at once through getName even
     * though getUpdateNameCapability reports renaming as unsupported.
     */
    @Override
    public void setName(String name, MessagingCompletionHandler messagingCompletionHandler) {
        this.name = name;
    }

    @Override
    public void setThumbnail(boolean thumbnail, MessagingCompletionHandler messagingCompletionHandler) {
        this.isThumbnail = thumbnail;
    }

    @Override
    public void setGeneratedContent(boolean generatedContent, MessagingCompletionHandler messagingCompletionHandler) {
        this.isGeneratedContent = generatedContent;
    }

    @Override
    public void setLocation(String location, MessagingCompletionHandler messagingCompletionHandler) {
        this.location = location;
    }

    @Override
    public void setMimeType(String mimeType, MessagingCompletionHandler messagingCompletionHandler) {
        this.mimeType = mimeType;
    }

    /**
     * A new Capability object is built on each call rather than shared.
     */
    @Override
    public Capability getUpdateNameCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getUpdateThumbnailCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getUpdateGeneratedContentCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getUpdateLocationCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getUpdateMimeTypeCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getDownloadCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getConsumeCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    /**
     * Returns null instead of a progress object, so a caller has nothing to track.
     */
    @Override
    public AsynchDataProgress download(String s, MessagingCompletionHandler messagingCompletionHandler) {
        return null;
    }

    @Override
    public Capability getRemoveCapability() {
        return new Capability(false, CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public void removeListener(AttachmentListener attachmentListener) {
    }
}
