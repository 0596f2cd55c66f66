package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Binds the views and string resources of a MobileLinkActivity to its fields with Butter Knife.
 * The constructor looks up eight views by id in a source view and casts each one to its field's
 * type. It then reads three strings from that view's resources. unbind clears the stored target
 * and the view fields, so this binding no longer holds the activity or its views. unbind can
 * succeed only once per instance.
 */
public class MobileLinkActivity_ViewBinding implements Unbinder {
  private MobileLinkActivity target;

  public MobileLinkActivity_ViewBinding(MobileLinkActivity target) {
    // With no source given, the activity's window decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MobileLinkActivity_ViewBinding(MobileLinkActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type;
    // the quoted field name is used only in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobileLinkEndpointListView = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_list_view, "field 'mobileLinkEndpointListView'", ListView.class);
    target.mobileLinkNoEndpointDetectedTextView = Utils.findRequiredViewAsType(source, R.id.mobile_link_no_endpoint_detected, "field 'mobileLinkNoEndpointDetectedTextView'", TextView.class);
    target.mobileLinkEndpointInputView = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_address_input, "field 'mobileLinkEndpointInputView'", ViewGroup.class);
    target.mobileLinkEndpointInputControl = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_address_input_control, "field 'mobileLinkEndpointInputControl'", TextView.class);
    target.mobileLinkEndpointConnecting = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_connecting, "field 'mobileLinkEndpointConnecting'", ProgressBar.class);
    target.mobileLinkEndpointSearchControl = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_search_control, "field 'mobileLinkEndpointSearchControl'", TextView.class);
    target.mobileLinkEndpointSearchActiveView = Utils.findRequiredViewAsType(source, R.id.mobile_link_endpoint_search_active, "field 'mobileLinkEndpointSearchActiveView'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are resolved once, at bind time, from the source view's context.
    target.toastMessageMobileLinkConnected = res.getString(R.string.toast_message_mobile_link_connected);
    target.conferenceServiceUnavailable = res.getString(R.string.conference_service_unavailable);
    target.toastMessageCallNotConference = res.getString(R.string.toast_message_call_not_conference);
  }

  @Override
  public void unbind() {
    MobileLinkActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight view fields are reset; the three string fields keep their values.
    target.toolbar = null;
    target.mobileLinkEndpointListView = null;
    target.mobileLinkNoEndpointDetectedTextView = null;
    target.mobileLinkEndpointInputView = null;
    target.mobileLinkEndpointInputControl = null;
    target.mobileLinkEndpointConnecting = null;
    target.mobileLinkEndpointSearchControl = null;
    target.mobileLinkEndpointSearchActiveView = null;
  }
}
