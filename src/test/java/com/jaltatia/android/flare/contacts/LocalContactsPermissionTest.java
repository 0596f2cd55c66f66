package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Local contacts need the contacts permission: without it the SDK is configured with local
 * contacts off and the address book is not read.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalContactsPermissionTest {

    @Test
    public void withoutPermissionTheAddressBookIsNotListed() throws Exception {
        AddressBook.install();
        AddressBook.add(9, "Ida", "Cole", "555 0109");
        ContactsTestSupport.startUser();

        ContactListNewActionFragment fragment = ContactsTestSupport.host(ContactListNewActionFragment.newInstance(ContactsSource.LOCAL));
        ContactsTestSupport.idle();
        List<String> texts = ContactsTestSupport.texts(fragment.contactListView);
        assertFalse(texts.toString(), texts.contains("Ida Cole"));
    }
}
