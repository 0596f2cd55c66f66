/*
 * Turns messaging actions into analytics events sent through AnalyticsTrackingProfileManager, with
 * the category, the action and most labels read from string resources. Every public event method
 * funnels into one of two private sendMessagingEvent overloads: the three-argument one sends a
 * plain event, and the four-argument one adds the MEDIA_TYPE custom dimension. The instance also
 * listens to the default shared preferences and reports a polling-interval change when the
 * messaging refresh key moves to a different poll mode. resources and tracker are filled after
 * construction, so event methods work only once injection is done.
 */
package com.jaltatia.android.flare.analytics.messaging;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.PollMode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsMessagingTrackingImpl implements AnalyticsMessagingTracking, SharedPreferences.OnSharedPreferenceChangeListener {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    /**
     * Last poll mode seen, read at construction and updated only when a change is reported, so
     * repeated writes of the same value do not produce duplicate events.
     */
    private PollMode previousPollMode;

    @Inject
    public AnalyticsMessagingTrackingImpl(@DefaultSharedPreferences SharedPreferences preferences) {
        preferences.registerOnSharedPreferenceChangeListener(this);
        previousPollMode = PollMode.getPollModeFromPreferences(preferences);
    }

    @Override
    public void analyticsMessageSentEvent(String mediaType, int messagesSentCount) {
        // The label is the fixed enterprise string and the value is the message count. The media
        // type dimension falls back to the none string when mediaType is null or empty.
        sendMessagingEvent(R.string.ga_action_messaging_send,
            resources.getString(R.string.ga_label_msg_send_enterprise),
            messagesSentCount,
            AnalyticsMessagingUtil.getMediaType(resources, mediaType));
    }

    @Override
    public void analyticsMessageSentEnterpriseAttachmentEvent(String attachmentMediaType, long attachmentSize) {
        // The label is the size range from calculateAttachmentRange and the value is the exact
        // byte size. The media type goes into the dimension as given, without the empty-to-none
        // fallback.
        sendMessagingEvent(R.string.ga_action_messaging_send_amm_attachment,
            AnalyticsMessagingUtil.calculateAttachmentRange(resources, attachmentSize),
            attachmentSize,
            attachmentMediaType);
    }

    @Override
    public void analyticsNumberOfActiveConversationsOnLoginEvent(int count) {
        sendMessagingEvent(R.string.ga_action_messaging_conversations_num_on_login, null, count);
    }

    @Override
    public void analyticsOpenConversationEvent() {
        // Open and search events carry no label and a value of 0, so only the action tells them
        // apart.
        sendMessagingEvent(R.string.ga_action_messaging_conversations_open, null, 0);
    }

    @Override
    public void analyticsSearchRequestEvent() {
        sendMessagingEvent(R.string.ga_action_messaging_search_request, null, 0);
    }

    @Override
    public void analyticsPollingIntervalChangedEvent(PollMode pollMode) {
        // pollMode must be non-null, because its enum name becomes the label.
        sendMessagingEvent(R.string.ga_action_messaging_poll_int_changed, pollMode.name(), 0);
    }

    @Override
    public void analyticsManualRefreshRequestEvent(PollMode pollMode) {
        sendMessagingEvent(R.string.ga_action_messaging_manual_refresh_performed, pollMode.name(), 0);
    }

    /**
     * Send analytics event about PollMode change
     * @param sharedPreferences shared preferences instance
     * @param key changed key (in this case we are interested only about preference "prefs_messaging_refresh")
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("prefs_messaging_refresh".equals(key)) {
            PollMode pollMode = PollMode.getPollModeFromPreferences(sharedPreferences);
            // Compares enum identity. For example, writing the same refresh setting twice leaves
            // pollMode equal to previousPollMode, and nothing is sent.
            if (previousPollMode != pollMode) {
                previousPollMode = pollMode;
                analyticsPollingIntervalChangedEvent(pollMode);
            }
        }
    }

    private void sendMessagingEvent(int action, String label, long value) {
        tracker.sendEvent(
            getString(R.string.ga_category_messaging),
            getString(action),
            label,
            value);
    }

    private void sendMessagingEvent(int action, String label, long value, String attachmentMediaType) {
        tracker.sendEventWithCustomDimension(
            getString(R.string.ga_category_messaging),
            getString(action),
            label,
            value,
            new Pair<>(AnalyticsTrackingProfileManager.CustomDimension.MEDIA_TYPE, attachmentMediaType));
    }

    private String getString(int resId) {
        return resources.getString(resId);
    }
}
