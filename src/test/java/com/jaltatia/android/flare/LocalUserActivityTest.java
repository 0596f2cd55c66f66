package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.android.flare.calls.VoipUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * The local user's profile screen shows the user's VoIP account number; with no presence service
 * configured it shows no presence widgets; with a VoIP user a typed presence note is set; its Up
 * arrow goes up to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launch.UpNavigation.class) // the system's part of up navigation, as the start (Launch) has it
public class LocalUserActivityTest {

    @Test
    public void profileShowsTheAccountNumber() {
        FlareApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_voip_account_username", "3001").commit();

        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();

        assertEquals("3001", ((TextView) activity.findViewById(R.id.localUserPhoneNumber)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.my_presence).getVisibility());
    }

    /** The presence note is typed on the profile and set with the done key. */
    @Test
    public void aTypedPresenceNoteIsSetWithTheDoneKey() {
        VoipUser.signIn();
        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        EditText note = activity.findViewById(R.id.presence_input);
        note.setText("At lunch");
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("At lunch", activity.selfPresenceManager.getPresenceNote());
    }

    /** The bar's Up arrow goes up to the main screen, the parent the manifest names (none: an IllegalArgumentException). */
    @Test
    public void theBarsUpGoesToTheMainScreen() {
        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), Launch.UpNavigation.up.getComponent().getClassName());
    }
}
