/*
 * Starts an EwsStandInRun from a JSON list of meetings, hosts HomeTabFragment in a bare activity,
 * asks the run to show its meetings, and reads the home list's texts after a forced layout. The
 * first test matches the title, the organizer and both times, formatted with the app's time format
 * and joined by newlines; the second checks which of five meetings reach the card. The run sits in
 * a field so that tearDown can stop it however the test ends.
 */
package com.jaltatia.android.flare.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.meeting.EwsStandInRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home dashboard's meetings card: the meetings the app loads from the Exchange stand-in reach
 * the open card with their title and times; it holds today's meetings only, three of them while
 * the full day is not asked for on the configuration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMeetingsCardTest {

    /**
     * Stays null until a test starts a run; tearDown checks for null, so a test that fails before
     * starting one does not throw a second time.
     */
    private EwsStandInRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void meetingsCardShowsALoadedMeeting() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"-1m\",\"end\":\"+1m\",\"myResponseType\":\"Accept\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}}]");
        RecyclerView home = showHome();

        // showMeetings returns the meetings as loaded, and the expected times are taken from their
        // begin and end, so the check does not depend on how the JSON start and end values become
        // times.
        List<CalendarItem> loaded = run.showMeetings();

        String texts = texts(home);
        java.text.DateFormat time = DateFormat.getTimeFormat(RuntimeEnvironment.getApplication());
        // The newline after each part pins the order title, organizer, start time, end time as one
        // run of text.
        assertTrue(texts, texts.contains("Design review\nAnn Lee\n"
                + time.format(new Date(loaded.get(0).getBegin())) + "\n"
                + time.format(new Date(loaded.get(0).getEnd())) + "\n"));
    }

    @Test
    public void meetingsCardHoldsThreeOfTodaysMeetings() throws Exception {
        // Four meetings share one end value and differ only in their start; the fifth has start
        // and end values of another form. With the card's cap of three, the test expects the first
        // three subjects and neither of the other two.
        run = EwsStandInRun.start("[" + meeting("m-1", "Standup", "-4m", "+1m") + ","
                + meeting("m-2", "Design review", "-3m", "+1m") + ","
                + meeting("m-3", "Budget", "-2m", "+1m") + ","
                + meeting("m-4", "Retro", "-1m", "+1m") + ","
                + meeting("m-5", "Planning", "+1d", "+25h") + "]");
        RecyclerView home = showHome();

        run.showMeetings();

        String texts = texts(home);
        assertTrue(texts, texts.contains("Standup") && texts.contains("Design review") && texts.contains("Budget"));
        assertFalse(texts, texts.contains("Retro"));
        assertFalse(texts, texts.contains("Planning"));
    }

    private static String meeting(String id, String subject, String start, String end) {
        return "{\"id\":\"" + id + "\",\"subject\":\"" + subject + "\",\"start\":\"" + start + "\",\"end\":\"" + end + "\"}";
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists at once, and the idle lets
     * posted work run before the list is fetched.
     */
    private static RecyclerView showHome() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView().findViewById(R.id.homeListView);
    }

    /** The card's texts once the home list has taken its changes (it merges them for 100 ms). */
    private static String texts(RecyclerView list) {
        // After the clock moves on, an exact 1080 by 4000 measure and layout makes the
        // RecyclerView create and bind its rows, which it only does in a layout pass.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return Screens.texts(list);
    }
}
