package com.jaltatia.android.flare.analytics.messaging;

/**
 * Interface for messaging new conversation analytics tracking
 */
public interface AnalyticsMessagingNewConversationTracking {

    /**
     * Track how many recipients the sender specified for this conversation
     * @param numberOfParticipants the number of participants
     */
    void analyticsConversationNumberOfParticipantsEvent(int numberOfParticipants);

    /**
     * Track if a subject was specified or left blank
     * @param hasSubject true = a subject was specified, false = no subject specified
     */
    void analyticsConversationSubjectEvent(boolean hasSubject);

    /**
     * Track the user interface element that was used to launch the "New Conversation" screen
     * @param conversationOrigination the control the user used to access the "New Conversation" screen
     */
    void analyticsConversationOriginationEvent(AnalyticsMessagingUtil.ConversationOrigination conversationOrigination);
}
