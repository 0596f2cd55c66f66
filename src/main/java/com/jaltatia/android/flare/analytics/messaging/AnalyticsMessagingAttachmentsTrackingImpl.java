/*
 * Reports attachment download start, completion, cancellation and opening as analytics events in
 * the messaging attachments category. Each public method picks an action string resource, an
 * optional label and a numeric value. It then passes one or two (dimension, value) pairs to the
 * private sender, which resolves the category and action strings and forwards everything to the
 * tracker. Media type is always attached; network type is attached only on download start and
 * completion.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.util.NetworkStatusListener;

import javax.inject.Inject;

public class AnalyticsMessagingAttachmentsTrackingImpl implements AnalyticsMessagingAttachmentsTracking {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsMessagingAttachmentsTrackingImpl() {
    }

    @Override
    public void analyticsMessagingDownloadAttachmentStartedEvent(AttachmentType attachmentType, NetworkStatusListener.DataNetworkType networkType) {
        // The start event carries no label (null) and a value of 0. The attachment type and
        // network type go only as custom dimensions, taken from their enum constant names.
        sendMessagingAttachmentsEvent(R.string.ga_action_msg_attachment_download_started, null, 0L,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentType.name()),
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.NETWORK_TYPE, networkType.name()));
    }

    @Override
    public void analyticsMessagingDownloadAttachmentCompleteEvent(AttachmentType attachmentType, NetworkStatusListener.DataNetworkType networkType, long downloadedSizeKB) {
        // Completion reports the size twice: as a size-range label from calculateAttachmentRange
        // and as the raw kilobyte count in the event value.
        sendMessagingAttachmentsEvent(R.string.ga_action_msg_attachment_download_completed,
                AnalyticsMessagingUtil.calculateAttachmentRange(resources, downloadedSizeKB), downloadedSizeKB,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentType.name()),
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.NETWORK_TYPE, networkType.name()));
    }

    @Override
    public void analyticsMessagingOpenAttachmentEvent(AttachmentType attachmentType) {
        sendMessagingAttachmentsEvent(R.string.ga_action_msg_attachment_open, null, 0L,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentType.name()));
    }

    @Override
    public void analyticsMessagingCancelDownloadAttachmentEvent(AttachmentType attachmentType, long downloadedSizeKB) {
        // Cancellation sends no network dimension. The label is the range for downloadedSizeKB and
        // the value is that same count.
        sendMessagingAttachmentsEvent(R.string.ga_action_msg_attachment_download_cancelled,
                AnalyticsMessagingUtil.calculateAttachmentRange(resources, downloadedSizeKB), downloadedSizeKB,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentType.name()));
    }

    /**
     * Create and send a messaging attachments analytics event
     * @param actionId the resource ID of the action string
     * @param label the label to associate with this event
     */
    private void sendMessagingAttachmentsEvent(final int actionId, final String label, final long value, final Pair<AnalyticsTrackingProfileManager.CustomDimension, String>... customDimensions) {
        // Varargs lets each caller pass one or two dimension pairs without building an array. The
        // category and action strings are looked up from resources on every send.
        tracker.sendEventWithCustomDimensions(resources.getString(R.string.ga_category_messaging_attachments),
                resources.getString(actionId), label, value, customDimensions);
    }
}
