package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.pushnotification.PushNotificationServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.util.Map;

/**
 * A telephony push: with telephony push notifications activated, the telephony server pushes a
 * call it holds for the user; the app's FCM service hands the push to the client SDK, the phone
 * reaches the server and the call rings with the incoming call notification.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephonyPushTest {

    @Test
    public void aPushedIncomingCallRingsOnceTheAppHandsThePushOn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefs_push_notifications_enabled", PushNotificationEnableType.ACTIVATED.getAsInt()).commit();
        VoipUser.signIn();

        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        for (Map.Entry<String, String> entry : PushNotificationServiceStandIn.pushIncomingCall("2002", "Bo Park").entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();

        PostedNotifications.await(Notification.CATEGORY_CALL, "Bo Park");
    }
}
