package com.jaltatia.android.flare.deskphoneintegration;

import com.jaltatia.android.flare.calls.TransducerType;

/**
 * Receives handset hook changes along with the transducer involved.
 */
public interface HandsetEventListener {

    /**
     * Called when the handset went off-hook
     */
    void onDeviceOffHook(TransducerType transducerType);

    /**
     * Called when the handset went on-hook
     */
    void onDeviceOnHook(TransducerType transducerType);
}
