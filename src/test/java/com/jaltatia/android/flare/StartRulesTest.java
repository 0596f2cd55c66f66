/*
 * Checks four start rules, one per test: declining the licence, denying the mandatory permissions,
 * a later start, and MainActivity opened without permissions. Each test sets only the conditions
 * its rule needs: the licence stored as accepted with the current EULA_VERSION, the mode flag, or
 * granted permissions. It then reads through the activity's shadow which screen was started and
 * whether the activity is finishing. FreshProcess.reset runs before and after each test so state
 * does not carry over.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.dialogs.DeniedPermissionsDialog;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The rules the start rests on: the licence, the mandatory permissions, the hand-on. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    private FlareApplication app;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        app = (FlareApplication) RuntimeEnvironment.getApplication();
        // The same default preferences the app reads, so values committed here are what the
        // activities see.
        preferences = FlareApplication.getDefaultSharedPreferences(app);
    }

    /** The SDK started here must not stay started for the tests that run after in this JVM. */
    @After
    public void tearDown() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void decliningTheEulaClosesTheAppAndTheNextStartShowsItAgain() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        // Declining only finishes the screen; the asserts show that no acceptance is stored.
        eula.findViewById(R.id.eula_decline).performClick();
        assertTrue(eula.isFinishing());
        assertFalse(EulaActivity.isEulaAccepted(preferences));

        // A new start with nothing accepted leads to the licence screen again.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(EulaActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedMandatoryPermissionBringsTheDeniedDialogOnTheNextResume() {
        // commit writes synchronously, so the acceptance is stored before the splash is built.
        preferences.edit().putString(com.jaltatia.android.flare.settings.PreferenceKeys.KEY_EULA_ACCEPTED, EulaActivity.EULA_VERSION).commit();
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();
        // Calls the prompt button's handler directly instead of clicking the dialog.
        splash.onMandatoryPermissionsPromptButtonClicked();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // One PERMISSION_DENIED per permission asked, so both arrays have the same length.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer permission requests on its own, so the denial is passed in
        // by hand.
        splash.onRequestPermissionsResult(PermissionsUtil.MANDATORY_PERMISSIONS_REQUEST_CODE, asked, denied);
        // The test expects the denied dialog on the next resume, so the activity is paused and
        // resumed.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        boolean deniedShown = false;
        // Any fragment of that class counts; its tag is not checked.
        for (androidx.fragment.app.Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            deniedShown |= fragment instanceof DeniedPermissionsDialog;
        }
        assertTrue(deniedShown);
        // Unlike declining the licence, a denial keeps the splash open.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aLaterStartGoesStraightToTheMainScreenWithWhatItWasStartedFor() {
        // Licence, mode and every permission are set up front, so no prompt is due.
        preferences.edit().putString(com.jaltatia.android.flare.settings.PreferenceKeys.KEY_EULA_ACCEPTED, EulaActivity.EULA_VERSION).commit();
        PreferencesUtil.setModeSelected(preferences, true);
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());

        // The TAB_SWITCH extra must reach MainActivity unchanged.
        Intent started = new Intent(app, SplashScreenActivity.class).putExtra("TAB_SWITCH", "CONTACTS_TAB");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, started).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CONTACTS_TAB", next.getStringExtra("TAB_SWITCH"));
        // The splash starts the SDK even on this direct path.
        assertTrue(app.getApplicationComponent().clientSdkFacade().isServiceStarted());
    }

    @Test
    public void theMainScreenWithoutTheMandatoryPermissionsSendsTheUserBackToTheSplashScreen() {
        // SDK and mode are set but no permission is granted, so only the permission check can send
        // the user back.
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        PreferencesUtil.setModeSelected(preferences, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes instead of staying behind the splash screen.
        assertTrue(main.isFinishing());
    }
}
