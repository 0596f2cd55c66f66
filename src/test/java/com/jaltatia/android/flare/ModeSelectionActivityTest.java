/*
 * Covers the mode selection screen and two behaviours that depend on the device name K155. The
 * first test uses a separate activity instance for each button. Joining sets the mode flag, starts
 * MainActivity and finishes. Configuring starts the wizard's email prompt without the
 * unattended-config extra and leaves the screen open. The K155 tests set the device name through
 * ShadowBuild before building any activity. The dialpad test also grants permissions, signs in and
 * sets the mode flag so MainActivity stays open.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Mode selection: joining a meeting leads to the main screen, configuring an account to the wizard. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectionActivityTest {

    @Test
    public void eachChoiceRecordsTheModeAndLeadsToItsScreen() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(app);

        ModeSelectionActivity join = Robolectric.buildActivity(ModeSelectionActivity.class).setup().get();
        // Checked before the click, so the later assertTrue shows that the click set the flag and
        // that it was not left over.
        assertFalse(PreferencesUtil.isModeSelected(preferences));
        join.findViewById(R.id.join_meeting).performClick();
        Intent main = shadowOf(join).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(PreferencesUtil.isModeSelected(preferences));
        // Joining removes the selection screen from the back stack.
        assertTrue(join.isFinishing());

        // A fresh instance, because the first one is finishing.
        ModeSelectionActivity configure = Robolectric.buildActivity(ModeSelectionActivity.class).setup().get();
        configure.findViewById(R.id.configure_account).performClick();
        Intent wizard = shadowOf(configure).getNextStartedActivity();
        assertEquals(WizardEmailPromptActivity.class.getName(), wizard.getComponent().getClassName());
        // The extra must be absent, not just false, because hasExtra is checked.
        assertFalse(wizard.hasExtra("unattended-config-enabled"));
        // Configuring keeps the selection screen, so leaving the wizard comes back to it.
        assertFalse(configure.isFinishing());
    }

    @Test
    public void onAK155TheTextIsEnlargedBy015() {
        // The device name must be in place before buildActivity creates the screen.
        ShadowBuild.setDevice("K155");
        ModeSelectionActivity screen = Robolectric.buildActivity(ModeSelectionActivity.class).setup().get();
        // Expects 1.15, the default scale of 1.0 raised by 0.15, within a tolerance of 0.001
        // because these are floats.
        assertEquals(1.15f, screen.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void onAK155LiftingTheHandsetOpensTheLandscapeDialpad() {
        ShadowBuild.setDevice("K155");
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Without the mandatory permissions MainActivity would start the splash screen and finish
        // before the dialpad could open.
        shadowOf(app).grantPermissions(com.jaltatia.android.flare.permissions.PermissionsUtil.getMandatoryPermissions(app));
        com.jaltatia.android.flare.calls.VoipUser.signIn();
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the startup work posted by MainActivity finish before the intent is delivered.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the handset lifted: the full-screen landscape dialpad opens, its call buttons raised
        main.newIntent(new Intent("com.jaltatia.android.flare.OPEN_DIALPAD"));
        // Lets the dialpad fragment be added before it is searched for.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The search is limited to the full-screen container, so a dialpad elsewhere does not
        // pass. isShown also needs every ancestor to be visible.
        View dialpad = main.get().findViewById(R.id.fl_fullscreen_content).findViewById(R.id.dialpad_landscape_call);
        assertTrue(dialpad.isShown());
    }
}
