package com.jaltatia.android.flare.deskphoneintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.deskphoneservices.DeskPhoneDevice;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * On a K155 desk phone whose user logged in on the platform, two calls stand in the call screen's
 * stack beside the front call, and the front call's keypad sends its digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jaltatia.deskphoneservices")
public class DeskPhoneTwoCallsTest {

    @Test
    public void twoCallsStandInTheStackAndTheKeypadSendsDigits() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Jaltatia Vantage");
        ShadowBuild.setDevice("K155");
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        for (int i = 0; i < 50 && DeskPhoneServiceLibrary.getDeskPhoneService() == null; i++) {
            ShadowLooper.idleMainLooper();
        }
        DeskPhoneDevice.login("SET SIPENABLED 1\nSET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN harbor.test\nSET SIPUSERNAME 4420\nSET SIPPASSWORD 1234\n");
        assertTrue(SignInRun.runUntil(() -> app.getApplicationComponent().loginManager().isServiceConnected(ServiceType.PHONE_SERVICE)));

        VoipUser.dial(app.getApplicationComponent(), "2001");
        Intent screen = VoipUser.dial(app.getApplicationComponent(), "2002");
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();

        ListView stack = activity.findViewById(R.id.call_stack_list);
        assertEquals(2, stack.getAdapter().getCount());
        assertTrue(stack.isShown());
        assertTrue("the panel is wide enough to read a call: " + stack.getWidth(), stack.getWidth() >= 200);

        activity.findViewById(R.id.midcall_keypad).performClick();
        ShadowLooper.idleMainLooper();
        CallStandIn front = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        android.app.Dialog keypad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        keypad.findViewById(R.id.dialpad_five).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(DTMFType.FIVE), front.getSentDTMF());
    }
}
