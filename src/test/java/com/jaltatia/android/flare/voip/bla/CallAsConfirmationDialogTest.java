/*
 * Shows CallAsConfirmationDialog on a bare FragmentActivity after saving 3003 as the Call As
 * choice, with reset to me off, in the default preferences. It then clicks the dialog's Continue
 * option. Finally it checks the call placed through the SDK's call service and the choice left in
 * the preferences.
 */
package com.jaltatia.android.flare.voip.bla;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Calling while a bridged line owner (3003) is the Call As choice and reset to me is off: the
 * confirmation names the owner, Continue places the call on 3003's line, and 3003 stays the
 * choice for the next call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAsConfirmationDialogTest {

    @Test
    public void continueCallsOnTheChosenLineAndKeepsTheChoiceWithResetToMeOff() {
        ApplicationComponent component = VoipUser.signIn();
        CallServiceStandIn.administerLineAppearance("3003");
        ShadowLooper.idleMainLooper();
        // commit writes at once, so the dialog reads 3003 and reset-to-me off when it is shown
        // below.
        component.defaultSharedPreferences().edit()
                .putString("prefs_bridge_line_call_as", "3003")
                .putBoolean("prefs_bridge_line_reset_to_me", false).commit();

        // A plain FragmentActivity hosts the dialog, so only the dialog itself can place the call.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallAsConfirmationDialog.newInstance("2001").show(host.getSupportFragmentManager(), "CALL_AS_CONFIRMATION_TAG");
        ShadowLooper.idleMainLooper();
        CallAsConfirmationDialog dialog = (CallAsConfirmationDialog) host.getSupportFragmentManager().findFragmentByTag("CALL_AS_CONFIRMATION_TAG");
        View root = dialog.getView();
        assertTrue(((TextView) root.findViewById(R.id.dialog_title)).getText().toString().contains("3003"));
        ListView options = root.findViewById(R.id.list_dialog_view);
        // Option 1 must be Continue; its text is checked before the option is clicked, so a
        // reordered list fails here and not at the call check.
        assertEquals(host.getString(R.string.call_as_confirmation_continue), ((TextView) options.getChildAt(1)).getText().toString());
        // Clicks the list item at position 1, with id 0, as a tap on that row would.
        options.performItemClick(options.getChildAt(1), 1, 0);
        ShadowLooper.idleMainLooper();

        // The calls are copied into a list so they can be indexed; exactly one call shows that
        // Continue placed a single call.
        List<Call> calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertEquals(1, calls.size());
        assertEquals("2001", calls.get(0).getRemoteAddress());
        assertEquals("3003", calls.get(0).getLineAppearanceOwnerAddress());
        // With reset to me off, the saved choice is still 3003 after the call.
        assertEquals("3003", component.defaultSharedPreferences().getString("prefs_bridge_line_call_as", null));
    }
}
