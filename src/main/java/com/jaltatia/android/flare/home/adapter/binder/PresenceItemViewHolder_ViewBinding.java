/*
 * Finds the presence icon view of a PresenceItemViewHolder and releases it again, on top of the
 * bindings its parent class handles.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder_ViewBinding;

public class PresenceItemViewHolder_ViewBinding extends ClickableViewHolder_ViewBinding {
  private PresenceItemViewHolder target;

  public PresenceItemViewHolder_ViewBinding(PresenceItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks ivPresence or it is not an ImageView.
    target.ivPresence = Utils.findRequiredViewAsType(source, R.id.ivPresence, "field 'ivPresence'", ImageView.class);
  }

  @Override
  public void unbind() {
    PresenceItemViewHolder target = this.target;
    // Clearing target first makes a second unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPresence = null;

    super.unbind();
  }
}
