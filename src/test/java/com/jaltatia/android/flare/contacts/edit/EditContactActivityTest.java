/*
 * Drives EditContactActivity against a started SDK user: each test adds a contact through
 * ContactsTestSupport and opens the edit screen with an intent carrying the contact's matching
 * address and the ENTERPRISE source code. It then changes the last name field, clicks done and
 * reads the contact back from the contact service's cache. idle() follows each asynchronous step
 * so the SDK work settles before anything is asserted. The second test sets the contact's first
 * phone number to HANDLE before editing and checks that the edit keeps that type.
 */
package com.jaltatia.android.flare.contacts.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing a contact: the edit screen opens with the contact's values, a changed name is sent to
 * the server as an update of that contact, and the screen closes when the server confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {

    @Test
    public void doneUpdatesTheContact() throws Exception {
        // Starts the user whose contact service the rest of the test reads and writes.
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();
        // The contact is added through the service, and idle() lets the add complete so the edit
        // screen can find it by its id.
        Contact contact = ContactsTestSupport.addContact(contactService, "Flo", "Grant", "2006");
        ContactsTestSupport.idle();

        // The activity looks the contact up by its unique matching address, and the source code
        // tells it which contact source, here ENTERPRISE, that id belongs to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class)
                .putExtra(EditContactActivity.KEY_EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching())
                .putExtra(EditContactActivity.KEY_EXTRA_CONTACT_SOURCE_CODE, ContactsSource.ENTERPRISE.getCode());
        EditContactActivity activity = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
        ClearableInputField lastName = activity.findViewById(R.id.edit_text_last_name);
        // The screen is filled from the stored contact during setup, so the field already holds
        // the original last name.
        assertEquals("Grant", lastName.getEditText().getText().toString());

        lastName.getEditText().setText("Grey");
        // Done sends the update, and idle() lets the server answer; that answer both changes the
        // cached contact and finishes the activity.
        activity.findViewById(R.id.button_done).performClick();
        ContactsTestSupport.idle();

        // Searching the cache by first name finds the edited contact, and the unchanged matching
        // address shows the existing contact was updated rather than a new one added.
        Contact updated = contactService.searchCachedContacts("Flo", ContactSearchScopeType.ALL).getMatchedContacts().get(0);
        assertEquals(contact.getUniqueAddressForMatching(), updated.getUniqueAddressForMatching());
        assertEquals("Grey", updated.getNativeLastName().getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editKeepsTheHandleType() throws Exception {
        // Signs in the user whose contact service the test uses.
        VoipUser.signIn();
        ContactService contactService = ContactsTestSupport.contactService();
        Contact contact = ContactsTestSupport.addContact(contactService, "Gus", "Hale", "2007");
        // The first phone number's type is set to HANDLE on an editable copy and saved, so the
        // contact starts the edit with a handle number.
        EditableContact handle = contactService.createEditableContactFromContact(contact);
        handle.getPhoneNumbers().getValues().get(0).setType(ContactPhoneNumberType.HANDLE);
        contactService.updateContact(handle, null);
        ContactsTestSupport.idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class)
                .putExtra(EditContactActivity.KEY_EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching())
                .putExtra(EditContactActivity.KEY_EXTRA_CONTACT_SOURCE_CODE, ContactsSource.ENTERPRISE.getCode());
        EditContactActivity activity = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
        // idle() lets the screen load the contact, including its HANDLE number, before the field
        // is changed.
        ContactsTestSupport.idle();
        ((ClearableInputField) activity.findViewById(R.id.edit_text_last_name)).getEditText().setText("Hales");
        activity.findViewById(R.id.button_done).performClick();
        ContactsTestSupport.idle();

        Contact updated = contactService.searchCachedContacts("Gus", ContactSearchScopeType.ALL).getMatchedContacts().get(0);
        // Only the last name was touched, so the number's type must still be HANDLE after the
        // save.
        assertEquals(ContactPhoneNumberType.HANDLE, updated.getPhoneNumbers().getValues().get(0).getType());
    }
}
