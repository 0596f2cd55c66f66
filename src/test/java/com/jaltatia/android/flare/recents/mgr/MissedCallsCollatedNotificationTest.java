/*
 * Checks that ten missed calls collapse into one notification and that its single action clears
 * it. Ten calls with callers numbered 0 to 9 are added a second apart within the last minute.
 * MissedCallNotificationActionsTest's helpers then wait for the notification that holds the joined
 * names and find its action by label. The test checks the plural title and the action count, sends
 * the action's pending intent, and waits for the caller notifications to go.
 */
package com.jaltatia.android.flare.recents.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Ten missed calls are collated into one notification listing the callers; its only action,
 * "Mark as read", reads them all and takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedCallsCollatedNotificationTest {

    @Test
    public void tenMissedCallsShareOneNotificationWhoseMarkAsReadReadsThemAll() throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        VoipUser.signIn();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            // Times rise with i: Caller 0 is 60 s old and Caller 9 is 51 s old, so a newest-first
            // list ends with "Caller 1, Caller 0".
            CallLogServiceStandIn.addCallLogFromRun("201" + i, "Caller " + i, CallLogActionType.MISSED,
                    new Date(now - 60_000 + i * 1000), new Date(now - 60_000 + i * 1000));
        }
        // The callers joined, newest first, as only the collated notification names them.
        Notification collated = MissedCallNotificationActionsTest.awaitNotification("Caller 1, Caller 0", true);
        assertNotNull(collated);
        // The expected title comes from the same plural resource with a count of 10, so it follows
        // the app's own wording and locale.
        assertEquals(app.getResources().getQuantityString(R.plurals.hist_calls_missed, 10, 10),
                collated.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, collated.actions.length);

        // The action is found by its label and its pending intent is sent directly, as a tap on it
        // would.
        MissedCallNotificationActionsTest.action(collated, app.getString(R.string.mark_as_read)).actionIntent.send();
        // After the action has run, the helper must find no notification that mentions "Caller".
        assertNull(MissedCallNotificationActionsTest.awaitNotification("Caller", false));
    }
}
