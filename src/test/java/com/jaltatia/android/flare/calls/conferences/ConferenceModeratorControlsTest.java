/*
 * Robolectric tests of the moderator controls in a conference call. Each test signs in, dials
 * 2001, invites 2005 from the active call screen, and opens the conference controls through the
 * advanced controls. Rows are picked by their title and clicked, with the main looper idled after
 * each click. Results are checked on the Conference reached through the call's CALL_ID.
 * ConferenceStandIn.setRequestFailure is static, so failure tests set it and the @After method
 * clears it.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConferenceModeratorControlsTest {

    /**
     * Clearing the static failure after every test keeps one test's refused requests from leaking
     * into the next test run in the same process.
     */
    @After
    public void serverAcceptsRequestsAgain() {
        ConferenceStandIn.setRequestFailure(null);
    }

    @Test
    public void theModeratorOfAConferenceLocksItSetsLectureModeMutesEveryoneAndEndsIt() {
        ActiveCallActivity activity = activeConferenceCall();
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        Conference conference = call.getConference();
        ListView controls = moderatorControls(activity);

        // Toggle rows are clicked on their switch, while action rows such as "Mute everyone" and
        // "End meeting" are clicked as a whole row.
        click(row(controls, "Lock meeting").findViewById(R.id.conference_ctrl_item_switch));
        assertTrue("locked", conference.isLocked());
        click(row(controls, "Lecture mode").findViewById(R.id.conference_ctrl_item_switch));
        assertTrue("lecture mode", conference.isLectureModeActive());

        click(row(controls, "Mute everyone"));
        // Every participant the conference lists must be muted by the server.
        for (ActiveParticipant participant : conference.getParticipants()) {
            assertTrue(participant.getAddress() + " muted", participant.isAudioMutedByServer());
        }

        click(row(controls, "End meeting"));
        // "End meeting" first opens a confirmation, so the call must still be running here.
        assertFalse("not ended before it is confirmed", call.isOver());
        // android.R.id.button1 is the positive button of a platform AlertDialog, and find also
        // looks inside dialog fragments.
        click(find(activity.getSupportFragmentManager().getFragments(), android.R.id.button1));
        assertTrue("ended", call.isOver());
    }

    @Test
    public void theModeratorStartsRecordingOnceItsDetailsAreGiven() {
        ActiveCallActivity activity = activeConferenceCall();
        Conference conference = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference();
        ListView controls = moderatorControls(activity);

        click(row(controls, "Recording").findViewById(R.id.conference_ctrl_item_switch));
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CONFERENCE_RECORDING_DIALOG_TAG");
        assertNotNull("the recording's details are asked", details);
        // Turning the switch on only asks for details; recording is checked both before and after
        // confirming.
        assertFalse("not recording before the details are given", conference.isRecordingActive());
        ((EditText) details.getDialog().findViewById(R.id.recording_name_input)).setText("Weekly review");
        click(details.getDialog().findViewById(android.R.id.button1));
        assertTrue("recording", conference.isRecordingActive());
    }

    @Test
    public void aLockTheServerRefusesIsReportedAndTheControlStaysOff() {
        ActiveCallActivity activity = activeConferenceCall();
        Conference conference = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference();
        ListView controls = moderatorControls(activity);
        // The failure is set only after the conference and its controls exist, so the setup above
        // runs with it unset.
        ConferenceStandIn.setRequestFailure(CallError.NOT_AUTHORIZED);

        click(row(controls, "Lock meeting").findViewById(R.id.conference_ctrl_item_switch));
        assertFalse("not locked", conference.isLocked());
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConferenceErrorDialog.TAG);
        assertNotNull("the failure is reported", error);
        assertEquals("The meeting could not be locked.",
                ((TextView) error.getDialog().findViewById(R.id.tv_label)).getText().toString());
        // The switch state is read from the adapter's ConferenceControlItem for LOCK_MEETING
        // rather than from the row view.
        for (int i = 0; i < controls.getAdapter().getCount(); i++) {
            ConferenceControlItem item = (ConferenceControlItem) controls.getAdapter().getItem(i);
            if (item.getType() == ConferenceControls.LOCK_MEETING) {
                assertFalse("the lock control is off again", item.isSwitched());
            }
        }
    }

    @Test
    public void aReportedFailureStillShowsAMessageOnceTheScreenIsRotated() {
        // Same setup as activeConferenceCall, but the controller is kept so the activity can be
        // recreated.
        Intent screen = VoipUser.dial(VoipUser.signIn(), "2001");
        ActivityController<ActiveCallActivity> controller = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new NumberEnteredEvent("2005", screen.getIntExtra("CALL_ID", -1),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();
        ConferenceStandIn.setRequestFailure(CallError.NOT_AUTHORIZED);
        click(row(moderatorControls(controller.get()), "Lock meeting").findViewById(R.id.conference_ctrl_item_switch));

        // recreate destroys the activity and builds it again, as a rotation does. The dialog is
        // then looked up in the new activity's fragment manager.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment error = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(ConferenceErrorDialog.TAG);
        assertNotNull("the failure is still reported", error);
        // Only a non-empty message is required after recreation, not the exact text.
        assertFalse("with a message", ((TextView) error.getDialog().findViewById(R.id.tv_label)).getText().toString().isEmpty());
    }

    /** The active call screen of 2001 with 2005 added: a conference the local user moderates. */
    static ActiveCallActivity activeConferenceCall() {
        Intent screen = VoipUser.dial(VoipUser.signIn(), "2001");
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new NumberEnteredEvent("2005", screen.getIntExtra("CALL_ID", -1),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The conference controls, opened from the active call's advanced controls, as a moderator sees them. */
    static ListView moderatorControls(ActiveCallActivity activity) {
        // Order matters: the conference control entry only exists in a fragment once the advanced
        // controls are shown.
        click(activity.findViewById(R.id.show_advanced_controls));
        click(find(activity.getSupportFragmentManager().getFragments(), R.id.activecall_advctrl_confctrl));
        ListView controls = (ListView) find(activity.getSupportFragmentManager().getFragments(), R.id.ctrls_fragment_moderator_controls);
        assertNotNull("the moderator controls are listed", controls);
        return controls;
    }

    /** The row of the controls list that shows title. */
    static View row(ListView list, String title) {
        // Titles that do not match are collected so that a failure lists what the list actually
        // showed.
        List<String> titles = new java.util.ArrayList<>();
        // Only the list's child views are searched, and a ListView has children only for rows
        // currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row is expected to have a conference_ctrl_item_name TextView.
            String text = ((TextView) row.findViewById(R.id.conference_ctrl_item_name)).getText().toString();
            if (text.equals(title)) {
                return row;
            }
            titles.add(text);
        }
        throw new AssertionError("no row " + title + " in " + titles);
    }

    static void click(View view) {
        // A missing view fails as an assertion here instead of as a NullPointerException on the
        // click.
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view with id in the fragments shown (their dialogs and child fragments too). */
    static View find(List<Fragment> fragments, int id) {
        for (Fragment fragment : fragments) {
            // Each fragment is searched in this order: its own view, then its dialog, then its
            // child fragments. The first match in list order is returned, and null is returned
            // when nothing has the id.
            View view = fragment.getView() != null ? fragment.getView().findViewById(id) : null;
            if (view == null && fragment instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                view = ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(id);
            }
            if (view == null) {
                view = find(fragment.getChildFragmentManager().getFragments(), id);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
