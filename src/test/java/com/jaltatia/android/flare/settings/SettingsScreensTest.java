/*
 * Opens each settings screen in Robolectric with a VoIP account configured and checks that it
 * comes up. SettingsActivity is started with an EXTRA_PREFERENCE_SCREEN extra naming a screen, and
 * the fragment in settings_content is read back as a PreferenceFragmentCompat to look up a
 * preference that the screen should hold. Screens that are separate activities are checked for
 * content and for not finishing. Other tests click through Done, service discovery, Send logs and
 * the cloud-meetings switch. Before each test, SignInRun is called in order: freshProcess,
 * configureVoipAccount, startClientSdk.
 */
package com.jaltatia.android.flare.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.crash.SendLogsActivity;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.settings.fragments.AutoConfigFragment;
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity;
import com.jaltatia.android.flare.settings.services.AgentServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CallbackServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.PhoneServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.ZangServiceConfigurationActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Settings: each screen a user reaches (SettingsActivity's EXTRA_PREFERENCE_SCREEN, the screens
 * the preferences start) opens with its preferences or views, with a VoIP user configured (the
 * telephony screen reads the user's call features).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Set before each test; tests use it to build intents and to read preferences.
     */
    private FlareApplication app;

    @Before
    public void configuredVoipUser() throws Exception {
        app = SignInRun.freshProcess();
        // The account is configured on the app before the client SDK is started.
        SignInRun.configureVoipAccount(app);
        SignInRun.startClientSdk(app);
    }

    @Test
    public void preferenceScreensOpenWithTheirPreferences() {
        // Each pair holds a screen key, passed as the extra, and the key of a preference expected
        // on that screen.
        String[][] screens = {
                {"prefs_user_group_general", "prefs_presence_auto_away_time"},
                {"prefs_telephony_settings", "prefs_ring_my_phones"},
                {"pref_dialing_rules", "HomeCountryCode"},
                {"prefs_user_group_audio_video", "prefs_ringtone_selection"},
                {"prefs_user_group_sounds", "pref_message_ringtone"},
                {"prefs_user_group_notifications", "prefs_notification_heads_up_notifications"},
                {"prefs_user_group_messaging", "prefs_messaging_user_read_receipts_enabled"},
                {"prefs_services_group", "prefs_voip_login"},
                {"prefs_support", "EmergencyNumbers"},
        };
        for (String[] screen : screens) {
            Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", screen[0]);
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // If the screen shows anything but a preference fragment, the cast below throws and
            // the test fails.
            Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);
            // The screen key is the failure message, so a failure names the screen that lacked its
            // preference.
            assertNotNull(screen[0], ((PreferenceFragmentCompat) shown).findPreference(screen[1]));
        }
    }

    @Test
    public void serviceConfigurationRingPhonesEmergencyAndTutorialScreensOpen() {
        // These activities are opened directly, with no extras.
        Class<?>[] screens = {PhoneServiceConfigurationActivity.class, CesServiceConfigurationActivity.class,
                MessagingServiceConfigurationActivity.class, EwsServiceConfigurationActivity.class,
                AgentServiceConfigurationActivity.class, ZangServiceConfigurationActivity.class,
                CallbackServiceConfigurationActivity.class, EditRingPhonesActivity.class, EmergencyNumbers.class,
                TutorialActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass makes the Class<?> usable with buildActivity and throws if an entry is
            // not an Activity.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(app, screen)).setup().get();
            ShadowLooper.idleMainLooper();
            // An activity that finishes itself while being set up fails here, named by its simple
            // class name.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            // A child under android.R.id.content means the activity set a content view.
            assertTrue(screen.getSimpleName(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    /** General and Contacts opened and applied with Done: the settings close and the main screen opens again. */
    @Test
    public void generalAndContactsSettingsApplyAndTheMainScreenOpensAgain() {
        for (String screen : new String[] {"prefs_user_group_general", "prefs_user_group_contacts"}) {
            SettingsActivity settings = open(screen);
            // requestBtn is the Done button on these screens.
            settings.findViewById(R.id.requestBtn).performClick();
            // Done is handled on a later pass of the main loop
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertTrue(screen, settings.isFinishing());
        }
        // After applying, the auto-away time must be stored as 15; the fallback of 0 makes a
        // missing value fail.
        assertEquals(15, FlareApplication.getDefaultSharedPreferences(app).getInt("prefs_presence_auto_away_time", 0));
        // Both permission sets are granted and a mode is marked selected before MainActivity is
        // built, so its not finishing depends on the settings just applied.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
    }

    /** Services' "configure from an e-mail or web address" opens auto-configuration; Support's "Send logs" sends them. */
    @Test
    public void serviceDiscoveryAndSendLogsOpenTheirScreens() {
        SettingsActivity services = open("prefs_services_group");
        // performClick runs the preference's click handling; the activity it starts is recorded by
        // the shadow.
        preferences(services).findPreference("prefs_service_discovery").performClick();
        Intent autoConfig = shadowOf(services).getNextStartedActivity();
        // The started intent targets SettingsActivity again, and once built it must show
        // AutoConfigFragment.
        SettingsActivity autoConfigScreen = Robolectric.buildActivity(SettingsActivity.class, autoConfig).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(preferences(autoConfigScreen) instanceof AutoConfigFragment);

        SettingsActivity logging = open("prefs_logging");
        // The Send logs preference must start SendLogsActivity, checked by the class name in the
        // recorded intent.
        preferences(logging).findPreference("prefs_send_logs").performClick();
        assertEquals(SendLogsActivity.class.getName(), shadowOf(logging).getNextStartedActivity().getComponent().getClassName());
    }

    /** Meetings with cloud meetings off: its switch shows, and turning it on shows the address to fill. */
    @Test
    public void cloudMeetingsCanBeTurnedOnFromTheMeetingsScreen() {
        PreferenceFragmentCompat meetings = preferences(open("prefs_conference_settings"));
        // The switch must be visible while cloud meetings are off; clicking it turns them on.
        assertTrue(meetings.findPreference("prefs_aemo_enabled").isVisible());
        meetings.findPreference("prefs_aemo_enabled").performClick();
        ShadowLooper.idleMainLooper();
        // The address preference becomes visible once the switch is on.
        assertTrue(meetings.findPreference("prefs_aemo_uri").isVisible());
    }

    /**
     * Builds SettingsActivity for one screen key and idles, so its fragment is in place before the
     * caller reads it.
     */
    private SettingsActivity open(String screen) {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", screen);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /**
     * If settings_content holds no fragment, this returns null and the caller's findPreference
     * call throws.
     */
    private static PreferenceFragmentCompat preferences(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);
    }
}
