/*
 * A Robolectric test in which a single call rings on station 3002 and the server refuses every
 * feature request with FeatureError.INTERNAL. The click on the row's team_button_info starts a
 * pickup with no list to choose from. The test then expects ErrorDialogActivity to start with the
 * team button pickup error type, and the call to still ring on the station.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.ErrorDialogActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.FeatureError;
import com.jaltatia.clientservices.call.feature.TeamButtonStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One call rings on the monitored station: the row's call button picks it up straight away (no
 * list); when the server refuses the pickup, the team button pickup error is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamButtonPickupFailedTest {

    @Test
    public void aRefusedPickupOfTheOnlyRingingCallShowsThePickupError() {
        VoipUser.signIn();
        TeamButtonStandIn bob = CallFeatureServiceStandIn.administerTeamButton("3002", "Bob");
        // Exactly one call rings on the station, so the row's call button picks it up directly
        // rather than listing callers.
        bob.alert("2005", "Carol");
        ShadowLooper.idleMainLooper();
        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.team_button_list);

        // The failure is set only after the activity has loaded, so only the pickup request is
        // refused.
        CallFeatureServiceStandIn.setFeatureFailure(FeatureError.INTERNAL);
        list.getChildAt(0).findViewById(R.id.team_button_info).performClick();
        ShadowLooper.idleMainLooper();

        // The error is shown as an activity, so it is read from the application's started intents.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorDialogActivity.class.getName(), error.getComponent().getClassName());
        // The error type travels as the serializable "ERROR_TYPE" extra.
        assertEquals(ErrorDialogActivity.ErrorType.TEAM_BUTTON_INCOMING_CALL_PICKUP_ERROR, error.getSerializableExtra("ERROR_TYPE"));
        // A refused pickup must leave the station's ringing call in place.
        assertEquals("the call still rings on the station", 1, bob.getTeamButtonIncomingCalls().size());
    }
}
