package com.jaltatia.android.flare.analytics.messaging;

import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;

/**
 * Interface for messaging capture analytics tracking
 */
public interface AnalyticsMessagingCaptureTracking {

    /**
     * Track when an inline capture is taken
     * @param attachmentType the type of attachment captured
     * @param cameraFacing the type of camera used to take the picture
     */
    void analyticsInlineMediaCaptureEvent(AttachmentType attachmentType, AnalyticsMessagingUtil.CameraFacing cameraFacing);

    /**
     * Track when the file size exceeds the capture limit when capturing inline media
     * @param attachmentType the type of attachment causing the limit to be reached
     * @param imageSizeKB the size of the captured image
     */
    void analyticsCaptureLimitReachedEvent(AttachmentType attachmentType, long imageSizeKB);
}
