/*
 * Sets up a desk phone through DeskPhoneDialpadTest.loggedInDeskPhone, dials two numbers, opens
 * the call screen with the second dial's intent, then checks the call stack list and the mid-call
 * keypad. The keypad check ties a tap on the five key to the DTMF list kept by the CallStandIn
 * found through the screen intent's CALL_ID extra.
 */
package com.jaltatia.android.flare.deskphoneintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.DTMFType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        // The device name is set before the logged-in setup, so any code that reads Build.DEVICE
        // during that setup already sees K155.
        ShadowBuild.setDevice("K155");
        FlareApplication app = DeskPhoneDialpadTest.loggedInDeskPhone();

        VoipUser.dial(app.getApplicationComponent(), "2001");
        // Only the second dial's returned intent is kept; it launches the screen, and its CALL_ID
        // names the front call used for the DTMF check below.
        Intent screen = VoipUser.dial(app.getApplicationComponent(), "2002");
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();

        ListView stack = activity.findViewById(R.id.call_stack_list);
        assertEquals(2, stack.getAdapter().getCount());
        assertTrue(stack.isShown());
        // A hidden or zero-width panel would still pass the count check, so visibility and a
        // minimum width of 200 pixels are asserted separately.
        assertTrue("the panel is wide enough to read a call: " + stack.getWidth(), stack.getWidth() >= 200);

        activity.findViewById(R.id.midcall_keypad).performClick();
        ShadowLooper.idleMainLooper();
        // The front call is looked up by the ID that the dial put in the screen intent.
        CallStandIn front = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        // getLatestDialog returns the dialog shown most recently, which here is the keypad opened
        // by the tap above.
        android.app.Dialog keypad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        keypad.findViewById(R.id.dialpad_five).performClick();
        ShadowLooper.idleMainLooper();
        // One click on five must leave exactly one FIVE in the sent list; a duplicate send or an
        // earlier stray digit would fail the list equality.
        assertEquals(Arrays.asList(DTMFType.FIVE), front.getSentDTMF());
    }
}
