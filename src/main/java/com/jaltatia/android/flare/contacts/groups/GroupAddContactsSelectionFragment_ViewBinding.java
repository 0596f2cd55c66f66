/*
 * Binds GroupAddContactsSelectionFragment to its layout and string resources with Butter Knife.
 * The constructor looks up four views by id in the source view and reads two strings through that
 * view's context. unbind releases the views but leaves the strings in place. It may run only once
 * per binding.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class GroupAddContactsSelectionFragment_ViewBinding implements Unbinder {
  private GroupAddContactsSelectionFragment target;

  public GroupAddContactsSelectionFragment_ViewBinding(GroupAddContactsSelectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_footer, "field 'footer'", TextView.class);
    target.callActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header_action, "field 'callActionButton'", TextView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_group_selection_list_view, "field 'contactListView'", ListView.class);

    // Strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.removeContact = res.getString(R.string.contacts_remove_contact);
    target.selectedLabel = res.getString(R.string.contact_picker_selected_label);
  }

  @Override
  public void unbind() {
    GroupAddContactsSelectionFragment target = this.target;
    // The target is cleared first, so a second unbind fails loudly instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are dropped; removeContact and selectedLabel keep their strings.
    target.header = null;
    target.footer = null;
    target.callActionButton = null;
    target.contactListView = null;
  }
}
