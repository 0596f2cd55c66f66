package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Local contacts: with the contacts permission granted, the contacts tab's "my contacts" list
 * shows the device's address book, and a contact's details show its number; a contact added there
 * later joins the open list, one deleted there leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalContactsListTest {

    @Test
    public void myContactsListsTheAddressBook() throws Exception {
        shadowOf(ContactsTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBook.install();
        AddressBook.add(7, "Liz", "Park", "555 0107");
        ContactsTestSupport.startUser();

        ContactListNewActionFragment fragment = ContactsTestSupport.host(ContactListNewActionFragment.newInstance(ContactsSource.LOCAL));
        ContactsTestSupport.idle();
        List<String> texts = ContactsTestSupport.texts(fragment.contactListView);
        assertTrue(texts.toString(), texts.contains("Liz Park"));

        // the contact's details (opened with its id, as a tap on the row does) show the address book's number
        ContactsManager contactsManager = ((ContactsListAdapterFactoryImpl) fragment.contactsListAdapterFactory).contactsManager;
        Contact liz = contactsManager.getContacts(ContactsSource.LOCAL).iterator().next();
        Intent details = new Intent(ContactsTestSupport.app(), ContactsDetailActivity.class)
                .putExtra(ContactsDetailActivity.EXTRA_CONTACT_ID, liz.getUniqueAddressForMatching());
        ContactsDetailActivity detailsScreen = Robolectric.buildActivity(ContactsDetailActivity.class, details).setup().get();
        ContactsTestSupport.idle();
        texts = ContactsTestSupport.texts(detailsScreen.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.contains("555 0107"));

        AddressBook.add(8, "Tom", "Reed", "555 0108");
        ContactsTestSupport.idle();
        texts = ContactsTestSupport.texts(fragment.contactListView);
        assertTrue(texts.toString(), texts.contains("Tom Reed"));

        AddressBook.remove(7);
        ContactsTestSupport.idle();
        texts = ContactsTestSupport.texts(fragment.contactListView);
        assertFalse(texts.toString(), texts.contains("Liz Park"));
    }
}
