/*
 * Checks that a contact kept by a stub CES server for the user reaches the engine's CES contacts
 * adapter after sign-in. The test writes the server's data to a temporary JSON file, starts the
 * stub server on it and wraps it in a session. It then signs in, waits until the adapter holds one
 * contact and compares that contact's names, and the session is closed after the test.
 */
package com.jaltatia.android.flare.ces.engine;

import static org.junit.Assert.assertEquals;

import com.jaltatia.android.flare.contacts.CESContactsAdapterImpl;
import com.jaltatia.android.flare.contacts.ContactsItem;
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

/**
 * CES contacts: signed in, the contacts the server keeps for the user reach the app's CES
 * contacts (its favourites) through the engine's server update.
 */
@RunWith(RobolectricTestRunner.class)
public class CesContactsTest {

    /**
     * Holds the JSON data file the stub server reads; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created inside the test, so the stub server starts on that test's own data file.
     */
    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        // Releases the session the test opened before the next test runs.
        session.close();
    }

    @Test
    public void serverContactsBecomeTheCesFavourites() throws Exception {
        File data = folder.newFile("ces.json");
        // One contact, marked favorite, is all the server's data; the later wait for a size of 1
        // counts on this.
        Files.write(data.toPath(), ("{ \"contacts\": [ { \"firstName\": \"Bo\", \"lastName\": \"Park\","
                + " \"email\": \"bo@example.com\", \"office\": \"2001\", \"favorite\": true } ] }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        // The adapter is taken from the engine before sign-in; the wait below polls this object.
        CESContactsAdapterImpl contacts = (CESContactsAdapterImpl) ((Engine) session.engine).cesContactsAdapterLazy.get();

        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
        // Polls the adapter until it holds one contact, the single one in the data file.
        CesStandInSession.await(() -> contacts.size() == 1);

        // With one entry in the map, the first value is Bo's.
        ContactsItem bo = contacts.getMap().values().iterator().next();
        assertEquals("Bo", bo.getNativeFirstName().getValue());
        assertEquals("Park", bo.getNativeLastName().getValue());
    }
}
