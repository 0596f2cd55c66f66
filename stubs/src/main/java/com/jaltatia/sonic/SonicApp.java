// Stand-in for the Sonic library's (ultrasonic signalling, native code) application holder, which
// can't be had here. It only keeps the context the library plays its signals with; a run may set it.
package com.jaltatia.sonic;

import android.content.Context;

public final class SonicApp {
    private static volatile Context context;

    private SonicApp() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }
}
