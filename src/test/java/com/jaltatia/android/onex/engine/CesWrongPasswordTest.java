package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.cesstub.CesStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * CES sign-in refused: a wrong password ends the login with WRONG_CREDENTIALS and no retry (a class of
 * its own: each test class is a new process, as the client library keeps its one client in a static).
 */
@RunWith(RobolectricTestRunner.class)
public class CesWrongPasswordTest {

    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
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
