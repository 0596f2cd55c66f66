package com.jaltatia.android.flare.calls;

/**
 * Lets the implementer record whether a 'one time PIN' is requested.
 */
public interface OneTimePinRequest {

    void setOneTimePinRequested(boolean enabled);
}
