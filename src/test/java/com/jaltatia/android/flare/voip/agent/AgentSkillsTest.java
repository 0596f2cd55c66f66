/*
 * Walks from the main screen's agent avatar to the agent screen and on to the skills screen,
 * launching each screen from the intent the previous one started. The skills list shows two skills
 * with Sales first and unchecked. Checking Sales assigns one skill, id 11, to the agent. Done
 * finishes the skills screen, and restarting the agent screen shows Sales in its skills text.
 */
package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentSkill;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agent screen (the agent bar's avatar) opens the skills screen, which lists the configured
 * skills; a skill checked there is assigned to the agent and named on the agent screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentSkillsTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aSkillCheckedOnTheSkillsScreenIsAssignedToTheAgent() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApplicationComponent component = AgentUser.signIn(server);
        AgentService agent = AgentUser.agentService(component);
        MainActivity main = AgentUser.mainScreen(component);

        main.findViewById(R.id.agent_avatar_with_presence).performClick();
        Intent agentScreen = shadowOf(main).getNextStartedActivity();
        // Checks that the avatar targets the agent screen before the screen is launched from this
        // intent.
        assertEquals(AgentServiceActivity.class.getName(), agentScreen.getComponent().getClassName());
        // The controller is kept so the agent screen can be stopped and later restarted around the
        // skills screen.
        ActivityController<AgentServiceActivity> agentController = Robolectric.buildActivity(AgentServiceActivity.class, agentScreen).setup();
        AgentServiceActivity agentActivity = agentController.get();
        agentActivity.findViewById(R.id.my_skills_button).performClick();
        Intent skillsScreen = shadowOf(agentActivity).getNextStartedActivity();
        // Pausing and stopping the agent screen while the skills screen is in front follows
        // Android's lifecycle, so the later restart and resume are a real return to it.
        agentController.pause().stop();
        AgentSkillsActivity skills = Robolectric.buildActivity(AgentSkillsActivity.class, skillsScreen).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = skills.findViewById(R.id.agent_skillset_list);
        // Two laid-out rows are expected, and the test relies on Sales being the first.
        assertEquals(2, list.getChildCount());
        View sales = list.getChildAt(0);
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.skillSetLabel)).getText().toString());
        CheckBox salesBox = sales.findViewById(R.id.skillSetListItemSelectedIcon);
        assertFalse(salesBox.isChecked());
        salesBox.performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one skill after the click, so checking Sales added only that skill.
        assertEquals(1, agent.getAgentInformation().getSkills().size());
        AgentSkill assigned = agent.getAgentInformation().getSkills().get(0);
        assertEquals(11, assigned.getId());
        skills.findViewById(R.id.toolbar_done).performClick();
        assertTrue(skills.isFinishing());
        // The skills text is read only after the restart and resume, when the agent screen is
        // shown again.
        agentController.restart().resume();
        assertEquals("Sales", ((TextView) agentActivity.findViewById(R.id.skills_text)).getText().toString());
    }
}
