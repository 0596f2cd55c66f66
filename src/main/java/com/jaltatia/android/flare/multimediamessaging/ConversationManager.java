package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Conversation manager.
 *
 */
@Singleton
public class ConversationManager {

    /** used to store the conversation id */
    public static final String CONVERSATION_ID = "ConversationId";

    /**
     * Shared immutable empty list; callers of getMessagesForConvId must not modify the list they
     * get.
     */
    private static List<Message> emptyArrayList = Collections.emptyList();
    /** the messages for each conversation */
    private final Map<String,List<Message>> conversationMessages = new HashMap<>();
    /** all known messages, keyed by message id */
    private final Map<String, Message> messageList = new HashMap<>();
    /** buffered message text, keyed by conversation id */
    private final Map<String, String> messageBuffer = new HashMap<>();
    /** this holds the participants of the conversation */
    private final Map<String , MessagingParticipantContact> messagingParticipantsMap = new HashMap<>();
    /** map containing conversationId correspondent to draft message. */
    private final Map<String, String> draftMessageForConversationMap = new HashMap<>();

    @Inject
    public ConversationManager() {
    }

    /**
     * Method to return all the messages for a conversation
     * @param conversationId id of the conversation
     * @return A list of all messages for the specified conversationId, or an empty list if none are known.
     */
    @NonNull
    public List<Message> getMessagesForConvId(String conversationId) {
        // The stored list itself is returned, not a copy, so callers and this manager share it.
        List<Message> messages = conversationMessages.get(conversationId);
        return messages == null ? emptyArrayList : messages;
    }

    /**
     * Method to return unread messages for a conversation
     * @param conversationId of the conversation
     * @return A list of unread messages for the specified conversationId, or null if the conversation is unknown.
     */
    @Nullable
    public List<Message> getUnreadMessagesForConvId(String conversationId) {
        // Null separates an unknown conversation from one with no unread messages, which gives an
        // empty list.
        List<Message> allMessages = conversationMessages.get(conversationId);
        if (allMessages == null) {
            return null;
        }

        List<Message> unreadMessages = new ArrayList<>(allMessages.size());
        for (Message message : allMessages) {
            if(!message.isRead()) {
               unreadMessages.add(message);
            }
        }
        return unreadMessages;
    }

    /** Sets the messages for the given conversationId
     * @param conversationId of the conversation
     * @param messages messages to set for this conversation
     */
    public void setMessagesForConversationId(String conversationId, final List<Message> messages) {
        // The list is stored by reference and replaces any earlier list for this id; messages
        // already in messageList stay there.
        conversationMessages.put(conversationId, messages);
        // store in centralised list
        for (Message msg : messages) {
            // A message with a duplicate id overwrites the earlier entry in the global lookup.
            messageList.put(msg.getId(), msg);
        }
    }

    /** returns the number of messages in the conversation
     * @param conversationId the id of the conversation
     * @return the number of messages for the conversation with id "conversationId"
     */
    public int getMessagesCountForConversation(@NonNull String conversationId) {
        return getMessagesForConvId(conversationId).size();
    }

    /**
     * This returns the most current message for the conversation specified.
     * Current is defined as highest index in the list of messages associated with the conversation.
     * @param conversationId of the conversation
     * @return the highest index/latest entry in the conversation.
     */
    @Nullable
    public Message getLatestMessageForConversation(@NonNull String conversationId) {
        List<Message> messages = getMessagesForConvId(conversationId);
        // Assumes the list is in chronological order, so the last element is the newest.
        return messages.isEmpty() ? null : messages.get(messages.size()-1);
    }

    /**
     * This returns the preview message to be displayed in the Conversation List Item view
     *
     * @param conversationId of the conversation
     * @return the latest entry of the specified conversation. If the latest entry is a START message
     * and there is an earlier one, the earlier entry is returned instead.
     */
    @Nullable
    public Message getPreviewMessageForConversation(@NonNull String conversationId) {
        List<Message> messages = getMessagesForConvId(conversationId);

        if  (messages.isEmpty()){
            return null;
        }

        // Example: with messages [A, START], index 1 is START, so A at index 0 is returned.
        int lastMessageIndex = messages.size() - 1;
        Message afterPreviewMessage = messages.get(lastMessageIndex);

        // avoid showing the conversation-start message as the preview
        if ((afterPreviewMessage.getType() == MessageType.START)
                && messages.size() > 1) {
            // A lone START message is still returned, because there is nothing earlier to show.
            return messages.get(lastMessageIndex - 1); // we know there's more than one message
        }

        return afterPreviewMessage;
    }

