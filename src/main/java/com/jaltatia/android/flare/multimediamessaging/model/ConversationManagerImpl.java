/*
 * Keeps an in-memory cache of conversation messages, typing-participant contacts and draft
 * messages, keyed by conversation id. Each message is held twice: once in an ordered list for its
 * conversation and once in a flat index by message id. The set and remove calls update both
 * stores, and lookups by id go straight to the index. Drafts are matched on conversation id
 * ignoring case. Saving a draft removes any earlier one for that id first, so each id keeps at
 * most one. The two static helpers work on the arguments they are given and never read or change
 * the cached state.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of ConversationManager
 */
@Singleton
public class ConversationManagerImpl implements ConversationManager {

    public static final String CONVERSATION_ID = "ConversationId";

    /**
     * Store all the messages in each conversation associated with the conversation id
     */
    private final Map<String, List<com.jaltatia.clientservices.messaging.Message>> conversationMessages = new HashMap<>();

    /**
     * All of the available Message objects (for all of the conversations) indexed by their unique IDs.
     */
    private final Map<String, com.jaltatia.clientservices.messaging.Message> messageList = new HashMap<>();

    /**
     * Map of message buffer content per conversation id.
     */
    private final Map<String, String> messageBuffer = new HashMap<>();


    /**
     * Map of participant contacts per conversation id.
     */
    private final Map<String, MessagingParticipantContact> messagingParticipantsMap = new HashMap<>();

    /**
     * Copy-on-write so removeDraftMessageForConversation can remove entries while iterating
     * without a ConcurrentModificationException; lookups return the first match, and saving a
     * draft replaces any earlier draft for the same id.
     */
    private final CopyOnWriteArrayList<DraftMessage> draftMessageList = new CopyOnWriteArrayList<>();
    @Inject
    public ConversationManagerImpl() {}

    @Override
    public List<com.jaltatia.clientservices.messaging.Message> getMessagesForConvId(String conversationId) {
        // Returns the stored list itself, so callers see later in-place changes such as clearing;
        // an unknown id yields an immutable empty list.
        List<com.jaltatia.clientservices.messaging.Message> result = conversationMessages.get(conversationId);
        return result == null ? Collections.<com.jaltatia.clientservices.messaging.Message>emptyList() : result;
    }

    @Override
    public List<com.jaltatia.clientservices.messaging.Message> getUnreadMessagesForConversation(Conversation conversation) {
        // The conversation's own unread flag lets the method skip the scan entirely; the cached
        // messages are filtered only when the flag is set.
        if (!conversation.hasUnreadMessages()) {
            return Collections.emptyList();
        }


        List<com.jaltatia.clientservices.messaging.Message> messages = conversationMessages.get(conversation.getId());
        if (messages == null) {
            return Collections.emptyList();
        } else {
            List<com.jaltatia.clientservices.messaging.Message> unreadMessages = new ArrayList<>(messages.size());

            for (com.jaltatia.clientservices.messaging.Message message : messages) {
                // A message counts as unread only if someone else sent it and its read state is
                // anything but READ: [mine UNREAD, theirs READ, theirs UNREAD] yields just the
                // third.
                if (!message.isFromMe() && message.getReadState() != MessageReadState.READ) {
                    unreadMessages.add(message);
                }
            }

            return unreadMessages;
        }
    }

    @Override
    public void setMessagesForConversationId(String conversationId, List<com.jaltatia.clientservices.messaging.Message> messages) {

        // Works on a copy so the caller's list is left unchanged, then passes it through the two
        // MessagesKt helpers before storing it as the conversation's list.
        List<com.jaltatia.clientservices.messaging.Message> messageList = new ArrayList<>(messages);
        MessagesKt.removeEmptyAndUnknownMessages(messageList);
        MessagesKt.sortMessagesByReceivedDate(messageList);
        conversationMessages.put(conversationId, messageList);

        //When new conversation messages are set for conversation id we need to update them in messagesList
        for (com.jaltatia.clientservices.messaging.Message message : messageList) {
            // Re-indexes every kept message by id, replacing any older object with the same id so
            // getMessageForId returns the newest one.
            this.messageList.put(message.getId(), message);
        }
    }

    @Override
    public void removeMessagesForConversationId(String conversationId, Collection<com.jaltatia.clientservices.messaging.Message> messages) {
        // Requires a list already stored for this id, since get would otherwise return null; the
        // list removal uses the messages' equals, while the index is cleared by id.
        conversationMessages.get(conversationId).removeAll(messages);
        for (com.jaltatia.clientservices.messaging.Message message : messages) {
            messageList.remove(message.getId());
        }
    }

