/*
 * Opens CallAsPickerActivity with a number to dial after administering an appearance of 3003's
 * line. It finds 3003's row by its title, clicks it and checks the checkmark. It then presses Done
 * and checks the call in the SDK's call service, the saved Call As choice and that the picker
 * finishes.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Calling as a bridged line: the user has an appearance of extension 3003's line; in the Call As
 * picker (opened with a number to dial) the user picks 3003 and taps Done: the call goes out on
 * 3003's line, and the picker goes back to "me" (reset to me is on by default).
 */
@RunWith(RobolectricTestRunner.class)
public class CallAsPickerActivityTest {

    @Test
    public void pickingABridgedLineOwnerCallsTheNumberOnThatLine() {
        ApplicationComponent component = VoipUser.signIn();
        CallServiceStandIn.administerLineAppearance("3003");
        ShadowLooper.idleMainLooper();

        // PHONE_NUMBER_TO_DIAL carries the number that Done should call, 2001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallAsPickerActivity.class)
                .putExtra("PHONE_NUMBER_TO_DIAL", "2001");
        CallAsPickerActivity activity = Robolectric.buildActivity(CallAsPickerActivity.class, intent).setup().get();
        RecyclerView owners = activity.findViewById(R.id.bridge_owner_list);
        View ownerRow = null;
        // Scans only the rows the RecyclerView has laid out, comparing each row's owner_title with
        // 3003; if several match, the last one is kept.
        for (int i = 0; i < owners.getChildCount(); i++) {
            View row = owners.getChildAt(i);
            if ("3003".contentEquals(((TextView) row.findViewById(R.id.owner_title)).getText())) {
                ownerRow = row;
            }
        }
        // The message lists every text the owner list shows, for when no row matched.
        assertTrue("a row for the bridged line owner in:\n" + Screens.texts(owners), ownerRow != null);
        ownerRow.performClick();
        ShadowLooper.idleMainLooper();
        // The checkmark is read after the looper has run the click, from the same row that was
        // clicked.
        ImageView checkmark = ownerRow.findViewById(R.id.checkmark);
        assertTrue("the chosen line is marked", checkmark.isShown() && checkmark.getDrawable() != null);
        activity.findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();

        List<Call> calls = new ArrayList<>(((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().getCalls());
        assertEquals(1, calls.size());
        assertEquals("2001", calls.get(0).getRemoteAddress());
        assertEquals("3003", calls.get(0).getLineAppearanceOwnerAddress());
        assertEquals(1, calls.get(0).getLineAppearanceId());
        // Reset to me is on by default, so the saved choice goes back to an empty string. Because
        // the default is null, an empty result shows the key was written as "", not removed.
        assertEquals("the next call is the user's own again", "", component.defaultSharedPreferences().getString("prefs_bridge_line_call_as", null));
        // Done also closes the picker.
        assertTrue(activity.isFinishing());
    }
}
