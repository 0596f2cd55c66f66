/*
 * Binds the ContactGroupPickerSelectionFragment's header, footer, call action button and list view
 * from an inflated layout, and copies two strings from resources into the fragment. unbind clears
 * only the four view fields, leaving the strings in place, and may run once per binding.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactGroupPickerSelectionFragment_ViewBinding implements Unbinder {
  private ContactGroupPickerSelectionFragment target;

  public ContactGroupPickerSelectionFragment_ViewBinding(ContactGroupPickerSelectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_footer, "field 'footer'", TextView.class);
    target.callActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header_action, "field 'callActionButton'", TextView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_group_selection_list_view, "field 'contactListView'", ListView.class);

    Resources res = source.getContext().getResources();
    target.removeContact = res.getString(R.string.contacts_remove_contact);
    target.selectedLabel = res.getString(R.string.contact_picker_selected_label);
  }

  @Override
  public void unbind() {
    ContactGroupPickerSelectionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.footer = null;
    target.callActionButton = null;
    target.contactListView = null;
  }
}
