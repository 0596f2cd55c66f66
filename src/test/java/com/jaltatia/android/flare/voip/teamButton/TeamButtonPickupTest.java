/*
 * A Robolectric test of picking up one of two calls ringing on station 3002. The row must show the
 * incoming status; a click on the row opens the details, whose speed-dial view offers to answer
 * the station's calls. Tapping it opens PickupListDialogFragment, listing both callers in the
 * order they alerted. Choosing position 1 connects the user to 2006 only, while 2005 keeps ringing
 * on the station.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.TeamButtonStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Picking up through the team button: two calls ring on the monitored station 3002 ("Bob"); the
 * station's details offer to answer them; the tap lists both callers and the one picked (Dan,
 * 2006) is connected to the user while the other keeps ringing on the station.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamButtonPickupTest {

    @Test
    public void aCallRingingOnTheStationIsPickedFromTheListTheDetailsOffer() {
        ApplicationComponent component = VoipUser.signIn();
        TeamButtonStandIn bob = CallFeatureServiceStandIn.administerTeamButton("3002", "Bob");
        // Two alerts make the pickup list necessary; with one call the row's call button would
        // pick it up directly.
        bob.alert("2005", "Carol");
        bob.alert("2006", "Dan");
        ShadowLooper.idleMainLooper();

        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.team_button_list);
        // While calls ring on the station the row's status is the incoming string rather than idle
        // or on call.
        assertEquals(activity.getString(R.string.team_status_incoming),
                ((TextView) list.getChildAt(0).findViewById(R.id.team_button_status)).getText().toString());
        // A click on the row itself opens the station's details, which hold the
        // team_button_speed_dial view.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        TextView answer = activity.findViewById(R.id.team_button_speed_dial);
        // The speed-dial view's label is the answer string with the station name filled in.
        assertEquals(activity.getString(R.string.answer_team_button_incoming_call, "Bob"), answer.getText().toString());
        answer.performClick();
        ShadowLooper.idleMainLooper();

        // The pickup list is found under the tag "CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG".
        PickupListDialogFragment pickupList = (PickupListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG");
        ListView callers = pickupList.getView().findViewById(R.id.call_list);
        assertEquals("Carol\nDan\n", Screens.texts(callers));
        // Position 1 is the second caller listed, 2006; the item click listener gets that row's
        // view, position 1 and id 1.
        callers.performItemClick(callers.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();

        // The user's call service now holds one call, and its remote address is the picked caller
        // 2006.
        List<Call> calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertEquals(1, calls.size());
        assertEquals("2006", calls.get(0).getRemoteAddress());
        // The station keeps the other alert, 2005, so a pickup takes only the chosen call.
        assertEquals(1, bob.getTeamButtonIncomingCalls().size());
        assertEquals("2005", bob.getTeamButtonIncomingCalls().get(0).getCallingNumber());
    }
}
