/*
 * Lets the host resume a pending group add or report that it failed.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.clientservices.contact.Contact;

public interface AddContactToGroupInterface {
    void addContactToSelectedGroup(Contact contact);
    void handleGroupContactAddFailed();
}
