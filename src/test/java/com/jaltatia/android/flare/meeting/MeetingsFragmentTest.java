package com.jaltatia.android.flare.meeting;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meetings tab lists the Exchange calendar: EWS settings and credentials make the app log in
 * to the Exchange stand-in, its calendar provider finds the folder and the items of the week, and
 * the list shows them under their day; changes of the calendar reach the list through the
 * streaming notifications; a refused password leaves EWS signed out and the list empty. A meeting whose text holds a portal link is joined from
 * its row.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsFragmentTest {

    private EwsStandInRun run;

    @After
    public void tearDown() {
        // The null check covers a test that threw inside EwsStandInRun.start.
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void listsTheMeetingsOfTheExchangeCalendar() throws Exception {
        // One meeting, with subject, location, start and end, the user's response and an
        // organizer.
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"+30m\",\"end\":\"+90m\",\"myResponseType\":\"Accept\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}}]");

        List<CalendarItem> items = run.showMeetings();

        assertEquals(1, items.size());
        assertEquals("Design review", items.get(0).getTitle());
        // Passing the screen text as the assertion message makes a failure show what the list
        // actually held.
        String shown = Screens.texts(run.meetingsList());
        assertTrue(shown, shown.contains("Design review"));
        // Only the first three requests are compared, in order: folder lookup, item search, item
        // fetch. Later requests, such as the streaming subscription, are left out by subList,
        // which would throw if fewer than three had been made.
        assertEquals(List.of("GetFolder", "FindItem", "GetItem"), run.server.getRequests().subList(0, 3));
    }

    @Test
    public void accountWithoutServerAddressFindsItByAutodiscovery() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"start\":\"+30m\",\"end\":\"+90m\"}]");
        // Set before showMeetings so the account is set up without a server address and the app
        // has to find it; the first request recorded is then the user-settings request of
        // autodiscovery.
        run.autodiscover = true;

        List<CalendarItem> items = run.showMeetings();

        assertEquals("Design review", items.get(0).getTitle());
        assertEquals("GetUserSettingsRequestMessage", run.server.getRequests().get(0));
    }

    @Test
    public void wrongExchangePasswordLeavesTheListEmptyAndEwsSignedOut() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"start\":\"+30m\",\"end\":\"+90m\"}]");
        // Set before the login so the server refuses it.
        run.appPassword = "wrong";

        LoginResult failure = run.showMeetingsFailingLogin();

        assertEquals(LoginResult.WRONG_CREDENTIALS, failure);
        assertFalse(run.registration().isRegistered());
        // The refused login is the only request recorded: after it, no folder or item request is
        // made.
        assertEquals(List.of("Unauthorized"), run.server.getRequests());
        String shown = Screens.texts(run.meetingsList());
        assertFalse(shown, shown.contains("Design review"));
    }

    @Test
    public void listFollowsChangesOfTheExchangeCalendar() throws Exception {
        String designReview = "{\"id\":\"m-1\",\"subject\":\"Design review\",\"start\":\"+30m\",\"end\":\"+90m\"}";
        run = EwsStandInRun.start("[" + designReview + "]");
        run.showMeetings();
        // Waits until the app has subscribed to streaming events; changing items before that could
        // happen with no one listening.
        assertTrue(run.awaitRequest("GetStreamingEvents"));

        // The wait is set up before the change so the notification cannot arrive before the test
        // listens for it.
        EwsStandInRun.ItemsWait wait = run.listenForItems();
        run.changeItems("[" + designReview + ",{\"id\":\"m-3\",\"subject\":\"Retro\",\"start\":\"+2h\",\"end\":\"+3h\"}]");
        List<CalendarItem> changed = wait.await();

        // The change reports only the new item, while the list below shows both the old and the
        // new meeting.
        assertEquals(1, changed.size());
        assertEquals("Retro", changed.get(0).getTitle());
        String shown = Screens.texts(run.meetingsList());
        assertTrue(shown, shown.contains("Design review"));
        assertTrue(shown, shown.contains("Retro"));
    }

    @Test
    public void dialInNumbersOnConsecutiveLinesStaySeparate() throws Exception {
        // The doubled backslash in the Java string leaves \n in the JSON, so the body holds the
        // access code and the two numbers on three separate lines.
        run = EwsStandInRun.start("[{\"id\":\"m-5\",\"subject\":\"Weekly call\","
                + "\"body\":\"Access code: 4711\\n5550100200\\n5550100300\","
                + "\"start\":\"+30m\",\"end\":\"+90m\"}]");

        List<CalendarItem> items = run.showMeetings();

        // The first number is taken by itself; if its line were joined with the next, the access
        // number would carry the digits of the next line too.
        assertEquals("5550100200", items.get(0).getClickToJoinInfo().getAccessNumber());
    }

    @Test
    public void copiesOfAMeetingOverSeveralDaysEndWithTheMeeting() throws Exception {
        // Start and end are 48 hours apart, which the test expects to produce two copies of the
        // meeting in the list.
        run = EwsStandInRun.start("[{\"id\":\"m-6\",\"subject\":\"Offsite\",\"start\":\"+1h\",\"end\":\"+49h\"}]");

        List<CalendarItem> items = run.showMeetings();

        assertEquals(2, items.size());
        // Both copies report the meeting's own end, not the end of their day.
        assertEquals(items.get(0).getEnd(), items.get(1).getEnd());
    }

    @Test
    public void joinsAMeetingFromTheList() throws Exception {
        // The body holds a portal link with the meeting id and an access code, which is what makes
        // the row offer a join.
        run = EwsStandInRun.start("[{\"id\":\"m-2\",\"subject\":\"Sprint demo\","
                + "\"body\":\"Join: https://127.0.0.1:9/portal/?ID=4711 Access code: 4711#\","
                + "\"start\":\"+10m\",\"end\":\"+70m\",\"myResponseType\":\"Accept\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}}]");
        run.showMeetings();
        RecyclerView list = run.meetingsList();

        // join stays null if no shown row holds the subject; the assertion below then fails with
        // the list's text as its message.
        View join = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.texts(row).contains("Sprint demo")) {
                join = row.findViewById(R.id.tvJoin);
            }
        }
        assertNotNull(Screens.texts(list), join);
        assertEquals(Screens.texts(list), View.VISIBLE, join.getVisibility());
        join.performClick();
        ShadowLooper.idleMainLooper();

        // The test holds no activity, so the started call screen is read from the application's
        // shadow.
        Intent callScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // The call is looked up by the CALL_ID extra of the started intent, as on the join screen.
        CallStandIn call = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertNotNull(call);
        assertEquals(CallType.HTTP_MEETME_CALLTYPE, call.getCallType());
    }
}
