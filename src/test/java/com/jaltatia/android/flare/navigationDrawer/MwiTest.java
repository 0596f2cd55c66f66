package com.jaltatia.android.flare.navigationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.user.UserStandIn;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Message waiting: the indicator in the drawer of the started main screen lights when the voice
 * messaging server reports messages waiting for a VoIP user, the MWI notification is raised, and a
 * tap on the indicator calls the server's voicemail number; the top bar's drawer button shows the
 * voicemail badge; it goes out when the messages are heard.
 */
@RunWith(RobolectricTestRunner.class)
public class MwiTest {

    @Test
    public void messageWaitingLightsIndicatorAndNotifiesAndATapCallsTheVoicemailNumber() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        SharedPreferences preferences = app.getApplicationComponent().defaultSharedPreferences();
        PreferencesUtil.setModeSelected(preferences, true);
        // A mobile user: EC500 configured (a call origination type), VoIP on a SIP server.
        preferences.edit().putBoolean("prefs_ec500", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        ImageView mwiView = activity.findViewById(R.id.nav_header_mwi);
        assertFalse(mwiView.isActivated());
        Toolbar topBar = activity.findViewById(R.id.toolbar_main_activity);
        assertEquals(R.drawable.ic_topbar_drawer_dark, shadowOf(topBar.getNavigationIcon()).getCreatedFromResId());

        // Once VoIP is logged in, messages waiting light the indicator and raise the notification.
        UserStandIn user = SignedInUser.signInAndRegister("2001@127.0.0.1");
        VoiceMessagingServiceStandIn.setServerVoicemailNumber("8000");
        VoiceMessagingServiceStandIn.setMessageWaiting(true, "2001@127.0.0.1");
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long deadline = System.currentTimeMillis() + 10_000;
        while (shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId()) == null
                && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId()));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mwiView.getVisibility());
        assertTrue(mwiView.isActivated());
        // the home screen's top bar marks its drawer button with the voicemail badge
        assertEquals(R.drawable.ic_topbar_drawer_dark_vm, shadowOf(topBar.getNavigationIcon()).getCreatedFromResId());

        // Tapping the indicator closes the drawer and calls the voicemail.
        mwiView.performClick();
        // The tap starts the drawer sliding shut; Robolectric draws no frames, so the slide is ended here.
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        boolean called = false;
        for (Call call : user.getCallService().getCalls()) {
            called |= String.valueOf(call.getRemoteAddress()).contains("8000");
        }
        assertTrue(String.valueOf(user.getCallService().getCalls()), called);

        VoiceMessagingServiceStandIn.setMessageWaiting(false, "2001@127.0.0.1");
        ShadowLooper.idleMainLooper();
        assertFalse(mwiView.isActivated());
        assertNull(shadowOf(notificationManager).getNotification(NotificationId.MWI.getNotificationId()));
    }

    @Test
    public void aTapWithIpOfficeAndNoVoicemailNumberShowsTheErrorInsteadOfCalling() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        SharedPreferences preferences = app.getApplicationComponent().defaultSharedPreferences();
        PreferencesUtil.setModeSelected(preferences, true);
        preferences.edit().putBoolean("prefs_ec500", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        ImageView mwiView = activity.findViewById(R.id.nav_header_mwi);
        UserStandIn user = SignedInUser.signInAndRegister("2001@127.0.0.1");
        VoiceMessagingServiceStandIn.setMessageWaiting(true, "2001@127.0.0.1");
        long deadline = System.currentTimeMillis() + 10_000;
        while (!mwiView.isActivated() && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(mwiView.isActivated());
        // IP Office is on, but no PSTN voicemail number is administered.
        preferences.edit().putBoolean("prefs_ipoffice_enabled", true).remove("prefs_pstn_vm_number").commit();

        mwiView.performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();

        assertTrue(String.valueOf(user.getCallService().getCalls()), user.getCallService().getCalls().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
