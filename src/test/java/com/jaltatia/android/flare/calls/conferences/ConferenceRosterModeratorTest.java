/*
 * Drives the conference roster screen as a moderator under Robolectric. Each test starts an active
 * conference call with ConferenceModeratorControlsTest.activeConferenceCall, looks the call up by
 * the activity's CALL_ID extra, and opens ConferenceRosterPlusActivity with that same call id so
 * both screens share one Conference. tap clicks a roster row by participant address and pick
 * chooses a named option in the last ListDialog fragment; both idle the main looper after clicking
 * so dialogs and conference changes settle before the next step. Results are read back from the
 * Conference model through participant and addresses, not from the row views.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import com.jaltatia.clientservices.call.conference.Participant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConferenceRosterModeratorTest {

    @Test
    public void theModeratorMutesPromotesAndDropsAParticipantFromTheRoster() {
        ActiveCallActivity activity = ConferenceModeratorControlsTest.activeConferenceCall();
        // -1 is only the value getIntExtra returns when the extra is absent; the real id ties the
        // roster to the call the activity shows.
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        Conference conference = call.getConference();

        ConferenceRosterPlusActivity roster = Robolectric.buildActivity(ConferenceRosterPlusActivity.class,
                new Intent().putExtra("CALL_ID", call.getCallId())).setup().get();
        // Runs the work the activity posted while starting, so the adapter holds its rows before
        // tap reads it.
        ShadowLooper.idleMainLooper();
        ListView list = roster.findViewById(R.id.list_view_conference_participants);

        tap(list, "2005");
        // Mute takes effect on the first pick; promoting and dropping below need a second pick of
        // the same name to confirm.
        pick(roster.getSupportFragmentManager().getFragments(), "Mute");
        assertTrue("2005 muted", participant(conference, "2005").isAudioMutedByServer());

        tap(list, "2005");
        pick(roster.getSupportFragmentManager().getFragments(), "Make moderator");
        // The first pick only opens a confirmation list. pick takes the last ListDialog in the
        // fragment list, so the second pick of "Make moderator" lands in that confirmation and
        // applies it.
        assertFalse("not promoted until it is confirmed", participant(conference, "2005").isModerator());
        pick(roster.getSupportFragmentManager().getFragments(), "Make moderator");
        assertTrue("2005 promoted to moderator", participant(conference, "2005").isModerator());

        tap(list, "2005");
        pick(roster.getSupportFragmentManager().getFragments(), "Drop from meeting");
        // Checked through addresses rather than participant, because participant throws once the
        // address is no longer in the conference.
        assertTrue("still in until the drop is confirmed", addresses(conference).contains("2005"));
        pick(roster.getSupportFragmentManager().getFragments(), "Drop from meeting");
        assertFalse("2005 dropped from " + addresses(conference), addresses(conference).contains("2005"));
    }

    @Test
    public void theModeratorAdmitsSomeoneWaitingToJoinFromTheRoster() {
        ActiveCallActivity activity = ConferenceModeratorControlsTest.activeConferenceCall();
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        Conference conference = call.getConference();
        ((ConferenceStandIn) conference).requestToJoin("2007", "Ann Lee");
        // Lets the join request reach the conference before the roster is built, so the waiting
        // person gets a row.
        ShadowLooper.idleMainLooper();

        ConferenceRosterPlusActivity roster = Robolectric.buildActivity(ConferenceRosterPlusActivity.class,
                new Intent().putExtra("CALL_ID", call.getCallId())).setup().get();
        ShadowLooper.idleMainLooper();
        // The waiting person's row is found by address, the same way as an active participant's.
        tap((ListView) roster.findViewById(R.id.list_view_conference_participants), "2007");
        pick(roster.getSupportFragmentManager().getFragments(), "Admit");
        assertTrue("2007 admitted: " + addresses(conference), addresses(conference).contains("2007"));
        // Admitting both adds 2007 to the active participants and empties the pending list.
        assertTrue("no one waits", conference.getPendingParticipants().isEmpty());
    }

    @Test
    public void theRostersOwnRowShowsTheUsersName() throws InterruptedException {
        ActiveCallActivity activity = ConferenceModeratorControlsTest.activeConferenceCall();
        ConferenceRosterPlusActivity roster = Robolectric.buildActivity(ConferenceRosterPlusActivity.class,
                new Intent().putExtra("CALL_ID", activity.getIntent().getIntExtra("CALL_ID", -1))).setup().get();
        ShadowLooper.idleMainLooper();
        // the hide button shows its image; the spinners, whose text is cleared, say what they are
        assertNotNull(((ImageButton) roster.findViewById(R.id.hide)).getDrawable());
        assertNotNull(roster.findViewById(R.id.sp_filter_participants).getContentDescription());
        assertNotNull(roster.findViewById(R.id.sp_sort_participants).getContentDescription());
        ListView list = roster.findViewById(R.id.list_view_conference_participants);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Scans for the row whose participant isLocalUser instead of assuming a fixed
            // position.
            if (((Participant) list.getAdapter().getItem(i)).isLocalUser()) {
                // getView with a null convertView inflates a fresh row bound to item i,
                // independent of what the list has laid out.
                TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_participant_name);
                ContactsTestSupport.idle(); // the name comes once the contacts resolver answers
                // The text is read after the idle because the name is filled in once the contacts
                // lookup answers; 3001 is the signed-in user from activeConferenceCall.
                assertTrue("the user's name 3001 on the own row: " + name.getText(), name.getText().toString().contains("3001"));
                return;
            }
        }
        // Reached only when no adapter item reports isLocalUser.
        throw new AssertionError("no own row");
    }

    /** Taps the roster row of the participant with address. */
    private static void tap(ListView list, String address) {
        // Walks the adapter, not the visible children; items that are not a Participant are
        // skipped by the instanceof check.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Participant && address.equals(((Participant) item).getAddress())) {
                // getChildAt counts from the first visible row, so the adapter position is shifted
                // by getFirstVisiblePosition; e.g. first visible 3 and i 5 gives child 2.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                // Idles so the list dialog the click opens is added before pick looks for it.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row for " + address);
    }

    /** Picks the option named name in the list dialog shown last. */
    private static void pick(List<Fragment> fragments, String name) {
        // The loop keeps overwriting, so the last added ListDialog in the list wins; that is the
        // confirmation when one is stacked over an option list.
        ListDialog dialog = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof ListDialog && fragment.isAdded()) {
                dialog = (ListDialog) fragment;
            }
        }
        assertTrue("a list dialog is shown", dialog != null);
        // Options come from the dialog's own list view, looked up in the dialog window.
        ListView options = dialog.getDialog().findViewById(R.id.list_dialog_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            String option = ((ListOptionsItem) options.getAdapter().getItem(i)).getName();
            if (option.equals(name)) {
                options.performItemClick(options.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
            // Names are gathered only to report the offered options when none matches.
            names.add(option);
        }
        throw new AssertionError("no option " + name + " in " + names);
    }

    /**
     * Throws rather than returning null, so a missing participant fails with its address instead
     * of a NullPointerException later.
     */
    private static ActiveParticipant participant(Conference conference, String address) {
        for (ActiveParticipant participant : conference.getParticipants()) {
            if (participant.getAddress().equals(address)) {
                return participant;
            }
        }
        throw new AssertionError("no participant " + address);
    }

    private static List<String> addresses(Conference conference) {
        // A fresh list per call, taken from getParticipants at that moment, so each check sees the
        // conference as it is then.
        List<String> addresses = new ArrayList<>();
        for (ActiveParticipant participant : conference.getParticipants()) {
            addresses.add(participant.getAddress());
        }
        return addresses;
    }
}
