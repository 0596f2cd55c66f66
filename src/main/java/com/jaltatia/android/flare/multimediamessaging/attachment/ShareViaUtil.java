/*
 * Enables or disables the app's own ShareViaIntentActivity component at runtime, without killing
 * the app process.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ShareViaUtil {

    private static final String RECEIVE_SEND_INTENT_ACTIVITY_NAME = ".ShareViaIntentActivity";

    private ShareViaUtil() { }

   
    public static void toggleShareViaIntentFilter(Context context, boolean enabled) {
        String packageName = context.getPackageName();

        
        // Builds the class name from the package name, so package com.example.app yields
        // com.example.app.ShareViaIntentActivity; the activity must live at that path.
        ComponentName componentName = new ComponentName(
                packageName, packageName + RECEIVE_SEND_INTENT_ACTIVITY_NAME);

        PackageManager pm = context.getPackageManager();

        int componentEnabledSetting =
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // The setting persists until it is changed again.
        pm.setComponentEnabledSetting(componentName, componentEnabledSetting, PackageManager.DONT_KILL_APP);
    }

}
