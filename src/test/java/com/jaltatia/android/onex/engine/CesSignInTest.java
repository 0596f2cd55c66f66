package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.cesstub.CesStubServer;
import com.jaltatia.onex.hss.shared.enums.APIType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
