package com.jaltatia.android.flare.recents.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.recents.ui.RecentsDetailActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/**
 * A missed-call notification, its intents fired as Android fires them: "Mark as read" reads the
 * call and takes its notification away; a tap opens the call's details; "Call" opens the app,
 * which calls the number back.
 */
@RunWith(RobolectricTestRunner.class)
public class MissedCallNotificationActionsTest {

    @Test
    public void markAsReadTapAndCallBack() throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        ApplicationComponent component = VoipUser.signIn();
        long now = System.currentTimeMillis();
        CallLogServiceStandIn.addCallLogFromRun("2002", "Grace Hopper", CallLogActionType.MISSED,
                new Date(now - 60_000), new Date(now - 60_000));
        CallLogServiceStandIn.addCallLogFromRun("2003", "Alan Turing", CallLogActionType.MISSED,
                new Date(now - 30_000), new Date(now - 30_000));
        Notification grace = awaitNotification("Grace Hopper", true);
        Notification alan = awaitNotification("Alan Turing", true);

        action(grace, app.getString(R.string.mark_as_read)).actionIntent.send();
        assertNull(awaitNotification("Grace Hopper", false));

        // Tapping it opens the call's details.
        alan.contentIntent.send();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RecentsDetailActivity.class.getName(), details.getComponent().getClassName());
        AppCompatActivity detailActivity = Robolectric.buildActivity(RecentsDetailActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();
        String detailTexts = Screens.texts(detailActivity.getWindow().getDecorView());
        assertTrue(detailTexts, detailTexts.contains("Alan Turing"));

        action(alan, app.getString(R.string.call)).actionIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        PreferencesUtil.setModeSelected(component.defaultSharedPreferences(), true);
        Robolectric.buildActivity(MainActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        // Started from a cold start, MainActivity also opens the item's details (the intent keeps
        // its RecentsItemId extra); the call screen is among the screens it starts.
        Intent callScreen = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (ActiveCallActivity.class.getName().equals(next.getComponent().getClassName())) {
                callScreen = next;
            }
        }
        assertNotNull(callScreen);
        assertEquals("2003", CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1)).getRemoteNumber());
    }

    static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                return action;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /**
     * The notifications are built on the app's background executor, their icons cropped on
     * Glide's threads, then posted on the main thread; each change of the call log raises the
     * whole group again, one notification after another, which on a loaded machine takes a
     * while. Waits until the one naming caller is there (present) or gone (not present).
     */
    static Notification awaitNotification(String caller, boolean present) {
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification found = null;
        long deadline = System.currentTimeMillis() + 30_000;
        do {
            ShadowLooper.idleMainLooper();
            found = null;
            for (Notification n : shadowOf(notificationManager).getAllNotifications()) {
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(caller)) {
                    found = n;
                }
            }
            if ((found != null) != present) {
                Thread.yield();
            }
        } while ((found != null) != present && System.currentTimeMillis() < deadline);
        return found;
    }
}
