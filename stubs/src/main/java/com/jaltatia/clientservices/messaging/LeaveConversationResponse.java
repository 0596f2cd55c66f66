// Stand-in for the client SDK's LeaveConversationResponse (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** The answer for one conversation of {@link MessagingService#leaveConversations}. */
public class LeaveConversationResponse {
    private final Conversation conversation;

    public LeaveConversationResponse(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
