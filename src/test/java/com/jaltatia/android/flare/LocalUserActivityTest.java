package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local user's profile screen shows the user's VoIP account number; with no presence service
 * configured it shows no presence widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalUserActivityTest {

    @Test
    public void profileShowsTheAccountNumber() {
        FlareApplication.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_voip_account_username", "3001").commit();

        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();

        assertEquals("3001", ((TextView) activity.findViewById(R.id.localUserPhoneNumber)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.my_presence).getVisibility());
    }
}
