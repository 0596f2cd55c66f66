/*
 * Binds the view fields of ContactsListFragment to views in an inflated layout and clears them
 * again; unbind may be called only once, after which the fragment no longer holds those views.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchPlaceholderToolbarLayout;

public class ContactsListFragment_ViewBinding implements Unbinder {
  private ContactsListFragment target;

  @UiThread
  public ContactsListFragment_ViewBinding(ContactsListFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'contactListView'", RecyclerView.class);
    // Optional lookup: sideIndex is null when the layout has no such view, so uses of it need a
    // null check.
    target.sideIndex = Utils.findOptionalViewAsType(source, R.id.contacts_quicklist, "field 'sideIndex'", LinearLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.contactsSearchPlaceholderToolbarLayout, "field 'searchBar'", UnifiedContactsSearchPlaceholderToolbarLayout.class);
    target.twoPane = source.getContext().getResources().getBoolean(R.bool.twoPane);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // twoPane is a primitive read from resources, so only the view references are cleared.
    target.contactListView = null;
    target.sideIndex = null;
    target.searchBar = null;
  }
}
