/*
 * Drives HuntGroupsActivity through its list and details with hunt group 12 "Sales" set up for a
 * signed-in user. It checks the busy switch, renaming, the back control, reopening a busy group,
 * details for a group that is not listed, and closing the label editor when the network drops.
 * salesDetails builds the common start: signed in, list shown, first row pressed. row reads the
 * label of the list's row and asserts that there is exactly one. Every UI action is followed by
 * idling the main looper, so posted work and fragment transactions finish before assertions.
 */
package com.jaltatia.android.flare.huntgroups;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.FeatureError;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Hunt groups: the user is a member of hunt group 12 "Sales"; the hunt groups screen lists it as
 * available; its details switch makes the user busy in the group (the server's busy position turns
 * on), and back on the list the group shows busy.
 */
@RunWith(RobolectricTestRunner.class)
public class HuntGroupsActivityTest {

    @Test
    public void theBusyPositionOfAListedHuntGroupIsSwitchedFromItsDetails() {
        ApplicationComponent component = VoipUser.signIn();
        CallFeatureServiceStandIn.administerHuntGroup(12, "Sales");
        ShadowLooper.idleMainLooper();
        // The service is taken from the facade's user so the test can check the busy status on the
        // service side after the click, independently of the switch.
        CallFeatureService service = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallFeatureService();

        HuntGroupsActivity activity = Robolectric.buildActivity(HuntGroupsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The row label joins name, number and status, so before any change it reads "Sales (12):
        // available".
        assertEquals("Sales (12): available", row(activity));

        ListView list = activity.findViewById(R.id.hunt_group_list);
        // Clicking the first child opens the details for that group; it needs the list laid out by
        // setup and the idle above.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Sales", ((TextView) activity.findViewById(R.id.hunt_group_title_label)).getText().toString());
        Switch busy = activity.findViewById(R.id.status_switch);
        busy.performClick();
        ShadowLooper.idleMainLooper();
        // Both are checked: ON shows that the change reached the service, and a checked switch
        // shows that the view agrees.
        assertEquals(FeatureStatus.ON, service.getAvailableHuntGroupBusyPositionFeatures().get(0).getStatus());
        assertEquals(true, busy.isChecked());

        // Back pops the details, and the row now reads "busy", so the list takes the current
        // status rather than keeping its first text.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Sales (12): busy", row(activity));
    }

    @Test
    public void aHuntGroupIsRenamedFromItsLabelRow() {
        HuntGroupsActivity activity = salesDetails();

        // right_layout is the label row of the details; clicking it opens the rename dialog.
        activity.findViewById(R.id.right_layout).performClick();
        // the user reads the dialog before typing (its keyboard opens after 100 ms)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input_field)).setText("Sales West");
        // The positive button applies the typed label; after going back, the row shows the new
        // name with the same number and status.
        dialog.findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Sales West (12): available", row(activity));
    }

    @Test
    public void theDetailsBackControlShowsAndLeadsBackToTheList() {
        HuntGroupsActivity activity = salesDetails();

        android.widget.ImageView back = activity.findViewById(R.id.back_btn);
        // The back control must be shown, carry an image and be at least 24 by 24 pixels after
        // layout.
        org.junit.Assert.assertTrue(back.isShown() && back.getDrawable() != null && back.getWidth() >= 24 && back.getHeight() >= 24);
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Sales (12): available", row(activity));
    }

    @Test
    public void theDetailsOfABusyGroupOpenWithoutAskingForAChange() {
        HuntGroupsActivity activity = salesDetails();
        ((Switch) activity.findViewById(R.id.status_switch)).performClick();
        // This idle lets the switch change complete, so the group is busy before the test goes
        // back to the list.
        ShadowLooper.idleMainLooper();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();

        // the server refuses changes now; only one asked for would be refused
        CallFeatureServiceStandIn.setFeatureFailure(FeatureError.INTERNAL);
        // The finally block clears the failure so that later tests get normal feature responses.
        try {
            ListView list = activity.findViewById(R.id.hunt_group_list);
            list.performItemClick(list.getChildAt(0), 0, 0);
            ShadowLooper.idleMainLooper();

            // A checked switch with no dialog means the details took the busy state without
            // requesting a change, since the armed failure would have turned any request into an
            // error dialog.
            assertEquals(true, ((Switch) activity.findViewById(R.id.status_switch)).isChecked());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            CallFeatureServiceStandIn.setFeatureFailure(null);
        }
    }

    @Test
    public void theDetailsOfAGroupNoLongerAvailableLeadBackToTheList() {
        VoipUser.signIn();
        CallFeatureServiceStandIn.administerHuntGroup(12, "Sales");
        ShadowLooper.idleMainLooper();
        HuntGroupsActivity activity = Robolectric.buildActivity(HuntGroupsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // group 13 was listed once, and the user is no longer a member
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, HuntGroupDetailsFragment.newInstance(13), HuntGroupDetailsFragment.TAG)
                .addToBackStack(HuntGroupDetailsFragment.TAG).commit();
        // The details for group 13 find no such group and go back, so the list showing only Sales
        // is on screen again.
        ShadowLooper.idleMainLooper();
        assertEquals("Sales (12): available", row(activity));
    }

    @Test
    public void theLabelEditorClosesWithTheDetailsWhenTheNetworkIsLost() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The connectivity manager's shadow lets the test remove the active network later.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // the connectivity broadcast Android delivers (sticky) when the receiver registers
        app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        HuntGroupsActivity activity = salesDetails();
        activity.findViewById(R.id.right_layout).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Dialog editor = ShadowDialog.getLatestDialog();

        // With no active network, the broadcast that follows makes the app see the connection as
        // lost.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The missing title label shows that the details closed, and the label editor opened from
        // them is dismissed with them.
        assertNull(activity.findViewById(R.id.hunt_group_title_label));
        assertEquals(false, editor.isShowing());
    }

    /** A signed-in member of hunt group 12 (Sales) opens the hunt groups and presses its row. */
    private static HuntGroupsActivity salesDetails() {
        VoipUser.signIn();
        CallFeatureServiceStandIn.administerHuntGroup(12, "Sales");
        ShadowLooper.idleMainLooper();
        HuntGroupsActivity activity = Robolectric.buildActivity(HuntGroupsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.hunt_group_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the label text of the only list row, and fails if the list shows any other number of
     * rows.
     */
    private static String row(HuntGroupsActivity activity) {
        ListView list = activity.findViewById(R.id.hunt_group_list);
        assertEquals(1, list.getChildCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.hunt_group_list_item_label)).getText().toString();
    }
}
