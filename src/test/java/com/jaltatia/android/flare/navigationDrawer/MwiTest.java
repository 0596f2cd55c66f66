package com.jaltatia.android.flare.navigationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.InjectedMainActivity;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Message waiting: the drawer's MWI model (as MainActivity's injection builds it) lights when the
 * voice messaging server reports messages waiting for a VoIP user, raises the MWI notification,
 * and gives the server's voicemail number to call; it goes out when the messages are heard.
 */
@RunWith(RobolectricTestRunner.class)
public class MwiTest {

    @Test
    public void messageWaitingLightsIndicatorAndNotifiesAndGivesVoicemailNumber() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // A mobile user: EC500 configured (a call origination type), VoIP on a SIP server.
        app.getApplicationComponent().defaultSharedPreferences().edit().putBoolean("prefs_ec500", true).commit();
        NavigationDrawerViewControllerImpl drawerController = (NavigationDrawerViewControllerImpl)
                ((NavigationDrawerFactoryImpl) InjectedMainActivity.navigationDrawerFactory()).navigationDrawerViewController;
        MwiModel mwiModel = drawerController.mwiModel;
        Capabilities capabilities = drawerController.capabilities;

        SignedInUser.signInAndRegister("2001@127.0.0.1");
        long deadline = System.currentTimeMillis() + 10_000;
        while (!capabilities.isVoIPLoggedIn() && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(capabilities.isVoIPLoggedIn());
        assertTrue(mwiModel.canShowMwi());
        assertFalse(mwiModel.isMwiOn());

        VoiceMessagingServiceStandIn.setServerVoicemailNumber("8000");
        VoiceMessagingServiceStandIn.setMessageWaiting(true, "2001@127.0.0.1");
        ShadowLooper.idleMainLooper();

        assertTrue(mwiModel.isMwiOn());
        assertEquals("8000", mwiModel.getVoicemailNumber());
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mwi = shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId());
        assertNotNull(mwi);

        VoiceMessagingServiceStandIn.setMessageWaiting(false, "2001@127.0.0.1");
        ShadowLooper.idleMainLooper();
        assertFalse(mwiModel.isMwiOn());
        assertNull(shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId()));
    }
}
