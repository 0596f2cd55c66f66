package com.jaltatia.android.flare.analytics.network;

import com.jaltatia.android.flare.util.NetworkStatusListener;

/**
 * Network analytics: the action is the kind of change, and the label names the networks involved.
 */
public interface AnalyticsNetworkTracking {
    /**
     * Method is used to report network change type (as action of event) and the
     * previous and/or currently used network type (as label of event)
     * @param networkChangeType type of how network has changed (available NetworkChangeType enum)
     * @param previousDataNetworkType previous or last known data network type (available DataNetworkType enum)
     * @param currentDataNetworkType currently used or discovered data network type (available DataNetworkType enum)
     */
    void analyticsSendNetworkChangedEvent(NetworkStatusListener.NetworkChangeType networkChangeType,
                                          NetworkStatusListener.DataNetworkType previousDataNetworkType,
                                          NetworkStatusListener.DataNetworkType currentDataNetworkType);
}
