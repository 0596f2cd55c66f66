/*
 * Assigns EwsServiceConfigurationActivity's six view fields by id, with a type check on each,
 * starting from a given root or the window's decor view, and clears them again on unbind. An
 * instance can be unbound only once: a second call throws IllegalStateException.
 */
package com.jaltatia.android.flare.settings.services;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class EwsServiceConfigurationActivity_ViewBinding implements Unbinder {
  private EwsServiceConfigurationActivity target;

  @UiThread
  public EwsServiceConfigurationActivity_ViewBinding(EwsServiceConfigurationActivity target) {
    // The decor view is a usable root only once the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EwsServiceConfigurationActivity_ViewBinding(EwsServiceConfigurationActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, naming the field in its
    // message.
    target.enabledSwitch = Utils.findRequiredViewAsType(source, R.id.ews_login_enabled, "field 'enabledSwitch'", SwitchCompat.class);
    target.serverInfoDetails = Utils.findRequiredViewAsType(source, R.id.ews_server_details, "field 'serverInfoDetails'", ViewGroup.class);
    target.domainEditText = Utils.findRequiredViewAsType(source, R.id.ews_domain, "field 'domainEditText'", EditText.class);
    target.serverAddressEditText = Utils.findRequiredViewAsType(source, R.id.ews_server_address, "field 'serverAddressEditText'", EditText.class);
    target.domainLayout = Utils.findRequiredViewAsType(source, R.id.ews_domain_layout, "field 'domainLayout'", ViewGroup.class);
    target.serverAddressLayout = Utils.findRequiredViewAsType(source, R.id.ews_server_address_layout, "field 'serverAddressLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EwsServiceConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six view references are nulled, so the activity no longer holds the views.
    target.enabledSwitch = null;
    target.serverInfoDetails = null;
    target.domainEditText = null;
    target.serverAddressEditText = null;
    target.domainLayout = null;
    target.serverAddressLayout = null;
  }
}
