// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/** Partial wake locks held while the SDK works in the background, identified by a handle. */
public final class CpuWakeLock {
    private static final Map<Long, PowerManager.WakeLock> LOCKS = new HashMap<>();
    private static long nextHandle = 1;

    private CpuWakeLock() {
    }

    /** Acquires a partial wake lock; returns its handle, or 0 when none could be taken. */
    public static synchronized long acquireWakeLock(String tag) {
        Context context = App.getContext();
        if (context == null) {
            return 0;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return 0;
        }
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "csdk:" + tag);
        lock.setReferenceCounted(false);
        lock.acquire();
        long handle = nextHandle++;
        LOCKS.put(handle, lock);
        return handle;
    }

    public static synchronized void releaseWakeLock(long handle) {
        PowerManager.WakeLock lock = LOCKS.remove(handle);
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
