/*
 * Adds two contacts through the user's contact service, opens the details screen for one and
 * clicks its favorite control. It then hosts a fresh favorites fragment and checks that its
 * visible texts include the starred contact's name and leave out the other's.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Favorites: the star on a contact's details makes it a favorite, and the favorites tab lists it
 * (and not the user's other contacts).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteContactsFragmentTest {

    @Test
    public void starredContactIsListedInFavorites() throws Exception {
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();
        Contact contact = ContactsTestSupport.addContact(contactService, "Gus", "Hale", "2007");
        // A second, unstarred contact gives the exclusion check something to reject.
        ContactsTestSupport.addContact(contactService, "Ida", "Ives", "2008");
        ContactsTestSupport.idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsDetailActivity.class)
                .putExtra(ContactsDetailActivity.EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching());
        ContactsDetailActivity details = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        ContactsTestSupport.idle();
        // The favorite control is clicked once, turning the star on for a contact that starts
        // unstarred.
        details.findViewById(R.id.contact_favorite).performClick();
        ContactsTestSupport.idle();

        // The favorites fragment is created only after the star, so the check does not rely on an
        // already-shown list picking up the change.
        FavoriteContactsFragment favorites = ContactsTestSupport.host(FavoriteContactsFragment.newInstance());
        ContactsTestSupport.idle();
        List<String> texts = ContactsTestSupport.texts(favorites.contactListView);
        assertTrue(texts.toString(), texts.contains("Gus Hale"));
        assertFalse(texts.toString(), texts.contains("Ida Ives"));
    }
}
