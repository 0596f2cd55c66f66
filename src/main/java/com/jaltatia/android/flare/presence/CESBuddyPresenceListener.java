/*
 * Callback that delivers a batch of contacts whose CES presence changed. CESBuddyPresenceDelegate
 * implements it and notifies its listeners for each contact.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.contacts.ContactsItem;

import java.util.Collection;

public interface CESBuddyPresenceListener {
    void onCESBuddyPresenceChanged(Collection<ContactsItem> contactsItems);
}
