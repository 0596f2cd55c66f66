package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.client.DefaultNetworkListener;

/**
 * Service delegate that receives notifications related to network changes
 */
public interface NetworkStatusReceiver extends NetworkStatusProvider, ApplicationBroadcastReceiver, DefaultNetworkListener {
    /**
     * Registers given listener to be notified about network status changes from now until it will be unregistered.
     *
     * @param listener to be notified about network status changes
     */
    void registerListener(NetworkStatusListener listener);

    /**
     * Unregisters given listener from being notified about network status changes.
     *
     * @param listener to be unregistered
     */
    void unregisterListener(NetworkStatusListener listener);

}
