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
        ApplicationComponent component = VoipUser.signIn();
        CallFeatureServiceStandIn.administerFeature(FeatureType.SEND_ALL_CALLS, "");
        ShadowLooper.idleMainLooper();
        IncomingCallFeatureActivity activity = Robolectric.buildActivity(IncomingCallFeatureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListView features = activity.findViewById(R.id.featuresListView);
        features.measure(0, 0);
        features.layout(0, 0, 360, 640);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < features.getChildCount(); i++) {
            View row = features.getChildAt(i);
            CharSequence label = ((TextView) row.findViewById(R.id.featureLabel)).getText();
            seen.append(label).append(';');
            if (label.toString().equals(activity.getString(R.string.feature_send_all_calls_label))) {
                ((Switch) row.findViewById(R.id.featureStatus)).setChecked(true);
                ShadowLooper.idleMainLooper();
                assertEquals(FeatureStatus.ON, ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser()
                        .getCallFeatureService().getFeatureStatus(FeatureType.SEND_ALL_CALLS, "").getStatus());
                return;
            }
        }
        throw new AssertionError("no send all calls row in " + seen + " " + dump(activity.getWindow().getDecorView(), ""));
    }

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
