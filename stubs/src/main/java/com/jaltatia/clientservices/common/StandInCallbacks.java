// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in helper (not an SDK type): the SDK answers requests on the application's main thread
 * after the request has returned, so the stand-ins post every callback through here.
 */
public final class StandInCallbacks {
    private static Handler handler;

    private StandInCallbacks() {
    }

    /** Runs the callback later on the main thread, after the current request has returned. */
    public static void post(Runnable callback) {
        postDelayed(callback, 0);
    }

    /**
     * Runs the callback on the main thread once delayMillis have passed: a server's answer over
     * the network comes after what the app has posted meanwhile.
     */
    public static synchronized void postDelayed(Runnable callback, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(callback, delayMillis);
    }
}
