// Stand-in for the client SDK's ConversationListener (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;
import java.util.Date;
import java.util.List;

/** Changes of one {@link Conversation}. */
public interface ConversationListener {
    void onConversationActiveStatusChanged(Conversation conversation, boolean isActive);

    void onConversationClosedStatusChanged(Conversation conversation, boolean isClosed);

    void onConversationMultiPartyStatusChanged(Conversation conversation, boolean isMultiParty);

    void onConversationLastAccessTimeChanged(Conversation conversation, Date lastAccessTime);

    void onConversationLastUpdatedTimeChanged(Conversation conversation, Date lastUpdatedTime);

    void onConversationLatestEntryTimeChanged(Conversation conversation, Date latestEntryTime);

    void onConversationStatusChanged(Conversation conversation, ConversationStatus conversationStatus);

    void onConversationPreviewTextChanged(Conversation conversation, String previewText);

    void onConversationTotalMessageCountChanged(Conversation conversation, int totalMessageCount);

    void onConversationTotalAttachmentCountChanged(Conversation conversation, int totalAttachmentCount);

    void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int totalUnreadMessageCount);

    void onConversationTotalUnreadAttachmentCountChanged(Conversation conversation, int totalUnreadAttachmentCount);

    void onConversationSensitivityChanged(Conversation conversation, SensitivityLevel sensitivityLevel);

    void onConversationSubjectChanged(Conversation conversation, String subject);

    void onConversationTypeChanged(Conversation conversation, ConversationType conversationType);

    void onConversationMessagesAdded(Conversation conversation, List<Message> newMessages);

    void onConversationMessagesRemoved(Conversation conversation, List<Message> removedMessages);

    void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> newParticipants);

    void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> removedParticipants);

    void onConversationCapabilitiesChanged(Conversation conversation);
}
