package com.jaltatia.android.flare.util;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.content.res.Resources;
import android.os.Build;

/**
 * Class used to query about device configuration
 */
public final class DeviceInfo {
    /**
     * Compared with Build.DEVICE, the device name, not Build.MODEL.
     */
    public static final String K155_DEVICE_MODEL = "K155";

    private DeviceInfo(){
        //intentionally left empty
    }

    /**
     * Checks whether the device is a K155 in landscape orientation.
     *
     * @param resources used to check display orientation
     * @return true for a K155 in landscape orientation
     */
    public static boolean isToMPaged(Resources resources) {
        // The constant is the receiver of equals, so a null Build.DEVICE gives false instead of
        // throwing. Both conditions must hold: a K155 in portrait, or any other device in
        // landscape, returns false.
        return Build.DEVICE.equals(K155_DEVICE_MODEL)
                && resources.getConfiguration().orientation == ORIENTATION_LANDSCAPE;
    }
}
