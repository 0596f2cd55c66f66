/*
 * Reports network changes as analytics events in the network category. The action is the raw enum
 * name of the change type, and the label names the data network types involved.
 * getNetworkTypeLabel builds that label, choosing which of the two network types to use from the
 * change type. The event value is always 0.
 */
package com.jaltatia.android.flare.analytics.network;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public class AnalyticsNetworkTrackingImpl implements AnalyticsNetworkTracking {
    @ApplicationResources
    @Inject
    protected Resources resources;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsNetworkTrackingImpl() {
    }

    @Override
    public void analyticsSendNetworkChangedEvent(NetworkStatusListener.NetworkChangeType networkChangeType,
                                                 NetworkStatusListener.DataNetworkType previousDataNetworkType,
                                                 NetworkStatusListener.DataNetworkType currentDataNetworkType) {
        tracker.sendEvent(resources.getString(R.string.ga_category_network),
                networkChangeType.name(),
                getNetworkTypeLabel(networkChangeType, previousDataNetworkType, currentDataNetworkType),
                0L);
    }

    private String getNetworkTypeLabel(NetworkStatusListener.NetworkChangeType networkChangeType, NetworkStatusListener.DataNetworkType previousDataNetworkType, NetworkStatusListener.DataNetworkType currentDataNetworkType) {
        String label;
        // Only the type that matters is read: CONNECTED uses the current one, DISCONNECTED the
        // previous one, and SWITCHED both, joined by the switch-to string. For example, previous A
        // and current B give A, then the separator, then B. The unused argument may be null.
        switch (networkChangeType) {
            case NETWORK_CONNECTED:
                label = currentDataNetworkType.name();
                break;
            case NETWORK_SWITCHED:
                label = previousDataNetworkType.name() + getString(R.string.ga_network_switch_to) + currentDataNetworkType.name();
                break;
            case NETWORK_DISCONNECTED:
                label = previousDataNetworkType.name();
                break;
            // Any change type outside the three handled is logged and turned into an
            // AssertionError, so a new enum constant needs its own case here.
            default:
                String message = "Unknown network change type " + networkChangeType + "received in analytics.";
                LoggerFactory.getLogger(AnalyticsNetworkTrackingImpl.class).error(message);
                throw new AssertionError(message);
        }
        return label;
    }

    private String getString(int id) {
        return resources.getString(id);
    }
}
