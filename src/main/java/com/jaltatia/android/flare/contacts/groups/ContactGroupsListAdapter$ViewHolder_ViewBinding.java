/*
 * Binds the group title TextView of a ContactGroupsListAdapter.ViewHolder from its item view, and
 * clears it on unbind. The constructor throws when that id is absent or is not a TextView. A
 * second unbind throws because the target is set to null after the first one.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactGroupsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactGroupsListAdapter.ViewHolder target;

  public ContactGroupsListAdapter$ViewHolder_ViewBinding(ContactGroupsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_list_group_title, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactGroupsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
