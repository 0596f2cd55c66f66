package com.jaltatia.android.flare.multimediamessaging;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.jaltatia.clientservices.messaging.Message;

/**
 * No-op base for SendMessageBarListener; subclasses override only the callbacks they need.
 */
public abstract class BaseSendMessageBarListener implements SendMessageBarListener {

    /**
     * Used for sending messages from the
     * {@link com.jaltatia.android.flare.multimediamessaging.SendMessageBarFragment}
     */
    @Override
    public void onSendClicked(@NonNull Message newMessage) {

    }

    /**
     * @return true if the listener can send data, false otherwise
     */
    @Override
    public boolean canSend() {
        // Defaults to false, so a listener that does not override this never reports that it can
        // send.
        return false;
    }

    /**
     * Used for sending attachments from the
     * {@link com.jaltatia.android.flare.multimediamessaging.SendMessageBarFragment}
     */
    @Override
    public void sendAttachmentIntent(Intent intentToSend, int type) {

    }
}
