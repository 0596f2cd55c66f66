// Stand-in for the client SDK's conference chat message, see README.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.Date;

public interface ChatMessage {
    enum MessageStatus {
        PENDING,
        CONFIRMED,
        ERROR
    }

    String getContent();

    Date getTime();

    Participant getSender();

    /** @return the other participant of a private message, else null. */
    Participant getRecipient();

    boolean isPrivateMessage();

    MessageStatus getStatus();
}
