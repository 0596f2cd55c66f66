/*
 * Drives the profile screen's customer-service switch for a signed-in agent. Turning it off starts
 * the agent operation screen for a logout. Choosing a reason there logs the agent out with that
 * reason's code and unchecks the switch, and turning it on again brings the agent back to
 * AUXILIARY. Cancelling the reason screen leaves the agent in AUXILIARY and the toggled preference
 * true. Each test starts its own loopback server, and the @After method shuts it down.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentState;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The profile screen's customer-service switch: turned off, it asks for one of the configured
 * logout reason codes and logs the agent out with it (cancelled, the agent stays logged in);
 * turned on, it logs the agent in again.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentLogoutTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void theCustomerServiceSwitchLogsTheAgentOutWithAReasonAndInAgain() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApplicationComponent component = AgentUser.signIn(server);
        AgentService agent = AgentUser.agentService(component);
        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        CompoundButton customerService = profile.findViewById(R.id.customer_service_switch);

        tap(customerService);
        // The switch starts the operation screen and does not change the agent itself. Robolectric
        // only records started activities, so the intent is read here and the screen is built from
        // it by hand.
        Intent reasons = shadowOf(profile).getNextStartedActivity();
        assertEquals(AgentOperationType.AGENT_LOGOUT, reasons.getSerializableExtra("AGENT_OPERATION_TYPE"));
        AgentOperationActivity operation = Robolectric.buildActivity(AgentOperationActivity.class, reasons).setup().get();
        // Runs the screen's posted work, so the reason list is laid out before a row is picked by
        // name.
        ShadowLooper.idleMainLooper();
        AgentOperations.choose(operation, "Meeting");
        assertTrue(operation.isFinishing());
        assertEquals(AgentState.NONE, agent.getAgentState());
        // After choosing Meeting, the test expects reason code 2 on the agent information.
        assertEquals(2, agent.getAgentInformation().getReasonCode());
        assertFalse(customerService.isChecked());
        assertEquals(View.GONE, profile.findViewById(R.id.agentName).getVisibility());

        tap(customerService);
        // The result of runUntil is asserted, so the test fails if the agent never reaches
        // AUXILIARY after the second tap.
        assertTrue(SignInRun.runUntil(() -> agent.getAgentState() == AgentState.AUXILIARY));
        assertTrue(customerService.isChecked());
    }

    @Test
    public void cancellingTheLogoutReasonKeepsTheAgentLoggedIn() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApplicationComponent component = AgentUser.signIn(server);
        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();

        tap(profile.findViewById(R.id.customer_service_switch));
        AgentOperationActivity operation = Robolectric.buildActivity(AgentOperationActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        operation.findViewById(R.id.cancel_button_id).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(operation.isFinishing());
        assertEquals(AgentState.AUXILIARY, AgentUser.agentService(component).getAgentState());
        // The preference that records the switch as on stays true after the cancel.
        assertTrue(FlareApplication.getDefaultSharedPreferences(profile).getBoolean("prefs_customer_service_toggled", false));
    }

    /** A finger on the switch (the screen acts on pressed switches only, not on its own updates). */
    private static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        // Runs what the click posted on the main looper, so the started activity and state changes
        // are in place for the next assertion.
        ShadowLooper.idleMainLooper();
    }
}
