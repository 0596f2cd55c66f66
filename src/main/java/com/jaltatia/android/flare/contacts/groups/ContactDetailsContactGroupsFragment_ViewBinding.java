/*
 * Binds the three views of ContactDetailsContactGroupsFragment by id from a source view, and
 * clears them on unbind. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactDetailsContactGroupsFragment_ViewBinding implements Unbinder {
  private ContactDetailsContactGroupsFragment target;

  public ContactDetailsContactGroupsFragment_ViewBinding(ContactDetailsContactGroupsFragment target,
      View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredView(source, R.id.contact_groups_container, "field 'layoutRoot'");
    target.groupsHeader = Utils.findRequiredViewAsType(source, R.id.contact_groups_header, "field 'groupsHeader'", TextView.class);
    target.groupsContainer = Utils.findRequiredViewAsType(source, R.id.contact_groups_list, "field 'groupsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ContactDetailsContactGroupsFragment target = this.target;
    // The target is set to null after the first unbind, so a second call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.groupsHeader = null;
    target.groupsContainer = null;
  }
}
