/*
 * Administers the AUTO_IN and MANUAL_IN features, signs in, and opens the agent screen from the
 * main screen's agent avatar to check its ready-mode list. The list shows both modes, Auto in
 * first, with manual in checked and marked. Tapping Auto in makes the agent AVAILABLE in AUTO_IN
 * and moves the check. The tutorial button then opens the tutorial screen, whose done button
 * finishes it and records the tutorial as shown in the default preferences.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agent screen (the agent bar's avatar) lists the administered ready modes: the one tapped makes
 * the agent ready in it and takes the check mark; its tutorial button shows the agent tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentServiceActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aReadyModeTappedMakesTheAgentReadyInIt() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Set up before signIn, so both features are in place when the agent signs in.
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.AUTO_IN);
        AgentServiceStandIn.administerAgentFeature(AgentFeatureType.MANUAL_IN);
        ApplicationComponent component = AgentUser.signIn(server);
        AgentService agent = AgentUser.agentService(component);
        MainActivity main = AgentUser.mainScreen(component);
        main.findViewById(R.id.agent_avatar_with_presence).performClick();
        // The avatar click only records the start intent; the agent screen is built from that
        // intent.
        AgentServiceActivity screen = Robolectric.buildActivity(AgentServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ready_mode_layout).getVisibility());
        ListView modes = screen.findViewById(R.id.agent_features);
        // Two laid-out children means both administered modes are listed.
        assertEquals(2, modes.getChildCount());
        View autoIn = modes.getChildAt(0);
        assertEquals("Auto in", ((CheckedTextView) autoIn.findViewById(R.id.ready_mode)).getText().toString());
        // Before any tap the second row, manual in, is the checked one, so the check moving to row
        // 0 later shows that the tap took effect.
        assertTrue("manual in checked first", ((CheckedTextView) modes.getChildAt(1).findViewById(R.id.ready_mode)).isChecked());
        assertNotNull("the current mode is marked", ((CheckedTextView) modes.getChildAt(1).findViewById(R.id.ready_mode)).getCheckMarkDrawable());

        // performItemClick goes through the list's item click listener as a tap would, at position
        // 0, the Auto in row.
        modes.performItemClick(autoIn, 0, 0);
        // Runs the posted work, so the agent state and the list's check marks are updated before
        // the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(AgentState.AVAILABLE, agent.getAgentState());
        assertEquals(AgentWorkMode.AUTO_IN, agent.getAgentWorkMode());
        assertTrue(((CheckedTextView) modes.getChildAt(0).findViewById(R.id.ready_mode)).isChecked());

        screen.findViewById(R.id.tutorial_button).performClick();
        Intent tutorial = shadowOf(screen).getNextStartedActivity();
        AgentTutorialActivity tutorialScreen = Robolectric.buildActivity(AgentTutorialActivity.class, tutorial).setup().get();
        tutorialScreen.findViewById(R.id.doneBtn).performClick();
        assertTrue(tutorialScreen.isFinishing());
        assertTrue(PreferencesUtil.isAgentTutorialShown(FlareApplication.getDefaultSharedPreferences(screen)));
    }
}
