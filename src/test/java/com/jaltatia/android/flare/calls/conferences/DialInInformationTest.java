/*
 * Checks that a dial-in number published on the conference shows up in the conference controls.
 * The number is set on the conference model before the moderator controls are opened, then the
 * dial-in row is clicked and the shown text is looked up by id across the activity's fragments.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.view.View;
import android.widget.TextView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.activeConferenceCall;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.click;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.find;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.moderatorControls;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialInInformationTest {

    @Test
    public void theDialInNumberTheServerPublishesIsShownFromTheConferenceControls() {
        ActiveCallActivity activity = activeConferenceCall();
        ((ConferenceStandIn) CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference())
                .publishDialIn("+1555-0100");
        // Publishing comes first so the controls are built with the dial-in row enabled.
        moderatorControls(activity);

        // find searches the fragments' views by id, so this row must be in the moderator controls
        // just opened.
        View dialIn = find(activity.getSupportFragmentManager().getFragments(), R.id.ctrls_fragment_dial_in_information);
        assertTrue("offered", dialIn.isEnabled());
        click(dialIn);
        // The information text belongs to what the click opened, so it is looked up again only
        // after the click.
        TextView info = (TextView) find(activity.getSupportFragmentManager().getFragments(), R.id.conference_dial_in_information_text);
        assertNotNull("the dial-in information is shown", info);
        // The failure message is the whole shown text, so a mismatch shows what was rendered
        // instead of the "Dial in:" line.
        assertTrue(info.getText().toString(), info.getText().toString().contains("Dial in: +1555-0100"));
    }
}
