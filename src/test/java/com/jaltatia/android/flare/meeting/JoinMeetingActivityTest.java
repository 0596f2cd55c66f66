/*
 * Robolectric tests that drive the meeting join screen, the home screen's my-meeting entry, the
 * room details and the call screen as real activities. fillJoinScreen starts the client SDK,
 * builds the join activity and types the entries. A click on join is followed by idling the main
 * looper so the portal answers posted there run before any check. assertMeetMeCallPlaced then
 * takes the next started intent and looks its call up in CallServiceStandIn by the CALL_ID extra.
 * Failures are set as static state on UnifiedPortalServiceStandIn before the action they should
 * break, and tearDown clears them.
 */
package com.jaltatia.android.flare.meeting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The join screen: a guest enters a name, the portal address and the meeting id and joins; the
 * portal (the SDK's unified portal service) answers the join request, and the app places the
 * meet-me call and opens the call screen. A portal that wants a one-time PIN gets it through the
 * PIN dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingActivityTest {

    /**
     * The failure lives in a static field of UnifiedPortalServiceStandIn and so outlives the test
     * in the same JVM; clearing it after every test keeps a refused join or sign-in from leaking
     * into the next test.
     */
    @After
    public void tearDown() {
        UnifiedPortalServiceStandIn.setFailure(null);
    }

    @Test
    public void joinsThePortalMeetingTheUserEnters() {
        // This has to come before the click, because fillJoinScreen starts the client SDK before
        // it builds the activity.
        JoinMeetingActivity activity = fillJoinScreen();

        activity.findViewById(R.id.join_meeting).performClick();
        // The click only posts the join work to the main thread; without idling, the call screen
        // would not have been started yet when the assertion runs.
        ShadowLooper.idleMainLooper();

        assertMeetMeCallPlaced(activity);
    }

    @Test
    public void portalAskingForAOneTimePinGetsItAndJoins() {
        // Set before the click so the first join request is answered with ONE_TIME_PIN_REQUIRED
        // and the PIN dialog comes up instead of a call.
        UnifiedPortalServiceStandIn.setFailure(UnifiedPortalError.ONE_TIME_PIN_REQUIRED);
        JoinMeetingActivity activity = fillJoinScreen();

        activity.findViewById(R.id.join_meeting).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog is found by UserInputDialog.TAG on the activity's fragment manager and cast;
        // if another dialog held that tag, the cast would throw.
        OneTimePinDialogFragment pinDialog = (OneTimePinDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UserInputDialog.TAG);
        assertNotNull(pinDialog);
        // While the PIN is still missing, no activity may have been started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Cleared before the PIN is sent so the retried join succeeds; if it stayed set, the retry
        // would be asked for a PIN again.
        UnifiedPortalServiceStandIn.setFailure(null);
        // The PIN field is taken as the first EditText found in a depth-first walk of the dialog's
        // decor view, so no layout id is needed.
        firstEditText(pinDialog.getDialog().getWindow().getDecorView()).setText("314159");
        // Calls the dialog's positive handler directly instead of clicking a button view.
        pinDialog.onPositiveButtonTapped();
        ShadowLooper.idleMainLooper();

        assertMeetMeCallPlaced(activity);
    }

    @Test
    public void myMeetingOnHomeOpensTheDetailsOfTheRoomsThePortalHoldsForTheUser() {
        // Turns the portal on and gives it an address and credentials, so signing in makes the app
        // fetch the user's rooms from the portal.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefs_unified_portal_enabled", true)
                .putString("prefs_conference_portal_uri", "https://127.0.0.1:9/portal")
                .putString("prefs_unified_portal_username", "bo")
                .putString("prefs_unified_portal_pw_enc", "secret").commit();
        // The room has to be registered before sign-in so the room list fetched at sign-in holds
        // it.
        UnifiedPortalServiceStandIn.addVirtualRoom("r1", "Bo's room", "4711");
        com.jaltatia.android.flare.calls.VoipUser.signIn();

        com.jaltatia.android.flare.MainActivity home = Robolectric.buildActivity(com.jaltatia.android.flare.MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The home screen shows the room's name in my_meeting_id, not its number.
        assertEquals("Bo's room", ((TextView) home.findViewById(R.id.my_meeting_id)).getText().toString());
        home.findViewById(R.id.my_meeting_layout).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(MyMeetingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is built from the exact intent the home screen started, so whatever
        // extras the home screen puts in are carried over.
        MyMeetingDetailsActivity rooms = Robolectric.buildActivity(MyMeetingDetailsActivity.class, details).setup().get();
        assertEquals("4711", ((TextView) rooms.findViewById(R.id.my_meeting_room_number)).getText().toString());
    }

    @Test
    public void myMeetingDetailsShowNoRoomsWhileThePortalRefusesTheUsersSignIn() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefs_unified_portal_enabled", true)
                .putString("prefs_conference_portal_uri", "https://127.0.0.1:9/portal")
                .putString("prefs_unified_portal_username", "bo")
                .putString("prefs_unified_portal_pw_enc", "wrong").commit();
        // With AUTHENTICATION_FAILURE set, the sign-in is refused; tearDown clears it again.
        UnifiedPortalServiceStandIn.setFailure(UnifiedPortalError.AUTHENTICATION_FAILURE);
        com.jaltatia.android.flare.calls.VoipUser.signIn();
        MyMeetingDetailsActivity rooms = Robolectric.buildActivity(MyMeetingDetailsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The refused sign-in must show the no-rooms view rather than an empty list.
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.my_meeting_no_rooms).getVisibility());
    }

    @Test
    public void myMeetingsCallScreenNamesTheMeetingTheCallReached() {
        // Unlike the home-screen test, no portal credentials are stored here; only the portal flag
        // and address are set.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefs_unified_portal_enabled", true)
                .putString("prefs_conference_portal_uri", "https://127.0.0.1:9/portal").commit();
        UnifiedPortalServiceStandIn.addVirtualRoom("r1", "Bo's room", "4711"); // rooms are kept for the JVM: 4711 first, whichever test runs first
        com.jaltatia.android.flare.calls.VoipUser.signIn();
        MyMeetingDetailsActivity rooms = Robolectric.buildActivity(MyMeetingDetailsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Joining from the room list starts the call screen; the intent is read back below.
        rooms.findViewById(R.id.my_meeting_room_join).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric does not launch started activities, so the call screen is built by hand from
        // the intent the room list started.
        ActiveCallActivity screen = Robolectric.buildActivity(ActiveCallActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The call label shows the room's number, the number given for the room in addVirtualRoom.
        assertEquals("4711", ((TextView) screen.findViewById(R.id.call_label)).getText().toString());
    }

    /** The join screen with the client SDK started (as the splash screen does) and a guest's entries. */
    private static JoinMeetingActivity fillJoinScreen() {
        EwsStandInRun.startClientSdk();
        JoinMeetingActivity activity = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.name)).setText("Bo Park");
        ((TextView) activity.findViewById(R.id.meeting_address)).setText("https://127.0.0.1:9/portal");
        ((TextView) activity.findViewById(R.id.meeting_id)).setText("4711");
        return activity;
    }

    private static void assertMeetMeCallPlaced(JoinMeetingActivity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // started activity or null.
        Intent callScreen = shadowOf(activity).getNextStartedActivity();
        assertNotNull(callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // getIntExtra falls back to -1 when the intent has no CALL_ID.
        CallStandIn call = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertNotNull(call);
        assertEquals(CallType.HTTP_MEETME_CALLTYPE, call.getCallType());
    }

    /**
     * Depth-first, children in index order: for a decor view holding a frame that holds a layout
     * with two EditTexts, the first EditText of that layout is returned.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A view that is neither an EditText nor a ViewGroup ends the search on this branch.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null tells the calling loop to try the next sibling; at the top it means the tree holds
        // no EditText.
        return null;
    }
}
