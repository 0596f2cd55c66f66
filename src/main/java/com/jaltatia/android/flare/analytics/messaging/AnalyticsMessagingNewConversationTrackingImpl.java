package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;

import javax.inject.Inject;

/**
 * Sends new conversation events under the messaging new conversation category.
 */
public class AnalyticsMessagingNewConversationTrackingImpl implements AnalyticsMessagingNewConversationTracking {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsMessagingNewConversationTrackingImpl() {
    }

    @Override
    public void analyticsConversationNumberOfParticipantsEvent(final int numberOfParticipants) {
        // The label is the bucket the participant count falls into, and the value is the exact
        // count widened to long.
        sendMessagingNewConversationEvent(R.string.ga_action_msg_new_convo_num_of_participants,
                calculateParticipantRange(numberOfParticipants), numberOfParticipants);
    }

    @Override
    public void analyticsConversationSubjectEvent(final boolean hasSubject) {
        // The label only records whether a subject exists; the subject text itself is never sent.
        final String label = resources.getString(hasSubject ? R.string.ga_label_msg_new_convo_subject : R.string.ga_label_msg_new_convo_no_subject);
        sendMessagingNewConversationEvent(R.string.ga_action_msg_new_convo_subject, label, 0L);
    }

    @Override
    public void analyticsConversationOriginationEvent(final AnalyticsMessagingUtil.ConversationOrigination conversationOrigination) {
        // The origination enum name is sent as it stands, so renaming a constant changes the
        // recorded label.
        sendMessagingNewConversationEvent(R.string.ga_action_msg_new_convo_origination, conversationOrigination.name(), 0L);
    }

    /**
     * Calculate which range a number of participants falls into for analytical recording
     * @param value the number of recipients
     * @return the range that value fell into
     */
    private String calculateParticipantRange(int value) {
        // The bucket is chosen from two parallel resource arrays of minimum values and labels,
        // which must stay the same length and in step.
        return AnalyticsUtil.calculateRange(resources, R.array.ga_msg_participant_range_minimum_values, R.array.ga_msg_participant_range_labels, value);
    }

    /**
     * Create and send a messaging new conversation analytics event
     * @param actionId the resource ID of the action string
     * @param label the label to associate with this event
     */
    private void sendMessagingNewConversationEvent(final int actionId, final String label, final long value) {
        tracker.sendEvent(resources.getString(R.string.ga_category_messaging_new_convo),
                resources.getString(actionId), label, value);
    }
}
