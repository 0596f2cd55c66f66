package com.jaltatia.android.flare.deskphoneintegration;

import androidx.annotation.NonNull;

import com.jaltatia.deskphoneservices.HandsetType;

/**
 * Listen to on hook events for a specific device.
 */
public interface OnHookEventListener {

    /**
     * Called when the given device (i.e. handset type) has gone onhook.
     *
     * @param handsetType the type of device (handset type) that is now onhook
     */
    void onDeviceOnHook(@NonNull HandsetType handsetType);

}
