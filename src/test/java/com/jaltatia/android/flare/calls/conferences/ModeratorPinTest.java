/*
 * Drives the become-moderator path for a participant. participantControls makes the conference
 * require a PIN, opens the participant controls through the advanced-controls button and taps
 * "Become moderator", which shows the PIN dialog found by its fragment tag; enterPin types into
 * that dialog and presses its positive button. The right PIN must make the local user a moderator
 * and replace the participant controls with the moderator controls; a wrong one must leave both
 * unchanged and offer a retry that asks again.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.click;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.find;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModeratorPinTest {

    @Test
    public void aParticipantBecomesModeratorWithThePinAndGetsTheModeratorControls() {
        ActiveCallActivity activity = participantControls("4321");
        FragmentManager fragments = activity.getSupportFragmentManager();

        enterPin(fragments, "4321");
        // Checked on the conference model, not on the screen; the controls are checked separately
        // below.
        assertTrue("the local user moderates", conference(activity).getLocalUser().isModerator());
        assertNotNull("the moderator controls replace the participant's",
                find(fragments.getFragments(), R.id.ctrls_fragment_moderator_controls));
    }

    @Test
    public void aWrongPinLeavesTheParticipantAParticipantAndOffersARetry() {
        ActiveCallActivity activity = participantControls("4321");
        FragmentManager fragments = activity.getSupportFragmentManager();

        enterPin(fragments, "1111");
        assertFalse("not a moderator", conference(activity).getLocalUser().isModerator());
        // A wrong PIN must not swap the controls, so the moderator list is absent from every
        // fragment.
        assertNull("no moderator controls", find(fragments.getFragments(), R.id.ctrls_fragment_moderator_controls));
        // android.R.id.button1 is the positive button of the dialog shown after the wrong PIN.
        click(find(fragments.getFragments(), android.R.id.button1));  // Retry
        // The tag must match the one the app shows the PIN dialog with; a new dialog under it
        // means the PIN is asked again.
        assertNotNull("the PIN is asked again", fragments.findFragmentByTag("CONFERENCE_MODERATOR_PIN_DIALOG_TAG"));
    }

    /** A conference someone else moderates (the run asks pin of a moderator); its controls as a participant sees them. */
    private static ActiveCallActivity participantControls(String pin) {
        ActiveCallActivity activity = ConferenceModeratorControlsTest.activeConferenceCall();
        // Requiring the PIN before the controls open makes the local user see the participant
        // controls rather than the moderator's.
        conference(activity).requireModeratorPin(pin);
        ShadowLooper.idleMainLooper();

        // Two clicks are needed: the advanced controls first, then the conference control inside
        // them.
        click(activity.findViewById(R.id.show_advanced_controls));
        click(find(activity.getSupportFragmentManager().getFragments(), R.id.activecall_advctrl_confctrl));
        ListView controls = (ListView) find(activity.getSupportFragmentManager().getFragments(), R.id.ctrls_fragment_participant_controls);
        assertNotNull("the participant controls are listed", controls);
        click(row(controls, "Become moderator"));
        return activity;
    }

    private static void enterPin(FragmentManager fragments, String pin) {
        // findFragmentByTag returns null when no dialog is shown, which the next assertion
        // reports.
        DialogFragment pinDialog = (DialogFragment) fragments.findFragmentByTag("CONFERENCE_MODERATOR_PIN_DIALOG_TAG");
        assertNotNull("the PIN is asked", pinDialog);
        Dialog dialog = pinDialog.getDialog();
        ((EditText) dialog.findViewById(R.id.conference_pin_input)).setText(pin);
        // The positive button submits the typed PIN.
        click(dialog.findViewById(android.R.id.button1));
    }

    private static ConferenceStandIn conference(ActiveCallActivity activity) {
        // The cast gives access to requireModeratorPin on the conference of this activity's call.
        return (ConferenceStandIn) CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference();
    }
}
