/*
 * Exercises the active call screen and the screens around it: keypad, hold, transfer, conference
 * roster, features, park, recording, mobile link. CallServiceStandIn, CallFeatureServiceStandIn
 * and ConferenceStandIn hold calls, features and settings statically. Most tests get an
 * established call from activeCall, which signs in, dials and builds ActiveCallActivity from the
 * started Intent, and find the call again through that Intent's CALL_ID extra. The controls are
 * pressed with click or more, which idle the main looper after each press, so the call's state can
 * be asserted straight away. Tests that change a global setting restore it in finally. features
 * and pressLastFeature drive the Features screen, where the last row belongs to the feature
 * administered most recently.
 */
package com.jaltatia.android.flare.calls;

import android.content.Intent;
import android.view.View;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.media.AudioDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ConferenceMobileLinkStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceStandIn;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.android.onex.engine.CesStandInSession;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActiveCallActivityTest {

    @Test
    public void aNumberDialledOpensTheActiveCallScreenWhoseControlsReachTheCall() {
        ApplicationComponent component = VoipUser.signIn();
        // VoipUser.dial returns the Intent the dialling started; its component and CALL_ID extra
        // identify the screen and the call.
        Intent screen = VoipUser.dial(component, "2001");
        assertEquals(ActiveCallActivity.class.getName(), screen.getComponent().getClassName());
        CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        assertEquals("2001", call.getRemoteNumber());

        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        // The call is asserted as established only after the screen is set up and the looper has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(CallState.ESTABLISHED, call.getState());
        // Advances the main looper's clock two seconds so the timer has ticked; "00:0\d" accepts
        // 00:00 to 00:09, leaving room for time spent in setup.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        android.widget.TextView timer = activity.findViewById(R.id.call_label_timer_view_vertical).findViewById(R.id.call_timer);
        assertTrue("timer counts from the call's start: " + timer.getText(), timer.getText().toString().matches("00:0\\d"));

        // Mute and hold are each pressed twice, to check that the second press undoes the first.
        click(activity, R.id.midcall_mute);
        assertTrue("muted", call.isAudioMuted());
        click(activity, R.id.midcall_mute);
        assertFalse("unmuted", call.isAudioMuted());

        click(activity, R.id.midcall_hold);
        assertEquals(CallState.HELD, call.getState());
        click(activity, R.id.midcall_hold);
        assertEquals(CallState.ESTABLISHED, call.getState());

        click(activity, R.id.speakerActionItem);
        // The speaker choice is checked on the audio device manager, not on the call.
        assertEquals(AudioDevice.Type.SPEAKER, component.audioDeviceManager().getActiveAudioDeviceType());

        click(activity, R.id.midcall_keypad);
        // The keypad's dialpad may be in a fragment, a dialog fragment or a nested child fragment;
        // the list overload searches all of these and returns false when no dialpad_five is found,
        // which fails with "keypad shown".
        assertTrue("keypad shown", click(activity.getSupportFragmentManager().getFragments(), R.id.dialpad_five));
        // List equality also rules out any extra tones: exactly one FIVE must have been sent.
        assertEquals(Arrays.asList(DTMFType.FIVE), call.getSentDTMF());

        click(activity, R.id.active_call_end_call);
        assertTrue("ended", call.isOver());
    }

    @Test
    public void aSecondCallAnsweredOrAHeldCallResumedHoldsTheOtherCall() {
        ActiveCallActivity first = activeCall("8124");
        CallStandIn talking = CallServiceStandIn.findCall(first.getIntent().getIntExtra("CALL_ID", -1));
        CallStandIn second = CallServiceStandIn.receiveIncomingCall("5123");
        ShadowLooper.idleMainLooper();
        // Answers through the incoming call screen's audio button, which must hold the call
        // already talking.
        Robolectric.buildActivity(com.jaltatia.android.flare.calls.incoming.IncomingCallActivity.class).setup().get()
                .findViewById(R.id.answer_audio_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CallState.ESTABLISHED, second.getState());
        assertEquals(CallState.HELD, talking.getState());

        // Pressing hold on the first call's screen resumes it and holds the second, so only one of
        // the two calls is established at a time.
        click(first, R.id.midcall_hold);
        assertEquals(CallState.ESTABLISHED, talking.getState());
        assertEquals(CallState.HELD, second.getState());
    }

    @Test
    public void aNumberEnteredForTransferTransfersTheCall() {
        ActiveCallActivity activity = activeCall("2001");
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));

        // Posts the same event the number entry screen would; the blind-transfer purpose hands the
        // call to 2009, so it ends here.
        EventBus.getDefault().post(new NumberEnteredEvent("2009", call.getCallId(),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_BLIND_TRANSFER));
        ShadowLooper.idleMainLooper();
        assertTrue("transferred away", call.isOver());
    }

    @Test
    public void aNumberEnteredToAddAParticipantMakesTheCallAConferenceWithIt() {
        ActiveCallActivity activity = activeCall("2001");
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));

        // The P2P invite purpose turns the two-party call into a conference that includes the
        // entered number.
        EventBus.getDefault().post(new NumberEnteredEvent("2005", call.getCallId(),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();
        List<String> roster = new ArrayList<>();
        // The addresses are collected into a list so a failed assertion shows the whole roster.
        for (ActiveParticipant participant : call.getConference().getParticipants()) {
            roster.add(participant.getAddress());
        }
        assertTrue("2005 in " + roster, roster.contains("2005"));
    }

    @Test
    public void theConferenceRosterScreenListsTheParticipantsOfTheCall() {
        ActiveCallActivity activity = activeCall("2001");
        // The call id is kept as an int, because the roster screen receives it in the same CALL_ID
        // extra.
        int callId = activity.getIntent().getIntExtra("CALL_ID", -1);
        EventBus.getDefault().post(new NumberEnteredEvent("2005", callId,
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();

        com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity roster = Robolectric.buildActivity(
                com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity.class,
                new Intent().putExtra("CALL_ID", callId)).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = roster.findViewById(R.id.list_view_conference_participants);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(((ActiveParticipant) list.getAdapter().getItem(i)).getAddress());
        }
        assertTrue("2005 listed in " + listed, listed.contains("2005"));
        // The header must show the number of rows in the list, e.g. "Participants (3)" for three
        // listed addresses.
        assertEquals("Participants (" + listed.size() + ")",
                ((android.widget.TextView) roster.findViewById(R.id.txt_conference_participants_count)).getText().toString());

        // the sort list opens with its orders; the second one picked sorts the roster by it
        android.widget.Spinner sort = roster.findViewById(R.id.sp_sort_participants);
        sort.performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        String dropdown = "";
        android.widget.ListView orders = null;
        // The spinner's dropdown is shown in a window of its own, so every window the window
        // manager holds is searched. Their texts are gathered for the failure message, and the
        // list of orders is taken as the third parent up from a row's label in that layout.
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(roster.getWindowManager())).getViews()) {
            dropdown += com.jaltatia.android.flare.Screens.texts(window);
            if (window.findViewById(R.id.tv_dropdown_menu_label) != null) {
                orders = (android.widget.ListView) window.findViewById(R.id.tv_dropdown_menu_label).getParent().getParent().getParent();
            }
        }
        // The expected label comes from ParticipantsSortOrder's second value, resolved through the
        // roster's resources so it matches the shown language.
        String second = com.jaltatia.android.flare.calls.conferences.ParticipantsSortOrder.values()[1].getLabel(roster.getResources());
        assertTrue(dropdown, dropdown.contains(second));
        // Picks position 1; the spinner must then report 1 as its selection.
        orders.performItemClick(orders.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, sort.getSelectedItemPosition());

        // "Add participant", by phone number: the roster's dialpad dials the one to add
        roster.findViewById(R.id.btn_add_conference_participants).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the add-participant options list, and its item 1 is the phone
        // number choice.
        android.widget.ListView options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_view);
        options.performItemClick(options.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // The dialpad fragment is placed in the roster's full-screen container.
        androidx.fragment.app.Fragment dialpad = roster.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_content);
        // Keys 2, 0, 0, 9 enter "2009", the number then expected in the conference.
        for (int key : new int[]{R.id.dialpad_two, R.id.dialpad_zero, R.id.dialpad_zero, R.id.dialpad_nine}) {
            dialpad.getView().findViewById(key).performClick();
        }
        dialpad.getView().findViewById(R.id.dialpad_call).performClick();
        ShadowLooper.idleMainLooper();
        List<String> conference = new ArrayList<>();
        for (ActiveParticipant participant : CallServiceStandIn.findCall(callId).getConference().getParticipants()) {
            conference.add(participant.getAddress());
        }
        assertTrue("2009 in " + conference, conference.contains("2009"));
    }

    @Test
    public void aCallToAnUnknownUserFailsWithADialogWhoseButtonClosesTheCallScreen() {
        ApplicationComponent component = VoipUser.signIn();
        // From here on, every call fails with USER_NOT_FOUND until finally clears it, even if an
        // assertion fails.
        CallServiceStandIn.setCallFailure(CallError.USER_NOT_FOUND);
        try {
            // the call screen opens before the server's answer arrives
            androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            component.voipOutgoingCall().makeCall(host, new MakeCallConfiguration("2404", false));
            Intent screen = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
            ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
            ShadowLooper.idleMainLooper();

            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.user_not_found),
                    ((android.widget.TextView) dialog.findViewById(R.id.confirmation_dialog_message)).getText().toString());
            // the failed call lasts, its screen under the dialog, until the dialog's button ends it
            CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
            // While the dialog is up, the call stays FAILED and its screen stays open.
            assertEquals(CallState.FAILED, call.getState());
            assertFalse(activity.isFinishing());
            dialog.findViewById(R.id.confirmation_dialog_button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            // The dialog's button both closes the screen and ends the call.
            assertTrue(activity.isFinishing());
            assertEquals(CallState.ENDED, call.getState());
        } finally {
            CallServiceStandIn.setCallFailure(null);
        }
    }

    @Test
    public void theCallsLabelAndTimerReadApart() {
        View badge = activeCall("5306").findViewById(R.id.call_label_timer_view_vertical);
        View label = badge.findViewById(R.id.call_label);
        View timer = badge.findViewById(R.id.call_timer);
        assertTrue(badge.isShown());
        // The label's bottom must not go below the timer's top, so the two do not overlap.
        assertTrue("the timer stands under the label", label.getBottom() <= timer.getTop());
    }

    @Test
    public void theCallStatisticsScreenListsEachStatisticWithItsValue() {
        ActiveCallActivity activity = activeCall("2001");
        VoipMediaStatisticsActivity statistics = Robolectric.buildActivity(VoipMediaStatisticsActivity.class,
                new Intent().putExtra("CALL_ID", activity.getIntent().getIntExtra("CALL_ID", -1))).setup().get();
        ShadowLooper.idleMainLooper();

        android.widget.ListView list = statistics.findViewById(R.id.voip_statistics_listview);
        assertTrue(list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertFalse(((android.widget.TextView) row.findViewById(R.id.key_text_view)).getText().toString().isEmpty());
        assertTrue(row.findViewById(R.id.value_text_view).isShown());
    }

    @Test
    public void theCallButtonsShowTheirWordsAndMuteOnAndOffDifferInColour() {
        ActiveCallActivity activity = activeCall("2001");
        // The hold button's colour is not used: the call runs shapeColour's opacity and contrast
        // checks on that button too.
        shapeColour(activity.findViewById(R.id.midcall_hold));
        // The mute button's colour while mute is off, compared with its colour once mute is on.
        int off = shapeColour(activity.findViewById(R.id.midcall_mute));
        click(activity, R.id.midcall_mute);
        assertTrue("mute on and off differ in colour", shapeColour(activity.findViewById(R.id.midcall_mute)) != off);
    }

    /**
     * The colour of an image button's solid shape, whose middle row crosses its word: opaque letters (not cut out,
     * so they read whatever the button sits on) that read on the shape (4.5:1).
     */
    private static int shapeColour(View button) {
        // The button must be an ImageButton with a BitmapDrawable; any other drawable makes the
        // cast throw.
        android.graphics.Bitmap image = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageButton) button).getDrawable()).getBitmap();
        java.util.Map<Integer, Integer> count = new java.util.HashMap<>();
        // Scans the bitmap's middle row, leaving out the first and last column.
        for (int x = 1; x < image.getWidth() - 1; x++) {
            int pixel = image.getPixel(x, image.getHeight() / 2);
            // Every scanned pixel must have alpha 255; a letter cut out to transparency fails
            // here.
            assertEquals("the word is opaque, not cut out", 255, android.graphics.Color.alpha(pixel));
            count.merge(pixel, 1, Integer::sum);
        }
        // The most frequent colour on the row is taken as the shape's colour: with 60 pixels of
        // the shape and 20 of the letters, the shape wins.
        int colour = java.util.Collections.max(count.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        double contrast = 0;
        for (int pixel : count.keySet()) {
            // Contrast is (lighter luminance + 0.05) / (darker + 0.05): white against black gives
            // 1.05 / 0.05 = 21. Only the highest ratio of any colour on the row against the shape
            // has to reach 4.5.
            double a = android.graphics.Color.luminance(pixel) + 0.05, b = android.graphics.Color.luminance(colour) + 0.05;
            contrast = Math.max(contrast, Math.max(a, b) / Math.min(a, b));
        }
        assertTrue("the word reads on the shape: " + contrast, contrast >= 4.5);
        return colour;
    }

    @Test
    public void aCallParkedInASlotLeavesThePhoneAndComesBackWhenUnparkedFromTheFeatures() {
        ActiveCallActivity activity = activeCall("2001");
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        // Call park sits in the More panel and opens a dialog that asks for a slot.
        more(activity, R.id.midcall_call_park);
        android.app.AlertDialog slot = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) slot.findViewById(R.id.slot_address)).setText("47");
        slot.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the parked call left the phone", call.isOver());

        // Administered after the park, so call unpark is the last feature row, the one
        // pressLastFeature presses.
        CallFeatureServiceStandIn.administerFeature(FeatureType.CALL_UNPARK, "");
        pressLastFeature();
        slot = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) slot.findViewById(R.id.slot_address)).setText("47");
        slot.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The active call is the parked one again, found by its remote number.
        assertEquals("2001", CallServiceStandIn.activeCall().getRemoteNumber());
    }

    @Test
    public void aCallRingingInThePickupGroupIsPickedUpFromTheFeatures() {
        // Administered before sign-in, so the user has group pickup from the start.
        CallFeatureServiceStandIn.administerFeature(FeatureType.GROUP_CALL_PICKUP, "");
        VoipUser.signIn();
        // Rings the group with two parties; picking up is expected to answer the first, 2050.
        CallFeatureServiceStandIn.ringPickupGroup("Sales", "Ann Lee", "2050", "Bo Park", "3007");
        pressLastFeature();
        assertEquals("2050", CallServiceStandIn.activeCall().getRemoteNumber());
    }

    @Test
    public void theFeaturesRowsFollowAPickupAlertAndACancelledAutoCallbackWhileOpen() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.GROUP_CALL_PICKUP, "");
        CallFeatureServiceStandIn.administerFeature(FeatureType.AUTO_CALLBACK, "");
        autoCallbackOnUnansweredCall("2061");
        androidx.recyclerview.widget.RecyclerView rows = features().findViewById(R.id.preCallFeatureListLayout);
        // The indices assume the rows end in the order the features were administered: pickup
        // second-to-last, auto callback last.
        int pickup = rows.getChildCount() - 2, callback = rows.getChildCount() - 1;
        // With nobody ringing, the pickup icon is hidden; the auto callback label is enabled
        // because a callback was set up just before.
        assertFalse(rows.getChildAt(pickup).findViewById(R.id.preCallFeatureIcon).isShown());
        assertTrue(rows.getChildAt(callback).findViewById(R.id.preCallFeatureLabel).isEnabled());

        // the rows are redrawn once the list's differ (on a thread of its own) finds them changed
        CallFeatureServiceStandIn.ringPickupGroup("Sales", "Ann Lee", "2050", "Bo Park", "3007");
        // Uses await rather than idling the main looper, because the differ finishes on its own
        // thread.
        CesStandInSession.await(() -> rows.getChildAt(pickup).isEnabled() && rows.getChildAt(pickup).findViewById(R.id.preCallFeatureIcon).isShown());
        // Clicking the enabled callback label cancels it; its label must become disabled and lose
        // the enabled colour.
        rows.getChildAt(callback).findViewById(R.id.preCallFeatureLabel).performClick();
        CesStandInSession.await(() -> !rows.getChildAt(callback).findViewById(R.id.preCallFeatureLabel).isEnabled()
                && ((android.widget.TextView) rows.getChildAt(callback).findViewById(R.id.preCallFeatureLabel)).getCurrentTextColor()
                        != com.jaltatia.android.flare.commonViews.ViewUtil.getAutoCallbackEnableColor());
        // Ends the pickup alert this test started, so later tests do not see the group ringing.
        CallFeatureServiceStandIn.stopPickupAlert();
    }

    @Test
    public void sendNumberAlwaysToAnExtensionIsKeptOnAndOff() {
        // Send number is administered with destination 3391 in permanent mode.
        CallFeatureServiceStandIn.administerFeature(FeatureType.SEND_NN, "3391", com.jaltatia.clientservices.call.feature.FeatureMode.PERMANENT);
        VoipUser.signIn();
        // The first pass turns the switch on and the second turns it off; each pass reopens the
        // Features screen, so the state must be kept and not just drawn on the switch.
        for (boolean on : new boolean[] {true, false}) {
            android.widget.Switch always = features().findViewById(R.id.sendNNFeatureStatus);
            always.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("reopened with send NN " + (on ? "on" : "off"), on,
                    ((android.widget.Switch) features().findViewById(R.id.sendNNFeatureStatus)).isChecked());
        }
    }

    @Test
    public void autoCallbackOnAnUnansweredCallRingsBackWhenThePartyFrees() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.AUTO_CALLBACK, "");
        autoCallbackOnUnansweredCall("2060");
        // When 2060 frees, the callback comes in as an incoming call, whose screen must carry the
        // automatic callback title.
        CallFeatureServiceStandIn.partyFrees("2060");
        ShadowLooper.idleMainLooper();
        com.jaltatia.android.flare.calls.incoming.IncomingCallActivity ringing = Robolectric.buildActivity(
                com.jaltatia.android.flare.calls.incoming.IncomingCallActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(ringing.getString(R.string.automatic_callback),
                ((android.widget.TextView) ringing.findViewById(R.id.incoming_call_title)).getText().toString());
    }

    @Test
    public void aLockedMeetingsUserWaitsUntilAdmitted() {
        // Locks meetings until finally unlocks them, so a failure here cannot leave later meeting
        // calls locked.
        ConferenceStandIn.protectMeetings("", true);
        try {
            VoipUser.signIn();
            CallStandIn call = CallServiceStandIn.placeCallFromServer("7000", "4711");
            ShadowLooper.idleMainLooper();
            ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class,
                    new Intent().putExtra("CALL_ID", call.getCallId())).setup().get();
            // Gives the screen one second of main looper time to show the locked meeting dialog.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            android.app.AlertDialog locked = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The positive button asks to join; until the request is answered, the timer shows the
            // requesting text instead of a time.
            locked.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            android.widget.TextView timer = activity.findViewById(R.id.call_label_timer_view_vertical).findViewById(R.id.call_timer);
            assertEquals(activity.getString(R.string.active_call_requesting_to_join_locked_conference), timer.getText().toString());
            // Admits the waiting user; the timer must then count from 00:0x.
            ConferenceStandIn.answerEntryRequests(true);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue("admitted: " + timer.getText(), timer.getText().toString().matches("00:0\\d"));
        } finally {
            ConferenceStandIn.protectMeetings("", false);
        }
    }

    @Test
    public void aCallToAnAdministeredEmergencyNumberOffersNoAdvancedControls() {
        CallServiceStandIn.administerEmergencyNumber("112");
        // The advanced controls are INVISIBLE, not GONE, for an administered emergency number.
        assertEquals(View.INVISIBLE, activeCall("112").findViewById(R.id.show_advanced_controls).getVisibility());
    }

    @Test
    public void exclusionPressedLightsAndPressedAgainGoesOff() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.EXCLUSION, "");
        ActiveCallActivity activity = activeCall("2001");
        more(activity, R.id.midcall_call_exclusion);
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.midcall_call_exclusion)).isChecked());
        // The second press uses click, not more, because the exclusion control is already on
        // screen after the first.
        click(activity, R.id.midcall_call_exclusion);
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.midcall_call_exclusion)).isChecked());
    }

    @Test
    public void oneTouchRecordingStartsPausesResumesAndStopsTheCallsRecording() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.ONE_TOUCH_RECORDING, "");
        ActiveCallActivity activity = activeCall("2001");
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        // The switch in the More panel starts recording; the middle action button toggles pause,
        // and pressing the switch again stops the recording.
        more(activity, R.id.recording_ctrl_item_switch);
        assertTrue(call.isRecordingActive());
        click(activity, R.id.recording_mid_action_button);
        assertTrue(call.isRecordingPaused());
        assertEquals(activity.getString(R.string.recording_is_paused),
                ((android.widget.TextView) activity.findViewById(R.id.recording_timer)).getText().toString());
        click(activity, R.id.recording_mid_action_button);
        assertFalse(call.isRecordingPaused());
        click(activity, R.id.recording_ctrl_item_switch);
        assertFalse(call.isRecordingActive());
    }

    @Test
    public void anExtendedCallIsHandedToTheMobileAndEndsHere() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.EXTEND_CALL, "");
        ActiveCallActivity activity = activeCall("2003");
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        more(activity, R.id.midcall_extend_call);
        // Allows one second of main looper time for the hand-over before the call is expected to
        // have ended here.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(CallFeatureServiceStandIn.getExtendedCalls().contains("2003"));
        assertTrue(call.isOver());
    }

    @Test
    public void moveCallBringsTheUsersCallAtItsOtherDeviceHere() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.MOVE_CALL, "");
        ActiveCallActivity activity = activeCall("2001");
        // Creates a call to 2007 on the user's other device; move_call must bring it here, hold
        // the current call and start a screen for the moved call.
        CallStandIn there = CallFeatureServiceStandIn.callAtOtherDevice("2007");
        more(activity, R.id.move_call);
        assertFalse("brought here", there.isRemote());
        assertEquals(CallState.HELD, CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getState());
        // The next started screen names the moved call in its CALL_ID extra.
        assertEquals(there.getCallId(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("CALL_ID", -1));
    }

    @Test
    public void aCallMovedHereShowsTalkingInTheCallBannerOfOtherScreens() {
        CallFeatureServiceStandIn.administerFeature(FeatureType.MOVE_CALL, "");
        ActiveCallActivity activity = activeCall("5076");
        CallFeatureServiceStandIn.callAtOtherDevice("6642");
        more(activity, R.id.move_call);
        com.jaltatia.android.flare.features.FeaturesActivity features = features();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The call banner on another screen shows the moved call's number.
        assertEquals("6642", ((android.widget.TextView) features.findViewById(R.id.call_banner_display_name)).getText().toString());
    }

    @Test
    public void aCallTheServerPlacesWhileAnotherTalksHoldsThatOne() {
        ActiveCallActivity activity = activeCall("7548");
        CallServiceStandIn.placeCallFromServer("2698");
        ShadowLooper.idleMainLooper();
        android.widget.TextView timer = activity.findViewById(R.id.call_label_timer_view_vertical).findViewById(R.id.call_timer);
        // hold_timer formatted with an empty argument gives the prefix that the held call's timer
        // must start with.
        assertTrue("7548 on hold: " + timer.getText(), timer.getText().toString().startsWith(activity.getString(R.string.hold_timer, "")));
        assertEquals("2698", CallServiceStandIn.activeCall().getRemoteNumber());
    }

    @Test
    public void dropLastParticipantOfABasicConferenceDropsThePartyAddedLast() {
        // Basic conferences are on until finally turns them off, even if an assertion fails.
        ConferenceStandIn.setBasicConferences(true);
        try {
            ActiveCallActivity activity = activeCall("2001");
            CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
            EventBus.getDefault().post(new NumberEnteredEvent("2005", call.getCallId(),
                    NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
            ShadowLooper.idleMainLooper();
            more(activity, R.id.drop_last_participant);
            List<String> roster = new ArrayList<>();
            for (ActiveParticipant participant : call.getConference().getParticipants()) {
                roster.add(participant.getAddress());
            }
            // Dropping the last participant removes 2005, the party added last, and keeps 2001.
            assertFalse(roster.toString(), roster.contains("2005"));
            assertTrue(roster.toString(), roster.contains("2001"));
        } finally {
            ConferenceStandIn.setBasicConferences(false);
        }
    }

    @Test
    public void aRoomSystemMobileLinkFindsIsLinked() {
        ConferenceMobileLinkStandIn.addRoomSystem("Room 4", "room4@example.com");
        VoipUser.signIn();
        CallStandIn call = CallServiceStandIn.placeCallFromServer("7000", "4711");
        ShadowLooper.idleMainLooper();
        com.jaltatia.android.flare.calls.conferences.MobileLinkActivity link = Robolectric.buildActivity(
                com.jaltatia.android.flare.calls.conferences.MobileLinkActivity.class,
                new Intent().putExtra("CALL_ID", call.getCallId())).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.ListView rooms = link.findViewById(R.id.mobile_link_endpoint_list_view);
        // Screens.texts joins the row's texts, each followed by a newline: the room's name, then
        // "Available".
        assertEquals("Room 4\nAvailable\n", com.jaltatia.android.flare.Screens.texts(rooms.getChildAt(0)));
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // Clicking the room's row links the conference to that room's address.
        assertEquals("room4@example.com", call.getConference().getMobileLink().getCurrentRoomSystemAddress());
    }

    @Test
    public void aRoomSystemPinEnteredAfterTheMobileLinkScreenTurnedLinksThatRoomSystem() {
        VoipUser.signIn();
        CallStandIn call = CallServiceStandIn.placeCallFromServer("7000", "4711");
        ShadowLooper.idleMainLooper();
        org.robolectric.android.controller.ActivityController<com.jaltatia.android.flare.calls.conferences.MobileLinkActivity> link =
                Robolectric.buildActivity(com.jaltatia.android.flare.calls.conferences.MobileLinkActivity.class,
                        new Intent().putExtra("CALL_ID", call.getCallId())).setup();
        // The PIN dialog is created with the first activity instance; recreating the activity then
        // checks that the dialog restored by its tag still links the room through the new
        // instance.
        com.jaltatia.android.flare.calls.conferences.MobileLinkEndpointPinInputDialog.newInstance("Room 9", "room9@example.com", "", false, link.get())
                .show(link.get().getSupportFragmentManager(), com.jaltatia.android.flare.calls.conferences.MobileLinkEndpointPinInputDialog.TAG);
        ShadowLooper.idleMainLooper();

        link.recreate();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) link.get().getSupportFragmentManager()
                .findFragmentByTag(com.jaltatia.android.flare.calls.conferences.MobileLinkEndpointPinInputDialog.TAG)).getDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.mobile_link_endpoint_pin_input_data)).setText("1234");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("room9@example.com", call.getConference().getMobileLink().getCurrentRoomSystemAddress());
    }

    /** Opens the Features list and presses the row of the feature administered last (the stand-in keeps features for the JVM). */
    private static void pressLastFeature() {
        androidx.recyclerview.widget.RecyclerView rows = features().findViewById(R.id.preCallFeatureListLayout);
        // The last row is the feature administered most recently.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.preCallFeatureLabel).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A call to number that nobody answers, automatic callback switched on during it, then ended. */
    private static void autoCallbackOnUnansweredCall(String number) {
        // Calls go unanswered until finally restores answering, even if a step throws.
        CallServiceStandIn.setRemoteAnswering(false);
        try {
            ActiveCallActivity activity = activeCall(number);
            // Auto callback is switched on from the More panel while the call rings, and the call
            // is then ended.
            more(activity, R.id.midcall_auto_callback);
            click(activity, R.id.active_call_end_call);
        } finally {
            CallServiceStandIn.setRemoteAnswering(true);
        }
    }

    /** The Features screen, opened. */
    private static com.jaltatia.android.flare.features.FeaturesActivity features() {
        com.jaltatia.android.flare.features.FeaturesActivity features = Robolectric.buildActivity(
                com.jaltatia.android.flare.features.FeaturesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return features;
    }

    /** Opens the call's More panel and presses the view there. */
    private static void more(ActiveCallActivity activity, int id) {
        click(activity, R.id.show_advanced_controls);
        click(activity, id);
    }

    /** The screen the dialpad's call opens, for an established call to number. */
    private static ActiveCallActivity activeCall(String number) {
        // Signs in again on every call; the dialled number becomes the call's remote number.
        Intent screen = VoipUser.dial(VoipUser.signIn(), number);
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(ActiveCallActivity activity, int id) {
        // Idles after each press so the press's effects on the call can be asserted straight away.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth first: each fragment's view, then its dialog if it is a DialogFragment, then
     * its child fragments. It clicks the first view found with the id and returns true, or returns
     * false when no fragment holds one.
     */
    private static boolean click(java.util.List<androidx.fragment.app.Fragment> fragments, int id) {
        for (androidx.fragment.app.Fragment fragment : fragments) {
            // getView is null for a fragment without a view of its own, such as a dialog-only
            // fragment, so its dialog is searched instead.
            View view = fragment.getView() != null ? fragment.getView().findViewById(id) : null;
            if (view == null && fragment instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                view = ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(id);
            }
            if (view != null) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return true;
            }
            if (click(fragment.getChildFragmentManager().getFragments(), id)) {
                return true;
            }
        }
        return false;
    }
}
