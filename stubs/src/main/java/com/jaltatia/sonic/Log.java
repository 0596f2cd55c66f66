// Stand-in for the Sonic library's logger, which can't be had here; it writes to the Android log.
package com.jaltatia.sonic;

final class Log {
    private static final String TAG = "Sonic";

    private Log() {
    }

    static void LOGI(String message) {
        android.util.Log.i(TAG, message);
    }

    static void LOGE(String message) {
        android.util.Log.e(TAG, message);
    }
}
