/*
 * Checks, in CES mode, that the Favorites tab shows the favourites a stub CES server keeps and
 * that a removal made on the contact's details screen reaches the server. The test writes the
 * credentials and two favourite contacts into a JSON file, starts the stub server on it and signs
 * in. It waits for the contacts manager to hold both, hosts the favourites list fragment and reads
 * its texts. It then opens one favourite's details, clicks its favourite control and waits until
 * the server holds one favourite.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.onex.engine.CesStandInSession;
import com.jaltatia.cesstub.CesStubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** CES mode: the Favorites tab lists the favourites the CES server keeps for the user; one removed, the server keeps that. */
@RunWith(RobolectricTestRunner.class)
public class CesFavoritesTabTest {

    /**
     * Temporary folder for the server's JSON data, removed by JUnit after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        // Closes the session the test opened.
        session.close();
    }

    @Test
    public void favoritesTabListsTheCesFavouritesAndTheServerKeepsOneRemoved() throws Exception {
        File data = folder.newFile("ces.json");
        // Both contacts are favourites, so the tab should list two and, after one removal, the
        // server should count one.
        Files.write(data.toPath(), ("{ \"username\": \"alice\", \"password\": \"secret\", \"contacts\": ["
                + " { \"firstName\": \"Bo\", \"lastName\": \"Park\", \"office\": \"2001\", \"favorite\": true },"
                + " { \"firstName\": \"Cy\", \"lastName\": \"Dee\", \"office\": \"2002\", \"favorite\": true } ] }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));

        ContactsManager contacts = ContactsTestSupport.contactsManager();
        // Waits for both favourites to reach the contacts manager before the fragment is hosted,
        // so the list is built with them.
        CesStandInSession.await(() -> contacts.getContacts(ContactsSource.FAVORITE).size() == 2);

        ContactListNewActionFragment favorites = ContactsTestSupport.host(ContactListNewActionFragment.newInstance(ContactsSource.FAVORITE));
        // Runs the queued UI work so the list's rows exist before their texts are read.
        ContactsTestSupport.idle();
        List<String> texts = ContactsTestSupport.texts(favorites.contactListView);
        // Rows show first and last name joined by a space, as in "Bo Park"; the list's texts
        // become the failure message.
        assertTrue(texts.toString(), texts.contains("Bo Park") && texts.contains("Cy Dee"));

        // a favourite removed from the contact's details: the server keeps the change
        android.content.Intent intent = new android.content.Intent(ContactsTestSupport.app(), ContactsDetailActivity.class).putExtra(
                ContactsDetailActivity.EXTRA_CONTACT_ID, contacts.getContacts(ContactsSource.FAVORITE).iterator().next().getUniqueAddressForMatching());
        // Opens the details screen for whichever favourite the manager yields first, found by its
        // unique matching address, and clicks its favourite control to unmark it.
        org.robolectric.Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get()
                .findViewById(com.jaltatia.android.flare.R.id.contact_favorite).performClick();
        // Polls the server's own store until exactly one contact is still marked favourite, which
        // shows the change left the app.
        CesStandInSession.await(() -> session.server.getContacts().stream().filter(c -> c.isFavorite().getValue()).count() == 1);
    }
}
