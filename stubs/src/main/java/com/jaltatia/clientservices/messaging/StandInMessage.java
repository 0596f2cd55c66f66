// Stand-in for the client SDK's message (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingReasonType;
import com.jaltatia.clientservices.messaging.enums.RecipientMessageState;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A message of a {@link StandInConversation}. A message the user writes starts as a draft (body and
 * attachments can change), is SENDING while the server takes it, then SENT and DELIVERED; it
 * becomes READ when the recipients read it. A received message is delivered and unread until the
 * app marks it read.
 */
class StandInMessage implements Message {
    private final String id;
    private final StandInConversation conversation;
    private final MessageType type;
    private final boolean fromMe;
    private final MessagingParticipant fromParticipant;
    private final CopyOnWriteArraySet<MessageListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<Attachment> attachments = new CopyOnWriteArrayList<>();
    private volatile String body = "";
    private volatile MessageStatus status;
    private volatile MessageDeliveryState deliveryState = MessageDeliveryState.UNSENT;
    private volatile MessageReadState readState = MessageReadState.UNREAD;
    private volatile Date receivedDate = new Date();
    private volatile Date lastModifiedDate = receivedDate;
    private volatile List<MessagingParticipant> recipients = Collections.emptyList();
    /** Of a JOINED message: who joined. */
    volatile List<MessagingParticipant> added = Collections.emptyList();

    /** A draft written by the user. */
    StandInMessage(String id, StandInConversation conversation, MessagingParticipant self) {
        this(id, conversation, MessageType.MESSAGE, true, self, MessageStatus.DRAFT);
    }

    StandInMessage(String id, StandInConversation conversation, MessageType type, boolean fromMe,
                   MessagingParticipant fromParticipant, MessageStatus status) {
        this.id = id;
        this.conversation = conversation;
        this.type = type;
        this.fromMe = fromMe;
        this.fromParticipant = fromParticipant;
        this.status = status;
    }

    private interface Change {
        void tell(MessageListener listener);
    }

