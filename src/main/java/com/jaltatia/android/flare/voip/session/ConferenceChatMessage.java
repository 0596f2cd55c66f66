package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.ChatMessage;
import com.jaltatia.clientservices.call.conference.Participant;

import java.util.Date;

/**
 * One public or private message of a conference chat, sent or received.
 */
public interface ConferenceChatMessage {

    String getMessage();

    Date getMessageTimeStamp();

    /**
     * @return the participant who sent the message; null when not known
     */
    Participant getMessageSender();

    /**
     * @return true for a message between two participants only
     */
    boolean isPrivateMessage();

    /**
     * @return for a private message the other participant, else null
     */
    Participant getRecipient();

    ChatMessage.MessageStatus getMessageState();

    void setMessageState(ChatMessage.MessageStatus messageState);

    boolean isRead();

    void setRead(boolean read);
}
