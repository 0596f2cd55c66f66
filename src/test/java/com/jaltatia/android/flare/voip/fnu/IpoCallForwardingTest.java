/*
 * Sets and then clears forwarding when busy on the IPORichCallForwardActivity screen. The test
 * signs in and sets prefs_ipoffice_enabled. It then builds that activity from the intent that
 * EnhancedCallForwardingTest.forwardingScreen returns, and reads the busy forwarding status back
 * from the SDK's call feature service after each switch click.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.app.Activity;
import android.widget.Switch;
import androidx.appcompat.app.AlertDialog;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** IP Office forwarding, opened from the incoming call features as enhanced forwarding is (a process of its own: one sign-in). */
@RunWith(RobolectricTestRunner.class)
public class IpoCallForwardingTest {

    /** IP Office: forwarding when busy is set to the number entered, then switched off, at the server. */
    @Test
    public void ipOfficeForwardingOpensAndForwardsWhenBusy() {
        ApplicationComponent component = VoipUser.signIn();
        // Written after sign-in and before the screen is built, with commit so it is stored at
        // once.
        android.preference.PreferenceManager.getDefaultSharedPreferences(component.applicationContext()).edit().putBoolean("prefs_ipoffice_enabled", true).commit();
        // The intent from forwardingScreen is reused to build this activity directly; the class it
        // names is not checked here.
        Activity activity = Robolectric.buildActivity(com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardActivity.class,
                EnhancedCallForwardingTest.forwardingScreen()).setup().get();
        ShadowLooper.idleMainLooper();
        Switch busy = activity.findViewById(R.id.ipo_call_fwd_busy_switch);
        // The first click on the busy switch opens the number dialog, filled through the shared
        // editText helper.
        busy.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EnhancedCallForwardingTest.editText(dialog.getWindow().getDecorView()).setText("4001");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the server's answer up to a second of looper time before the state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CallFeatureService server = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallFeatureService();
        assertEquals("4001", server.getEnhancedCallForwardingStatus().getBusyCallForwardingStatus().getDestinationForInternalCalls());
        assertTrue(server.getEnhancedCallForwardingStatus().getBusyCallForwardingStatus().isEnabledForInternalCalls());
        // A second click switches busy forwarding off; no dialog is handled for this.
        busy.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(server.getEnhancedCallForwardingStatus().getBusyCallForwardingStatus().isEnabledForInternalCalls());
    }
}
