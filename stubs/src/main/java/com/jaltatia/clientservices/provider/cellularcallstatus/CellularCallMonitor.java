// Stand-in for the client SDK's provider types: see README.
package com.jaltatia.clientservices.provider.cellularcallstatus;

/** Watches the device's cellular calls (implemented in the tree by CellularCallMonitorImpl). */
public interface CellularCallMonitor {
    void addListener(CellularCallEventListener listener);

    void removeListener(CellularCallEventListener listener);

    void startMonitoring();

    void stopMonitoring();

    boolean hasCellularCalls();
}
