/*
 * Signs a user in against a loopback MockWebServer and checks that the agent signed in with them.
 * The agent address equals AgentUser.AGENT_ID, and the profile screen shows the customer-service
 * switch checked and the agent name visible.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A settings file that enables the agent feature signs the contact-center agent in with the VoIP
 * user: the profile screen shows the agent and its customer-service switch on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentSignInTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void settingsFileEnablingTheAgentLogsTheAgentInWithTheUser() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // AgentUser.signIn takes the server, so the server must already be started.
        ApplicationComponent component = AgentUser.signIn(server);

        assertEquals(AgentUser.AGENT_ID, AgentUser.agentService(component).getAgentInformation().getAgentAddress());
        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        // Checked with no tap, so the switch shows the agent's state from sign-in.
        assertTrue(((CompoundButton) profile.findViewById(R.id.customer_service_switch)).isChecked());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.agentName).getVisibility());
    }
}
