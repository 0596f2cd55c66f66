package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.ChatMessage;
import com.jaltatia.clientservices.call.conference.Participant;

import java.util.Date;

/**
 * A conference chat message held in memory; a message written here starts as pending until the
 * server confirms it.
 */
public class ConferenceChatMessageImpl implements ConferenceChatMessage {

    private final String message;
    private final Date messageTimeStamp;
    private final Participant messageSender;
    private final boolean privateMessage;
    private final Participant recipient;
    private ChatMessage.MessageStatus messageState = ChatMessage.MessageStatus.PENDING;
    private boolean read;

    public ConferenceChatMessageImpl(String message, Date messageTimeStamp, Participant messageSender,
                                     boolean privateMessage, Participant recipient) {
        this.message = message;
        this.messageTimeStamp = messageTimeStamp;
        this.messageSender = messageSender;
        this.privateMessage = privateMessage;
        this.recipient = recipient;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Date getMessageTimeStamp() {
        return messageTimeStamp;
    }

    @Override
    public Participant getMessageSender() {
        return messageSender;
    }

    @Override
    public boolean isPrivateMessage() {
        return privateMessage;
    }

    @Override
    public Participant getRecipient() {
        return recipient;
    }

    @Override
    public ChatMessage.MessageStatus getMessageState() {
        return messageState;
    }

    @Override
    public void setMessageState(ChatMessage.MessageStatus messageState) {
        this.messageState = messageState;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "ConferenceChatMessageImpl{private=" + privateMessage + ", state=" + messageState + ", read=" + read + '}';
    }
}
