package com.jaltatia.clientservices.base;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.jaltatia.clientservices.client.Log;

import java.util.HashMap;
import java.util.Map;

/** Control power states and power source for device. */
public class PowerManagement
{
    private static final boolean DEBUG_POWER_MANAGEMENT = false;
    private static final String TAG = PowerManagement.class.getSimpleName() + ".";

    // Android WifiManager for acquiring/releasing WifiLocks
    private WifiManager mWiFiManager = null;

    // Data about the WifiLocks currently associated with this application, stored in a MAP by handle
    private final Map<Long, WifiLockData> mWiFiLockDataSet     = new HashMap<>();
    /**
     * Handle counter shared by all requirements; it is only incremented, under the map lock, so
     * handles start at 1 and zero stays free to mean failure.
     */
    private long                          mLockHandle          = 0;
    /**
     * Active counts rise on acquire and fall on release and are never reset, so they always equal
     * the number of locks of that kind still held.
     */
    private int                           mHighPerformanceWifiLockActiveCount  = 0;
    /**
     * Acquire and release counts are per-interval totals and are zeroed by
     * getAndResetNetworkPowerRequirementUsageData().
     */
    private int                           mHighPerformanceWifiLockAcquireCount = 0;
    private int                           mHighPerformanceWifiLockReleaseCount = 0;
    private int                           mNormalWifiLockActiveCount           = 0;
    private int                           mNormalWifiLockAcquireCount          = 0;
    private int                           mNormalWifiLockReleaseCount          = 0;

    /** Construct the PowerMangement component. */
    public PowerManagement()
    {
        // Without an application context the WifiManager stays null, and every later
        // addNetworkPowerRequirement() call returns 0 without acquiring anything.
        Context application = App.getContext();
        if(application != null)
        {
            mWiFiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        }
    }

    /**
     * Set a power requirement for the device. Some power requirements require the device to remain on Wi-Fi in order to meet that
     * requirement. If a power requirement is set on the device, and the device is connected to Wi-Fi, the application has
     * acquired a WifiLock that needs to be released when the power requirement is no longer required. Failing to release the
     * WifiLock could cause unexpected battery depletion.
     *
     * @param  requireHighPerf
     *         true to indicate that high performance wifi is required for this connection, false otherwise
     * @param  requesterName
     *         the name of the requester, for logging/debug purposes
     *
     * @return a handle that can be used to identify and remove this network power requirement. Zero is interpreted as failure.
     */
    public long addNetworkPowerRequirement(boolean requireHighPerf,
                                           String  requesterName)
    {
        String methodName = TAG + "addNetworkPowerRequirement(): ";

        long lockHandle = 0;

        // A lock is taken only while the network type is LAN; on any other network the method
        // returns 0, which callers must treat the same as a failure.
        if(NetworkUtil.getNetworkType() == NetworkType.LAN &&
                mWiFiManager != null)
        {
            // The lock mode follows the requester: WIFI_MODE_FULL_HIGH_PERF when high performance
            // is asked for, otherwise WIFI_MODE_FULL.
            WifiManager.WifiLock wifiLock = mWiFiManager.createWifiLock(requireHighPerf ? WifiManager.WIFI_MODE_FULL_HIGH_PERF :
                                                                                  WifiManager.WIFI_MODE_FULL,
                                                            "JaltatiaClientServices");
            if(wifiLock == null)
            {
                Log.e(methodName + "WifiLock creation failed.");
                // Returns 0 here, before any counter or map entry changes.
                return lockHandle;
            }

            // Enforce "no ref counting" so that a single call to release/removeNetworkPowerRequirement() will
            // result in immediate release.
            wifiLock.setReferenceCounted(false);

            try
            {
                // and acquire the lock. This is necessary to prevent wifi from shutting off the network.
                wifiLock.acquire();
            }
            catch(UnsupportedOperationException e)
            {
                // A failed acquire leaves the map and counters untouched and returns 0, so the
                // caller holds nothing to remove.
                Log.e(methodName + "Cannot acquire lock with reason \"" + e.getCause() +
                      "\" and message \"" + e.getMessage() + "\".");
                return lockHandle;
            }

            // The handle, map entry and counters are updated together under one lock so that
            // concurrent adds never get the same handle.
            synchronized(mWiFiLockDataSet)
            {
                // lockHandle and mLockHandle are equal here, so the put below stores the entry
                // under the handle that is returned.
                lockHandle = ++mLockHandle;
                WifiLockData wifiLockData = new WifiLockData(wifiLock, requireHighPerf, requesterName);
                mWiFiLockDataSet.put(mLockHandle, wifiLockData);

                if(requireHighPerf)
                {
                    ++mHighPerformanceWifiLockAcquireCount;
                    ++mHighPerformanceWifiLockActiveCount;
                }
                else
                {
                    ++mNormalWifiLockAcquireCount;
                    ++mNormalWifiLockActiveCount;
                }
            }

            if(requireHighPerf)
            {
                // These counts are read after the lock is left, so with concurrent callers the
                // logged numbers may already include other requests.
                Log.d(methodName + "Acquire high performance wifi lock: handle = " + lockHandle + " RequesterName = \""
                      +requesterName + "\" AcquireCount = " + mHighPerformanceWifiLockAcquireCount +
                      " ActiveCount = " + mHighPerformanceWifiLockActiveCount);
            }
            else
            {
                Log.d(methodName + "Acquire normal wifi lock: handle = " + lockHandle + " RequesterName = \""
                      +requesterName + "\" AcquireCount = " + mNormalWifiLockAcquireCount +
                      " ActiveCount = " + mNormalWifiLockActiveCount);
            }
        }

        return lockHandle;
    }

