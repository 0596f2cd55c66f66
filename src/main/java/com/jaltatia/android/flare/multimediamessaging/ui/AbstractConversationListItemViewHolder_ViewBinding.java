/*
 * Connects the seven child views of a conversation list row to an
 * AbstractConversationListItemViewHolder and reads its twoPane flag from the row's resources.
 * unbind undoes the view part of this.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AbstractConversationListItemViewHolder_ViewBinding implements Unbinder {
  private AbstractConversationListItemViewHolder target;

  public AbstractConversationListItemViewHolder_ViewBinding(AbstractConversationListItemViewHolder target,
      View source) {
    this.target = target;

    // An id absent from source, or one bound to a view of another class, makes construction fail
    // with a message naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleView'", TextView.class);
    target.previewText = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'previewText'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'timeView'", TextView.class);
    target.conversationPicture = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'conversationPicture'", ImageView.class);
    target.conversationPresence = Utils.findRequiredViewAsType(source, R.id.ivPresence, "field 'conversationPresence'", ImageView.class);
    target.conversationUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadBadge, "field 'conversationUnreadCount'", TextView.class);
    target.attachmentIcon = Utils.findRequiredViewAsType(source, R.id.ivAttachment, "field 'attachmentIcon'", ImageView.class);
    // The flag comes from the resources of source's context at bind time, so it follows that
    // context's current configuration.
    target.twoPane = source.getContext().getResources().getBoolean(R.bool.twoPane);
  }

  @Override
  public void unbind() {
    AbstractConversationListItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; twoPane is a primitive and keeps its value.
    target.titleView = null;
    target.previewText = null;
    target.timeView = null;
    target.conversationPicture = null;
    target.conversationPresence = null;
    target.conversationUnreadCount = null;
    target.attachmentIcon = null;
  }
}
