/*
 * Looks up the four extensible panel views in an inflated item layout and stores them in an
 * ExtensiblePanelItemViewHolder, after the parent binding has bound the presence views. unbind
 * releases the views the other way round, clearing this class's fields first and then the
 * parent's, and it may run only once.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ExtensiblePanelItemsBinder$ExtensiblePanelItemViewHolder_ViewBinding extends PresenceItemViewHolder_ViewBinding {
  private ExtensiblePanelItemsBinder.ExtensiblePanelItemViewHolder target;

  public ExtensiblePanelItemsBinder$ExtensiblePanelItemViewHolder_ViewBinding(ExtensiblePanelItemsBinder.ExtensiblePanelItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an ImageView. A layout
    // change that drops or retypes the view therefore fails at bind time rather than later.
    target.ivExtensiblePanelItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_extensible_panel_item_icon, "field 'ivExtensiblePanelItemIcon'", ImageView.class);
    target.tvExtensiblePanelItemTopLabel = Utils.findRequiredViewAsType(source, R.id.tv_extensible_panel_item_top_label, "field 'tvExtensiblePanelItemTopLabel'", TextView.class);
    target.tvExtensiblePanelItemBottomLabel = Utils.findRequiredViewAsType(source, R.id.tv_extensible_panel_item_bottom_label, "field 'tvExtensiblePanelItemBottomLabel'", TextView.class);
    target.ivExtensiblePanelItemActionIcon = Utils.findRequiredViewAsType(source, R.id.iv_extensible_panel_item_action_icon, "field 'ivExtensiblePanelItemActionIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtensiblePanelItemsBinder.ExtensiblePanelItemViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call fails here instead
    // of running the parent's unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExtensiblePanelItemIcon = null;
    target.tvExtensiblePanelItemTopLabel = null;
    target.tvExtensiblePanelItemBottomLabel = null;
    target.ivExtensiblePanelItemActionIcon = null;

    super.unbind();
  }
}