    private void tell(final Change change) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    change.tell(listener);
                }
            }
        });
    }

    boolean isDraft() {
        return status == MessageStatus.DRAFT;
    }

    void setBody(String newBody) {
        body = newBody == null ? "" : newBody;
        lastModifiedDate = new Date();
    }

    void setRecipients(List<MessagingParticipant> newRecipients) {
        recipients = Collections.unmodifiableList(new ArrayList<>(newRecipients));
    }

    void setStatus(final MessageStatus newStatus) {
        status = newStatus;
        tell(new Change() {
            @Override
            public void tell(MessageListener listener) {
                listener.onMessageStatusChanged(StandInMessage.this, newStatus);
                listener.onMessageCapabilitiesChanged(StandInMessage.this);
            }
        });
    }

    void setDeliveryState(final MessageDeliveryState newState) {
        deliveryState = newState;
        receivedDate = new Date();
        tell(new Change() {
            @Override
            public void tell(MessageListener listener) {
                listener.onMessageDeliveryStateChanged(StandInMessage.this, newState);
            }
        });
    }

    /** Returns whether the read state changed. */
    boolean setReadState(final MessageReadState newState) {
        if (readState == newState) {
            return false;
        }
        readState = newState;
        tell(new Change() {
            @Override
            public void tell(MessageListener listener) {
                listener.onMessageReadStateChanged(StandInMessage.this, newState);
                listener.onMessageReadStatusChanged(StandInMessage.this, newState == MessageReadState.READ);
            }
        });
        return true;
    }

    List<Attachment> attachmentList() {
        return attachments;
    }

    @Override public String getId() { return id; }
    @Override public String getProviderMessageId() { return id; }
    @Override public String getConversationId() { return conversation.getId(); }
    @Override public MessageType getType() { return type; }
    @Override public MessageStatus getStatus() { return status; }
    @Override public MessageDeliveryState getDeliveryState() { return deliveryState; }
    @Override public MessageReadState getReadState() { return readState; }

    /** Only messages of participants who left carry a reason; the stand-in's participants leave by themselves. */
    @Override
    public MessagingReasonType getReason() {
        return MessagingReasonType.MANUAL;
    }

    @Override public SensitivityLevel getSensitivity() { return SensitivityLevel.NORMAL; }
    @Override public String getBody() { return body; }

    /** The stand-in server handles plain text only. */
    @Override
    public String getHtmlBody() {
        return "";
    }

    @Override
    public boolean hasHtmlBody() {
        return false;
    }

    @Override public String getSubject() { return conversation.getSubject(); }
    @Override public Date getReceivedDate() { return receivedDate; }
    @Override public Date getLastModifiedDate() { return lastModifiedDate; }
    @Override public boolean isFromMe() { return fromMe; }
    @Override public MessagingParticipant getFromParticipant() { return fromParticipant; }
    @Override public MessagingParticipant getInitiatorParticipant() { return fromParticipant; }
    @Override public List<MessagingParticipant> getRecipients() { return recipients; }

    @Override
    public List<MessagingParticipant> getAddedParticipants() {
        return added;
    }

    @Override
    public boolean hasAttachment() {
        return !attachments.isEmpty();
    }

    @Override
    public List<Attachment> getAttachments() {
        return Collections.unmodifiableList(new ArrayList<>(attachments));
    }

    private Capability whenDraft() {
        return isDraft() && conversation.isActive() && !conversation.isClosed() ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public Capability getSendCapability() {
        return whenDraft();
    }

    @Override
    public Capability getUpdateBodyCapability() {
        return whenDraft();
    }

    @Override
    public Capability getCreateAttachmentCapability() {
        return whenDraft();
    }

    @Override
    public Capability getMarkAsReadCapability() {
        return !fromMe && readState != MessageReadState.READ
                ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setBodyAndReportTyping(final String newBody, final MessagingCompletionHandler completionHandler) {
        if (!isDraft()) {
            conversation.getService().fail(completionHandler, MessagingError.ErrorCode.INVALID_STATE);
            return;
        }
        setBody(newBody);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                for (MessageListener listener : listeners) {
                    listener.onMessageBodyChanged(StandInMessage.this, body);
                }
            }
        });
    }

    @Override
    public Attachment createAttachment() {
        if (!isDraft()) {
            return null;
        }
        final StandInAttachment attachment = new StandInAttachment(conversation.getService().nextId("attachment"), id);
        attachments.add(attachment);
        tell(new Change() {
            @Override
            public void tell(MessageListener listener) {
                listener.onMessageHasAttachmentStatusChanged(StandInMessage.this, true);
            }
        });
        return attachment;
    }

    @Override
    public void removeAttachment(Attachment attachment, MessagingCompletionHandler completionHandler) {
        if (!isDraft() || !attachments.remove(attachment)) {
            conversation.getService().fail(completionHandler, MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND);
            return;
        }
        final boolean hasAttachment = hasAttachment();
        conversation.getService().succeed(completionHandler);
        tell(new Change() {
            @Override
            public void tell(MessageListener listener) {
                listener.onMessageHasAttachmentStatusChanged(StandInMessage.this, hasAttachment);
            }
        });
    }

    @Override
    public void send(MessagingCompletionHandler completionHandler) {
        conversation.sendMessage(this, completionHandler);
    }

    @Override
    public void markAsRead() {
        if (!fromMe && setReadState(MessageReadState.READ)) {
            conversation.messageRead(this);
        }
    }

    /** Delivered to every recipient; read by those who read it (all of them once the message is READ). */
    @Override
    public void getDeliveryDetails(final MessageDeliveryDetailsCompletionHandler completionHandler) {
        final Map<MessagingParticipant, RecipientMessageState> states = new LinkedHashMap<>();
        if (deliveryState == MessageDeliveryState.DELIVERED) {
            for (MessagingParticipant recipient : recipients) {
                states.put(recipient, readState == MessageReadState.READ ? RecipientMessageState.READ : RecipientMessageState.DELIVERED);
            }
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onSuccess(new MessageDeliveryDetails(states));
            }
        });
    }

    @Override
    public String toString() {
        return "Message[" + id + ", " + type + ", " + status + "/" + deliveryState + "/" + readState + ", \"" + body + "\"]";
    }
}
