/*
 * Hosts DeveloperToolsFragment as a dialog in a bare FragmentActivity, seeds one setting in the
 * default preferences, taps the clear-app-data button, and checks both that the host is finishing
 * and that the setting is gone.
 */
package com.jaltatia.android.flare.devtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Developer tools: the screen opens with its members injected, and "clear app data" wipes the settings
 * and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsFragmentTest {

    @Test
    public void clearAppDataWipesTheSettingsAndExits() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the client SDK runs, as the splash screen starts it
        FlareApplication.getApplicationComponent(activity).clientSdkFacade().startClientSDK();
        SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(activity);
        // commit writes synchronously, so the value is already stored before the fragment opens;
        // the key is the same one that the last assertion expects to be cleared.
        preferences.edit().putString("prefs_ews_server_address", "mail.example.com").commit();
        new DeveloperToolsFragment().show(activity.getSupportFragmentManager(), "fragment_developer_tools");
        ShadowLooper.idleMainLooper();
        // The fragment is found by the tag passed to show, and only after the looper idles, so the
        // dialog's transaction has run by then.
        DeveloperToolsFragment tools = (DeveloperToolsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_developer_tools");

        tools.getView().findViewById(R.id.clear_app_data_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue("not finishing", activity.isFinishing());
        // The message prints every entry that is left, so a failure shows what survived the wipe.
        assertFalse(preferences.getAll().toString(), preferences.contains("prefs_ews_server_address"));
    }
}
