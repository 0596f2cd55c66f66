package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Callback for add contact operation - contact added, or when add operation availability changes.
 */

public interface AddContactFragmentCallback {
    /**
     * Called with the contact that was just added; canAdd reports whether adding is currently
     * possible.
     */
    void onContactAdded(Contact contact);
    void onAddContactOperationAvailabilityChanged(boolean canAdd);
}
