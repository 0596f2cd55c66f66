package com.jaltatia.android.flare.util;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds a proximity wake lock while enabled: the system then turns the screen off when something
 * is near the sensor. Does nothing on a device without a proximity sensor.
 */
@Singleton
public class ProximitySensorImpl implements ProximitySensor {

    private static final String WAKE_LOCK_TAG = "flare:proximity";

    private final Logger log = LoggerFactory.getLogger(ProximitySensorImpl.class);

    private final PowerManager powerManager;
    private final SensorManager sensorManager;
    private PowerManager.WakeLock wakeLock;

    @Inject
    public ProximitySensorImpl(PowerManager powerManager, SensorManager sensorManager) {
        this.powerManager = powerManager;
        this.sensorManager = sensorManager;
    }

    @Override
    public synchronized boolean isProximitySensorEnabled() {
        return wakeLock != null && wakeLock.isHeld();
    }

    @Override
    public synchronized void enableProximitySensor() {
        if (isProximitySensorEnabled()) {
            return;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null
                || !powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            log.debug("No proximity sensor on this device");
            return;
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, WAKE_LOCK_TAG);
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
        log.debug("Proximity sensor enabled");
    }

    @Override
    public synchronized void disableProximitySensor() {
        if (isProximitySensorEnabled()) {
            // Wait for the object to move away, so the screen does not light up against the ear.
            wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            log.debug("Proximity sensor disabled");
        }
    }
}
