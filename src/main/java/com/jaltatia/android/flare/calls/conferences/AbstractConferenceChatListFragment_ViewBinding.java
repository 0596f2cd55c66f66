/*
 * Connects the fragment's eight view fields to views in its inflated layout and disconnects them
 * again. The constructor looks each view up by id and, except for messageSendBar, by type; unbind
 * sets the same fields to null and drops its target. ButterKnife.bind in onCreateView creates this
 * object, and onDestroyView calls unbind.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AbstractConferenceChatListFragment_ViewBinding implements Unbinder {
  private AbstractConferenceChatListFragment target;

  @UiThread
  public AbstractConferenceChatListFragment_ViewBinding(AbstractConferenceChatListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the layout lacks the id or
    // the view has another type.
    target.messageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListRecyclerView'", RecyclerView.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.messaging_message_send_button, "field 'sendMessageButton'", ImageButton.class);
    target.userMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_input_area, "field 'userMessageTextView'", TextView.class);
    target.conferenceTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_conference_chat_label, "field 'conferenceTitleTextView'", TextView.class);
    target.conferenceParticipantCount = Utils.findRequiredViewAsType(source, R.id.txt_conference_chat_participants_count, "field 'conferenceParticipantCount'", TextView.class);
    target.ivPrivateChat = Utils.findRequiredViewAsType(source, R.id.iv_private_chat, "field 'ivPrivateChat'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // No type check is needed, as messageSendBar is declared as a plain View.
    target.messageSendBar = Utils.findRequiredView(source, R.id.message_send_bar, "field 'messageSendBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractConferenceChatListFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListRecyclerView = null;
    target.sendMessageButton = null;
    target.userMessageTextView = null;
    target.conferenceTitleTextView = null;
    target.conferenceParticipantCount = null;
    target.ivPrivateChat = null;
    target.ivBack = null;
    target.messageSendBar = null;
  }
}
