package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.calendar.model.CalendarItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The meetings tab lists the Exchange calendar: EWS settings and credentials make the app log in
 * to the Exchange stand-in, its calendar provider finds the folder and the items of the week, and
 * the list shows them under their day.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsFragmentTest {

    private EwsStandInRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void listsTheMeetingsOfTheExchangeCalendar() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"+30m\",\"end\":\"+90m\",\"myResponseType\":\"Accept\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}}]");

        List<CalendarItem> items = run.showMeetings();

        assertEquals(1, items.size());
        assertEquals("Design review", items.get(0).getTitle());
        String shown = EwsStandInRun.texts(run.meetingsList());
        assertTrue(shown, shown.contains("Design review"));
        assertEquals(List.of("GetFolder", "FindItem", "GetItem"), run.server.getRequests().subList(0, 3));
    }
}
