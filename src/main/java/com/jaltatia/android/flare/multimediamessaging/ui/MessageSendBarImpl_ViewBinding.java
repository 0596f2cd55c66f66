/*
 * Butter Knife view binding for a MessageSendBarImpl. The constructor finds each required child
 * view inside the source view, casts it into the target's fields, and attaches listeners that
 * forward the editor action and three button clicks to the target's methods. It keeps references
 * to every view that has a listener so that unbind can detach them. Unbind clears the target's
 * view fields and works only once per binding.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class MessageSendBarImpl_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MessageSendBarImpl target;

  /**
   * Views that received listeners, held only so unbind can remove those listeners later.
   */
  private View messageEntryViewRef;
  private View messageSendButtonRef;
  private View attachmentButtonRef;
  private View emojiButtonRef;

  public MessageSendBarImpl_ViewBinding(final MessageSendBarImpl target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string is only used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.messaging_message_input, "field 'messageEntryField' and method 'handleEditorAction'");
    target.messageEntryField = Utils.castView(view, R.id.messaging_message_input, "field 'messageEntryField'", MonitorableEditText.class);
    messageEntryViewRef = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the KeyEvent reaches the target, and the action id is dropped; Android passes a
        // null event for IME actions not triggered by a key, so handleEditorAction must handle
        // null.
        return target.handleEditorAction(p2);
      }
    });
    target.messageLengthDisplay = Utils.findRequiredViewAsType(source, R.id.messaging_message_input_length, "field 'messageLengthDisplay'", TextView.class);
    target.messagingUploadAttachmentSize = Utils.findRequiredViewAsType(source, R.id.messaging_upload_attachment_size, "field 'messagingUploadAttachmentSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messaging_message_send_button, "field 'messageSendButton' and method 'messageSendButtonTapped'");
    // Assigned without a cast, so the target field must accept a plain View.
    target.messageSendButton = view;
    messageSendButtonRef = view;
    // DebouncingOnClickListener drops a second click that arrives before its enabled flag is reset
    // on the main thread, which prevents double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageSendButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.messaging_message_attachment_button, "field 'attachmentButton' and method 'attachmentButtonTapped'");
    target.attachmentButton = Utils.castView(view, R.id.messaging_message_attachment_button, "field 'attachmentButton'", ImageButton.class);
    attachmentButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachmentButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_emoji_button, "field 'emojiButton' and method 'onEmojiButtonClicked'");
    target.emojiButton = Utils.castView(view, R.id.show_emoji_button, "field 'emojiButton'", ImageButton.class);
    emojiButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiButtonClicked();
      }
    });
    // attachmentInfo and attachmentPreview have no listeners, so they are not kept for unbind.
    target.attachmentInfo = Utils.findRequiredView(source, R.id.attachment_info, "field 'attachmentInfo'");
    target.attachmentPreview = Utils.findRequiredViewAsType(source, R.id.iv_attachment_preview, "field 'attachmentPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageSendBarImpl target = this.target;
    // Guards against a double unbind, which would otherwise dereference listener references that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEntryField = null;
    target.messageLengthDisplay = null;
    target.messagingUploadAttachmentSize = null;
    target.messageSendButton = null;
    target.attachmentButton = null;
    target.emojiButton = null;
    target.attachmentInfo = null;
    target.attachmentPreview = null;

    ((TextView) messageEntryViewRef).setOnEditorActionListener(null);
    messageEntryViewRef = null;
    messageSendButtonRef.setOnClickListener(null);
    messageSendButtonRef = null;
    attachmentButtonRef.setOnClickListener(null);
    attachmentButtonRef = null;
    emojiButtonRef.setOnClickListener(null);
    emojiButtonRef = null;
  }
}
