package com.jaltatia.android.flare.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ongoing notification of an active call: tapping it returns to the call; its end-call action,
 * fired as Android fires it, ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveCallNotificationTest {

    @Test
    public void activeCallNotificationReturnsToTheCallAndItsEndActionEndsIt() throws Exception {
        // A new process whose first activity brings the app to the foreground, where it starts
        // and binds the notification service.
        FlareApplication app = SignInRun.freshProcess();
        // What Android hands the raiser when it binds to the service the app starts.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotificationService.class),
                new ComponentName(app, NotificationService.class), service.onBind(null));
        ApplicationComponent component = VoipUser.signIn();
        Intent screen = VoipUser.dial(component, "2001");
        CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        Robolectric.buildActivity(ActiveCallActivity.class, screen).setup();
        ShadowLooper.idleMainLooper();

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(notificationManager).getNotification(NotificationId.ONGOING_NOTIFICATION.getNotificationId());
        assertNotNull(String.valueOf(shadowOf(notificationManager).getAllNotifications()), ongoing);
        assertEquals("200_active_call_notifications", ongoing.getChannelId());

        shadowOf(app).clearNextStartedActivities();
        ongoing.contentIntent.send();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ActiveCallActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(call.getCallId(), back.getIntExtra("CALL_ID", -1));

        assertEquals(1, ongoing.actions.length);
        assertEquals(app.getString(R.string.desc_active_call_endcall), ongoing.actions[0].title.toString());
        ongoing.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue("ended", call.isOver());
        // The ongoing notification is the online one again, with no call controls.
        Notification online = shadowOf(notificationManager).getNotification(NotificationId.ONGOING_NOTIFICATION.getNotificationId());
        assertEquals(app.getString(R.string.notification_online), online.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(online.actions == null || online.actions.length == 0);
    }
}
