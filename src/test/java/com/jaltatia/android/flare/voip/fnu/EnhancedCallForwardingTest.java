/*
 * Turns on enhanced forwarding of internal calls and checks the server state and the screen.
 * forwardingScreen administers the feature and presses the row on the incoming call features
 * screen, then returns the intent that press starts. The test builds
 * EnhancedCallForwardingActivity from that intent, switches forwarding on and enters 4001 in the
 * unconditional-internal option's dialog. Both static helpers are also used by
 * IpoCallForwardingTest.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.CallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enhanced call forwarding: from the incoming call features screen the user opens enhanced
 * forwarding, turns it on and forwards internal calls unconditionally to 4001 (entered in the
 * option's dialog): the server forwards internal calls to 4001 and leaves external calls alone,
 * and the option reads on.
 */
@RunWith(RobolectricTestRunner.class)
public class EnhancedCallForwardingTest {

    @Test
    public void internalCallsAreForwardedUnconditionallyToTheNumberEntered() {
        ApplicationComponent component = VoipUser.signIn();
        Intent screen = forwardingScreen();
        // The incoming call features row must start the enhanced forwarding screen; this is
        // checked before the activity is built from that intent.
        assertEquals(EnhancedCallForwardingActivity.class.getName(), screen.getComponent().getClassName());

        EnhancedCallForwardingActivity activity = Robolectric.buildActivity(EnhancedCallForwardingActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        ((Switch) activity.findViewById(R.id.enhanced_call_fwd_switch)).setChecked(true);
        // Pressing the option opens an AlertDialog, taken as the most recent dialog shown.
        activity.findViewById(R.id.enh_call_fwd_uncond_internal).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number field is found by walking the dialog's views, not by an id.
        editText(dialog.getWindow().getDecorView()).setText("4001");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the server answers over the network, after the dialog has gone
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        CallForwardingStatus unconditional = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser()
                .getCallFeatureService().getEnhancedCallForwardingStatus().getUnconditionalCallForwardingStatus();
        assertTrue(unconditional.isEnabledForInternalCalls());
        assertEquals("4001", unconditional.getDestinationForInternalCalls());
        // Only internal calls are forwarded; external calls stay as they were.
        assertFalse(unconditional.isEnabledForExternalCalls());
        assertTrue("the option reads on", ((Switch) activity.findViewById(R.id.enh_call_fwd_uncond_internal)).isChecked());
        assertTrue("the option shows its destination", ((Switch) activity.findViewById(R.id.enh_call_fwd_uncond_internal)).getText().toString().contains("4001"));
    }

    /**
     * Depth-first search in child order: it returns the view itself if it is an EditText, else the
     * first EditText among its descendants, or null when there is none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Enhanced forwarding administered, its row of the incoming call features pressed: the screen it starts. */
    static Intent forwardingScreen() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.ENHANCED_CALL_FORWARDING, "");
        ShadowLooper.idleMainLooper();
        IncomingCallFeatureActivity features = Robolectric.buildActivity(IncomingCallFeatureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = features.findViewById(R.id.featuresListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The intent that the press started; the activity it names is not launched, so callers
        // build it themselves.
        return shadowOf(features).getNextStartedActivity();
    }
}
