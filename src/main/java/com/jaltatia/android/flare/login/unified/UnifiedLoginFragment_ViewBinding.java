/*
 * Binds the username and password row views of a UnifiedLoginFragment on top of the superclass
 * bindings, and clears them again on unbind.
 */
package com.jaltatia.android.flare.login.unified;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class UnifiedLoginFragment_ViewBinding extends AbstractMultipleAccountFragment_ViewBinding {
  private UnifiedLoginFragment target;

  public UnifiedLoginFragment_ViewBinding(UnifiedLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ViewGroup. The quoted
    // field name appears in that error.
    target.usernameViewGroup = Utils.findRequiredViewAsType(source, R.id.username_row, "field 'usernameViewGroup'", ViewGroup.class);
    target.passwordViewGroup = Utils.findRequiredViewAsType(source, R.id.password_row, "field 'passwordViewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UnifiedLoginFragment target = this.target;
    // Because target is nulled below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameViewGroup = null;
    target.passwordViewGroup = null;

    super.unbind();
  }
}
