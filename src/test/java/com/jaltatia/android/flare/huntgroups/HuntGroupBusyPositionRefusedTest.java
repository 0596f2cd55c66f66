/*
 * Checks that when the call feature service reports an internal failure for a busy position
 * change, the hunt group details put the switch back and show an error dialog. The test signs in,
 * gives the user hunt group 7, and opens its details from the first list row. It then arms the
 * failure, clicks the switch, and checks the switch, the SDK's feature status and the dialog's
 * text. Each idleMainLooper call lets posted main-thread work finish before the next step reads
 * the UI.
 */
package com.jaltatia.android.flare.huntgroups;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Switch;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * When the server refuses a busy position change, the details switch goes back to the group's
 * status (still available) and the user is told the change failed.
 */
@RunWith(RobolectricTestRunner.class)
public class HuntGroupBusyPositionRefusedTest {

    @Test
    public void aRefusedChangeLeavesTheSwitchAtTheServersStatusAndSaysSo() {
        ApplicationComponent component = VoipUser.signIn();
        CallFeatureServiceStandIn.administerHuntGroup(7, "Support");
        // Sign-in and group setup post their results to the main looper, and idling here lets the
        // activity built next find the group in its list.
        ShadowLooper.idleMainLooper();
        HuntGroupsActivity activity = Robolectric.buildActivity(HuntGroupsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.hunt_group_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();

        // The failure is armed only after the details are open, so listing and opening the group
        // succeed and only the switch click is refused.
        CallFeatureServiceStandIn.setFeatureFailure(FeatureError.INTERNAL);
        Switch busy = activity.findViewById(R.id.status_switch);
        busy.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(busy.isChecked());
        // The status is read from the SDK's user: OFF confirms that the refused change left the
        // service unchanged, not just the view.
        assertEquals(FeatureStatus.OFF, ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser()
                .getCallFeatureService().getAvailableHuntGroupBusyPositionFeatures().get(0).getStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Screens.texts collects the texts shown in the dialog, and the check passes if any of
        // them is the failure string.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.hunt_group_status_change_failure)));
    }
}
