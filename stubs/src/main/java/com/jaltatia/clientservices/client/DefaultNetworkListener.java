// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

/** Told when the client binds its process to the cellular network (or stops doing so). */
public interface DefaultNetworkListener {
    void onClientProcessBoundToCellular(Client client, boolean provisioned);
}
