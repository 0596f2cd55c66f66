// Stand-in for the client SDK's MessageListener (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import java.util.Date;

/** Changes of one {@link Message}. */
public interface MessageListener {
    void onMessageBodyChanged(Message message, String messageBody);

    void onMessageCapabilitiesChanged(Message message);

    void onMessageCoalescedStatusChanged(Message message, boolean coalesced);

    void onMessageDoNotForwardStatusChanged(Message message, boolean doNotForward);

    void onMessageHasAttachmentStatusChanged(Message message, boolean hasAttachment);

    void onMessageHasUnreadAttachmentStatusChanged(Message message, boolean hasUnreadAttachment);

    void onMessageImportanceChanged(Message message, MessageImportance importance);

    void onMessageInReplyToChanged(Message message, Message inReplyToMessage);

    void onMessageLastModifiedDateChanged(Message message, Date lastModifiedDate);

    void onMessageReadStatusChanged(Message message, boolean isRead);

    void onMessageStatusChanged(Message message, MessageStatus messageStatus);

    void onMessageReadStateChanged(Message message, MessageReadState messageReadState);

    void onMessageDeliveryStateChanged(Message message, MessageDeliveryState messageDeliveryState);
}
