/*
 * Drives the meeting details screen from meetings served by EwsStandInRun, which each test starts
 * with a JSON list and tearDown stops. The first test finds the meeting's row by its subject and
 * follows the Intent started by a click on it into a real CalendarDetailsActivity. It then opens
 * the location page, returns, and opens the invitees page. The second test builds the details
 * Intent directly from a listed item's event id, taps the first link in the notes, confirms the
 * dialog, and checks that an ActiveCallActivity was started for a meet-me call.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.meeting.EwsStandInRun;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on an Exchange meeting in the meetings tab opens its details: title, time, location,
 * organizer, and the location and invitees pages, as Exchange holds them. A meeting link in its
 * notes joins the meeting once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDetailsActivityTest {

    /**
     * Kept in a field so tearDown can stop the run even when an assertion fails partway through;
     * it stays null if start was never reached.
     */
    private EwsStandInRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void tappedMeetingShowsItsDetails() throws Exception {
        // One meeting with a location, an organizer and one required attendee, whose name and
        // response the invitees page must show.
        run = EwsStandInRun.start("[{\"id\":\"m-1\",\"subject\":\"Design review\",\"location\":\"Room 4\","
                + "\"start\":\"+30m\",\"end\":\"+90m\",\"myResponseType\":\"Organizer\","
                + "\"organizer\":{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"},"
                + "\"requiredAttendees\":[{\"name\":\"Bo Park\",\"email\":\"bo@example.com\",\"response\":\"Tentative\"}]}]");
        run.showMeetings();
        RecyclerView list = run.meetingsList();

        // Scans every laid-out row rather than assuming position 0; if several rows hold the
        // subject, the last one found is used.
        View meetingRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("Design review")) {
                meetingRow = list.getChildAt(i);
            }
        }
        // The message is the whole list's text, so a failure shows which rows were present.
        assertNotNull(Screens.texts(list), meetingRow);
        meetingRow.performClick();
        // Runs the work the click posted, so the started activity is recorded before it is read.
        ShadowLooper.idleMainLooper();

        // Takes the Intent the click started; its extras are then passed on unchanged to build the
        // details activity.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(CalendarDetailsActivity.class.getName(), details.getComponent().getClassName());
        CalendarDetailsActivity activity = Robolectric.buildActivity(CalendarDetailsActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        String shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("Design review"));

        // After each page opens, the text is read again from the same decor view.
        screen.findViewById(R.id.location_group).performClick();
        ShadowLooper.idleMainLooper();
        shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("Room 4"));

        // Pops the location page off the fragment back stack, returning to the details page before
        // the invitees group is clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        screen.findViewById(R.id.invitees_group).performClick();
        ShadowLooper.idleMainLooper();
        shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("Bo Park"));
        assertTrue(shown, shown.contains("Tentative"));
    }

    @Test
    public void meetingLinkInTheNotesJoinsTheMeeting() throws Exception {
        run = EwsStandInRun.start("[{\"id\":\"m-4\",\"subject\":\"Portal sync\","
                + "\"body\":\"Join: jaltatia://?session_id=s1&meetingid=4711&username=Bo&portalurl=https://127.0.0.1:9/portal\","
                + "\"start\":\"+30m\",\"end\":\"+90m\"}]");
        List<CalendarItem> items = run.showMeetings();
        Intent details = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailsActivity.class)
                .putExtra(CalendarDetailsFragment.MEETINGS_CALENDAR_EVENT_ID, items.get(0).getEventId());
        CalendarDetailsActivity activity = Robolectric.buildActivity(CalendarDetailsActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();

        TextView notes = activity.findViewById(R.id.notes);
        // The cast throws if the notes' text is not Spanned; the assertion then requires at least
        // one ClickableSpan, meaning the link was recognized.
        ClickableSpan[] links = ((Spanned) notes.getText()).getSpans(0, notes.getText().length(), ClickableSpan.class);
        assertTrue(notes.getText().toString(), links.length > 0);
        // Calls the first link's onClick directly, as a tap on it would.
        links[0].onClick(notes);
        ShadowLooper.idleMainLooper();

        // The tag must match the one the link handler uses when it shows its confirmation dialog;
        // if the tags differ, this lookup returns null.
        DialogFragment confirmation = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("JOIN_PORTAL_MEETING_DIALOG_TAG");
        assertNotNull(confirmation);
        ((AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The join starts the call screen from the details activity, so the Intent is read from
        // that activity's shadow.
        Intent callScreen = shadowOf(activity).getNextStartedActivity();
        assertNotNull(callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // The call screen names its call through the CALL_ID extra; -1 is the value used if the
        // extra is missing.
        CallStandIn call = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertNotNull(call);
        // The meeting link must produce a meet-me HTTP call rather than a plain call.
        assertEquals(CallType.HTTP_MEETME_CALLTYPE, call.getCallType());
    }
}
