// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

public interface ResourceDiscoveryListener {
    void onResourceDiscovered(User user, ResourceDiscoveryItemType itemType, String value);
}
