// Stand-in for the client SDK's conference chat message: what a participant wrote, in memory.
// Constructed by ChatStandIn when a message is sent.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.Date;

public class ChatMessageStandIn implements ChatMessage {
    private final String content;
    private final Date time;
    private final Participant sender;
    private final Participant recipient;
    private volatile MessageStatus status = MessageStatus.PENDING;

    ChatMessageStandIn(String content, Participant sender, Participant recipient) {
        this.content = content;
        this.time = new Date();
        this.sender = sender;
        this.recipient = recipient;
    }

    void setStatus(MessageStatus status) {
        this.status = status;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Date getTime() {
        return time;
    }

    @Override
    public Participant getSender() {
        return sender;
    }

    @Override
    public Participant getRecipient() {
        return recipient;
    }

    @Override
    public boolean isPrivateMessage() {
        return recipient != null;
    }

    @Override
    public MessageStatus getStatus() {
        return status;
    }
}
