/*
 * Shows or clears the NO_NETWORK_CONNECTION top-bar error. Dagger injects the context and
 * errorRaiser fields and then calls registerForNetworkChanges, which subscribes to network events
 * and sets the starting state. Each later network change re-checks connectivity.
 */
package com.jaltatia.android.flare.error.source;

import android.content.Context;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.NetworkUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkConnectionErrorSourcePlugin implements ErrorSourcePlugin, NetworkStatusListener {

    @Inject protected ErrorRaiser errorRaiser;
    @ApplicationContext @Inject protected Context context;

    @Inject
    public NetworkConnectionErrorSourcePlugin() {
    }

    @Inject
    protected void registerForNetworkChanges(NetworkStatusReceiver networkStatusReceiver) {
        // Registers first and then refreshes, so the row matches the network state from the moment
        // of injection.
        networkStatusReceiver.registerListener(this);
        refreshNetworkErrorVisibility();
    }

    @Override
    public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
        refreshNetworkErrorVisibility();
    }

    private void refreshNetworkErrorVisibility() {
        // No state is cached. Every call either clears the row or adds it again, whichever fits
        // current connectivity, and ignores the change type.
        if (NetworkUtil.isConnectedToNetwork(context)) {
            errorRaiser.clearErrors(TopbarErrorType.NO_NETWORK_CONNECTION);
        } else {
            errorRaiser.addError(TopbarErrorType.NO_NETWORK_CONNECTION, R.string.service_discovery_no_network_message, R.string.no_network_connection);
        }
    }

}
