package com.jaltatia.android.flare.voip.session;

import android.os.Bundle;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.ChatException;
import com.jaltatia.clientservices.call.ChatListener;
import com.jaltatia.clientservices.call.ChatMessage;
import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The chat of one conference call over the conference's {@link Chat}: the public messages, one
 * private chat a participant, what is unread, and the participants one can write to. The message
 * lists handed out are the live ones, so a screen showing them only needs to refresh on a change.
 */
public class ConferenceChatImpl implements ConferenceChat {

    private final Logger log = LoggerFactory.getLogger(ConferenceChatImpl.class);

    private final Conference conference;
    private final int callId;
    private final Chat chat;
    private final List<ConferenceChatMessage> publicMessages = new ArrayList<>();
    /**
     * Private chats by the other participant's id, in the order they started.
     */
    private final Map<String, List<ConferenceChatMessage>> privateChats = new LinkedHashMap<>();
    private final Map<String, Participant> privateChatParticipants = new LinkedHashMap<>();
    private final Map<ChatMessage, ConferenceChatMessageImpl> messages = new IdentityHashMap<>();
    private final List<Participant> participants = new ArrayList<>();
    private final Set<ConferenceChatListener> listeners = new CopyOnWriteArraySet<>();
    private Collaboration collaboration;
    private Bundle lastConferenceChatNavigation;

    private final ChatListener chatListener = new BaseChatListener() {
        @Override
        public void onChatPublicMessagesChanged(Chat chat, DataCollectionChangeType changeType, List<ChatMessage> list) {
            handleMessagesChanged(changeType, list);
        }

        @Override
        public void onChatPrivateMessagesChanged(Chat chat, DataCollectionChangeType changeType, List<ChatMessage> list) {
            handleMessagesChanged(changeType, list);
        }
    };

    public ConferenceChatImpl(Conference conference, int callId) {
        this.conference = conference;
        this.callId = callId;
        this.chat = conference.getInConferenceChat();
        loadParticipants();
        if (chat != null) {
            chat.addListener(chatListener);
        }
    }

    @Override
    public List<ConferenceChatMessage> getPublicMessages() {
        return publicMessages;
    }

    @Override
    public List<ConferenceChatMessage> getPrivateChatMessages(Participant participant) {
        if (participant == null) {
            return new ArrayList<>();
        }
        privateChatParticipants.put(participant.getParticipantId(), participant);
        return getPrivateChatMessages(participant.getParticipantId());
    }

