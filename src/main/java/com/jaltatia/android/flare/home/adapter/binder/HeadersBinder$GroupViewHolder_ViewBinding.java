/*
 * Wires the views of a HeadersBinder.GroupViewHolder to children of its item view, and clears them
 * again. The constructor lets the parent binding run first, then looks up the icon, title and
 * 'more' views by id. unbind clears these three fields before handing off to the parent's unbind.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder_ViewBinding;

public class HeadersBinder$GroupViewHolder_ViewBinding extends ClickableViewHolder_ViewBinding {
  private HeadersBinder.GroupViewHolder target;

  public HeadersBinder$GroupViewHolder_ViewBinding(HeadersBinder.GroupViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type. The quoted field name appears in the error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
  }

  @Override
  public void unbind() {
    HeadersBinder.GroupViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvMore = null;

    // The parent unbinds last, after this level's own fields are cleared.
    super.unbind();
  }
}
