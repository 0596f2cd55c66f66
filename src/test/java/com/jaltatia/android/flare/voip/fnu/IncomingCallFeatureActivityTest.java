/*
 * Turns on send-all-calls and EC500 from the incoming call features screen. Each test calls
 * switchOn, which signs in and administers the feature on CallFeatureServiceStandIn. switchOn then
 * builds the screen, finds the row whose label matches and turns its switch on, and returns the
 * status the SDK's call feature service then holds. If no row matches, it fails with the labels it
 * saw and a dump of the visible views.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallFeatureActivityTest {

    @Test
    public void sendAllCallsIsTurnedOnFromTheIncomingCallFeaturesScreen() {
        // Each test signs in again through switchOn, so only its own feature is administered when
        // the screen is built.
        assertEquals(FeatureStatus.ON, switchOn(FeatureType.SEND_ALL_CALLS, R.string.feature_send_all_calls_label));
    }

    @Test
    public void ec500IsTurnedOnFromTheIncomingCallFeaturesScreen() {
        assertEquals(FeatureStatus.ON, switchOn(FeatureType.EC500, R.string.feature_ec500_label));
    }

    /** Administers the feature, turns on the switch of its row on the screen; the status the call feature service then holds. */
    private static FeatureStatus switchOn(FeatureType feature, int label) {
        ApplicationComponent component = VoipUser.signIn();
        CallFeatureServiceStandIn.administerFeature(feature, "");
        ShadowLooper.idleMainLooper();
        IncomingCallFeatureActivity activity = Robolectric.buildActivity(IncomingCallFeatureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Only rows that the ListView has laid out are searched, in order; the first whose label
        // equals the string resource wins.
        ListView features = activity.findViewById(R.id.featuresListView);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < features.getChildCount(); i++) {
            View row = features.getChildAt(i);
            CharSequence text = ((TextView) row.findViewById(R.id.featureLabel)).getText();
            // Every label is collected, separated by semicolons, for the failure message.
            seen.append(text).append(';');
            if (text.toString().equals(activity.getString(label))) {
                ((Switch) row.findViewById(R.id.featureStatus)).setChecked(true);
                ShadowLooper.idleMainLooper();
                // Read after the looper has run the switch change, so the service reflects it.
                return ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser()
                        .getCallFeatureService().getFeatureStatus(feature, "").getStatus();
            }
        }
        // Reached only when no row carried the label; the message holds the labels seen and the
        // view tree.
        throw new AssertionError("no " + feature + " row in " + seen + " " + dump(activity.getWindow().getDecorView(), ""));
    }

    /**
     * One line per visible view, indented two spaces per level, with its class, its id's resource
     * entry name if it has an id, and the text of any TextView. A view that is not VISIBLE is
     * skipped along with all its children.
     */
    private static String dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder("\n" + indent + view.getClass().getSimpleName()
                + (view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(dump(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return sb.toString();
    }
}
