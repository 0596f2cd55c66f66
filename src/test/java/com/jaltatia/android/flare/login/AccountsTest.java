package com.jaltatia.android.flare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.clientservices.user.RegistrationError;
import com.jaltatia.clientservices.user.UserStandIn;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Accounts: a configured VoIP service's panel signs it in with the password typed there (the
 * stand-in SDK registers the user), then shows who is connected; sign out disconnects it. With CES
 * on, the single sign-on panel asks for the user name and password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void voipPanelSignsInShowsUserAndSignsOut() throws Exception {
        // freshProcess must come before anything reads preferences or the component, so no client
        // is left over from an earlier test.
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.configureVoipAccount(app);
        LoginManager loginManager = SignInRun.startClientSdk(app).loginManager();
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        // Before sign-in, the VoIP panel shows its credential area.
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.voip_credential_area).getVisibility());

        ((TextView) accounts.findViewById(R.id.voip_service_password)).setText("1234");
        accounts.findViewById(R.id.voip_service_connect_button).performClick();

        // runUntil keeps running the main looper for up to ten seconds, because the registration
        // result arrives from worker threads.
        assertTrue(SignInRun.runUntil(() -> loginManager.isServiceConnected(ServiceType.PHONE_SERVICE)));
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.voip_connected_as_layout).getVisibility());
        // 3001 is the user name stored by configureVoipAccount, and the panel shows it as the
        // connected user.
        assertEquals("3001", ((TextView) accounts.findViewById(R.id.voip_service_connected_as_user)).getText().toString());
        assertTrue(accounts.findViewById(R.id.signout_button).isEnabled());

        accounts.findViewById(R.id.signout_button).performClick();

        assertTrue(SignInRun.runUntil(() -> !loginManager.isServiceConnected(ServiceType.PHONE_SERVICE)));
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.voip_credential_area).getVisibility());
        // Signing out brings back the credential area and finishes Accounts.
        assertTrue(accounts.isFinishing());
    }

    /** The server refuses the password (401): the phone service's panel says so under its title. */
    @Test
    public void aRefusedVoipPasswordReadsInThePanel() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.configureVoipAccount(app);
        SignInRun.startClientSdk(app);
        // The registration failure is armed after the SDK starts and before the connect click, and
        // the finally block clears it so other tests register normally.
        UserStandIn.setRegistrationFailure(RegistrationError.AUTHENTICATION_ERROR, 401);
        try {
            AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
            ((TextView) accounts.findViewById(R.id.voip_service_password)).setText("9999");
            accounts.findViewById(R.id.voip_service_connect_button).performClick();

            TextView error = accounts.findViewById(R.id.voip_service_connect_error);
            assertTrue("the error reads on the screen", SignInRun.runUntil(error::isShown));
            // The panel maps an authentication error with code 401 to the invalid extension
            // password string.
            assertEquals(accounts.getString(R.string.invalid_extension_password), error.getText().toString());
        } finally {
            UserStandIn.setRegistrationFailure(null, 0);
        }
    }

    /** With CES on and single sign-on (the default), one sign-on panel asks for the user name and password. */
    @Test
    public void cesAccountSignsOnWithTheSingleSignOnPanel() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        // Only the account flag is set, and unified login keeps its default, which gives the
        // single sign-on panel.
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_account_enabled", true).commit();
        SignInRun.startClientSdk(app);
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();

        assertEquals(View.VISIBLE, accounts.findViewById(R.id.username_row).getVisibility());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.password_row).getVisibility());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.sso_service_connect_button).getVisibility());
    }

    @Test
    public void aFailedSingleSignOnColoursThePanelOfItsFields() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        // The JSON file holds the one user the CesStubServer accepts; the password typed later
        // differs from it, so sign-on fails.
        java.io.File data = java.io.File.createTempFile("ces", ".json");
        java.nio.file.Files.write(data.toPath(), "{ \"username\": \"alice\", \"password\": \"secret\" }".getBytes("UTF-8"));
        // Port 0 lets the server choose a free port, which getPort reads back and the preferences
        // store along with a plain connection without SSL.
        com.jaltatia.cesstub.CesStubServer server = com.jaltatia.cesstub.CesStubServer.start(data, 0);
        int port = server.getPort();
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_account_enabled", true)
                .putString("prefs_account_server", "127.0.0.1").putInt("prefs_account_port", port)
                .putBoolean("prefs_use_ssl", false).commit();
        SignInRun.startClientSdk(app);
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ((TextView) accounts.findViewById(R.id.sso_service_username)).setText("alice");
        ((TextView) accounts.findViewById(R.id.sso_service_password)).setText("guess");
        accounts.findViewById(R.id.sso_service_connect_button).performClick();

        assertTrue("the failure shows", SignInRun.runUntil(accounts.findViewById(R.id.sso_service_error_status)::isShown));
        View panel = accounts.findViewById(R.id.unified_area);
        assertEquals("the coloured panel holds the fields", accounts.findViewById(R.id.sso_service_password), panel.findViewById(R.id.sso_service_password));
        // The error background is on unified_area, and the assertion above confirms that this view
        // contains the password field.
        assertEquals(R.drawable.accounts_error_background, org.robolectric.Shadows.shadowOf(panel.getBackground()).getCreatedFromResId());
        server.close();
    }

    /** The user leaves Accounts while a CES sign-in is under way: its failure, when it comes, finds the panel gone and is dropped. */
    @Test
    public void aCesFailureAfterAccountsClosedIsDropped() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        // Opening and closing a ServerSocket on port 0 gives a free port with nothing listening,
        // so the CES connection fails.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        // Unified login is off, so the separate CES panel and its fields are used.
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_account_enabled", true)
                .putBoolean("prefs_unified_login_enabled", false)
                .putString("prefs_account_server", "127.0.0.1").putInt("prefs_account_port", port)
                .putBoolean("prefs_use_ssl", false).commit();
        ApplicationComponent component = SignInRun.startClientSdk(app);
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class).setup();
        AccountsActivity accounts = controller.get();
        // told after the panel (listeners hear in the order they were added), whose handling then waits on the main looper
        CountDownLatch failed = new CountDownLatch(1);
        // This listener is added after the panel's, so its countdown marks that the panel has
        // already been told of the result.
        component.cesLoginManager().addLoginListener(new LoginListener() {
            @Override
            public void loginCompleted(Server.ServerType serverType, LoginResult result) {
                failed.countDown();
            }
        });
        ((TextView) accounts.findViewById(R.id.ces_service_username)).setText("alice");
        ((TextView) accounts.findViewById(R.id.ces_service_password)).setText("secret");
        accounts.findViewById(R.id.ces_service_connect_button).performClick();
        // The wait is on the latch for up to ten seconds, not on the main looper, because the
        // panel's handling is posted there and must stay pending.
        assertTrue("the sign-in fails", failed.await(10, TimeUnit.SECONDS));

        // The activity is destroyed before the looper is idled, so the panel's posted handling
        // runs against a destroyed screen; the test passes if this completes without an exception.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(accounts.isDestroyed());
    }

    /** The user leaves Accounts while a CES sign-in with a wrong password is under way: its refusal, when it comes, finds the panel gone and is dropped. */
    @Test
    public void aWrongCesPasswordAfterAccountsClosedIsDropped() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        java.io.File data = java.io.File.createTempFile("ces", ".json");
        java.nio.file.Files.write(data.toPath(), "{ \"username\": \"alice\", \"password\": \"secret\" }".getBytes("UTF-8"));
        com.jaltatia.cesstub.CesStubServer server = com.jaltatia.cesstub.CesStubServer.start(data, 0);
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_account_enabled", true)
                .putBoolean("prefs_unified_login_enabled", false)
                .putString("prefs_account_server", "127.0.0.1").putInt("prefs_account_port", server.getPort())
                .putBoolean("prefs_use_ssl", false).commit();
        ApplicationComponent component = SignInRun.startClientSdk(app);
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class).setup();
        AccountsActivity accounts = controller.get();
        // told after the panel (listeners hear in the order they were added), whose handling then waits on the main looper
        CountDownLatch refused = new CountDownLatch(1);
        component.cesLoginManager().addLoginListener(new LoginListener() {
            @Override
            public void loginCompleted(Server.ServerType serverType, LoginResult result) {
                // Only a WRONG_CREDENTIALS result counts, so the wait ends on the refusal and not
                // on another outcome.
                if (result == LoginResult.WRONG_CREDENTIALS) {
                    refused.countDown();
                }
            }
        });
        ((TextView) accounts.findViewById(R.id.ces_service_username)).setText("alice");
        ((TextView) accounts.findViewById(R.id.ces_service_password)).setText("guess");
        accounts.findViewById(R.id.ces_service_connect_button).performClick();
        assertTrue("the sign-in is refused", refused.await(10, TimeUnit.SECONDS));

        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(accounts.isDestroyed());
        server.close();
    }
}
