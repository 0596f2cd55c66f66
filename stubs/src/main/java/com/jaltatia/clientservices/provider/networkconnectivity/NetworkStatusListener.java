// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.networkconnectivity;

import com.jaltatia.clientservices.base.NetworkType;

/** Told by a NetworkStatusReceiver about network changes. */
interface NetworkStatusListener {
    void onNetworkStatusChanged(NetworkChangeType changeType, NetworkType latestNetworkType);

    void onProcessBoundToCellular(boolean isBound);
}
