package com.jaltatia.android.flare.app;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;

import javax.inject.Inject;

/**
 * Works out the id by which servers (CES) know this device, and which the About screen shows: the
 * device's Android id, which stays the same for this application and user until a factory reset.
 */
public class DeviceIDCalculator {

    @Inject protected ContentResolver contentResolver;

    @Inject
    public DeviceIDCalculator() {
    }

    /**
     * @return the device id, or "" when the system gives none
     */
    @SuppressLint("HardwareIds")
    public String getDeviceID() {
        String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }
}
