/*
 * Declares the contract for per-conversation state: participant contacts keyed by URI, drafts and
 * message lists keyed by conversation id, and single messages keyed by message id. Only signatures
 * are given, so null returns, copying and threading depend on the implementation. Message lists
 * can be set, partly removed, or dropped for one conversation or for all of them.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;

import java.util.Collection;
import java.util.List;

public interface ConversationManager {

    MessagingParticipantContact getMessagingParticipantContact(String participantUri);

    void addMessagingParticipantContact(String participantUri, MessagingParticipantContact contact);

    DraftMessage retrieveDraftMessageForConversation(String conversationId);

    void saveDraftMessageForConversation(DraftMessage draftMessage);

    void removeDraftMessageForConversation(String conversationId);

    List<Message> getMessagesForConvId(String conversationId);

    void setMessagesForConversationId(String conversationId, List<Message> messages);

    void removeMessagesForConversationId(String conversationId, Collection<Message> messages);

    void removeAllMessagesForConversationId(String conversationId);

    void clearConversationMessages();

    /**
     * Takes a Conversation object rather than an id, unlike the other message queries here.
     */
    List<Message> getUnreadMessagesForConversation(Conversation conversation);

    Message getMessageForId(String messageId);

    void removeMessageOfId(String messageId);

    String getFromMessageBuffer(String content);

    Message getPreviewMessageForConversation(String conversationId);

}
