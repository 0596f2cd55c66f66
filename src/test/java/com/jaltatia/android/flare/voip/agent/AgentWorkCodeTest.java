/*
 * Drives after-call work from the agent bar of the main screen. Each test first administers the
 * after-call-work feature on AgentServiceStandIn, then signs the agent in through AgentUser, which
 * reads its settings from this class's server. It then opens the main screen and presses the
 * after-call-work button, and works with the operation screen that the bar's more button starts.
 * The first test sends one code picked from the list and one typed into a dialog, then reads the
 * codes the agent service recorded. The second test recreates the operation screen once and counts
 * its list fragments.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.agent.AgentState;

import java.net.InetAddress;
import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * With after-call work administered, the agent bar puts the agent in after-call work and its
 * "more" button opens the work codes: a configured code chosen from the list, or one typed in, is
 * sent for the call.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentWorkCodeTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Runs after each test, passed or failed, so the server's port is released before the next
     * test starts its own.
     */
    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void afterCallWorkThenAWorkCodeChosenOrTypedIsSent() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Set before sign-in, so the feature is already administered when AgentUser logs the agent
        // in.
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.AFTER_CALL_WORK);
        // AgentUser.signIn returns only once it has asserted that the agent is logged in and
        // AUXILIARY, so the click below starts from that state.
        ApplicationComponent component = AgentUser.signIn(server);
        AgentServiceStandIn agent = (AgentServiceStandIn) AgentUser.agentService(component);
        MainActivity main = AgentUser.mainScreen(component);

        main.findViewById(R.id.iv_acw).performClick();
        // Runs whatever the click queued on the main looper before the state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(AgentState.AFTER_CALL_WORK, agent.getAgentState());

        AgentOperationActivity chosen = workCodes(main);
        // The label "Sale" stands for code 7 in the AGENT_WORK_CODE line that AgentUser serves
        // (7:Sale,8:Complaint), so this choice should send "7".
        AgentOperations.choose(chosen, "Sale");
        assertTrue(chosen.isFinishing());

        // A second, separate operation screen, started again from the main screen's more button;
        // the first one is not reused.
        AgentOperationActivity typed = workCodes(main);
        typed.findViewById(R.id.enter_work_code).performClick();
        ShadowLooper.idleMainLooper();
        // The input dialog is looked up by the tag its fragment was shown with, and its button is
        // clicked only after the looper has run the click that shows it.
        Dialog dialog = ((DialogFragment) typed.getSupportFragmentManager()
                .findFragmentByTag("AGENT_ENTER_WORK_CODE_INPUT_DIALOG")).getDialog();
        ((EditText) dialog.findViewById(R.id.enter_work_code)).setText("42");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(typed.isFinishing());

        // Codes come back in the order they were sent: the listed choice as its code 7, the typed
        // entry exactly as entered, 42.
        assertEquals(Arrays.asList("7", "42"), agent.getSentCallWorkCodes());
    }

    @Test
    public void workCodesTurnedWithTheScreenShowOneList() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.AFTER_CALL_WORK);
        ApplicationComponent component = AgentUser.signIn(server);
        MainActivity main = AgentUser.mainScreen(component);
        main.findViewById(R.id.iv_acw).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_acw_more).performClick();
        Intent codes = shadowOf(main).getNextStartedActivity();

        ActivityController<AgentOperationActivity> screen = Robolectric.buildActivity(AgentOperationActivity.class, codes).setup();
        // Recreating stands in for turning the screen. If the activity added its list fragment
        // again when recreated, the restored fragment plus the new one would count 2.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        int lists = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof AgentOperationCodesListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /**
     * Presses the more button and builds the screen it started by hand, since Robolectric records
     * the started intent but does not launch the activity.
     */
    private static AgentOperationActivity workCodes(MainActivity main) {
        View more = main.findViewById(R.id.iv_acw_more);
        // The more button has to be visible before it is pressed; callers reach this only after
        // the agent is in after-call work.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent codes = shadowOf(main).getNextStartedActivity();
        // The AGENT_OPERATION_TYPE extra decides what the operation screen lists; here it must be
        // the call work codes.
        assertEquals(AgentOperationType.SET_CALL_WORK_CODE, codes.getSerializableExtra("AGENT_OPERATION_TYPE"));
        AgentOperationActivity screen = Robolectric.buildActivity(AgentOperationActivity.class, codes).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
