/*
 * Binds the Zang settings activity's enabled switch and server details group to its fields, and
 * clears both again on unbind. Each lookup fails if the id is missing or the view has the wrong
 * type. A second unbind throws, because the target is nulled on the first call.
 */
package com.jaltatia.android.flare.settings.services;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ZangServiceConfigurationActivity_ViewBinding implements Unbinder {
  private ZangServiceConfigurationActivity target;

  public ZangServiceConfigurationActivity_ViewBinding(ZangServiceConfigurationActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ZangServiceConfigurationActivity_ViewBinding(ZangServiceConfigurationActivity target,
      View source) {
    this.target = target;

    target.enabledSwitch = Utils.findRequiredViewAsType(source, R.id.zang_enabled_switch, "field 'enabledSwitch'", SwitchCompat.class);
    target.serverInfoDetails = Utils.findRequiredViewAsType(source, R.id.zang_server_details, "field 'serverInfoDetails'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ZangServiceConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enabledSwitch = null;
    target.serverInfoDetails = null;
  }
}
