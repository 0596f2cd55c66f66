package com.jaltatia.android.flare.meeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.model.CalendarItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jaltatia.android.flare.meeting.EwsStandInRun.injected;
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
    private MeetingsFragment fragment;

    @After
    public void tearDown() {
        if (fragment != null) {
            fragment.ewsCalendarProvider.stopEws();
        }
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void listsTheMeetingsOfTheExchangeCalendar() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"+30m\",\"end\":\"+90m\",\"myResponseType\":\"Accept\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}}]");
        fragment = showMeetings();

        EwsStandInRun.ItemsWait wait = EwsStandInRun.listen(injected(fragment.ewsCalendarProvider, "calendarItemsReloadedNotifier"));
        run.configureApp(injected(fragment.ewsRegistrationManager, "credentialsManager"));
        List<CalendarItem> items = wait.await();

        assertEquals(1, items.size());
        assertEquals("Design review", items.get(0).getTitle());
        String shown = texts(fragment.requireView().findViewById(R.id.meetings_list));
        assertTrue(shown, shown.contains("Design review"));
        assertEquals(List.of("GetFolder", "FindItem", "GetItem"), run.server.getRequests().subList(0, 3));
    }

    /** The meetings tab, in an activity of the app (the main screen stays behind its licence check). */
    static MeetingsFragment showMeetings() {
        JoinMeetingActivity host = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        MeetingsFragment meetings = MeetingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, meetings).commitNow();
        return meetings;
    }

    static String texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        }
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
