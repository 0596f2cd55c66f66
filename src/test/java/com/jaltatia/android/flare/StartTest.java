/*
 * Walks a first run from a launcher intent. The splash starts the licence screen, accepting it
 * starts the splash again, and the new splash shows the mandatory and then the optional permission
 * prompt before starting mode selection with the SDK running. answerPrompt acts for both the user
 * and the system: it clicks the prompt, grants what was just requested, reports every permission
 * as granted, and pauses and resumes the splash so it moves on. The second test checks that
 * initializeSharedPreferences leaves a text value under the single sign-on key as it is.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.dialogs.MandatoryPermissionsPromptDialog;
import com.jaltatia.android.flare.dialogs.OptionalPermissionsPromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher leads a first run through the licence and the permission prompts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private FlareApplication app;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        app = (FlareApplication) RuntimeEnvironment.getApplication();
    }

    /** The SDK started here must not stay started for the tests that run after in this JVM. */
    @After
    public void tearDown() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void firstRunGoesFromTheLauncherThroughTheEulaAndThePermissionPromptsToModeSelection() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashScreenActivity.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // With no licence accepted, the licence screen is the first thing started.
        Intent eulaIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), eulaIntent.getComponent().getClassName());

        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, eulaIntent).setup().get();
        eula.findViewById(R.id.eula_accept).performClick();
        // Accepting hands control back to the splash screen through a new intent.
        Intent back = shadowOf(eula).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(eula.isFinishing());

        // Built from the intent the licence screen started, so it runs with whatever that intent
        // carries.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, back).setup();
        // The order matters: answerPrompt asserts that its prompt is showing, and the optional
        // prompt follows only once the mandatory one is answered.
        answerPrompt(controller, MandatoryPermissionsPromptDialog.class);
        answerPrompt(controller, OptionalPermissionsPromptDialog.class);

        // Reads the application's queue and skips intents that do not belong to the app.
        Intent next = nextScreen();
        assertEquals(ModeSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.getApplicationComponent().clientSdkFacade().isServiceStarted());
        // The splash finishes once it has handed over to mode selection.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aSingleSignOnSettingProvisionedAsTextIsLeftAsItIs() {
        // Stored as a string. A conversion to boolean would make the getString below throw
        // ClassCastException.
        FlareApplication.getDefaultSharedPreferences(app).edit().putString("prefs_acs_use_sso", "true").commit();
        StartupPreferencesInitializerKt.initializeSharedPreferences(app, app.getApplicationComponent().zangRefreshTokenUpgrader());
        assertEquals("true", FlareApplication.getDefaultSharedPreferences(app).getString("prefs_acs_use_sso", null));
    }

    /** The user presses the prompt's button and grants what the system then asks for. */
    private void answerPrompt(ActivityController<SplashScreenActivity> controller, Class<? extends DialogFragment> prompt) {
        SplashScreenActivity splash = controller.get();
        // If several fragments of the class are present, the last one wins.
        DialogFragment shown = null;
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (prompt.isInstance(fragment)) {
                shown = (DialogFragment) fragment;
            }
        }
        // The failure message names the prompt class that was missing.
        assertNotNull(prompt.getSimpleName() + " shown", shown);
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The click should have led to requestPermissions; this reads the last request made.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Granted on the application shadow first, so later permission checks see them.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // The splash acts on resume, just as it would when the system dialog closes.
        controller.pause().resume();
        // Runs what the resume posted, such as showing the next prompt.
        ShadowLooper.idleMainLooper();
    }

    /** The next screen of the app started, past the system's permission requests. */
    private Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())));
        return next;
    }
}
