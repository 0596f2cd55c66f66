package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Local contacts: with the contacts permission granted, the contacts tab's "my contacts" list
 * shows the device's address book; a contact added there later joins the open list, one deleted
 * there leaves it.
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
