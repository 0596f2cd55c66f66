package com.jaltatia.android.flare.settings.ringphones;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import androidx.appcompat.view.menu.MenuBuilder;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.PreferenceFragmentCompat;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.IncomingCallModeActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Simultaneous ring (CM callback numbers): with the callback service the server configures, a
 * number added on the ring phones screen (Settings, telephony, "Ring my phones") is set at the
 * call feature service, and ticked on the incoming call screen it rings too.
 */
@RunWith(RobolectricTestRunner.class)
public class SimultaneousRingTest {

    @Test
    public void aNumberAddedOnTheRingPhonesScreenIsSetAtTheServerAndRingsOnceTicked() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // ENABLE_CALLBACK_SERVICE as the server's settings give it (autoconfig writes this preference)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefs_enable_callback_service", true).commit();
        VoipUser.signIn();

        Intent telephony = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_telephony_settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, telephony).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);
        ((PreferenceFragmentCompat) shown).findPreference("prefs_ring_my_phones").performClick();
        Intent ringPhones = shadowOf(settings).getNextStartedActivity();

        EditRingPhonesActivity activity = Robolectric.buildActivity(EditRingPhonesActivity.class, ringPhones).setup().get();
        ShadowLooper.idleMainLooper();
        // the screen's Add item, as the action bar shows it
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue("Add shows", menu.findItem(R.id.add_ring_phone).isVisible());
        // Add shows the new-number dialog (showDialog(0)); Robolectric's showDialog asks only
        // onCreateDialog(int), so the dialog is made here as Android makes it, with no arguments
        AlertDialog dialog = (AlertDialog) activity.onCreateDialog(0, null);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.name)).setText("Desk");
        ((EditText) dialog.findViewById(R.id.number)).setText("5551234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        CallFeatureService service = ((ClientSdkFacadeImpl) app.getApplicationComponent().clientSdkFacade()).getUser().getCallFeatureService();
        // the model sets the numbers from the application's background scope; the SDK answers on the main thread
        until(() -> !android.text.TextUtils.isEmpty(service.getSimRingCallbackStatusParameters().getDestination1().getNumber()));
        SimRingCallbackDestination set = service.getSimRingCallbackStatusParameters().getDestination1();
        assertEquals("5551234", set.getNumber());
        assertEquals("Desk", set.getLabel());
        assertEquals("the new number shows on the screen", 1, rows(activity.findViewById(R.id.phone_list)));
        assertFalse("added not ringing", set.isSimultaneousRingEnabled());

        // the incoming call screen (the user's own screen opens it) lists the number; a tap makes it ring too
        IncomingCallModeActivity incoming = Robolectric.buildActivity(IncomingCallModeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView numbers = incoming.findViewById(R.id.cmSimRingListView);
        // the screen builds its lists on a background dispatcher
        until(() -> numbers.getAdapter().getItemCount() > 0);
        assertEquals(1, rows(numbers));
        numbers.getChildAt(0).performClick();
        until(() -> service.getSimRingCallbackStatusParameters().getDestination1().isSimultaneousRingEnabled());
        assertTrue("5551234 rings too", service.getSimRingCallbackStatusParameters().getDestination1().isSimultaneousRingEnabled());
        assertTrue(service.isSimRingCallbackEnabled());
    }

    /** Runs the main looper until done, waiting up to a second at a time (ten in all) for work posted from the background. */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(1000);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The rows a list shows as its screen lays it out. */
    private static int rows(RecyclerView list) {
        return list.getChildCount();
    }
}
