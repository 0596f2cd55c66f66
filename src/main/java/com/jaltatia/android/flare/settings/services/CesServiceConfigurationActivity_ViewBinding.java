/*
 * Connects CesServiceConfigurationActivity's view fields to the widgets of its inflated layout,
 * looked up by id and checked against their declared types, and loads the primaryExtensions string
 * from resources. The binding keeps a reference to the activity so that unbind can later clear the
 * view fields. An instance can be unbound only once.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CesServiceConfigurationActivity_ViewBinding implements Unbinder {
  private CesServiceConfigurationActivity target;

  @UiThread
  public CesServiceConfigurationActivity_ViewBinding(CesServiceConfigurationActivity target) {
    // With no root view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CesServiceConfigurationActivity_ViewBinding(CesServiceConfigurationActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing or the view has
    // another type.
    target.enabledSwitch = Utils.findRequiredViewAsType(source, R.id.ces_login_enabled, "field 'enabledSwitch'", SwitchCompat.class);
    target.serverLabel = Utils.findRequiredViewAsType(source, R.id.ces_server_label, "field 'serverLabel'", TextView.class);
    target.serverTextView = Utils.findRequiredViewAsType(source, R.id.ces_server, "field 'serverTextView'", EditText.class);
    target.portLabel = Utils.findRequiredViewAsType(source, R.id.ces_port_label, "field 'portLabel'", TextView.class);
    target.portTextView = Utils.findRequiredViewAsType(source, R.id.ces_port, "field 'portTextView'", EditText.class);
    // callsToMyPhones is declared as a plain View, so this lookup has no type check.
    target.callsToMyPhones = Utils.findRequiredView(source, R.id.ces_calls_to_my_phones, "field 'callsToMyPhones'");
    target.callsToMyPhonesLabel = Utils.findRequiredViewAsType(source, R.id.ces_calls_to_my_phones_label, "field 'callsToMyPhonesLabel'", TextView.class);
    target.callsToMyPhonesValue = Utils.findRequiredViewAsType(source, R.id.ces_calls_to_my_phones_value, "field 'callsToMyPhonesValue'", TextView.class);
    target.cesLoginInfoDetails = Utils.findRequiredViewAsType(source, R.id.ces_login_info_details, "field 'cesLoginInfoDetails'", LinearLayout.class);
    target.cesServerViewGroup = Utils.findRequiredViewAsType(source, R.id.ces_server_layout, "field 'cesServerViewGroup'", ViewGroup.class);
    target.cesPortViewGroup = Utils.findRequiredViewAsType(source, R.id.ces_port_layout, "field 'cesPortViewGroup'", ViewGroup.class);

    Context context = source.getContext();
    // The string is resolved through the source view's context, so it follows that context's
    // configuration, such as its locale.
    target.primaryExtensions = context.getResources().getString(R.string.calls_to_primary_extensions);
  }

  @Override
  @CallSuper
  public void unbind() {
    CesServiceConfigurationActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are released; primaryExtensions keeps its string.
    target.enabledSwitch = null;
    target.serverLabel = null;
    target.serverTextView = null;
    target.portLabel = null;
    target.portTextView = null;
    target.callsToMyPhones = null;
    target.callsToMyPhonesLabel = null;
    target.callsToMyPhonesValue = null;
    target.cesLoginInfoDetails = null;
    target.cesServerViewGroup = null;
    target.cesPortViewGroup = null;
  }
}
