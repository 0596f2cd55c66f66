/*
 * Signs the phone service in from Accounts and then signs it out. It then opens SignedOutActivity
 * and checks that its Sign in button reconnects with the stored credentials and starts
 * MainActivity. The mandatory and optional permissions are granted, and the optional request is
 * marked as asked, before the SDK starts. Each step that waits on the connection state uses
 * runUntil, because the result comes from worker threads.
 */
package com.jaltatia.android.flare.login.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.android.flare.permissions.PermissionsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed-out screen: after the user signed out, Sign in signs the configured services in again
 * with the stored credentials and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedOutTest {

    @Test
    public void signInSignsConfiguredServicesInAgain() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        AbstractPermissionsActivity.optionalsPermissionAsked = true;
        SignInRun.configureVoipAccount(app);
        LoginManager loginManager = SignInRun.startClientSdk(app).loginManager();
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ((TextView) accounts.findViewById(R.id.voip_service_password)).setText("1234");
        // This sign-in stores the typed password, and the later Sign in reuses it without any
        // typing.
        accounts.findViewById(R.id.voip_service_connect_button).performClick();
        assertTrue(SignInRun.runUntil(() -> loginManager.isServiceConnected(ServiceType.PHONE_SERVICE)));
        accounts.findViewById(R.id.signout_button).performClick();
        assertTrue(SignInRun.runUntil(() -> !loginManager.isServiceConnected(ServiceType.PHONE_SERVICE)));

        SignedOutActivity signedOut = Robolectric.buildActivity(SignedOutActivity.class).setup().get();
        // Nothing is entered on this screen, so the reconnect depends only on what the first
        // sign-in kept.
        signedOut.findViewById(R.id.btnSignIn).performClick();

        assertTrue(SignInRun.runUntil(() -> loginManager.isServiceConnected(ServiceType.PHONE_SERVICE)));
        // getNextStartedActivity returns the intent that the signed-out screen started, which must
        // name MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());
    }
}
