// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.networkconnectivity;

/** How the device's data network changed. */
enum NetworkChangeType {
    NETWORK_CONNECTED,
    NETWORK_DISCONNECTED,
    NETWORK_SWITCHED
}
