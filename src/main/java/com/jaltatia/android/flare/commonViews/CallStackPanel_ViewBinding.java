/*
 * Fills CallStackPanel's callList field with a required ListView found in the source view, and
 * clears that field again on unbind.
 */
package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CallStackPanel_ViewBinding implements Unbinder {
  private CallStackPanel target;

  public CallStackPanel_ViewBinding(CallStackPanel target) {
    this(target, target);
  }

  public CallStackPanel_ViewBinding(CallStackPanel target, View source) {
    this.target = target;

    target.callList = Utils.findRequiredViewAsType(source, R.id.call_stack_list, "field 'callList'", ListView.class);
  }

  @Override
  public void unbind() {
    CallStackPanel target = this.target;
    // A binding clears only once, because target was set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callList = null;
  }
}
