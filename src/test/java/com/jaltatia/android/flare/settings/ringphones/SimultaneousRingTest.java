package com.jaltatia.android.flare.settings.ringphones;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import androidx.appcompat.view.menu.MenuBuilder;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Simultaneous ring (CM callback numbers): with the callback service the server configures, a
 * number added on the ring phones screen (Settings, telephony, "Ring my phones") is set at the
 * call feature service.
 */
@RunWith(RobolectricTestRunner.class)
public class SimultaneousRingTest {

    @Test
    public void aNumberAddedOnTheRingPhonesScreenIsSetAtTheServer() {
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
        for (int i = 0; i < 10 && android.text.TextUtils.isEmpty(service.getSimRingCallbackStatusParameters().getDestination1().getNumber()); i++) {
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(1000);
            ShadowLooper.idleMainLooper();
        }
        SimRingCallbackDestination set = service.getSimRingCallbackStatusParameters().getDestination1();
        assertEquals("5551234", set.getNumber());
        assertEquals("Desk", set.getLabel());
        assertEquals("the new number shows on the screen", 1, activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.phone_list).getAdapter().getItemCount());
    }
}
