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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.InjectedMainActivity;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.user.UserStandIn;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Message waiting: the drawer's MWI model (as MainActivity's injection builds it) lights when the
 * voice messaging server reports messages waiting for a VoIP user, raises the MWI notification,
 * and a tap on it calls the server's voicemail number; it goes out when the messages are heard.
 */
@RunWith(RobolectricTestRunner.class)
public class MwiTest {

    @Test
    public void messageWaitingLightsIndicatorAndNotifiesAndGivesVoicemailNumber() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // A mobile user: EC500 configured (a call origination type), VoIP on a SIP server.
        app.getApplicationComponent().defaultSharedPreferences().edit().putBoolean("prefs_ec500", true).commit();
        NavigationDrawerFactory drawerFactory = InjectedMainActivity.navigationDrawerFactory();
        NavigationDrawerViewControllerImpl drawerController = (NavigationDrawerViewControllerImpl)
                ((NavigationDrawerFactoryImpl) drawerFactory).navigationDrawerViewController;
        MwiModel mwiModel = drawerController.mwiModel;
        Capabilities capabilities = drawerController.capabilities;

        UserStandIn user = SignedInUser.signInAndRegister("2001@127.0.0.1");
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

        // Tapping the indicator calls the voicemail.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavigationDrawerImpl drawer = (NavigationDrawerImpl) drawerFactory.createNavigationDrawer();
        drawer.init(host, new DrawerLayout(host), new Toolbar(host), true);
        drawer.handleMwiTapped(capabilities, mwiModel, drawerController.analyticsCallsTrackingLazy.get(),
                drawerController.callMakerLazy.get());
        ShadowLooper.idleMainLooper();
        boolean called = false;
        for (Call call : user.getCallService().getCalls()) {
            called |= String.valueOf(call.getRemoteAddress()).contains("8000");
        }
        assertTrue(String.valueOf(user.getCallService().getCalls()), called);

        VoiceMessagingServiceStandIn.setMessageWaiting(false, "2001@127.0.0.1");
        ShadowLooper.idleMainLooper();
        assertFalse(mwiModel.isMwiOn());
        assertNull(shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId()));
    }
}
