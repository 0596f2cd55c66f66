package com.jaltatia.android.flare.deskphoneintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaltatia.android.flare.EulaActivity;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.deskphoneservices.DeskPhoneDevice;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;
import com.jaltatia.deskphoneservices.HandsetType;
import com.jaltatia.deskphoneservices.HardButtonType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * The desk phone integration on a Vantage (the desk phone stand-in): the client SDK, started on a
 * desk phone model, connects the app's desk phone listener to the platform; lifting the handset
 * opens the off-hook dialpad, putting it back closes it, the speaker key acts as an off hook, and
 * unlocking the device is handed to the call screen.
 * (Its own sandbox: the client library and the desk phone services are set up once a process.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jaltatia.deskphoneservices")
public class DeskPhoneEventsTest {

    @Test
    public void handsetHardButtonsAndUnlockReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Jaltatia Vantage");
        // as the splash screen does once the app's permissions are granted
        ((FlareApplication) app).getApplicationComponent().clientSdkFacade().startClientSDK();
        for (int i = 0; i < 50 && DeskPhoneServiceLibrary.getDeskPhoneService() == null; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(DeskPhoneServiceLibrary.getDeskPhoneService());
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened
        }

        DeskPhoneDevice.offHook(HandsetType.WIRED_HANDSET);
        ShadowLooper.idleMainLooper();
        Intent dialpad = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jaltatia.android.flare.OPEN_DIALPAD", dialpad.getAction());
        assertEquals(MainActivity.class.getName(), dialpad.getComponent().getClassName());
        assertNotNull(dialpad.getSerializableExtra("OFFHOOK_DEVICE"));

        DeskPhoneDevice.onHook(HandsetType.WIRED_HANDSET);
        ShadowLooper.idleMainLooper();
        assertEquals("com.jaltatia.android.flare.ONHOOK_CLOSE_DIALPAD", shadowOf(app).getNextStartedActivity().getAction());

        DeskPhoneDevice.pressButton(HardButtonType.SPEAKER);
        ShadowLooper.idleMainLooper();
        Intent speaker = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jaltatia.android.flare.OPEN_DIALPAD", speaker.getAction());
        assertEquals("SPEAKER", String.valueOf(speaker.getSerializableExtra("OFFHOOK_DEVICE")));

        // the app runs (an activity of it lives) when the user unlocks the desk phone
        Robolectric.buildActivity(EulaActivity.class).create();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the EULA screen opened
        }
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent unlocked = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jaltatia.android.flare.DEVICE_UNLOCKED", unlocked.getAction());
        assertEquals(ActiveCallActivity.class.getName(), unlocked.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
