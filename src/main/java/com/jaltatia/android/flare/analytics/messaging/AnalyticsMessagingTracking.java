package com.jaltatia.android.flare.analytics.messaging;

import com.jaltatia.android.flare.multimediamessaging.model.PollMode;

/**
 * Messaging analytics events; each method records a single event and returns nothing.
 */
public interface AnalyticsMessagingTracking {
    /**
     * Record analytics event - when new message is sent. This include new text message, attachment or media type
     * @param mediaType short description of media type (extracted from real media type from attachment or medium)
     * @param messagesSentCount number of sent messages
     */
    void analyticsMessageSentEvent(String mediaType, int messagesSentCount);

    /**
     * Record analytics event - when new attachment is sent from enterprise (online attachment)
     * @param attachmentMediaType short description of media type (extracted from real media type from attachment)
     * @param attachmentSize real size in bytes
     */
    void analyticsMessageSentEnterpriseAttachmentEvent(String attachmentMediaType, long attachmentSize);

    /**
     * Record analytics event about number of active conversations on login
     * @param count number of active conversations
     */
    void analyticsNumberOfActiveConversationsOnLoginEvent(int count);

    /**
     * Record analytics event about user's opening any conversation (no matter from which screen)
     */
    void analyticsOpenConversationEvent();

    /**
     * Record analytics event - when search request is submitted (doesn't mean that valid results may be provided)
     */
    void analyticsSearchRequestEvent();

    /**
     * Record analytics event - when user is changing polling interval
     * @param pollMode poll mode associated with newly selected polling interval
     */
    void analyticsPollingIntervalChangedEvent(PollMode pollMode);

    /**
     * Record analytics event - when manual refresh request is submitted
     */
    void analyticsManualRefreshRequestEvent(PollMode pollMode);
}
