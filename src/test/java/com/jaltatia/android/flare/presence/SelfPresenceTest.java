/*
 * Checks the own presence shown in the my_presence view of LocalUserActivity after a VoIP user
 * signs in. In the first test, a click on that view opens the self presence dialog, found by its
 * fragment tag, and picking BUSY in its list must show BUSY's text exactly. The second test drives
 * presence from outside: a call placed from the server must show the on-a-call state, and after
 * the call ends an idleness report must show away. The third stores agent preferences and makes
 * the agent login fail before sign-in, and the presence shown must stay the SIP available state.
 * Each step idles the main looper so that posted work finishes before the view is read.
 */
package com.jaltatia.android.flare.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;

import com.jaltatia.clientservices.agent.AgentError;
import com.jaltatia.clientservices.agent.AgentServiceStandIn;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.presence.PresenceServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * With a registered VoIP (SIP) user the profile screen shows the own presence; a state picked in the
 * self presence dialog is published to the presence server and shown once applied.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPresenceTest {

    @Test
    public void pickedStateIsAppliedAndShown() {
        VoipUser.signIn();
        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        TextView myPresence = activity.findViewById(R.id.my_presence);
        assertEquals(View.VISIBLE, myPresence.getVisibility());

        myPresence.performClick();
        // The dialog's fragment transaction runs on the main looper, so the looper is idled before
        // the fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        SelfPresenceDialogFragment dialog = (SelfPresenceDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Self Presence Dialog");
        android.widget.ListView list = dialog.getView().findViewById(R.id.presence_list);
        // The row is found through the adapter rather than a fixed index, so the test still works
        // if the order of states in the list changes.
        int position = ((PresenceArrayAdapter) list.getAdapter()).getPosition(PresenceState.BUSY);
        // The row view comes from the adapter, and the position is passed both as position and as
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();

        // Compared exactly: after a manual pick the view shows only the state's text.
        assertEquals(activity.getString(PresenceState.BUSY.text), myPresence.getText().toString());
    }

    @Test
    public void automaticPresenceFollowsCallsAndIdleness() {
        VoipUser.signIn();
        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        TextView myPresence = activity.findViewById(R.id.my_presence);

        CallStandIn call = CallServiceStandIn.placeCallFromServer("3301");
        ShadowLooper.idleMainLooper();
        // Checked with contains, since the view may show more than the state's text; the text is
        // passed as the assertion message so a failure shows it.
        assertTrue(myPresence.getText().toString(), myPresence.getText().toString().contains(activity.getString(PresenceState.ON_A_CALL.text)));

        // The call ends before the idleness report, so presence can move from on a call to away.
        call.endRemotely();
        PresenceServiceStandIn.reportIdle(10); // the default away time: 10 minutes
        ShadowLooper.idleMainLooper();
        assertTrue(myPresence.getText().toString(), myPresence.getText().toString().contains(activity.getString(PresenceState.AWAY.text)));
    }

    @Test
    public void inAgentPresenceModeARefusedAgentLoginLeavesTheSipPresence() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefs_agent_enabled", 1).putString("prefs_agent_login_id", "4001")
                .putString("prefs_agent_password_enc", "5678").putInt("prefs_enable_presence", 2).commit();
        // The failure is set statically before sign-in, so the agent login made during sign-in is
        // refused.
        AgentServiceStandIn.setLoginFailure(AgentError.INVALID_EAS_LOGIN_PASSWORD);
        try {
            VoipUser.signIn();
        } finally {
            // Reset in finally so the refusal does not carry into later tests in the same process,
            // even if sign-in throws.
            AgentServiceStandIn.setLoginFailure(null);
        }
        LocalUserActivity activity = Robolectric.buildActivity(LocalUserActivity.class).setup().get();

        String myPresence = ((TextView) activity.findViewById(R.id.my_presence)).getText().toString();
        // The agent login failed, so the user keeps the SIP presence, which is AVAILABLE.
        assertTrue(myPresence, myPresence.contains(activity.getString(PresenceState.AVAILABLE.text)));
    }
}
