package com.jaltatia.clientservices.provider.networkconnectivity;

import com.jaltatia.clientservices.base.NetworkType;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.client.Log;

import java.util.ArrayList;

/**
 * Forwards network status changes from a NetworkStatusReceiver to the native layer; the native
 * state lives behind mNativeStorage.
 */
class NetworkStatusListenerImpl implements NetworkStatusListener
{
    private NetworkType mNetworkPreference;
    
    /**
     * Receiver used to listen for Network Connectivity changes.
     */
    private NetworkStatusReceiver mNetworkStatusReceiver;
    
    NetworkStatusListenerImpl (NetworkType networkPreference)
    {
        mNetworkPreference = networkPreference;
    }
    
    /**
     * Reuses an existing receiver if one is set, so calling start twice starts and registers on
     * the same receiver again.
     */
    void start ()
    {
        Log.d("NetworkStatusListenerImpl.start()");
        
        if (mNetworkStatusReceiver == null)
        {
            mNetworkStatusReceiver = new NetworkStatusReceiverImpl(mNetworkPreference);
        }
        
        mNetworkStatusReceiver.start();
        mNetworkStatusReceiver.registerListener(this);
        
    }

    /**
     * Drops the receiver after stopping it, so the next start builds a fresh one with the stored
     * preference.
     */
    void stop ()
    {
        Log.d("NetworkStatusListenerImpl.stop()");
        if (mNetworkStatusReceiver != null)
        {
            mNetworkStatusReceiver.stop();
            mNetworkStatusReceiver.unregisterListener(this);
            mNetworkStatusReceiver = null;
        }
    }
    
    /**
     * Notifies cSDK of Network Status changes.
     * At this point, cSDK is informed that there's a network status change,
     * but cSDK is not notified of what the change is.
     * {@inheritDoc}
     */
    public void onNetworkStatusChanged (NetworkChangeType changeType, NetworkType latestNetworkType)
    {
        // The IPv4 result is computed but never passed on; the native calls below take no
        // arguments.
        ArrayList<String> token = NetworkUtil.getIPAddressesToken();
        boolean isIPv4 = false;
        for (String ip : token)
        {
            if (NetworkUtil.isIPv4Address(ip))
            {
                isIPv4 = true;
                break;
            }
        }

        // Each change type maps to exactly one native call; any other value is ignored.
        switch (changeType)
        {
            case NETWORK_CONNECTED:
                nativeHandleNetworkConnectivityGained();
            break;
            case NETWORK_DISCONNECTED:
                nativeHandleNetworkConnectivityLost();
            break;
            case NETWORK_SWITCHED:
                // Only informs that the network address has changed.
                nativeHandleNetworkConnectivityAddressChanged();
            break;
        }
    }

    @Override
    public void onProcessBoundToCellular (boolean isBound)
    {
        nativeHandleProcessBoundToCellular(isBound);
    }
    
    private native void nativeHandleNetworkConnectivityGained();
    private native void nativeHandleNetworkConnectivityLost();
    private native void nativeHandleNetworkConnectivityAddressChanged();
    private native void nativeHandleProcessBoundToCellular(boolean isBound);

    /**
     * Handle to native state, maintained by the native layer.
     */
    @SuppressWarnings("unused")
    private long mNativeStorage;
}
