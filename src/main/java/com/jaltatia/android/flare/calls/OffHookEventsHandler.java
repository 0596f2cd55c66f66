package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

/**
 * Handler interface for offhook dialer events.
 */
public interface OffHookEventsHandler {
    /**
     * Handles a change of the offhook transducer.
     */
    void handleOffHookTransducerChange();

    /**
     * Handles pressing a digit.
     * @param digit digit pressed
     */
    void handleDigitKeyPressed(char digit);

    /**
     * Handles end of number collection.
     * @param offHookCall the offhook call
     */
    void handleDigitCollectionComplete(Call offHookCall);

    /**
     * Handles the device going off hook.
     */
    void handleOnDeviceOffHook();

    /**
     * Handles the device going on hook.
     */
    void handleOnDeviceOnHook();
}
