package com.jaltatia.android.flare.analytics.messaging;

import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.util.NetworkStatusListener;

/**
 * Interface for messaging attachment analytics tracking
 */
public interface AnalyticsMessagingAttachmentsTracking {

    /**
     * Track when an attachment starts downloading
     * @param attachmentType the type of attachment downloaded
     * @param networkType the type of network used
     */
    void analyticsMessagingDownloadAttachmentStartedEvent(AttachmentType attachmentType, NetworkStatusListener.DataNetworkType networkType);

    /**
     * Track when an attachment finishes downloading
     * @param attachmentType the type of attachment downloaded
     * @param networkType the type of network used
     * @param downloadedSizeKB the size of the downloaded attachment
     */
    void analyticsMessagingDownloadAttachmentCompleteEvent(AttachmentType attachmentType, NetworkStatusListener.DataNetworkType networkType, long downloadedSizeKB);

    /**
     * Track when an attachment is opened
     * @param attachmentType the type of attachment opened
     */
    void analyticsMessagingOpenAttachmentEvent(AttachmentType attachmentType);

    /**
     * Track when an attachment download is cancelled
     * @param attachmentType the type of attachment downloaded
     * @param downloadedSizeKB the size of the downloaded attachment
     */
    void analyticsMessagingCancelDownloadAttachmentEvent(AttachmentType attachmentType, long downloadedSizeKB);
}
