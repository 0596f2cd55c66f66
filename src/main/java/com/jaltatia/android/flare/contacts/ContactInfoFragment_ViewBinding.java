/*
 * Binds the twenty-two views of a ContactInfoFragment from an inflated layout and clears the same
 * twenty-two fields on unbind. Each lookup is by resource id and, except for the three plain View
 * fields, is checked against the field's class. A missing view makes construction throw, leaving
 * the fields bound before it already set. unbind may be called once per binding; it drops the
 * target first, so a repeated call throws rather than clearing twice.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.FavoriteButton;

public class ContactInfoFragment_ViewBinding implements Unbinder {
  private ContactInfoFragment target;

  /**
   * Lookups run top to bottom, so if one id is absent from the layout the exception stops the
   * binding partway, with the earlier fields assigned and the later ones untouched.
   */
  public ContactInfoFragment_ViewBinding(ContactInfoFragment target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.contact_nickname, "field 'nickname'", TextView.class);
    // The presence field is an ImageView, so the layout element with this id must be an ImageView
    // or a subclass, or the typed lookup throws.
    target.presence = Utils.findRequiredViewAsType(source, R.id.contact_presence, "field 'presence'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.contact_summary, "field 'summary'", TextView.class);
    target.sendNNExtension = Utils.findRequiredViewAsType(source, R.id.contact_send_NN_extension, "field 'sendNNExtension'", TextView.class);
    target.missedCallFwdReason = Utils.findRequiredViewAsType(source, R.id.contact_missed_call_fwd_reason, "field 'missedCallFwdReason'", TextView.class);
    target.missedCallView = Utils.findRequiredViewAsType(source, R.id.missed_call_view, "field 'missedCallView'", RelativeLayout.class);
    target.missedCallFwdReasonLabel = Utils.findRequiredViewAsType(source, R.id.contact_missed_call_fwd_reason_label, "field 'missedCallFwdReasonLabel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'title'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.contact_company, "field 'company'", TextView.class);
    // The favorite view must be a FavoriteButton in the layout; a plain button with this id would
    // fail the type check.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.contact_favorite, "field 'favorite'", FavoriteButton.class);
    target.buttonMoreDetails = Utils.findRequiredViewAsType(source, R.id.button_more_details, "field 'buttonMoreDetails'", ImageView.class);
    target.buttonLessDetails = Utils.findRequiredViewAsType(source, R.id.button_less_details, "field 'buttonLessDetails'", ImageView.class);
    // Bound with findRequiredView, which checks only that the id exists, so this field accepts any
    // View type.
    target.moreInfoLayout = Utils.findRequiredView(source, R.id.layout_more_info, "field 'moreInfoLayout'");
    target.streetAddress = Utils.findRequiredViewAsType(source, R.id.contact_street_address, "field 'streetAddress'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.contact_location, "field 'location'", TextView.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.contact_postal_code, "field 'postalCode'", TextView.class);
    target.manager = Utils.findRequiredViewAsType(source, R.id.contact_manager, "field 'manager'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.contact_department, "field 'department'", TextView.class);
    // Like moreInfoLayout, both layout fields are untyped lookups.
    target.managerLayout = Utils.findRequiredView(source, R.id.contact_manager_layout, "field 'managerLayout'");
    target.departmentLayout = Utils.findRequiredView(source, R.id.contact_department_layout, "field 'departmentLayout'");
  }

  @Override
  public void unbind() {
    ContactInfoFragment target = this.target;
    // Taking the target into a local and nulling this.target before clearing ensures a second
    // unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so code that touches these views after unbind gets null
    // instead of a view from a discarded hierarchy.
    target.avatar = null;
    target.name = null;
    target.nickname = null;
    target.presence = null;
    target.summary = null;
    target.sendNNExtension = null;
    target.missedCallFwdReason = null;
    target.missedCallView = null;
    target.missedCallFwdReasonLabel = null;
    target.title = null;
    target.company = null;
    target.favorite = null;
    target.buttonMoreDetails = null;
    target.buttonLessDetails = null;
    target.moreInfoLayout = null;
    target.streetAddress = null;
    target.location = null;
    target.postalCode = null;
    target.manager = null;
    target.department = null;
    target.managerLayout = null;
    target.departmentLayout = null;
  }
}
