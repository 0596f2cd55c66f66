/*
 * Starts the client SDK with the mandatory permissions granted and a mode selected, opens
 * MainActivity, and follows the visibility of the top bar's error menu item through a network
 * loss, the network's return and a raised sign-in error. Time is moved on with the main looper's
 * clock, so the ten-second delay is checked at nine and at ten seconds without waiting in real
 * time. The last step taps the first drop-down row and expects AccountsActivity to be started.
 */
package com.jaltatia.android.flare.error.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.widget.Spinner;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's error and status spinner: it shows while a service has an error (the network
 * lost, after ten seconds), hides when none is left, and tapping a row opens its fix (missing sign-in: the accounts).
 */
@RunWith(RobolectricTestRunner.class)
public class TopBarErrorSpinnerTest {

    @Test
    public void errorRowsShowAndTappingOneOpensItsFix() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The menu item is fetched once; the later assertions read its visibility as the app
        // changes it.
        MenuItem errors = shadowOf(activity).getOptionsMenu().findItem(R.id.topbar_error_spinner_menu_item);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so that it can be restored after the loss.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // the connectivity broadcast Android delivers (sticky) when the receiver registers
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // A loss is reported by clearing the active network and then broadcasting the connectivity
        // change again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // a lost network shows after ten seconds, in case it comes back at once
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        // At 9 s the error must still be hidden; the next idle adds 1 s, so 9 + 1 = 10 s crosses
        // the delay and the item must show.
        assertFalse(errors.isVisible());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(errors.isVisible());

        // Restoring the saved network and broadcasting again must clear the only error present, so
        // the item hides.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(errors.isVisible());

        // The raised error has no delay, so a single idle is enough for the item to show.
        app.getApplicationComponent().errorManager().raiseError(TopbarErrorType.SSO_LOGIN, TopbarErrorTypeCategory.INFO,
                LoginResult.MISSING_CREDENTIALS, R.string.topbar_error_sso_title, R.string.topbar_error_sso_missing_credentials);
        ShadowLooper.idleMainLooper();
        assertTrue(errors.isVisible());
        Spinner spinner = errors.getActionView().findViewById(R.id.this_is_the_spinner);
        // Row 0 is the only error present at this point; its drop-down view is built straight from
        // the adapter and clicked without opening the spinner.
        spinner.getAdapter().getDropDownView(0, null, spinner).performClick();

        // The started intent is read from the activity's shadow, so the fix has to be started from
        // MainActivity.
        Intent fix = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), fix.getComponent().getClassName());
    }
}
