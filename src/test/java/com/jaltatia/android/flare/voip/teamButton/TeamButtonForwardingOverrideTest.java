/*
 * A Robolectric test of speed dialling a station that forwards to 4000 with
 * ForwardingOverride.ASK. After sign-in and setup, the click on the row's team_button_info opens
 * TeamButtonOverridePromptDialog instead of calling; the test checks that the call service holds
 * no call yet and that the dialog's list shows the first entry of the call_redirection_options
 * array. Clicking list position 1 then places exactly one call, to 3002.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.view.View;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.ForwardingOverride;
import com.jaltatia.clientservices.call.feature.TeamButtonStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Speed dialling a station that forwards its calls (to 4000) and leaves the override to the
 * caller: the user is asked first, places no call until answering, and "Call anyway" rings the
 * station itself.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamButtonForwardingOverrideTest {

    @Test
    public void aForwardingStationAsksFirstAndCallAnywayRingsTheStation() {
        ApplicationComponent component = VoipUser.signIn();
        TeamButtonStandIn bob = CallFeatureServiceStandIn.administerTeamButton("3002", "Bob");
        // Turns forwarding on to 4000 and leaves the override choice to the caller, which is what
        // makes the speed dial prompt first.
        bob.setForwarding(true, "4000", ForwardingOverride.ASK);
        ShadowLooper.idleMainLooper();
        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.team_button_list);
        list.getChildAt(0).findViewById(R.id.team_button_info).performClick();
        ShadowLooper.idleMainLooper();

        // The prompt is found by its tag once the idle has run the dialog's commit.
        TeamButtonOverridePromptDialog prompt = (TeamButtonOverridePromptDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("TEAM_BUTTON_OVERRIDE_DIALOG_TAG");
        // The calls are read before any option is chosen, so an empty list shows the speed dial
        // waited for the answer.
        List<Call> calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertTrue("no call before the user answers", calls.isEmpty());
        ListView options = prompt.getView().findViewById(R.id.list_dialog_view);
        // The expected label comes from the resources, so the check holds whatever text the array
        // has.
        String callAnyway = activity.getResources().getStringArray(R.array.call_redirection_options)[0];
        // The list's texts serve as the failure message, showing the options that were actually
        // shown.
        assertTrue(Screens.texts(options), Screens.texts(options).contains(callAnyway));
        // performItemClick calls the list's item click listener with position 1 and id 0, as a tap
        // on that row would.
        options.performItemClick(options.getChildAt(1), 1, 0);
        ShadowLooper.idleMainLooper();

        // Read again after the answer: one call, and its remote address is the station 3002
        // itself, not the forwarding target 4000.
        calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertEquals(1, calls.size());
        assertEquals("3002", calls.get(0).getRemoteAddress());
    }
}
