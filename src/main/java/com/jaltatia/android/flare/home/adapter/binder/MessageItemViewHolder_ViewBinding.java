/*
 * Looks up the child views of one message row inside a given root view and stores them on a
 * MessageItemViewHolder, on top of the lookups done by the PresenceItemViewHolder binding it
 * extends. The constructor lets the superclass bind first, and unbind clears this class's fields
 * before handing off to the superclass, so teardown runs in the reverse order of setup.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class MessageItemViewHolder_ViewBinding extends PresenceItemViewHolder_ViewBinding {
  private MessageItemViewHolder target;

  public MessageItemViewHolder_ViewBinding(MessageItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the inflated layout or the view found has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.ivAttachment, "field 'ivAttachment'", ImageView.class);
    target.tvUnreadBadge = Utils.findRequiredViewAsType(source, R.id.tvUnreadBadge, "field 'tvUnreadBadge'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The tvZang field takes the view whose id is ivZang, as an ImageView.
    target.tvZang = Utils.findRequiredViewAsType(source, R.id.ivZang, "field 'tvZang'", ImageView.class);
    target.subjectSpace = Utils.findRequiredView(source, R.id.messaging_conversation_subject_space, "field 'subjectSpace'");
  }

  @Override
  public void unbind() {
    MessageItemViewHolder target = this.target;
    // The target reference doubles as the bound flag: after a first unbind it is null, so a second
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTime = null;
    target.tvMessage = null;
    target.ivAttachment = null;
    target.tvUnreadBadge = null;
    target.tvTitle = null;
    target.tvZang = null;
    target.subjectSpace = null;

    super.unbind();
  }
}
