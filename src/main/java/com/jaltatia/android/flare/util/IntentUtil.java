package com.jaltatia.android.flare.util;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;
import com.jaltatia.android.flare.settings.SettingsActivity;

public final class IntentUtil {

    private IntentUtil() { }

    /**
     * Creates an Intent to open the app preferences at the given screen
     *
     * @param context the context
     * @param preferenceScreen the screen to open
     * @return the intent
     */
    public static Intent createOpenPreferencesIntent(Context context, String preferenceScreen) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // Explicit component, so only SettingsActivity receives it; the screen name goes in the
        // "EXTRA_PREFERENCE_SCREEN" extra.
        intent.setComponent(new ComponentName(context, SettingsActivity.class));
        intent.putExtra("EXTRA_PREFERENCE_SCREEN", preferenceScreen);
        return intent;
    }


    /**
     * Broadcasts locally that a dialpad hard key was pressed
     * @param keyCode key pressed
     * @param keyEvent key event
     * @param context the Context
     */
    public static void sendKeyPressIntent(int keyCode, KeyEvent keyEvent, Context context) {
        Intent intent = new Intent("com.jaltatia.android.flare.DIALPAD_HARD_KEY_PRESSED");
        intent.putExtra("keyCode", keyCode);
        intent.putExtra("keyEvent", keyEvent);
        // Local broadcast, so only receivers registered in this app process receive it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static Intent createIncomingCallActivityIntentIfRunning(Context context) {
        // If the app is not running, MainActivity is opened instead of the incoming-call screen.
        if (FlareApplication.getApplicationComponent(context).applicationLifecycleTracker().isApplicationRunning()) {
            return createIncomingCallActivityIntent(context);
        }
        else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
    public static Intent createIncomingCallActivityIntent(Context context) {
        // Start as a separate task
        Intent intent = new Intent(context, IncomingCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static int getPendingIntentImmutableFlag() {
        // Android 12 (S) and later require an explicit mutability flag for PendingIntent; older
        // versions get 0 because the flag did not exist before API 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
