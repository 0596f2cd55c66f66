/*
 * Binds the activity's view fields to views found by resource id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the content view must already be set. Each lookup requires the view to exist and to have the
 * declared type; otherwise ButterKnife throws an error naming the field. Unbinding works only
 * once: it clears the stored target and then sets each bound field to null.
 */
package com.jaltatia.android.flare.settings.services;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class MessagingServiceConfigurationActivity_ViewBinding implements Unbinder {
  private MessagingServiceConfigurationActivity target;

  public MessagingServiceConfigurationActivity_ViewBinding(MessagingServiceConfigurationActivity target) {
    // Uses the decor view so that views from the layout set by setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MessagingServiceConfigurationActivity_ViewBinding(MessagingServiceConfigurationActivity target,
      View source) {
    // The target is kept so unbind can clear the same instance's fields later.
    this.target = target;

    // The description string is used only in the error raised when the view is missing or of the
    // wrong type.
    target.enabledSwitch = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_switch, "field 'enabledSwitch'", SwitchCompat.class);
    target.serverLabel = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_server_label, "field 'serverLabel'", TextView.class);
    target.serverField = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_server, "field 'serverField'", EditText.class);
    target.portLabel = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_port_label, "field 'portLabel'", TextView.class);
    target.portField = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_port, "field 'portField'", EditText.class);
    target.refreshSpinner = Utils.findRequiredViewAsType(source, R.id.enterprise_messaging_refresh_interval, "field 'refreshSpinner'", Spinner.class);
    target.ammLoginInfoDetails = Utils.findRequiredViewAsType(source, R.id.amm_login_info_details, "field 'ammLoginInfoDetails'", LinearLayout.class);
    target.ammServerViewGroup = Utils.findRequiredViewAsType(source, R.id.amm_server_layout, "field 'ammServerViewGroup'", ViewGroup.class);
    target.ammPortViewGroup = Utils.findRequiredViewAsType(source, R.id.amm_port_layout, "field 'ammPortViewGroup'", ViewGroup.class);
    // Lookups are independent of one another, so their order does not matter.
    target.ammRefreshViewGroup = Utils.findRequiredViewAsType(source, R.id.amm_refresh_layout, "field 'ammRefreshViewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MessagingServiceConfigurationActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding stops holding the activity.
    this.target = null;

    // Nulling the fields leaves the activity holding no views; any use of them after this throws a
    // NullPointerException.
    target.enabledSwitch = null;
    target.serverLabel = null;
    target.serverField = null;
    target.portLabel = null;
    target.portField = null;
    target.refreshSpinner = null;
    target.ammLoginInfoDetails = null;
    target.ammServerViewGroup = null;
    target.ammPortViewGroup = null;
    target.ammRefreshViewGroup = null;
  }
}