    @Override
    public List<ConferenceChatMessage> getPrivateChatMessages(String participantId) {
        List<ConferenceChatMessage> chatMessages = privateChats.get(participantId);
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
            privateChats.put(participantId, chatMessages);
        }
        return chatMessages;
    }

    @Override
    public Participant getParticipantById(String participantUri) {
        for (Participant participant : participants) {
            if (participant.getParticipantId().equals(participantUri)) {
                return participant;
            }
        }
        return privateChatParticipants.get(participantUri);
    }

    @Override
    public List<ConferenceChatListItem> getAllChats() {
        List<ConferenceChatListItem> chats = new ArrayList<>(privateChats.size() + 1);
        chats.add(new ConferenceChatListItem(null, publicMessages));
        for (Map.Entry<String, List<ConferenceChatMessage>> privateChat : privateChats.entrySet()) {
            Participant participant = getParticipantById(privateChat.getKey());
            if (participant != null) {
                chats.add(new ConferenceChatListItem(participant, privateChat.getValue()));
            }
        }
        return chats;
    }

    @Override
    public Map<String, List<ConferenceChatMessage>> getAllPrivateChats() {
        return privateChats;
    }

    @Override
    public void sendChatMessageToParticipant(Participant participant, String text, SendMessageCompletionHandler sendMessageCompletionHandler) {
        createChatForParticipantIfNotExists(participant.getParticipantId());
        privateChatParticipants.put(participant.getParticipantId(), participant);
        participant.sendPrivateChatMessage(text, sendMessageCompletionHandler);
    }

    @Override
    public List<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    @Override
    public Participant getLocalUser() {
        for (Participant participant : participants) {
            if (participant.isLocalUser()) {
                return participant;
            }
        }
        return null;
    }

    @Override
    public void updateParticipantsList() {
        loadParticipants();
        notifyParticipantsListChanged();
    }

    @Override
    public void updateParticipantsList(DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> activeParticipants) {
        switch (dataCollectionChangeType) {
            case ITEMS_ADDED:
                for (ActiveParticipant participant : activeParticipants) {
                    if (!participants.contains(participant)) {
                        participants.add(participant);
                    }
                }
                break;
            case ITEMS_DELETED:
                participants.removeAll(activeParticipants);
                break;
            case COLLECTION_CLEARED:
                participants.clear();
                break;
            default:
                loadParticipants();
                break;
        }
        notifyParticipantsListChanged();
    }

    @Override
    public void setCollaboration(Collaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public Conference getConference() {
        return conference;
    }

    @Override
    public void sendPublicChatMessage(String messageText, SendMessageCompletionHandler sendMessageCompletionHandler) {
        if (chat == null) {
            log.warn("No chat in the conference of call {}", callId);
            return;
        }
        chat.sendMessage(messageText, sendMessageCompletionHandler);
    }

    @Override
    public void registerConferenceChatListener(ConferenceChatListener conferenceChatListener) {
        listeners.add(conferenceChatListener);
    }

    @Override
    public void unregisterConferenceChatListener(ConferenceChatListener conferenceChatListener) {
        listeners.remove(conferenceChatListener);
    }

    @Override
    public Chat getChat() {
        return chat;
    }

    @Override
    public List<String> getParticipantIdsWithUnreadMessages() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, List<ConferenceChatMessage>> privateChat : privateChats.entrySet()) {
            if (countUnread(privateChat.getValue()) > 0) {
                ids.add(privateChat.getKey());
            }
        }
        return ids;
    }

    @Override
    public void markMessagesRead(List<ConferenceChatMessage> collectMessages) {
        for (ConferenceChatMessage message : collectMessages) {
            message.setRead(true);
        }
    }

    @Override
    public void markMessageRead(ConferenceChatMessage conferenceChatMessage) {
        conferenceChatMessage.setRead(true);
    }

    @Override
    public void removeConferenceChatMessage(ConferenceChatMessage conferenceChatMessage) {
        messages.values().remove(conferenceChatMessage);
        if (publicMessages.remove(conferenceChatMessage)) {
            for (ConferenceChatListener listener : listeners) {
                listener.onPublicChatMessageDeleted(conferenceChatMessage);
            }
            return;
        }
        for (Map.Entry<String, List<ConferenceChatMessage>> privateChat : privateChats.entrySet()) {
            if (privateChat.getValue().remove(conferenceChatMessage)) {
                Participant participant = getParticipantById(privateChat.getKey());
                for (ConferenceChatListener listener : listeners) {
                    listener.onPrivateChatMessageDeleted(conferenceChatMessage, participant);
                }
                return;
            }
        }
    }

    @Override
    public void onCallEnded() {
        if (chat != null) {
            chat.removeListener(chatListener);
        }
        listeners.clear();
    }

    @Override
    public void putLastConferenceChatNavigation(Bundle navigation) {
        lastConferenceChatNavigation = navigation;
    }

    @Override
    public Bundle getLastConferenceChatNavigation() {
        return lastConferenceChatNavigation;
    }

    /**
     * The list of chats is worth showing once a private chat exists beside the public one.
     */
    @Override
    public boolean areMultipleChatsAvailable() {
        return !privateChats.isEmpty();
    }

    @Override
    public int getCallID() {
        return callId;
    }

    /**
     * Sends the text of a message that failed again, as a public or private message like the first
     * time; the message shows the result.
     */
    @Override
    public void resendConferenceChatMessage(final ConferenceChatMessage conferenceChatMessage,
                                            final SendMessageCompletionHandler sendMessageCompletionHandler) {
        conferenceChatMessage.setMessageState(ChatMessage.MessageStatus.PENDING);
        SendMessageCompletionHandler handler = new SendMessageCompletionHandler() {
            @Override
            public void onSuccess() {
                conferenceChatMessage.setMessageState(ChatMessage.MessageStatus.CONFIRMED);
                sendMessageCompletionHandler.onSuccess();
            }

            @Override
            public void onError(ChatException chatException) {
                conferenceChatMessage.setMessageState(ChatMessage.MessageStatus.ERROR);
                sendMessageCompletionHandler.onError(chatException);
            }
        };
        Participant recipient = conferenceChatMessage.getRecipient();
        if (conferenceChatMessage.isPrivateMessage() && recipient != null) {
            recipient.sendPrivateChatMessage(conferenceChatMessage.getMessage(), handler);
        } else if (chat != null) {
            chat.sendMessage(conferenceChatMessage.getMessage(), handler);
        }
    }

    @Override
    public int getUnreadPublicChatCount() {
        return countUnread(publicMessages);
    }

    @Override
    public int getUnreadMessageForPrivateChatCount(String participantId) {
        List<ConferenceChatMessage> chatMessages = privateChats.get(participantId);
        return chatMessages == null ? 0 : countUnread(chatMessages);
    }

    @Override
    public int getTotalUnreadMessagesCount() {
        int count = countUnread(publicMessages);
        for (List<ConferenceChatMessage> chatMessages : privateChats.values()) {
            count += countUnread(chatMessages);
        }
        return count;
    }

    @Override
    public void createChatForParticipantIfNotExists(String participantUri) {
        getPrivateChatMessages(participantUri);
    }

    private void loadParticipants() {
        participants.clear();
        List<ActiveParticipant> conferenceParticipants = conference.getParticipants();
        if (conferenceParticipants != null) {
            participants.addAll(conferenceParticipants);
        }
    }

    private void notifyParticipantsListChanged() {
        List<Participant> participantList = getParticipants();
        for (ConferenceChatListener listener : listeners) {
            listener.onParticipantsListChanged(participantList);
        }
    }

    private void handleMessagesChanged(DataCollectionChangeType changeType, List<ChatMessage> chatMessages) {
        switch (changeType) {
            case ITEMS_ADDED:
                for (ChatMessage chatMessage : chatMessages) {
                    addMessage(chatMessage);
                }
                break;
            case ITEMS_UPDATED:
                for (ChatMessage chatMessage : chatMessages) {
                    updateMessage(chatMessage);
                }
                break;
            case ITEMS_DELETED:
                for (ChatMessage chatMessage : chatMessages) {
                    ConferenceChatMessageImpl message = messages.get(chatMessage);
                    if (message != null) {
                        removeConferenceChatMessage(message);
                    }
                }
                break;
            case COLLECTION_CLEARED:
                for (ConferenceChatMessageImpl message : new ArrayList<>(messages.values())) {
                    removeConferenceChatMessage(message);
                }
                break;
        }
    }

    private void addMessage(ChatMessage chatMessage) {
        if (messages.containsKey(chatMessage)) {
            return;
        }
        Participant sender = chatMessage.getSender();
        ConferenceChatMessageImpl message = new ConferenceChatMessageImpl(chatMessage.getContent(), chatMessage.getTime(),
                sender, chatMessage.isPrivateMessage(), chatMessage.getRecipient());
        message.setMessageState(chatMessage.getStatus());
        // What the local user wrote needs no reading.
        message.setRead(sender != null && sender.isLocalUser());
        messages.put(chatMessage, message);

        if (message.isPrivateMessage()) {
            Participant partner = sender != null && sender.isLocalUser() ? chatMessage.getRecipient() : sender;
            if (partner == null) {
                log.warn("Private chat message without the other participant in call {}", callId);
                return;
            }
            privateChatParticipants.put(partner.getParticipantId(), partner);
            getPrivateChatMessages(partner.getParticipantId()).add(message);
            for (ConferenceChatListener listener : listeners) {
                listener.onPrivateChatMessageAdded(this, message, partner);
            }
        } else {
            publicMessages.add(message);
            for (ConferenceChatListener listener : listeners) {
                listener.onPublicChatMessageAdded(this, message);
            }
        }
    }

    private void updateMessage(ChatMessage chatMessage) {
        ConferenceChatMessageImpl message = messages.get(chatMessage);
        if (message == null) {
            addMessage(chatMessage);
            return;
        }
        message.setMessageState(chatMessage.getStatus());
        Participant sender = message.getMessageSender();
        Participant partner = sender != null && sender.isLocalUser() ? message.getRecipient() : sender;
        for (ConferenceChatListener listener : listeners) {
            if (message.isPrivateMessage()) {
                listener.onPrivateChatMessageUpdated(message, partner);
            } else {
                listener.onPublicChatMessageUpdated(message);
            }
        }
    }

    private static int countUnread(List<ConferenceChatMessage> chatMessages) {
        int count = 0;
        for (ConferenceChatMessage message : chatMessages) {
            if (!message.isRead()) {
                count++;
            }
        }
        return count;
    }
}
