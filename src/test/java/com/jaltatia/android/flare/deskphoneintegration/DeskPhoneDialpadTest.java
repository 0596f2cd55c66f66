package com.jaltatia.android.flare.deskphoneintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.deskphoneservices.DeskPhoneDevice;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;
import com.jaltatia.deskphoneservices.HandsetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * On a Vantage desk phone whose user logged in on the platform (its settings give the VoIP
 * account), lifting the handset opens the main screen's dialpad with its number and letter labels
 * (which the desk phone restyles); the digits typed there, then a pause, make the call to that number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jaltatia.deskphoneservices")
public class DeskPhoneDialpadTest {

    /** A Vantage desk phone whose user logged in on the platform: its settings give the VoIP account, which registers. */
    static FlareApplication loggedInDeskPhone() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Jaltatia Vantage");
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        // as the splash screen does once the app's permissions are granted
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        for (int i = 0; i < 50 && DeskPhoneServiceLibrary.getDeskPhoneService() == null; i++) {
            ShadowLooper.idleMainLooper();
        }
        // the user logs in on the desk phone: the platform hands the app its settings
        DeskPhoneDevice.login("SET SIPENABLED 1\nSET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN harbor.test\nSET SIPUSERNAME 4420\nSET SIPPASSWORD 1234\n");
        assertTrue(SignInRun.runUntil(() -> app.getApplicationComponent().loginManager().isServiceConnected(ServiceType.PHONE_SERVICE)));
        return app;
    }

    @Test
    public void liftingTheHandsetOpensTheDialpadWhoseDigitsAreCalled() {
        FlareApplication app = loggedInDeskPhone();
        PreferencesUtil.setModeSelected(app.getApplicationComponent().defaultSharedPreferences(), true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened
        }

        DeskPhoneDevice.offHook(HandsetType.WIRED_HANDSET);
        ShadowLooper.idleMainLooper();
        Intent dialpad = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jaltatia.android.flare.OPEN_DIALPAD", dialpad.getAction());
        // the dialpad opens
        AtomicReference<View> dialpadView = new AtomicReference<>();
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof DialpadFragment) {
                    dialpadView.set(view);
                }
            }
        }, false);
        main.newIntent(dialpad);
        ShadowLooper.idleMainLooper();

        assertNotNull("no dialpad", dialpadView.get());
        assertEquals("5", ((TextView) dialpadView.get().findViewById(R.id.text_view_five)).getText().toString());
        assertEquals("JKL", ((TextView) dialpadView.get().findViewById(R.id.textViewJKL)).getText().toString());

        // digits typed off-hook, then a pause: the number is called
        for (int digit : new int[] {R.id.dialpad_four, R.id.dialpad_zero, R.id.dialpad_zero, R.id.dialpad_one}) {
            dialpadView.get().findViewById(digit).performClick();
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Call call = ((ClientSdkFacadeImpl) app.getApplicationComponent().clientSdkFacade()).getUser().getCallService().getActiveCall();
        assertEquals("4001", call.getRemoteNumber());
        assertEquals(CallState.ESTABLISHED, call.getState());
    }
}
