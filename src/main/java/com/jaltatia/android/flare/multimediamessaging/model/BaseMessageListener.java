package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageListener;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;

/**
 * Empty implementation of the {@link MessageListener} interface, so that only the needed methods
 * have to be overridden.
 */
public abstract class BaseMessageListener implements MessageListener {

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
