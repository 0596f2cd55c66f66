/*
 * Checks the bridged lines tab of the main screen against line appearances administered on
 * CallServiceStandIn. Each test signs a VoIP user in through signIn, administers one or more
 * appearances and idles the main looper so they arrive. It then opens the main screen on the tab
 * through bridgedLinesTab. The tests inspect the rows of bridged_lines_list, the size of the Call
 * As button below it, or click a row to join a call.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.Intent;
import android.widget.ImageButton;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridged lines tab: the row of a line the user has an appearance of shows its buttons' images, and says when it has no call. */
@RunWith(RobolectricTestRunner.class)
public class BridgedLinesFragmentTest {

    @Test
    public void aLineOwnersRowShowsItsButtonsAndSaysWhenItHasNoCall() {
        signIn();
        // The only line added here, so the row at position 0 of the list is taken as 3003's row
        // below.
        CallServiceStandIn.administerLineAppearance("3003");
        ShadowLooper.idleMainLooper();

        MainActivity activity = bridgedLinesTab();
        RecyclerView lines = activity.findViewById(R.id.bridged_lines_list);
        // Each of the row's two buttons must be shown, carry an image and have a content
        // description.
        for (int id : new int[] {R.id.action_button, R.id.add_session}) {
            ImageButton button = lines.getChildAt(0).findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null && button.getContentDescription() != null);
        }
        // All text in the list, used as the failure message so that a miss shows what the list
        // held.
        String texts = Screens.texts(lines);
        assertTrue(texts, texts.contains("3003"));
        assertTrue(texts, texts.contains(activity.getString(R.string.dialogs_bridged_line_no_call)));
    }

    @Test
    public void callAsStaysUsableBelowAListLongerThanTheScreen() {
        signIn();
        // Eight owners, 3003 to 3010, enough rows to push the list past the screen's height.
        for (int line = 0; line < 8; line++) { // the stand-in keeps lines for the JVM: 3003 first, as the test above has it
            CallServiceStandIn.administerLineAppearance(String.valueOf(3003 + line));
        }
        ShadowLooper.idleMainLooper();

        MainActivity activity = bridgedLinesTab();
        android.view.View callAs = activity.findViewById(R.id.call_as_button);
        // The button must still be shown and not squeezed: at least its minimum height and more
        // than 30 px. The message reports the height it got.
        assertTrue("Call as is " + callAs.getHeight() + " px high", callAs.isShown() && callAs.getHeight() >= callAs.getMinimumHeight() && callAs.getHeight() > 30);
    }

    @Test
    public void aCallTalkingOnTheOwnersLineIsJoinedFromItsRow() {
        signIn();
        CallServiceStandIn.administerLineAppearance("3003");
        // A call on 3003's line that is held elsewhere; the test later expects it to be remote no
        // longer.
        CallStandIn call = CallServiceStandIn.callElsewhere("3003", "2001", false);
        ShadowLooper.idleMainLooper();

        MainActivity activity = bridgedLinesTab();
        RecyclerView lines = activity.findViewById(R.id.bridged_lines_list);
        // The row at adapter position 1, after the line's own row at 0, holds the action button
        // that joins this call.
        lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
        // Joining brings the call to this device: it is no longer remote and it is established.
        assertFalse("joined here", call.isRemote());
        assertEquals(CallState.ESTABLISHED, call.getState());
    }

    /** A VoIP user past the app's start (permissions granted, a mode chosen), signed in. */
    private static void signIn() {
        // Grants the mandatory permissions and marks a mode as chosen before sign-in, so
        // MainActivity opens as it would past the app's start.
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        PreferencesUtil.setModeSelected(app.getApplicationComponent().defaultSharedPreferences(), true);
        VoipUser.signIn();
    }

    /** The main screen opened on its bridged lines tab. */
    private static MainActivity bridgedLinesTab() {
        // TAB_SWITCH picks the drawer tab that MainActivity opens on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("TAB_SWITCH", NavigationDrawer.TabType.BRIDGED_LINES)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