    /**
     * Allows the platform to inform the Android SDK that a previously network power requirement is no longer in effect,
     * by providing its associated handle. If lockHandle is invalid, this is a no-op.
     *
     * lockHandle is the same handle returned by the call to addNetworkPowerRequirement() that added the
     * now obsolete power requirement.
     *
     * @param lockHandle  Handle of the network power requirement to remove.
     */
    public void removeNetworkPowerRequirement(long lockHandle)
    {
        String methodName = TAG + "removeNetworkPowerRequirement(): ";

        WifiLockData removedLockData;

        // Remove lockHandle from the mWiFiLockDataSet data structure, if it exists there
        synchronized(mWiFiLockDataSet)
        {
            // Removing the entry under the lock means that only one of two concurrent calls with
            // the same handle gets the data and releases the lock; unknown handles, including 0,
            // do nothing.
            removedLockData = mWiFiLockDataSet.remove(lockHandle);
        }

        // If the lockHandle existed in the mWiFiLockDataSet, release its lock as it will no longer be in use.
        if (removedLockData != null)
        {
            WifiManager.WifiLock wifiLock = removedLockData.getWifiLock();
            if(wifiLock != null)
            {
                // Because reference counting was turned off when the lock was created, this one
                // release frees it immediately.
                wifiLock.release();

                boolean isHighPerformanceWifiLock = removedLockData.isHighPerformance();
                // Counters are only changed when the entry held a non-null lock, so they stay
                // matched with the increments made in addNetworkPowerRequirement().
                synchronized(mWiFiLockDataSet)
                {
                    if(isHighPerformanceWifiLock)
                    {
                        ++mHighPerformanceWifiLockReleaseCount;
                        --mHighPerformanceWifiLockActiveCount;
                    }
                    else
                    {
                        ++mNormalWifiLockReleaseCount;
                        --mNormalWifiLockActiveCount;
                    }
                }
            }
        }
    }


    /** Emit the details of the power requirement data. */
    public void logNetworkPowerRequirementDataDetails()
    {
        StringBuilder strBuild = new StringBuilder();

        strBuild.append("NetworkPowerRequirement - Details of wifiLockDataSet: ");

        // The map is iterated under its own lock so that concurrent add and remove calls cannot
        // change it during the loop.
        synchronized(mWiFiLockDataSet)
        {
            int lockDataSetCount = mWiFiLockDataSet.size();

            strBuild.append(" size = ").append(lockDataSetCount).append(" [lockhandle name type] :");

            for(Map.Entry<Long, WifiLockData> mapEntry : mWiFiLockDataSet.entrySet())
            {
                strBuild.append("[").append(mapEntry.getKey());

                WifiLockData wifiLockData = mapEntry.getValue();

                strBuild.append(" \"").append(wifiLockData.getRequesterName()).append("\" ");

                strBuild.append(wifiLockData.isHighPerformance() ? " HighPerf]" : " Normal] ");
            }
        }

        Log.d(strBuild.toString());
    }

    /**
     * Get the usage information for the network power requirement and reset the usage counters.
     *
     * @return the usage information for the collection WiFi locks (a WifiLockUsageData class instance)
     */
    public WifiLockUsageData getAndResetNetworkPowerRequirementUsageData()
    {
        String methodName = TAG + "getAndResetNetworkPowerRequirementUsageData(): ";

        int highPerformanceActiveCount;
        int highPerformanceAcquireCount;
        int highPerformanceReleaseCount;
        int normalActiveCount;
        int normalAcquireCount;
        int normalReleaseCount;

        // All six values are copied in one locked step so the snapshot is consistent. Active
        // counts are not reset, since they describe locks that are still held.
        synchronized(mWiFiLockDataSet)
        {
            highPerformanceActiveCount  = mHighPerformanceWifiLockActiveCount;
            highPerformanceAcquireCount = mHighPerformanceWifiLockAcquireCount;
            highPerformanceReleaseCount = mHighPerformanceWifiLockReleaseCount;
            normalActiveCount           = mNormalWifiLockActiveCount;
            normalAcquireCount          = mNormalWifiLockAcquireCount;
            normalReleaseCount          = mNormalWifiLockReleaseCount;

            mHighPerformanceWifiLockAcquireCount = 0;
            mHighPerformanceWifiLockReleaseCount = 0;
            mNormalWifiLockAcquireCount          = 0;
            mNormalWifiLockReleaseCount          = 0;
        }

        return new WifiLockUsageData(highPerformanceActiveCount,
                                     highPerformanceAcquireCount,
                                     highPerformanceReleaseCount,
                                     normalActiveCount,
                                     normalAcquireCount,
                                     normalReleaseCount);
    }
}
