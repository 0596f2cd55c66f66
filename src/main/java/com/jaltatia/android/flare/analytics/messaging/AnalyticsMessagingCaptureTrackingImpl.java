/*
 * Records inline media captures and capture-size-limit hits as analytics events in the messaging
 * capture category. Each event is tagged with a single media-type custom dimension taken from the
 * attachment type's enum name. Both public methods route through one private sender, which
 * resolves the category and action from string resources.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;

import javax.inject.Inject;

public class AnalyticsMessagingCaptureTrackingImpl implements AnalyticsMessagingCaptureTracking {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsMessagingCaptureTrackingImpl() {
    }

    @Override
    public void analyticsInlineMediaCaptureEvent(AttachmentType attachmentType, AnalyticsMessagingUtil.CameraFacing cameraFacing) {
        // The label is the camera-facing constant's name exactly as declared, and the value is 0.
        sendMediaCaptureEvent(R.string.ga_action_msg_capture, cameraFacing.name(), 0L, attachmentType);
    }

    @Override
    public void analyticsCaptureLimitReachedEvent(AttachmentType attachmentType, long imageSizeKB) {
        // The label is the size range computed for imageSizeKB, and the value is the raw size in
        // kilobytes.
        sendMediaCaptureEvent(R.string.ga_action_msg_capture_limit_reached,
                AnalyticsMessagingUtil.calculateAttachmentRange(resources, imageSizeKB), imageSizeKB, attachmentType);
    }

    /**
     * Create and send a media capture analytics event
     * @param actionId the resource ID of the action string
     * @param label the label to associate with this event
     */
    private void sendMediaCaptureEvent(final int actionId, final String label, final long value, AttachmentType attachmentType) {
        // This uses the tracker's single-dimension call with one pair, whereas the attachments
        // tracker passes a varargs list.
        tracker.sendEventWithCustomDimension(resources.getString(R.string.ga_category_messaging_capture),
                resources.getString(actionId), label, value,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentType.name()));
    }
}
