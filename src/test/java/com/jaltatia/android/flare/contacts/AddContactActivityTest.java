/*
 * Drives the add-contact screen under Robolectric and checks the saved contact through the contact
 * service's cached search. Each test starts a user through ContactsTestSupport, builds the
 * activity, fills fields, clicks Done, lets queued work run with idle() and then searches by last
 * name. The first test types the names and a number. The second starts the screen with a shared
 * contact in the intent extras and checks that the number's label, the app's string for mobile,
 * comes back as MOBILE.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.jaltatia.android.flare.FreshProcess;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.SharedContact;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Adding a contact: the names typed on the add-contact screen make a new contact of the user's
 * on the server
 * (the screen then navigates up with NavUtils, which Robolectric does not carry out).
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    /** The SDK started here must not stay started for the tests that run after in this JVM. */
    @After
    public void tearDown() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void doneAddsTheTypedContact() throws Exception {
        // Starts the user first; the service fetched next is the one the test searches after the
        // click.
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();

        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((ClearableInputField) activity.findViewById(R.id.edit_text_first_name)).getEditText().setText("Di");
        ((ClearableInputField) activity.findViewById(R.id.edit_text_last_name)).getEditText().setText("Kerr");
        // Uses the first row of the phone numbers list, which must exist once the screen is set
        // up; if it is missing, getChildAt returns null and the next call fails.
        AddressInputLayout phone = (AddressInputLayout) ((ViewGroup) activity.findViewById(R.id.linear_layout_phone_numbers)).getChildAt(0);
        phone.getAddressField().getEditText().setText("2005");
        activity.findViewById(R.id.button_done).performClick();
        // Lets the work queued by the click finish before the search.
        ContactsTestSupport.idle();

        // Searching the cached contacts for "Kerr" must find exactly one contact, the one just
        // added.
        List<Contact> found = contactService.searchCachedContacts("Kerr", ContactSearchScopeType.ALL).getMatchedContacts();
        assertEquals(1, found.size());
        assertEquals("Di", found.get(0).getNativeFirstName().getValue());
        // The typed number, 2005, is the saved contact's first phone value.
        assertEquals("2005", found.get(0).getPhoneNumbers().getValues().get(0).getPhoneNumber());
    }

    @Test
    public void aSharedNumberKeepsItsTypeWhenTheContactIsAdded() throws Exception {
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();

        // One number, 2012, is mapped to the label taken from the app's resources, the label the
        // assertion below expects to become MOBILE.
        SharedContact shared = new SharedContact("Bo", "", Collections.singletonMap("2012", ContactsTestSupport.app().getString(R.string.mobile)), "", "");
        // The shared contact is handed in as an extra under the screen's own key, so the screen
        // starts from it.
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(ContactsTestSupport.app(), AddContactActivity.class).putExtra(AddContactActivity.KEY_EXTRA_SHARED_CONTACT, shared)).setup().get();
        ((ClearableInputField) activity.findViewById(R.id.edit_text_last_name)).getEditText().setText("Lowe");
        activity.findViewById(R.id.button_done).performClick();
        ContactsTestSupport.idle();

        List<Contact> found = contactService.searchCachedContacts("Lowe", ContactSearchScopeType.ALL).getMatchedContacts();
        assertEquals(1, found.size());
        // The saved number's type is MOBILE, taken from the label the shared contact gave it.
        assertEquals(ContactPhoneNumberType.MOBILE, found.get(0).getPhoneNumbers().getValues().get(0).getType());
    }
}
