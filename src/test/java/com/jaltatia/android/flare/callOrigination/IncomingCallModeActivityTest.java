/*
 * Covers the two lists on the incoming call mode screen. In the modes list, tapping EC500 makes it
 * the only checked mode, saves it in preferences and turns EC500 on in the call feature service.
 * In the ring phones list, each tapped phone changes only its own simultaneous ring flag in the
 * service. Each test sets a preference flag, signs in through VoipUser and seeds the feature
 * service before building IncomingCallModeActivity. Because the rows and the service update
 * asynchronously, the tests wait with CesStandInSession.await, and checked reads a row's checkbox.
 */
package com.jaltatia.android.flare.callOrigination;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.onex.engine.CesStandInSession;
import com.jaltatia.android.flare.csdk.CmCallbackKt;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination;
import com.jaltatia.clientservices.call.feature.FeatureType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallModeActivityTest {

    @Test
    public void theTappedModeIsCheckedAtOnce() {
        // Written before the activity is built, so the screen reads the flag when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_ec500", true).commit();
        ApplicationComponent component = VoipUser.signIn();
        // Administers EC500 for the user; with VoIP it should make the modes list two rows long,
        // which the wait below expects.
        CallFeatureServiceStandIn.administerFeature(FeatureType.EC500, "");
        // Runs the main-looper work queued by sign-in and administration before the screen exists.
        ShadowLooper.idleMainLooper();
        IncomingCallModeActivity activity = Robolectric.buildActivity(IncomingCallModeActivity.class).setup().get();
        RecyclerView modes = activity.findViewById(R.id.incomingCallOriginationList);
        // Polls instead of asserting once, because the adapter is filled after the activity is
        // built.
        CesStandInSession.await(() -> modes.getAdapter().getItemCount() == 2);

        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to row 1 and the test waits until that row has a holder.
        modes.scrollToPosition(1);
        CesStandInSession.await(() -> modes.findViewHolderForAdapterPosition(1) != null);
        View ec500 = modes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Direct dial (EC500)", ((TextView) ec500.findViewById(R.id.deviceLabel)).getText().toString());
        ec500.performClick();
        // Waits for the checkbox itself, since the click's effect on the row arrives later.
        CesStandInSession.await(() -> checked(modes, 1));
        // Scrolls back to the VoIP row to show that checking EC500 cleared the other mode.
        modes.scrollToPosition(0);
        CesStandInSession.await(() -> modes.findViewHolderForAdapterPosition(0) != null);
        assertFalse("VoIP unchecked", checked(modes, 0));
        // The choice is stored in default preferences and read back through CallOriginationUtil,
        // the same helper the app uses.
        assertEquals(CallOrigination.CallOriginationType.EC500, CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(PreferenceManager.getDefaultSharedPreferences(activity)));
        assertTrue("EC500 turned on", ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallFeatureService().isEC500Enabled());
    }

    @Test
    public void ringPhonesTappedInTurnEachReachTheServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prefs_enable_callback_service", true).commit();
        ApplicationComponent component = VoipUser.signIn();
        CallFeatureService service = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallFeatureService();
        // two ring phones the user set up earlier, neither ringing
        service.setSimRingCallbackStatusParameters(CmCallbackKt.createSimRingCallbackStatusParameters(Arrays.asList(
                new SimRingCallbackDestination("5551001", "Home", false), new SimRingCallbackDestination("5551002", "Cell", false))), null);
        // Runs the queued main-looper work from sign-in and the parameter update before the screen
        // is built.
        ShadowLooper.idleMainLooper();
        IncomingCallModeActivity activity = Robolectric.buildActivity(IncomingCallModeActivity.class).setup().get();
        RecyclerView phones = activity.findViewById(R.id.cmSimRingListView);
        // Row 1 must be bound before taps start on both rows.
        CesStandInSession.await(() -> phones.findViewHolderForAdapterPosition(1) != null);

        // Three taps, Home on, Cell on, Home off, check that each tap reaches its own destination
        // on the server and that the checkbox follows it.
        phones.findViewHolderForAdapterPosition(0).itemView.performClick();
        CesStandInSession.await(() -> service.getSimRingCallbackStatusParameters().getDestination1().isSimultaneousRingEnabled() && checked(phones, 0));
        phones.findViewHolderForAdapterPosition(1).itemView.performClick();
        CesStandInSession.await(() -> service.getSimRingCallbackStatusParameters().getDestination2().isSimultaneousRingEnabled() && checked(phones, 1));
        phones.findViewHolderForAdapterPosition(0).itemView.performClick();
        CesStandInSession.await(() -> !service.getSimRingCallbackStatusParameters().getDestination1().isSimultaneousRingEnabled() && !checked(phones, 0));
        // Cell is still on after Home was turned off, so the third tap changed only destination 1.
        assertTrue("Cell still rings", service.getSimRingCallbackStatusParameters().getDestination2().isSimultaneousRingEnabled() && checked(phones, 1));
    }

    /**
     * A missing row counts as unchecked rather than throwing, so an await built on it keeps
     * polling until the row is laid out.
     */
    private static boolean checked(RecyclerView modes, int position) {
        RecyclerView.ViewHolder row = modes.findViewHolderForAdapterPosition(position);
        return row != null && ((CheckBox) row.itemView.findViewById(R.id.selectedMode)).isChecked();
    }
}
