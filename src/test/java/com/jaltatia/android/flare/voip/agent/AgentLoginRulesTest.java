/*
 * Signs a user in against a local MockWebServer in two ways and checks the agent service and the
 * profile screen's customer-service switch. One test makes the agent login fail with a password
 * error: the service is available but the state stays NONE, and the switch is visible, unchecked
 * and disabled. The other passes "0" as the second sign-in argument and gets no available agent
 * service and a hidden switch. The server starts before each test and shuts down after it.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.agent.AgentError;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.agent.AgentState;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * When the agent is not logged in with the user: the agent server refuses the agent's password
 * (the customer-service switch stays off and can't be turned on), or the settings leave the agent
 * feature off (no agent service, no switch).
 */
@RunWith(RobolectricTestRunner.class)
public class AgentLoginRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, so runs never clash
        // over a fixed port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        // Clears the login failure that the first test sets, so the next test does not start with
        // it.
        AgentServiceStandIn.setLoginFailure(null);
        server.shutdown();
    }

    @Test
    public void aRefusedAgentPasswordLeavesTheSwitchOffAndDisabled() throws Exception {
        // Set before sign-in, so the agent login made during sign-in is the one that fails.
        AgentServiceStandIn.setLoginFailure(AgentError.INVALID_EAS_LOGIN_PASSWORD);
        ApplicationComponent component = AgentUser.signInUser(server, "1");
        AgentService agent = AgentUser.agentService(component);
        assertTrue(agent.isAgentServiceAvailable());
        assertEquals(AgentState.NONE, agent.getAgentState());

        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        CompoundButton customerService = profile.findViewById(R.id.customer_service_switch);
        assertEquals(View.VISIBLE, customerService.getVisibility());
        assertFalse(customerService.isChecked());
        assertFalse(customerService.isEnabled());
    }

    @Test
    public void withTheAgentFeatureOffThereIsNoAgentService() throws Exception {
        ApplicationComponent component = AgentUser.signInUser(server, "0");
        AgentService agent = AgentUser.agentService(component);
        assertFalse(agent.isAgentServiceAvailable());
        assertEquals(AgentState.NONE, agent.getAgentState());

        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.customer_service_switch).getVisibility());
    }
}
