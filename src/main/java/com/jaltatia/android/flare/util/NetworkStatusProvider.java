package com.jaltatia.android.flare.util;

/**
 * Provides information about current network status and provides that information to aggregated components.
 */
public interface NetworkStatusProvider {

    /**
     * Interrogates the device for currently used data network type, if any.
     *
     * @return currently used data network type (cellular, wifi, etc.), NONE if no network available
     */
    NetworkStatusListener.DataNetworkType getCurrentNetworkType();

    /**
     * Returns data network type that is currently used by Service.
     * Note - there can be a situation in which this method returns different data network type than
     * {@code getCurrentNetworkType} due to fact that some modules take decision about network type only
     * when network is lost and not immediately on network change.
     *
     * @return currently used data network type (cellular, wifi, etc.), NONE if no network available
     */
    NetworkStatusListener.DataNetworkType getCurrentNetworkTypeBasedOnConnectivity();

    /**
     * Indicates whether the device is currently connected via data network.
     *
     * @return true if the device is connected via data network or false if not
     */
    boolean isConnected();

}
