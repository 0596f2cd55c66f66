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
 * The ongoing notification of a call the user holds: it no longer offers the active call's
 * controls. (Its own class: a second test that binds the notification service in one JVM meets
 * the first run's app still bound to it.)
 */
@RunWith(RobolectricTestRunner.class)
public class HeldCallNotificationTest {

    @Test
    public void holdingTheOnlyCallLeavesTheNotificationWithoutCallControls() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotificationService.class),
                new ComponentName(app, NotificationService.class), service.onBind(null));
        ApplicationComponent component = VoipUser.signIn();
        Intent screen = VoipUser.dial(component, "2001");
        CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        Robolectric.buildActivity(ActiveCallActivity.class, screen).setup();
        ShadowLooper.idleMainLooper();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notificationManager).getNotification(NotificationId.ONGOING_NOTIFICATION.getNotificationId()).actions.length);

        call.hold(null);
        ShadowLooper.idleMainLooper();

        // Held, the call is still shown, but without the end-call control of an active call.
        Notification held = shadowOf(notificationManager).getNotification(NotificationId.ONGOING_NOTIFICATION.getNotificationId());
        assertNotNull(held);
        assertTrue(held.actions == null || held.actions.length == 0);
    }
}
