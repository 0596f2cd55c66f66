package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageListener;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;

import java.util.Date;

/**
 * Empty implementation of the {@link MessageListener} interface, so that only the needed methods
 * have to be overridden.
 */
public abstract class BaseMessageListener implements MessageListener {

    @Override
    public void onMessageBodyChanged(Message message, String messageBody) {

    }

    @Override
    public void onMessageCapabilitiesChanged(Message message) {

    }

    @Override
    public void onMessageCoalescedStatusChanged(Message message, boolean coalesced) {

    }

    @Override
    public void onMessageDoNotForwardStatusChanged(Message message, boolean doNotForward) {

    }

    @Override
    public void onMessageHasAttachmentStatusChanged(Message message, boolean hasAttachment) {

    }

    @Override
    public void onMessageHasUnreadAttachmentStatusChanged(Message message, boolean hasUnreadAttachment) {

    }

    @Override
    public void onMessageImportanceChanged(Message message, MessageImportance importance) {

    }

    @Override
    public void onMessageInReplyToChanged(Message message, Message inReplyToMessage) {

    }

    @Override
    public void onMessageLastModifiedDateChanged(Message message, Date lastModifiedDate) {

    }

    @Override
    public void onMessageReadStatusChanged(Message message, boolean isRead) {

    }

    @Override
    public void onMessageStatusChanged(Message message, MessageStatus messageStatus) {

    }

    /**
     * Notification of changes to the message's read state.
     *
     * @param message          The message
     * @param messageReadState The message's new read state
     */
    @Override
    public void onMessageReadStateChanged(Message message, MessageReadState messageReadState) {

    }

    /**
     * Notification of changes to the message's delivery state.
     *
     * @param message              The message
     * @param messageDeliveryState The message's new delivery state
     */
    @Override
    public void onMessageDeliveryStateChanged(Message message, MessageDeliveryState messageDeliveryState) {

    }
}
