package com.jaltatia.android.flare.calendar.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.meeting.EwsStandInRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on an Exchange meeting in the meetings tab opens its details: title, time, location,
 * organizer, and the location and invitees pages, as Exchange holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDetailsActivityTest {

    private EwsStandInRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void tappedMeetingShowsItsDetails() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"+30m\",\"end\":\"+90m\",\"myResponseType\":\"Organizer\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"},"
                + "\"requiredAttendees\":[{\"name\":\"Bo Park\",\"email\":\"bo@example.com\",\"response\":\"Tentative\"}]}]");
        run.showMeetings();
        RecyclerView list = run.meetingsList();

        View meetingRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (EwsStandInRun.texts(list.getChildAt(i)).contains("Design review")) {
                meetingRow = list.getChildAt(i);
            }
        }
        assertNotNull(EwsStandInRun.texts(list), meetingRow);
        meetingRow.performClick();
        ShadowLooper.idleMainLooper();

        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(CalendarDetailsActivity.class.getName(), details.getComponent().getClassName());
        CalendarDetailsActivity activity = Robolectric.buildActivity(CalendarDetailsActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        String shown = EwsStandInRun.texts(screen);
        assertTrue(shown, shown.contains("Design review"));

        screen.findViewById(R.id.location_group).performClick();
        ShadowLooper.idleMainLooper();
        shown = EwsStandInRun.texts(screen);
        assertTrue(shown, shown.contains("Room 4"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        screen.findViewById(R.id.invitees_group).performClick();
        ShadowLooper.idleMainLooper();
        shown = EwsStandInRun.texts(screen);
        assertTrue(shown, shown.contains("Bo Park"));
        assertTrue(shown, shown.contains("Tentative"));
    }
}
