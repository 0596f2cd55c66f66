package com.jaltatia.android.flare.util;

/**
 * This interface defines callback that notifies about network changes.
 */
public interface NetworkStatusListener {

    enum NetworkChangeType {
        NETWORK_CONNECTED,
        NETWORK_SWITCHED,
        NETWORK_DISCONNECTED;

        /**
         * A switch between networks still counts as connected; only NETWORK_DISCONNECTED reports
         * false.
         */
        public boolean isConnected() {
            return this == NETWORK_CONNECTED || this == NETWORK_SWITCHED;
        }
    }
    
    enum DataNetworkType {
        WIFI, CELLULAR, ETHERNET, NONE;
    }

    /**
     * Implementors of this interface should update view button model (eg. availability of button, tag...) based on changes in network
     * connectivity of this device
     * @param changeType change in network
     * @param newDataNetworkType is new data network in case there is a change, null otherwise
     */
    void onNetworkChange(NetworkChangeType changeType, DataNetworkType newDataNetworkType);
    
}
