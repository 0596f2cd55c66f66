package com.jaltatia.android.flare.util;

/**
 * Turns the screen off while the phone is held to the ear during a call.
 */
public interface ProximitySensor {

    /**
     * @return true while the proximity sensor turns the screen off
     */
    boolean isProximitySensorEnabled();

    void enableProximitySensor();

    void disableProximitySensor();
}
