// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.networkconnectivity;

/** Watches the device's data network (implemented in the tree by NetworkStatusReceiverImpl). */
interface NetworkStatusReceiver {
    void start();

    void stop();

    void registerListener(NetworkStatusListener listener);

    void unregisterListener(NetworkStatusListener listener);
}
