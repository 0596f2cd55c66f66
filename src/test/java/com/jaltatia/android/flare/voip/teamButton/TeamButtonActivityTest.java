/*
 * Robolectric tests that drive TeamButtonActivity against the call feature service. Each test
 * signs a user in with VoipUser, sets up monitored stations through CallFeatureServiceStandIn,
 * builds the activity and works it with clicks, long clicks, fragment transactions and lifecycle
 * steps. After every action ShadowLooper.idleMainLooper runs the queued main-thread work, so
 * posted updates reach the views before anything is asserted. Results are read from the list rows,
 * from the calls held by the call service behind the component's facade, and from the activity
 * intents recorded by the application's shadow. The row helpers turn the single list row into one
 * string of name, extension and status, so one assertEquals checks all three.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.TeamButtonStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team button: the user monitors extension 3002 ("Bob"); the team button screen lists it idle,
 * then on a call when the station goes busy; the row's call button speed dials the station: the
 * server places the call to 3002 and the active call screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamButtonActivityTest {

    @Test
    public void aMonitoredStationShowsItsStateAndIsSpeedDialledFromItsRow() {
        // The component is kept because the call service is reached through its facade later in
        // the test.
        ApplicationComponent component = VoipUser.signIn();
        TeamButtonStandIn bob = CallFeatureServiceStandIn.administerTeamButton("3002", "Bob");
        // Drains the main looper so the work posted by sign-in and by the station setup has run
        // before the activity is built.
        ShadowLooper.idleMainLooper();

        // setup() takes the activity through create, start, resume and visible, so the list is
        // laid out and its children can be read.
        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The expected row has three lines: station name, extension 3002, and the idle status
        // string from resources.
        assertEquals("Bob\n3002\n" + activity.getString(R.string.team_status_idle), row(activity));

        // Only the station's busy flag changes; the idle lets the update reach the row, which must
        // then show the on-call status.
        bob.setBusy(true);
        ShadowLooper.idleMainLooper();
        assertEquals("Bob\n3002\n" + activity.getString(R.string.team_status_on_call), row(activity));

        // The click goes to the team_button_info view inside the row, which speed dials, and not
        // to the row itself, which opens the details.
        rowView(activity).findViewById(R.id.team_button_info).performClick();
        ShadowLooper.idleMainLooper();
        // The calls are copied into a list so they can be counted and indexed; the cast to
        // ClientSdkFacadeImpl is needed to reach getUser.
        List<Call> calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertEquals(1, calls.size());
        assertEquals("3002", calls.get(0).getRemoteAddress());
        // getNextStartedActivity hands back the next intent started on the application and not yet
        // read, here the one for the active call screen.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActiveCallActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void theQuickActionsOfAStationShowTheirImages() {
        VoipUser.signIn();
        CallFeatureServiceStandIn.administerTeamButton("3004", "Cy");
        ShadowLooper.idleMainLooper();
        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ((RecyclerView) activity.findViewById(R.id.team_button_list)).getChildAt(0).performLongClick();
        // Idling lets the dialog fragment's commit, queued by the long click on the first row,
        // run, so findFragmentByTag can find it by its tag.
        ShadowLooper.idleMainLooper();
        Dialog quickActions = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TEAM_BUTTON_QUICK_ACTIONS_DIALOG_TAG")).getDialog();
        // Each of the two quick-action buttons must be shown, which needs the button and all its
        // parents visible, and must carry an image and a content description.
        for (int id : new int[] {R.id.call_transfer, R.id.notification_options_button}) {
            ImageButton button = quickActions.findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null && button.getContentDescription() != null);
        }
    }

    @Test
    public void detailsShownAgainFromTheBackStackStillFollowTheCallsForTransfer() {
        VoipUser.signIn();
        CallFeatureServiceStandIn.administerTeamButton("3006", "Dee");
        // A call from 4321 exists before the activity starts, so the details' transfer control has
        // a call to act on.
        CallStandIn call = CallServiceStandIn.placeCallFromServer("4321");
        ShadowLooper.idleMainLooper();
        TeamButtonActivity activity = Robolectric.buildActivity(TeamButtonActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.team_button_list);
        for (int i = 0; i < list.getChildCount(); i++) { // the stand-in keeps the stations of earlier tests
            // The click opens the details of station 3006; rows are matched by their text because
            // the list can hold more than one station.
            if (Screens.texts(list.getChildAt(i)).contains("3006")) list.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        // another page over the details, then Back: the details fragment makes its view again
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        // Back pops the blank fragment, and the details fragment builds a new view that must still
        // be enabled while the call lasts.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.team_button_transfer_call).isEnabled());

        // The far side ends the call; the recreated view must see this and disable the transfer
        // button.
        call.endRemotely();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.team_button_transfer_call).isEnabled());
    }

    @Test
    public void quickActionsLeftOpenInTheBackgroundCloseWhenTheNetworkIsLost() {
        VoipUser.signIn();
        CallFeatureServiceStandIn.administerTeamButton("3004", "Cy");
        ShadowLooper.idleMainLooper();
        // The controller is kept so the test can pause, stop, restart and resume the same
        // activity.
        ActivityController<TeamButtonActivity> controller = Robolectric.buildActivity(TeamButtonActivity.class).setup();
        TeamButtonActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) activity.findViewById(R.id.team_button_list)).getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        // The fragment reference is kept so that, once the activity is back, the test can tell
        // whether this same dialog is still added.
        Fragment quickActions = activity.getSupportFragmentManager().findFragmentByTag("TEAM_BUTTON_QUICK_ACTIONS_DIALOG_TAG");

        // the user leaves the app: its state is saved and it stops, the dialog's view kept
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Its shadow is used below to report that no network is active.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the sticky one, as the receiver registers
        ShadowLooper.idleMainLooper();
        // With no active network info set, the second broadcast reports the loss while the
        // activity is stopped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // After restart and resume the dialog opened before the stop must no longer be attached.
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(quickActions.isAdded());
    }

    /**
     * Asserts the list has exactly one row, with the texts of the whole list as the message so a
     * failure shows what was there.
     */
    private static View rowView(TeamButtonActivity activity) {
        RecyclerView list = activity.findViewById(R.id.team_button_list);
        assertEquals(Screens.texts(list), 1, list.getChildCount());
        return list.getChildAt(0);
    }

    /**
     * Joins the name, extension and status TextViews of the single row with newlines, for example
     * "Bob\n3002\n" followed by the idle status.
     */
    private static String row(TeamButtonActivity activity) {
        View row = rowView(activity);
        return ((TextView) row.findViewById(R.id.team_button_name)).getText() + "\n"
                + ((TextView) row.findViewById(R.id.team_button_extension)).getText() + "\n"
                + ((TextView) row.findViewById(R.id.team_button_status)).getText();
    }
}
