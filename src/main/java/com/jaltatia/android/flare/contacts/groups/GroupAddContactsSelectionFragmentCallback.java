/*
 * Reports to the host whether adding contacts to the group succeeded or failed.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.clientservices.contact.ContactException;

public interface GroupAddContactsSelectionFragmentCallback {

    void onAddContactsToGroupDone();

    void onAddContactsToGroupFailed(ContactException exc);
}