    @Override
    public void removeAllMessagesForConversationId(String conversationId) {
        // Also assumes a stored list for the id; the list is cleared in place, not removed, so
        // references handed out earlier by getMessagesForConvId become empty.
        List<com.jaltatia.clientservices.messaging.Message> messages = conversationMessages.get(conversationId);
        for (com.jaltatia.clientservices.messaging.Message message : messages) {
            messageList.remove(message.getId());
        }
        messages.clear();
    }

    @Override
    public com.jaltatia.clientservices.messaging.Message getPreviewMessageForConversation(String conversationId) {

        List<com.jaltatia.clientservices.messaging.Message> messages = getMessagesForConvId(conversationId);
        if (messages.isEmpty()) {
            return null;
        }

        final int messagesListSize = messages.size();
        final int latestMessagePosition = messagesListSize - 1;
        com.jaltatia.clientservices.messaging.Message latestMessage = messages.get(latestMessagePosition);
        // A trailing START message is skipped when something precedes it: [text, START] previews
        // text, while a lone [START] still returns START.
        if (latestMessage.getType() == MessageType.START && messagesListSize > 1) {
            return messages.get(latestMessagePosition - 1);
        } else {
            return latestMessage;
        }
    }

    @Override
    public com.jaltatia.clientservices.messaging.Message getMessageForId(String messageId) {
        return messageList.get(messageId);
    }

    @Override
    public void removeMessageOfId(String messageId) {
        // Changes only the id index; per-conversation lists keep the message.
        messageList.remove(messageId);
    }

    /**
     * Returns true only for a multi-party conversation in which some active participant other than
     * the local user resolves to a contact with a non-null phone-number collection. The loop stops
     * at the first such participant, so [local, unmatched, matched with numbers] returns true.
     */
    public static boolean canStartGroupCallForConversation(Conversation conversation, ParticipantContactMatcher participantContactMatcher) {
        boolean canStartGroupCall = false;

        if (conversation.isMultiParty()) {
            for (MessagingParticipant participant : conversation.getActiveParticipants()) {
                if (participant.isLocalUser()) {
                    continue;
                }

                Contact contact = participantContactMatcher.getContact(participant);
                canStartGroupCall = (contact != null && contact.getPhoneNumbers() != null);
                if (canStartGroupCall) {
                    break;
                }
            }
        }
        return canStartGroupCall;
    }

    @Override
    public void clearConversationMessages() {
        conversationMessages.clear();
        messageList.clear();
        messagingParticipantsMap.clear();
        draftMessageList.clear();
    }

    @Override
    public String getFromMessageBuffer(String conversationId) {
        return messageBuffer.get(conversationId);
    }

    public static void sortMessageParticipants(List<MessagingParticipant> participantListToBeSorted, final ContactFormatter contactFormatter) {
        // Sorts the caller's list in place by display name, ignoring case, so both names the
        // formatter returns must be non-null.
        Collections.sort(participantListToBeSorted, (lhs, rhs) -> {
            String lhsName = contactFormatter.getDisplayNameForParticipant(lhs);
            String rhsName = contactFormatter.getDisplayNameForParticipant(rhs);
            return lhsName.compareToIgnoreCase(rhsName);
        });
    }

    @Override
    public void addMessagingParticipantContact(String conversationId, MessagingParticipantContact typingParticipant) {
        // One contact per conversation: a later call for the same id replaces the earlier one.
        messagingParticipantsMap.put(conversationId, typingParticipant);
    }

    @Override
    public MessagingParticipantContact getMessagingParticipantContact(String conversationId) {
        return messagingParticipantsMap.get(conversationId);
    }

    @Override
    public void saveDraftMessageForConversation(DraftMessage draftMessage) {
        // Removing first keeps at most one draft per id, and because ids differing only in case
        // match, saving for "ab" replaces a draft stored under "AB".
        removeDraftMessageForConversation(draftMessage.getConversationId());
        draftMessageList.add(draftMessage);
    }

    @Override
    public DraftMessage retrieveDraftMessageForConversation(String conversationId) {
        // Returns the first draft whose id matches ignoring case, or null when none does.
        for (DraftMessage draftMessage : draftMessageList) {
            if (draftMessage.getConversationId().equalsIgnoreCase(conversationId)) {
                return draftMessage;
            }
        }
        return null;
    }

    @Override
    public void removeDraftMessageForConversation(String conversationId) {
        // Every matching draft is removed, not just the first, and each removal copies the backing
        // array.
        for (DraftMessage draftMessage : draftMessageList) {
            if (draftMessage.isForConversationId(conversationId)) {
                draftMessageList.remove(draftMessage);
            }
        }
    }
}
