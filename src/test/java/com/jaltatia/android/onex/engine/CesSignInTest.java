package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.cesstub.CesStubServer;
import com.jaltatia.onex.hss.shared.enums.APIType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * CES sign-in: the app's CES settings name the server (the stand-in on 127.0.0.1) and the login
 * manager signs in to CES on the CES login thread with the user's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class CesSignInTest {

    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void signsInToTheServerOfTheSettings() throws Exception {
        session = new CesStandInSession(CesStubServer.start());

        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));

        assertTrue(session.engine.isLoggedInToServer());
        assertEquals("alice", session.server.getUsername());
        assertTrue(session.server.getReceivedRequests().contains(APIType.LOGIN));
    }

    @Test
    public void wrongPasswordIsRefusedAndNotRetried() throws Exception {
        File data = File.createTempFile("ces", ".json");
        Files.write(data.toPath(), "{ \"username\": \"alice\", \"password\": \"secret\" }".getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));

        assertEquals(LoginResult.WRONG_CREDENTIALS, session.signIn("alice", "guess"));

        assertFalse(session.engine.isLoggedInToServer());
        assertFalse(session.engine.isRetryOnFailure() && session.cesLoginManager.isLoginInProcess());
    }
}
