/*
 * Checks that choosing direct dial on the outgoing call mode screen, through its view model,
 * stores "DIRECT_DIAL" under "call_orig_mode" and switches the activity's CallOrigination off
 * VoIP. It also checks that, with the callback service preference on, the "my phones" row on both
 * the outgoing and the incoming screen starts EditRingPhonesActivity.
 */
package com.jaltatia.android.flare.callOrigination;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallModeActivityTest {

    @Test
    public void aModeChosenOnTheOutgoingCallModeScreenIsSavedAndUsed() {
        VoipUser.signIn();
        OutgoingCallModeActivity activity = Robolectric.buildActivity(OutgoingCallModeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Right after sign-in, before any choice, the type is VoIP.
        assertEquals(CallOrigination.CallOriginationType.VOIP, activity.callOrigination.getCallOriginationType());

        // ViewModelProvider with the activity as owner returns the instance already held for that
        // owner, so this drives the same view model the screen uses.
        new ViewModelProvider(activity, activity.viewModelFactory).get(OutgoingCallModeViewModel.class)
                .onOutgoingCallModeClicked(new DirectDialOutgoingCallMode(false));
        ShadowLooper.idleMainLooper();

        // The mode is stored as its enum name.
        assertEquals("DIRECT_DIAL", PreferenceManager.getDefaultSharedPreferences(activity).getString("call_orig_mode", null));
        assertEquals(CallOrigination.CallOriginationType.DIRECT_DIAL, activity.callOrigination.getCallOriginationType());
        assertFalse("calls no longer go out over VoIP", activity.callOrigination.isCallOriginationTypeVoIP());
    }

    /** With the callback service, the outgoing and incoming calls screens' "my phones" row opens the ring phones list. */
    @Test
    public void myPhonesRowsOpenTheRingPhonesList() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefs_enable_callback_service", true).commit();
        VoipUser.signIn();
        // Both screens go through the same steps; their simple names label any failed assertion.
        for (Class<? extends Activity> screen : Arrays.asList(OutgoingCallModeActivity.class, IncomingCallModeActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ShadowLooper.idleMainLooper();
            View myPhones = activity.findViewById(R.id.my_phones_row);
            // The row's parent, not the row, is the view that must be visible.
            assertEquals(screen.getSimpleName(), View.VISIBLE, ((View) myPhones.getParent()).getVisibility());
            myPhones.performClick();
            // The start is read without idling the looper, so the click must start the activity
            // directly.
            assertEquals(EditRingPhonesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
