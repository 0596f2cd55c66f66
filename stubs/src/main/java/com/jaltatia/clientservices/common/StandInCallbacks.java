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
    public static synchronized void post(Runnable callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(callback);
    }
}
