/*
 * Holds at most one screen-dimming wake lock for a VoIP session. acquireWakeLock creates and
 * acquires it on the first call, and releaseWakeLock releases it and drops the reference so the
 * next acquire builds a fresh one.
 */
package com.jaltatia.android.flare.calls;

import android.os.PowerManager;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public final class CallLockImpl implements CallLock {

    private static final String TAG = "Equinox";

    private final Logger log = LoggerFactory.getLogger(CallLockImpl.class);

    private final PowerManager powerManager;

    /**
     * Null whenever no lock is held, so this field alone tells both methods whether a lock exists.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Inject
    public CallLockImpl(PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    /**
     * Keeps the device awake for a VoIP session.
     */
    @Override
    public void acquireWakeLock() {
        log.debug("Acquiring locks for a VoIP session");

        // Further acquire calls while a lock is held do nothing, so one release balances them.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock (
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
                TAG);
            log.debug("Created WakeLock {}", wakeLock);
            wakeLock.acquire();
        }
    }

    @Override
    public void releaseWakeLock() {
        if(wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
