package com.jaltatia.android.flare.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Logs the battery's state at moments of interest (application launch, call start and end).
 */
public final class BatteryUtil {

    private static final Logger log = LoggerFactory.getLogger(BatteryUtil.class);

    private BatteryUtil() {
        // no instances - static utility class only
    }

    /**
     * Logs the charge level and whether the device is charging, with the event named.
     */
    public static void logBatteryStatus(String event, Context context) {
        // The battery broadcast is sticky: registering no receiver returns the last one sent.
        Intent batteryStatus = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            log.info("Battery status at {}: unknown", event);
            return;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        String percent = (level >= 0 && scale > 0) ? (level * 100 / scale) + "%" : "unknown";
        log.info("Battery status at {}: {}, {}{}", event, percent, charging ? "charging" : "not charging",
                plugged != 0 ? " (plugged in)" : "");
    }
}
