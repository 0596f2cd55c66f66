/*
 * Signs in to Exchange from AccountsActivity against a server started by EwsStandInRun. The
 * server's certificate is given to the client SDK's certificate manager before the screen opens.
 * The first test sends a wrong password and then the right one through the Exchange panel, and
 * expects a connection after the second click. The second test uses single sign-on and expects the
 * error in the sign-on panel. tearDown stops the server after each test, so every test must set
 * run.
 */
package com.jaltatia.android.flare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.meeting.EwsStandInRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** Accounts, Exchange: after a wrong password, the first Sign in with the right one signs in. */
@RunWith(RobolectricTestRunner.class)
public class EwsAccountSignInTest {

    /**
     * Set by each test and stopped in tearDown.
     */
    private EwsStandInRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theRightPasswordSignsInOnTheFirstTapAfterAWrongOne() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        run = EwsStandInRun.start("[]");
        // Auth type "0" gives Exchange its own account panel, and the server address is taken from
        // the running server.
        FlareApplication.getDefaultSharedPreferences(app).edit()
                .putString("prefs_ews_auth_type", "0")
                .putString("prefs_ews_domain", "example.com")
                .putString("prefs_ews_server_address", run.server.getServerAddress())
                .putBoolean("prefs_ews_enabled", true)
                .commit();
        LoginManager loginManager = SignInRun.startClientSdk(app).loginManager();
        // Giving the SDK the server's certificate lets its TLS connection to that server succeed.
        ClientSdkFacadeImpl.getCertificateManager().setCertificates(new X509Certificate[]{run.server.getCertificate()});
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        View ews = accounts.findViewById(R.id.ews_account_container);
        // another part of the app takes its time over a credentials change, before the challenge
        // verifier hears of it (as it may on a busy phone)
        CredentialsManager credentials = ((AbstractAccountFragment) accounts.getSupportFragmentManager()
                .findFragmentByTag(EwsAccountFragmentKt.EWS_ACCOUNT_FRAGMENT_TAG)).credentialsManager;
        // The listener blocks for one second on each credentials change, so the second click must
        // still connect even though the new password reaches the challenge verifier late.
        credentials.addListener(type -> LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(1)));
        ((TextView) ews.findViewById(R.id.account_service_username)).setText("alice");

        ((TextView) ews.findViewById(R.id.account_service_password)).setText("wrong");
        ews.findViewById(R.id.account_service_connect_button).performClick();
        // Waits until the error status row is visible, then checks its text and that it is
        // actually shown on screen.
        assertTrue("the wrong password is refused", SignInRun.runUntil(
                () -> ews.findViewById(R.id.account_service_error_status).getVisibility() == View.VISIBLE));
        assertEquals(accounts.getString(R.string.invalid_username_password),
                ((TextView) ews.findViewById(R.id.account_service_connect_error)).getText().toString());
        assertTrue("the error reads on the screen", ews.findViewById(R.id.account_service_connect_error).isShown());

        ((TextView) ews.findViewById(R.id.account_service_password)).setText("secret");
        ews.findViewById(R.id.account_service_connect_button).performClick();
        // That single click on the right password must connect within runUntil's ten seconds.
        assertTrue(SignInRun.runUntil(() -> loginManager.isServiceConnected(ServiceType.EWS_SERVICE)));
    }

    /** Exchange on single sign-on: a wrong password reads under the sign-on panel. */
    @Test
    public void aWrongSingleSignOnPasswordReadsInThePanel() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        run = EwsStandInRun.start("[]");
        FlareApplication.getDefaultSharedPreferences(app).edit()
                .putString("prefs_ews_auth_type", "1")
                .putString("prefs_ews_domain", "example.com")
                .putString("prefs_ews_server_address", run.server.getServerAddress())
                .putBoolean("prefs_ews_enabled", true)
                .commit();
        SignInRun.startClientSdk(app);
        ClientSdkFacadeImpl.getCertificateManager().setCertificates(new X509Certificate[]{run.server.getCertificate()});
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ((TextView) accounts.findViewById(R.id.sso_service_username)).setText("alice");
        ((TextView) accounts.findViewById(R.id.sso_service_password)).setText("wrong");
        accounts.findViewById(R.id.sso_service_connect_button).performClick();

        TextView error = accounts.findViewById(R.id.sso_service_connect_error);
        assertTrue("the error reads on the screen", SignInRun.runUntil(error::isShown));
        assertEquals(accounts.getString(R.string.invalid_username_password), error.getText().toString());
    }
}
