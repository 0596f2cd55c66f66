/*
 * Checks two ways a ringing call is handled. The full-screen intent of the incoming call
 * notification opens IncomingCallActivity, whose first card answers the call; the notification's
 * Decline and Answer actions end or answer calls. incomingCallNotification waits for the posted
 * call notification naming the caller, action picks a notification action by label, and card
 * returns the first card of the stack. Each test signs in first and idles the main looper after
 * each step so posted work runs.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.notifications.PostedNotifications;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    @Test
    public void anIncomingCallRingsOnTheIncomingCallScreenWhereItIsAnswered() throws Exception {
        VoipUser.signIn();
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();  // the app is running
        CallStandIn call = CallServiceStandIn.receiveIncomingCall("2002", "Bo Park", false);
        ShadowLooper.idleMainLooper();

        // getSavedIntent gives the intent inside the PendingIntent, so the test can check its
        // target and launch the activity itself.
        Intent screen = Shadows.shadowOf(incomingCallNotification("Bo Park").fullScreenIntent).getSavedIntent();
        assertEquals(IncomingCallActivity.class.getName(), screen.getComponent().getClassName());
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        View card = card(activity);
        // The caller's name shown on the card identifies the call the card is for.
        assertTrue(((TextView) card.findViewById(R.id.incoming_call_remote_party_label)).getText().toString().contains("Bo Park"));

        card.findViewById(R.id.answer_audio_button).performClick();
        ShadowLooper.idleMainLooper();
        // Answering is checked on the call itself, not on the screen.
        assertTrue("answered", call.isAnswered());
    }

    @Test
    public void theIncomingCallNotificationDeclinesAndAnswersCalls() throws Exception {
        VoipUser.signIn();
        CallStandIn declined = CallServiceStandIn.receiveIncomingCall("2003");
        ShadowLooper.idleMainLooper();
        // send fires the Decline PendingIntent as a tap on that action would.
        action(incomingCallNotification("2003"), "Decline").send();
        ShadowLooper.idleMainLooper();
        assertTrue("declined", declined.isOver());

        CallStandIn answered = CallServiceStandIn.receiveIncomingCall("2004");
        ShadowLooper.idleMainLooper();
        // The Answer action opens ActiveCallActivity; the call counts as answered only once that
        // activity is started with this intent.
        Intent answer = Shadows.shadowOf(action(incomingCallNotification("2004"), "Answer")).getSavedIntent();
        assertEquals(ActiveCallActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(ActiveCallActivity.class, answer).setup();
        ShadowLooper.idleMainLooper();
        assertTrue("answered", answered.isAnswered());
    }

    /**
     * The notification is raised once the caller's picture is cropped on a background task (Glide):
     * waits for it, at most 30 s.
     */
    private static Notification incomingCallNotification(String caller) throws InterruptedException {
        // Besides the call category and the caller's text, the notification must carry actions,
        // since action reads them.
        Notification found = PostedNotifications.await(notification -> Notification.CATEGORY_CALL.equals(notification.category)
                && notification.actions != null && PostedNotifications.shown(notification).contains(caller), true, 30_000);
        // null means nothing matched within the wait; the message lists what was posted.
        if (found == null) {
            throw new AssertionError("no incoming call notification from " + caller + " in " + PostedNotifications.posted());
        }
        return found;
    }

    private static PendingIntent action(Notification notification, String label) {
        StringBuilder labels = new StringBuilder();
        for (Notification.Action action : notification.actions) {
            // A prefix match, so an action titled "Answer call" still matches "Answer".
            if (action.title.toString().startsWith(label)) {
                return action.actionIntent;
            }
            // Titles are joined with ';' only for the failure message.
            labels.append(action.title).append(';');
        }
        throw new AssertionError("no action " + label + " in " + labels);
    }

    private static View card(IncomingCallActivity activity) {
        RecyclerView stack = activity.findViewById(R.id.incoming_call_stack);
        // A card exists only once the stack has a child; the first child is the card checked here.
        assertTrue("a card for the call", stack.getChildCount() > 0);
        return stack.getChildAt(0);
    }
}
