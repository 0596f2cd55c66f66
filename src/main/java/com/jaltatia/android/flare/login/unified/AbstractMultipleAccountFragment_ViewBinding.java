/*
 * Connects the fragment's fields to views in the inflated layout and two string resources, then
 * disconnects the views again. The constructor looks up ten views by id under source, casting
 * where a concrete type is required. Butterknife's findRequired helpers throw if an id is absent
 * or the view has the wrong type. unbind may run once per binding and clears only the view fields.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AbstractMultipleAccountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, then null. unbind uses this null as its "already
   * cleared" marker.
   */
  private AbstractMultipleAccountFragment target;

  public AbstractMultipleAccountFragment_ViewBinding(AbstractMultipleAccountFragment target,
                                                     View source) {
    this.target = target;

    // The quoted field description only ends up in the exception message when the view is missing,
    // which points to the fragment field that could not be bound.
    target.servicePassword = Utils.findRequiredViewAsType(source, R.id.sso_service_password, "field 'servicePassword'", EditText.class);
    // No type argument is given, so serviceErrorStatus is bound as a plain View and needs no cast.
    target.serviceErrorStatus = Utils.findRequiredView(source, R.id.sso_service_error_status, "field 'serviceErrorStatus'");
    target.errorTriangle = Utils.findRequiredViewAsType(source, R.id.sso_service_error_triangle, "field 'errorTriangle'", ImageButton.class);
    target.serviceConnectError = Utils.findRequiredViewAsType(source, R.id.sso_service_connect_error, "field 'serviceConnectError'", TextView.class);
    target.exceptionBanner = Utils.findRequiredViewAsType(source, R.id.exception_banner, "field 'exceptionBanner'", LinearLayout.class);
    target.exceptionSecondLine = Utils.findRequiredViewAsType(source, R.id.sso_exception_second_line, "field 'exceptionSecondLine'", TextView.class);
    target.credentialsArea = Utils.findRequiredViewAsType(source, R.id.credential_area, "field 'credentialsArea'", LinearLayout.class);
    target.generalConnectedAsUser = Utils.findRequiredViewAsType(source, R.id.service_connected_as_user, "field 'generalConnectedAsUser'", TextView.class);
    target.unifiedArea = Utils.findRequiredViewAsType(source, R.id.unified_area, "field 'unifiedArea'", LinearLayout.class);
    target.connectedAsLayout = Utils.findRequiredViewAsType(source, R.id.connectedAsLayout, "field 'connectedAsLayout'", ViewGroup.class);
    // Resources come from the context of the view being bound, so the strings follow that
    // context's configuration.
    Resources res = source.getContext().getResources();
    target.passwordHintText = res.getString(R.string.hint_required);
    target.passwordHintDummy = res.getString(R.string.dummy_password);
  }

  @Override
  public void unbind() {
    AbstractMultipleAccountFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so this binding no longer references
    // the fragment afterwards.
    this.target = null;

    // Only the ten view fields are reset. passwordHintText and passwordHintDummy keep the strings
    // loaded in the constructor.
    target.servicePassword = null;
    target.serviceErrorStatus = null;
    target.errorTriangle = null;
    target.serviceConnectError = null;
    target.exceptionBanner = null;
    target.exceptionSecondLine = null;
    target.credentialsArea = null;
    target.generalConnectedAsUser = null;
    target.unifiedArea = null;
    target.connectedAsLayout = null;
  }
}
