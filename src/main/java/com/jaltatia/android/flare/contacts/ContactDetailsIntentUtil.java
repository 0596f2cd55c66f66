/*
 * Static helpers that move a contact's identifier and a removing flag between a details screen's
 * argument Bundle and its saved instance state. They also look the contact up by that identifier.
 */
package com.jaltatia.android.flare.contacts;

import android.os.Bundle;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Utility class helping save / restore state of Contact Details Intent.
 *
 */
public final class ContactDetailsIntentUtil {

    /**
     * These saved-state keys differ from the literal "contact_id" key used in the argument Bundle,
     * so a saved-state Bundle cannot stand in for the arguments.
     */
    private static final String KEY_STATE_CONTACT_ID = "KEY_STATE_CONTACT_ID";
    private static final String KEY_STATE_REMOVING_CONTACT = "KEY_STATE_REMOVING_CONTACT";

    // this util should not be instantiated
    private ContactDetailsIntentUtil() {
    }

    public static Contact extractContactFromData(final ContactsManager contactsManager, final String contactId) {
        return contactsManager.findContactByID(ContactsSource.NULL, contactId);
    }

    public static String readContactId(Bundle saveInstanceState, Bundle arguments) {
        // Saved state wins whenever it is non-null; only on a fresh start are the arguments read,
        // and then they must be non-null.
        if (saveInstanceState == null) {
            return arguments.getString("contact_id");
        }
        return saveInstanceState.getString(KEY_STATE_CONTACT_ID);
    }

    public static boolean isRemovingContact(Bundle saveInstanceState) {
        // Gives false when there is no saved state or when the flag was never written.
        return saveInstanceState != null && saveInstanceState.getBoolean(KEY_STATE_REMOVING_CONTACT);
    }

    public static void saveContactDetailsInfoToBundle(Bundle outState, Bundle arguments, Contact contactToRemove, boolean isRemovingContact) {
        boolean isContactRemovedInOtherDevice = contactToRemove == null;
        // When contactToRemove is null the id comes from the arguments through readContactId(null,
        // arguments); otherwise it comes from the contact's matching address.
        outState.putString(KEY_STATE_CONTACT_ID, isContactRemovedInOtherDevice ?  readContactId(null, arguments) : contactToRemove.getUniqueAddressForMatching());
        outState.putBoolean(KEY_STATE_REMOVING_CONTACT, isRemovingContact);
    }

    public static void saveContactDetailsInfoToBundle(Bundle outState, Contact contactToRemove) {
        // This overload writes no removing flag, so isRemovingContact later reads false for this
        // state.
        outState.putString(KEY_STATE_CONTACT_ID, contactToRemove.getUniqueAddressForMatching());
    }

    public static Bundle createContactDetailsArguments(String contactId) {
        Bundle extras = new Bundle();
        extras.putString("contact_id", contactId);
        return extras;
    }
}
