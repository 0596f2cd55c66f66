package com.jaltatia.android.flare.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity;
import com.jaltatia.android.flare.settings.services.AgentServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CallbackServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.EwsServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.PhoneServiceConfigurationActivity;
import com.jaltatia.android.flare.settings.services.ZangServiceConfigurationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings: each screen a user reaches (SettingsActivity's EXTRA_PREFERENCE_SCREEN, the screens
 * the preferences start) opens with its preferences or views, with a VoIP user configured (the
 * telephony screen reads the user's call features).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private FlareApplication app;

    @Before
    public void configuredVoipUser() throws Exception {
        app = SignInRun.freshProcess();
        FlareApplication.getDefaultSharedPreferences(app).edit()
                .putBoolean("prefs_voip_account_enabled", true)
                .putString("prefs_voip_account_username", "3001")
                .putString("prefs_voip_account_domain", "example.com")
                .putString("prefs_sip_controller_list", "127.0.0.1:5061;transport=tls")
                .commit();
        SignInRun.startClientSdk(app);
    }

    @Test
    public void preferenceScreensOpenWithTheirPreferences() {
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
            Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);
            assertNotNull(screen[0], ((PreferenceFragmentCompat) shown).findPreference(screen[1]));
        }
    }

    @Test
    public void serviceConfigurationRingPhonesEmergencyAndTutorialScreensOpen() {
        Class<?>[] screens = {PhoneServiceConfigurationActivity.class, CesServiceConfigurationActivity.class,
                MessagingServiceConfigurationActivity.class, EwsServiceConfigurationActivity.class,
                AgentServiceConfigurationActivity.class, ZangServiceConfigurationActivity.class,
                CallbackServiceConfigurationActivity.class, EditRingPhonesActivity.class, EmergencyNumbers.class,
                TutorialActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(app, screen)).setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            assertTrue(screen.getSimpleName(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
