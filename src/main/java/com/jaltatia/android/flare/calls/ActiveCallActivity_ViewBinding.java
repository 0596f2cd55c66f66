/*
 * Looks up the linear_container view under an ActiveCallActivity's window decor view, or under a
 * given root, and stores it in the activity's linearContainer field. Calling unbind clears that
 * field and this binding's target, so a second unbind throws IllegalStateException.
 */
package com.jaltatia.android.flare.calls;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ActiveCallActivity_ViewBinding implements Unbinder {
  private ActiveCallActivity target;

  public ActiveCallActivity_ViewBinding(ActiveCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveCallActivity_ViewBinding(ActiveCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view found is not a
    // LinearLayout.
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActiveCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearContainer = null;
  }
}