    /**
     * Returns the required message for the specified messageId
     * @param msgId the id of the message
     * @return the message for the given id
     */
    public Message getMessageForId(@Nullable String msgId) {
        // Returns null when the id is unknown.
        return messageList.get(msgId);
    }

    /**
     * removes the message for the specified messageId.
     * @param msgId the id of the message
     */
    public void removeMessageOfId(@Nullable String msgId) {
        // Removes the message only from the id lookup; per-conversation lists still hold it.
        messageList.remove(msgId);
    }

    /**
     * Method returns true if we can start a Group call from the given conversation - this is so
     * that we can show the group call menu item on the toolbar
     *
     * @param conversation in which to check participants
     * @return <code>true</code> if we can start group call from this conversation
     */
    public static boolean canStartGroupCallForConversation(@NonNull Conversation conversation, @NonNull ParticipantContactMatcher contactMatcher) {
        boolean canStartGroupCall = false;
        // Only multi-party conversations qualify; true as soon as one remote active participant
        // has a contact with a phone number list.
        if (conversation.isMultiParty()) {
            for (MessagingParticipant participant : conversation.getActiveParticipants()) {
                if (!participant.isLocalUser()) {
                    Contact contact = contactMatcher.getContact(participant);
                    if (contact != null && contact.getPhoneNumbers() != null) {
                        canStartGroupCall = true;
                        break;
                    }
                }
            }
        }

        return canStartGroupCall;
    }
    /**
     * Method to clear the cached messages, participants and drafts
     */
    public void clearConversationMessages() {
        // messageBuffer is not cleared here, so buffered texts survive this reset.
        conversationMessages.clear();
        messageList.clear();
        messagingParticipantsMap.clear();
        draftMessageForConversationMap.clear();
    }

    public String getFromMessageBuffer(String conversationId) {
        return messageBuffer.get(conversationId);
    }


    /**
     * Method to retrieve participants of the conversation
     * @param contactFormatter the contact formatter to use
     * @param conversation the conversation containing participants.
     * @return a sorted list of participants.
     */
    public static List<MessagingParticipant> getSortedActiveParticipants(Conversation conversation, final ContactFormatter contactFormatter) {
        // Copied so sorting does not change the conversation's own participant list.
        List<MessagingParticipant> participants = new ArrayList<>(conversation.getActiveParticipants());

        Collections.sort(participants, new Comparator<MessagingParticipant>() {
            @Override
            public int compare(MessagingParticipant p1, MessagingParticipant p2) {
                final String p1name = contactFormatter.getDisplayNameForParticipant(p1);
                final String p2name = contactFormatter.getDisplayNameForParticipant(p2);
                // Case-insensitive; a null display name would throw here.
                return p1name.compareToIgnoreCase(p2name);
            }
        });

        return participants;
    }

    /**
     * method to add participant to the Map
     * @param participantId id of the participant
     * @param participantItem  participant contact of the conversation
     */
    public void addMessagingParticipantContact(String participantId, @NonNull MessagingParticipantContact participantItem) {
        // Replaces any earlier contact stored for the same participant id.
        messagingParticipantsMap.put(participantId, participantItem);
    }

    /**
     * method to get participant when needed
     * @param participantId id of the participant
     */
    public MessagingParticipantContact getMessagingParticipantContact(String participantId){
        return messagingParticipantsMap.get(participantId);
    }

    /**
     * This will save a draft message for a specific conversation id
     * @param conversationId of the conversation to be editted
     * @param draftMessage text of the draft message
     */
    public void saveDraftMessageForConversation(String conversationId, String draftMessage) {
        draftMessageForConversationMap.put(conversationId, draftMessage);
    }

    /**
     * This will retrieve the draft message of a conversation
     * @param conversationId of the conversation
     * @return the draft message for this conversation
     */
    public String retrieveDraftMessageForConversation(String conversationId) {
        // Returns null when no draft was saved.
        return draftMessageForConversationMap.get(conversationId);
    }

    /**
     * This will remove the draft message for a specific conversation id
     * @param conversationId of the conversation to be removed
     */
    public void removeDraftMessageForConversation(String conversationId) {
        draftMessageForConversationMap.remove(conversationId);
    }
}
