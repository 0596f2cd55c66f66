// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.cellularcallstatus;

/** Told about the state of the device's cellular calls. */
public interface CellularCallEventListener {
    void onIncomingCall();

    void onActiveCall();

    void onDisconnectedCall();
}
