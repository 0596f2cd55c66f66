/*
 * Hosts the contacts list fragment and adds one contact through the service behind it. It checks
 * that the contact's name shows in the list and that its row's background draws differently when
 * pressed.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The contacts tab: the drawer's contacts fragment lists the user's contacts the server holds; a
 * pressed row shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsListFragmentTest {

    @Test
    public void contactsTabListsTheServersContacts() throws Exception {
        ContactsTestSupport.startUser();
        ContactListNewActionFragment fragment = ContactsTestSupport.host(ContactListNewActionFragment.newInstance());
        ContactsManagerImpl contactsManager = (ContactsManagerImpl) ((ContactsListAdapterFactoryImpl) fragment.contactsListAdapterFactory).contactsManager;

        ContactsTestSupport.addContact(contactsManager.contactService, "Ann", "Lee", "2001");
        // Twenty rounds of idling with 20 ms sleeps give the list about 400 ms of wall time to
        // receive and lay out the new contact.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        List<String> texts = ContactsTestSupport.texts(fragment.contactListView);
        assertTrue(texts.toString(), texts.contains("Ann Lee"));

        // a pressed row stands apart from one at rest
        View row = fragment.contactListView.getChildAt(0);
        for (int i = 0; i < fragment.contactListView.getChildCount(); i++) {
            if (ContactsTestSupport.texts(fragment.contactListView.getChildAt(i)).contains("Ann Lee")) {
                row = fragment.contactListView.getChildAt(i);
            }
        }
        // The background is rendered at rest and with state_pressed; equal results would mean a
        // press gives no visible feedback.
        assertNotEquals(Screens.shown(row.getBackground()), Screens.shown(row.getBackground(), android.R.attr.state_pressed));
    }
}
