// Stand-in for the client SDK's Message (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingReasonType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;
import java.util.Date;
import java.util.List;

/** A message of a conversation (sent, received, or a draft being written). */
public interface Message {
    String getId();

    String getProviderMessageId();

    String getConversationId();

    MessageType getType();

    MessageStatus getStatus();

    MessageDeliveryState getDeliveryState();

    MessageReadState getReadState();

    MessagingReasonType getReason();

    SensitivityLevel getSensitivity();

    String getBody();

    String getHtmlBody();

    boolean hasHtmlBody();

    String getSubject();

    Date getReceivedDate();

    Date getLastModifiedDate();

    boolean isFromMe();

    MessagingParticipant getFromParticipant();

    MessagingParticipant getInitiatorParticipant();

    List<MessagingParticipant> getRecipients();

    List<MessagingParticipant> getAddedParticipants();

    boolean hasAttachment();

    List<Attachment> getAttachments();

    Capability getSendCapability();

    Capability getUpdateBodyCapability();

    Capability getCreateAttachmentCapability();

    Capability getMarkAsReadCapability();

    void addListener(MessageListener listener);

    void removeListener(MessageListener listener);

    void setBodyAndReportTyping(String body, MessagingCompletionHandler completionHandler);

    Attachment createAttachment();

    void removeAttachment(Attachment attachment, MessagingCompletionHandler completionHandler);

    void send(MessagingCompletionHandler completionHandler);

    void markAsRead();

    void getDeliveryDetails(MessageDeliveryDetailsCompletionHandler completionHandler);
}
