package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.jaltatia.clientservices.messaging.Message;

/**
 * Callbacks from the Send Message Bar, covering more operations than
 * just the initial send (for example starting an attachment request).
 */
public interface SendMessageBarListener {
 /**
  * Callback to notify that the user has 
  * clicked on the Send the Message Bar's
  * send button
  * 
  * @param message the Message to send.
  */
 void onSendClicked(@NonNull Message message);
 
 /**
  * Callback used to start the attachment intent request.
  * 
  * @param intent the attachment intent
  * @param requestCode the request code to use
  */
 void sendAttachmentIntent(Intent intent, int requestCode);
 
 /**
  * Returns true if the message is currently allowed to be send
  * 
  * @return true if the Message can be send, false otherwise
  */
 boolean canSend();
}
