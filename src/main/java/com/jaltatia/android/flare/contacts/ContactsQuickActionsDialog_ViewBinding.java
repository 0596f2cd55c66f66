/*
 * Fills the dialog's four view fields and its analytics string from an inflated view, after the
 * superclass binding has filled the base fields, and nulls the views again on unbind.
 * findRequiredViewAsType throws if a view id is missing or has the wrong type, and the quoted
 * field name appears in that error message.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_ViewBinding;

public class ContactsQuickActionsDialog_ViewBinding extends AbstractQuickActionsDialog_ViewBinding {
  private ContactsQuickActionsDialog target;

  public ContactsQuickActionsDialog_ViewBinding(ContactsQuickActionsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.contactImageView = Utils.findRequiredViewAsType(source, R.id.contact_item_image, "field 'contactImageView'", ImageView.class);
    target.contactLabel = Utils.findRequiredViewAsType(source, R.id.contact_item_label, "field 'contactLabel'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'contactName'", TextView.class);
    target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.contact_item_presence, "field 'presenceIcon'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once through the source view's context, so later locale changes do not update it.
    target.analyticsCallMakeMethod = res.getString(R.string.ga_contact_list);
  }

  @Override
  public void unbind() {
    ContactsQuickActionsDialog target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactImageView = null;
    target.contactLabel = null;
    target.contactName = null;
    target.presenceIcon = null;

    // The subclass clears its own fields before the superclass clears the base fields.
    super.unbind();
  }
}
