package com.jaltatia.android.flare.callOrigination;

import android.preference.PreferenceManager;
import androidx.lifecycle.ViewModelProvider;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.VoipUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallModeActivityTest {

    @Test
    public void aModeChosenOnTheOutgoingCallModeScreenIsSavedAndUsed() {
        VoipUser.signIn();
        OutgoingCallModeActivity activity = Robolectric.buildActivity(OutgoingCallModeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(CallOrigination.CallOriginationType.VOIP, activity.callOrigination.getCallOriginationType());

        new ViewModelProvider(activity, activity.viewModelFactory).get(OutgoingCallModeViewModel.class)
                .onOutgoingCallModeClicked(new DirectDialOutgoingCallMode(false));
        ShadowLooper.idleMainLooper();

        assertEquals("DIRECT_DIAL", PreferenceManager.getDefaultSharedPreferences(activity).getString("call_orig_mode", null));
        assertEquals(CallOrigination.CallOriginationType.DIRECT_DIAL, activity.callOrigination.getCallOriginationType());
        assertFalse("calls no longer go out over VoIP", activity.callOrigination.isCallOriginationTypeVoIP());
    }
}
