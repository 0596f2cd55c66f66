package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Intent;

import com.jaltatia.clientservices.messaging.Message;

/**
 * Base implementation of {@link SendMessageBarListener}, which in all cases returns false, or does nothing
 *     This can be used as a base implementation, so that only the needed methods have to be overridden
 */
public abstract class BaseSendMessageBarListener implements SendMessageBarListener {

    /**
     * Does nothing by default; subclasses override it to actually send.
     */
    @Override
    public void onSendClicked(Message message) {
    }

    @Override
    public boolean canSend() {
        return false;
    }

    @Override
    public void sendAttachmentIntent(Intent intent, int code) {
    }
}
