/*
 * Schedules the active conference to end one hour from now, opens the moderator controls, picks
 * the "Extend meeting" row and the second offered length, then checks that the meeting end time
 * moved by exactly 30 minutes. Helpers shared with ConferenceModeratorControlsTest open the
 * controls, find rows and click them.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.view.View;
import android.widget.ListView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.activeConferenceCall;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.click;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.find;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.moderatorControls;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExtendMeetingTest {

    @Test
    public void theModeratorOfAScheduledScopiaConferenceExtendsItByHalfAnHour() {
        ActiveCallActivity activity = activeConferenceCall();
        ConferenceStandIn conference = (ConferenceStandIn) CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference();
        // 3600000 ms is one hour from now.
        Date end = new Date(System.currentTimeMillis() + 3600000L);
        conference.schedule("Scopia Elite", end);
        // Lets the schedule reach the controls before they are built, so the extend row can be
        // enabled.
        ShadowLooper.idleMainLooper();

        View extend = row(moderatorControls(activity), "Extend meeting");
        assertTrue("offered to the moderator", extend.isEnabled());
        click(extend);
        ListView lengths = (ListView) find(activity.getSupportFragmentManager().getFragments(), R.id.list_dialog_view);
        assertNotNull("the lengths are offered", lengths);
        // Position 1 is the second listed length, which the assertion ties to 30 minutes;
        // reordering the lengths breaks this test.
        lengths.performItemClick(lengths.getAdapter().getView(1, null, lengths), 1, 1);
        ShadowLooper.idleMainLooper();

        // E.g. an end of T + 3600000 must become T + 3600000 + 1800000 = T + 5400000; the
        // comparison is exact to the millisecond.
        assertEquals("ends 30 minutes later", end.getTime() + 30 * 60000L, conference.getMeetingEndTime().getTime());
    }
}
