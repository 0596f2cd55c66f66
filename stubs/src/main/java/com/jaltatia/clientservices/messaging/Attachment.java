// Stand-in for the client SDK's Attachment (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

/** A file attached to a message. */
public interface Attachment {
    String getId();

    String getMessageId();

    String getName();

    String getMimeType();

    String getLocation();

    String getLocationForConsumption();

    long getSize();

    int getDuration();

    boolean isThumbnail();

    boolean isGeneratedContent();

    AttachmentStatus getStatus();

    Capability getConsumeCapability();

    Capability getDownloadCapability();

    Capability getRemoveCapability();

    Capability getUpdateGeneratedContentCapability();

    Capability getUpdateLocationCapability();

    Capability getUpdateMimeTypeCapability();

    Capability getUpdateNameCapability();

    Capability getUpdateThumbnailCapability();

    void addListener(AttachmentListener listener);

    void removeListener(AttachmentListener listener);

    String consume();

    AsynchDataProgress download(String destinationPath, MessagingCompletionHandler completionHandler);

    void setGeneratedContent(boolean generatedContent, MessagingCompletionHandler completionHandler);

    void setLocation(String location, MessagingCompletionHandler completionHandler);

    void setMimeType(String mimeType, MessagingCompletionHandler completionHandler);

    void setName(String name, MessagingCompletionHandler completionHandler);

    void setThumbnail(boolean thumbnail, MessagingCompletionHandler completionHandler);
}
