package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.google.inject.Inject;

/**
 * Error source that shows the no Network connection error message in the top bar.
 */
public class NetworkConnectionErrorSourcePlugin implements ErrorSourcePlugin, NetworkStatusListener {

    @Inject private ErrorManager errorManager;
    @Inject private NetworkStatusReceiver networkStatusReceiver;
    @Inject private Context context;

    @Override
    public void onInjectionComplete() {
        // The error is checked only on network-change callbacks, never when registration happens.
        networkStatusReceiver.registerListener(this);
    }

    /**
     * Adds or removes the no network error in the Error Manager whenever the network status changes.
     */
    @Override
    public void onNetworkChange(@NonNull NetworkStatusListener.NetworkChangeType status,
                                @NonNull NetworkStatusListener.DataNetworkType dataNetworkType) {
        // The status and network type passed in are ignored. Connectivity is read again from the
        // context on every callback.
        refreshNetworkErrorVisibility();
    }

    private void refreshNetworkErrorVisibility() {
        if (NetworkUtil.isConnectedToNetwork(context)) {
            errorManager.clearErrors(TopbarErrorType.NO_NETWORK_CONNECTION);
        } else {
            errorManager.addError(TopbarErrorType.NO_NETWORK_CONNECTION, R.string.service_discovery_no_network_message, R.string.no_network_connection);
        }
    }
}
