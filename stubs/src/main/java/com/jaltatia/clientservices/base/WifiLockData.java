// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

import android.net.wifi.WifiManager;

/** A Wi-Fi lock held for a requester of PowerManagement. */
public class WifiLockData {
    private final WifiManager.WifiLock wifiLock;
    private final boolean highPerformance;
    private final String requesterName;

    public WifiLockData(WifiManager.WifiLock wifiLock, boolean highPerformance, String requesterName) {
        this.wifiLock = wifiLock;
        this.highPerformance = highPerformance;
        this.requesterName = requesterName;
    }

    public WifiManager.WifiLock getWifiLock() {
        return wifiLock;
    }

    public boolean isHighPerformance() {
        return highPerformance;
    }

    public String getRequesterName() {
        return requesterName;
    }
}
