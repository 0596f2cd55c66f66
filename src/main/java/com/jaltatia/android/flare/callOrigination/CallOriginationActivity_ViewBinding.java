/*
 * Binds the two LinearLayouts of CallOriginationActivity by view ID and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Both lookups use
 * findRequiredViewAsType, so a missing ID or a wrong view type fails at bind time.
 */
package com.jaltatia.android.flare.callOrigination;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CallOriginationActivity_ViewBinding implements Unbinder {
  private CallOriginationActivity target;

  public CallOriginationActivity_ViewBinding(CallOriginationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallOriginationActivity_ViewBinding(CallOriginationActivity target, View source) {
    this.target = target;

    target.deviceListLayout = Utils.findRequiredViewAsType(source, R.id.deviceListLayout, "field 'deviceListLayout'", LinearLayout.class);
    target.myPhonesSectionLayout = Utils.findRequiredViewAsType(source, R.id.myphones_section, "field 'myPhonesSectionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallOriginationActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListLayout = null;
    target.myPhonesSectionLayout = null;
  }
}
