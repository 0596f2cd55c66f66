/*
 * Binds the fragment's action button on top of what ContactsListFragment_ViewBinding binds. The
 * lookup throws if the view with that id is missing. unbind clears the button before delegating to
 * the superclass.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactListNewActionFragment_ViewBinding extends ContactsListFragment_ViewBinding {
  private ContactListNewActionFragment target;

  public ContactListNewActionFragment_ViewBinding(ContactListNewActionFragment target, View source) {
    super(target, source);

    this.target = target;

    /*
     * We find the view
     */
    target.actionButton = Utils.findRequiredView(source, R.id.contactsActionButton, "field 'actionButton'");
  }

  @Override
  public void unbind() {
    ContactListNewActionFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    super.unbind();
  }
}
