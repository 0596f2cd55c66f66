/*
 * Connects ProfileIconController's six view fields to views in an inflated layout: the constructor
 * finds each view by id, checks its type and assigns it, and unbind clears them all. initialize
 * reaches this class through ButterKnife.bind with the menu item's action view as source.
 */
package com.jaltatia.android.flare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileIconController_ViewBinding implements Unbinder {
  private ProfileIconController target;

  public ProfileIconController_ViewBinding(ProfileIconController target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, so a layout without any one of these views cannot be bound.
    target.container = Utils.findRequiredViewAsType(source, R.id.profile_container, "field 'container'", FrameLayout.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.profile_avatar_badge, "field 'badge'", ImageView.class);
    target.limitCallBadge = Utils.findRequiredViewAsType(source, R.id.limit_call_avatar_badge, "field 'limitCallBadge'", ImageView.class);
    target.bridgeLineIndicator = Utils.findRequiredViewAsType(source, R.id.bridge_line_indicator, "field 'bridgeLineIndicator'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", ImageView.class);
    target.badgeContainer = Utils.findRequiredViewAsType(source, R.id.badge_container, "field 'badgeContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileIconController target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.badge = null;
    target.limitCallBadge = null;
    target.bridgeLineIndicator = null;
    target.avatar = null;
    target.badgeContainer = null;
  }
}
