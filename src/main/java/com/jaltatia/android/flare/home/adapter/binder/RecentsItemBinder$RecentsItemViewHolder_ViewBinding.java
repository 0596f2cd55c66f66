/*
 * Connects a recents row holder's view fields to the views inside its inflated layout, and later
 * detaches them. The constructor first lets the PresenceItemViewHolder binding do its part. It
 * then looks up each view by id and reads the two-pane flag and two text colors from the view's
 * context resources. Required lookups fail if the layout lacks the id; only the status text is
 * optional and may stay null. unbind clears the same fields and then calls the parent's unbind,
 * and it can succeed only once per binding.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class RecentsItemBinder$RecentsItemViewHolder_ViewBinding extends PresenceItemViewHolder_ViewBinding {
  /**
   * Kept so unbind can reach the holder; set to null on unbind, which marks the binding as
   * cleared.
   */
  private RecentsItemBinder.RecentsItemViewHolder target;

  public RecentsItemBinder$RecentsItemViewHolder_ViewBinding(RecentsItemBinder.RecentsItemViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCallType = Utils.findRequiredViewAsType(source, R.id.ivCallType, "field 'ivCallType'", ImageView.class);
    // Optional lookup: a layout without tvStatus leaves the field null, which bindViewHolder
    // checks before using it.
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvMissedCallFwdReason = Utils.findRequiredViewAsType(source, R.id.tvMissedCallFwdReason, "field 'tvMissedCallFwdReason'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvCall = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall'");
    target.ivBlaIcon = Utils.findRequiredViewAsType(source, R.id.bla_image, "field 'ivBlaIcon'", ImageView.class);
    target.tvSendNNExtension = Utils.findRequiredViewAsType(source, R.id.extension, "field 'tvSendNNExtension'", TextView.class);

    // Resource values are read once here, so a holder keeps the two-pane flag and colors of the
    // configuration it was created in.
    Context context = source.getContext();
    target.twoPane = context.getResources().getBoolean(R.bool.twoPane);
    target.recentsTextColor = ContextCompat.getColor(context, R.color.home_list_items_text_color);
    target.recentsMissedTextColor = ContextCompat.getColor(context, R.color.presence_red);
  }

  @Override
  public void unbind() {
    RecentsItemBinder.RecentsItemViewHolder target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivCallType = null;
    target.tvStatus = null;
    target.tvMissedCallFwdReason = null;
    target.tvDateTime = null;
    target.tvCall = null;
    target.ivBlaIcon = null;
    target.tvSendNNExtension = null;

    // Parent fields are cleared after this class's own, the reverse of the constructor, which
    // binds the parent first.
    super.unbind();
  }
}
