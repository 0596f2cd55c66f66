/*
 * Opens a meeting link in MainActivity the way a browser would, confirms the join dialog, and
 * checks that the call screen starts with a meeting-type call. Before the link arrives, setup puts
 * the app past its start rules: permissions granted, client SDK started, mode marked as chosen.
 * FreshProcess.reset runs before and after the test so neither the SDK nor other process state
 * carries over between tests in the JVM.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A meeting link opened from the browser reaches the main screen and, confirmed, joins the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingLinkJoinTest {

    /**
     * Set in setUp and used as the context for the link intent.
     */
    private FlareApplication app;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Without the mandatory permissions MainActivity starts the splash screen and finishes
        // instead of handling the link, as StartRulesTest checks.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        // The test skips the splash screen, which is what starts the SDK in StartTest, so it is
        // started here by hand.
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        // The same flag ModeSelectionActivity sets when the user chooses to join a meeting.
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
    }

    @After
    public void tearDown() throws Exception {
        // Resets again so the SDK started in setUp does not stay started for later tests.
        FreshProcess.reset();
    }

    @Test
    public void aMeetingLinkFromTheBrowserJoinsTheMeetingOnceConfirmed() {
        // The browsable category and the explicit class make this look like a browser's VIEW
        // intent while sending it straight to MainActivity.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jaltatia://?session_id=s1&meetingid=4711&username=Bo&portalurl=https://127.0.0.1:9/portal"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setClass(app, MainActivity.class);
        // setup() takes the activity through create, start and resume with the link as its
        // starting intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Runs the work posted to the main looper so the confirmation fragment is added before it
        // is looked up.
        ShadowLooper.idleMainLooper();

        // If the link did not lead to a confirmation, this lookup gives null and getDialog throws.
        DialogFragment confirmation = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("JOIN_PORTAL_MEETING_DIALOG_TAG");
        ((AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the join started by the button run until the call screen is started.
        ShadowLooper.idleMainLooper();

        // Takes the oldest intent the activity's shadow recorded and has not yet handed out.
        Intent callScreen = shadowOf(activity).getNextStartedActivity();
        assertNotNull(callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        // getIntExtra gives -1 if the call id extra is absent.
        CallStandIn call = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertNotNull(call);
        // Having a call is not enough; it must be of the meeting call type.
        assertEquals(CallType.HTTP_MEETME_CALLTYPE, call.getCallType());
    }
}
