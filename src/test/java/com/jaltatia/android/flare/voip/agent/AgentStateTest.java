/*
 * Signs an agent in and drives the main screen's agent bar. The first test checks that the bar
 * shows a not-ready description. It then uses the ready and aux buttons to move the agent to
 * AVAILABLE and AUXILIARY, and the aux-more button to pick Training, which the reason list then
 * shows as checked. The second test takes a ready agent through an answered queue call to ON_CALL
 * and then AFTER_CALL_WORK. A second queue call is then ignored, which leaves the agent AUXILIARY.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agent bar of the main screen (behind its expiry dialog): ready, not ready, and not ready with
 * a reason code chosen from the configured auxiliary reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentStateTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAgentBarMakesTheAgentReadyAndNotReadyWithAReason() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApplicationComponent component = AgentUser.signIn(server);
        AgentService agent = AgentUser.agentService(component);
        FlareApplication app = (FlareApplication) component.applicationContext();
        MainActivity main = AgentUser.mainScreen(component);
        assertEquals(View.VISIBLE, main.findViewById(R.id.agent_status_bar).getVisibility());
        // The description is the state format string filled with the not-ready text, so it is
        // built the same way here rather than compared with fixed text.
        assertEquals(app.getString(R.string.agent_state_status, app.getString(R.string.agent_not_ready)),
                main.findViewById(R.id.iv_agent_state).getContentDescription());

        click(main, R.id.iv_ready);
        assertEquals(AgentState.AVAILABLE, agent.getAgentState());
        click(main, R.id.iv_aux);
        assertEquals(AgentState.AUXILIARY, agent.getAgentState());

        click(main, R.id.iv_aux_more);
        // Aux-more opens the operation screen with SET_AUX_REASON_CODE as its operation type,
        // where the profile switch uses AGENT_LOGOUT.
        Intent reasons = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentOperationType.SET_AUX_REASON_CODE, reasons.getSerializableExtra("AGENT_OPERATION_TYPE"));
        AgentOperationActivity operation = Robolectric.buildActivity(AgentOperationActivity.class, reasons).setup().get();
        ShadowLooper.idleMainLooper();
        AgentOperations.choose(operation, "Training");
        assertEquals(AgentState.AUXILIARY, agent.getAgentState());
        // Picking a reason keeps the state AUXILIARY and sets the reason code, which the test
        // expects to be 4 for Training.
        assertEquals(4, agent.getAgentInformation().getReasonCode());

        // the reasons list again: the agent's current reason is the checked one
        click(main, R.id.iv_aux_more);
        AgentOperationActivity again = Robolectric.buildActivity(AgentOperationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Training is checked and Lunch is not, so the check mark follows the chosen reason.
        assertTrue(AgentOperations.row(again, "Training").isChecked());
        assertFalse(AgentOperations.row(again, "Lunch").isChecked());
    }

    @Test
    public void aQueueCallAnsweredPutsTheAgentOnACallThenIntoAfterCallWorkAndOneIgnoredNotReady() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.AUTO_IN); // as AgentServiceActivityTest has them
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.MANUAL_IN);
        ApplicationComponent component = AgentUser.signIn(server);
        AgentService agent = AgentUser.agentService(component);
        MainActivity main = AgentUser.mainScreen(component);
        click(main, R.id.iv_ready);
        // The queue call arrives while the agent is AVAILABLE, after the ready click above.
        CallStandIn call = CallServiceStandIn.receiveQueueCall("2070", "Sales");
        ShadowLooper.idleMainLooper();
        // The ringing screen is built after the looper has run the incoming call through.
        IncomingCallActivity ringing = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ringing.findViewById(R.id.answer_audio_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AgentState.ON_CALL, agent.getAgentState());
        // Ending the call from the far side moves the agent to after-call work, not straight back
        // to ready.
        call.endRemotely();
        ShadowLooper.idleMainLooper();
        assertEquals(AgentState.AFTER_CALL_WORK, agent.getAgentState());
        click(main, R.id.iv_ready); // a queue call ignored leaves the agent not ready
        CallServiceStandIn.receiveQueueCall("2071", "Sales");
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(IncomingCallActivity.class).setup().get().findViewById(R.id.ignore_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AgentState.AUXILIARY, agent.getAgentState());
    }

    /**
     * Clicks a main-screen view and runs the main looper, so the work the click posted is done
     * before the next assert.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
