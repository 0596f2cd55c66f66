/*
 * Turns on call forwarding from the incoming call features screen. The test administers
 * FORWARD_ALL_CALLS on CallFeatureServiceStandIn and builds IncomingCallFeatureActivity. It then
 * turns on the first row's switch, types 4000 into the number dialog that opens and presses OK.
 * Last, it reads the forwarding state back from the SDK's call feature service.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.FeatureType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Call forwarding: on the incoming call features screen the user turns on forwarding of all
 * calls, enters 4000 in the number dialog the switch opens and confirms: the server forwards the
 * user's calls to 4000.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingTest {

    @Test
    public void forwardingIsTurnedOnToTheNumberEnteredInItsDialog() {
        ApplicationComponent component = VoipUser.signIn();
        // Administered before the screen is built, so the screen lists forwarding as a row.
        CallFeatureServiceStandIn.administerFeature(FeatureType.FORWARD_ALL_CALLS, "");
        ShadowLooper.idleMainLooper();
        IncomingCallFeatureActivity activity = Robolectric.buildActivity(IncomingCallFeatureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListView features = activity.findViewById(R.id.featuresListView);
        View row = features.getChildAt(0);
        // Row 0 must be the forwarding row; on a mismatch the message lists every text on the
        // screen.
        assertEquals(Screens.texts(features), activity.getString(R.string.feature_call_fwd_label),
                ((TextView) row.findViewById(R.id.featureLabel)).getText().toString());
        ((Switch) row.findViewById(R.id.featureStatus)).setChecked(true);
        ShadowLooper.idleMainLooper();

        DialogFragment numberDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("call-forward-number-dialog");
        ((EditText) numberDialog.getDialog().findViewById(R.id.call_forward_number)).setText("4000");
        // OK sends the number; the looper is then idled so the service holds the new state before
        // it is read.
        numberDialog.getDialog().findViewById(R.id.call_forward_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();

        CallFeatureService service = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallFeatureService();
        assertTrue(service.isCallForwardingEnabled());
        assertEquals("4000", service.getCallForwardingDestination());
    }
}
