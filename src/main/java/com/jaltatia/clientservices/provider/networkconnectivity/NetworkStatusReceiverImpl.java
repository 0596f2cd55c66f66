package com.jaltatia.clientservices.provider.networkconnectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.base.NetworkType;
import com.jaltatia.clientservices.base.NetworkUtil;
import com.jaltatia.clientservices.client.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class NetworkStatusReceiverImpl extends BroadcastReceiver implements NetworkStatusReceiver
{
    /*
     * An atomic(thread-safe) set for storing all current listeners.
     */
    private final Set<NetworkStatusListener> mListeners = new CopyOnWriteArraySet<>();
    private NetworkType mNetworkPreference = NetworkType.NONE;
    private boolean mPreviouslyConnected = false;
    private NetworkType mCurrentNetworkType = NetworkType.NONE;
    private boolean mIsFirstOnReceiveEvent = true;
    private ConnectivityManager.NetworkCallback mCellularNetworkCallback;
    private ConnectivityManager.NetworkCallback mWifiNetworkCallback;
    private ConnectivityManager mConnectivityManager;
    private String mPreviousNetworkName = null;
    private ArrayList<String> mPreviousIPToken = null;
    private ConnectivityManager.NetworkCallback mLinkPropertiesChangedCallback;

    /**
     * Constructor.
     */
    public NetworkStatusReceiverImpl (NetworkType networkPreference)
    {
        Log.d("NetworkStatusReceiverImpl()");
        mNetworkPreference = networkPreference;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void start ()
    {
        IntentFilter filter = new IntentFilter();
        Context context = App.getContext();

        Log.d("NetworkStatusReceiverImpl.start(): registering as CONNECTIVITY_ACTION receiver");

        // Must be set before registering the receiver and callbacks, since onReceive and every
        // callback read it.
        mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Android 14 and later require an export flag when registering the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            context.registerReceiver(this, filter);
        }

        registerLinkPropertiesChangedCallback();

        // Register for network change for the  WAN call.
        if (mNetworkPreference == NetworkType.WAN)
        {
            //Register to receive network change notifications.
            registerForNetworkChangeNotifications();
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void stop ()
    {
        Log.d("NetworkStatusReceiverImpl.unregisterListener(): unregistering as CONNECTIVITY_ACTION receiver");
        if (mNetworkPreference == NetworkType.WAN)
        {
            resetProcessDefaultNetworkAsCellular();
            //Unregister the callback
            unRegisterNetworkChangeNotifications();
        }
        if(mConnectivityManager != null)
            mConnectivityManager.unregisterNetworkCallback(mLinkPropertiesChangedCallback);
        // Throws if the receiver isn't registered, so stop must follow a matching start.
        App.getContext().unregisterReceiver(this);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void registerListener (NetworkStatusListener listener)
    {
        Log.d("NetworkStatusReceiverImpl.registerListener()");
        mListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void unregisterListener (NetworkStatusListener listener)
    {
        Log.d("NetworkStatusReceiverImpl.unregisterListener()");
        mListeners.remove(listener);
    }

    /**
     * Android broadcast listener. Tracks network connectivity status change.
     *  @param context the application context from which the receiver is
     *                 being called.
     *  @param intent an interface of general messages of actions
     *                 being received.
     */
    public void onReceive (Context context, Intent intent)
    {
        Log.d("NetworkStatusReceiverImpl onReceive");

        // With WAN preference, changes are handled by the network callbacks instead.
        if(mNetworkPreference != NetworkType.WAN)
            handleNetworkChange(mConnectivityManager.getActiveNetworkInfo());
    }

    /**
     * Two null lists reach the size check and throw; callers only avoid this because the current
     * token is expected to be non-null.
     */
    private boolean hasTheSameValues(ArrayList<String> previousIP,
                                     ArrayList<String> currentIP)
    {

        if ((previousIP == null && currentIP != null) ||
                (currentIP == null && previousIP != null) ||
                currentIP.size() != previousIP.size())
            return false;
        // Compares as multisets: sorting copies makes order irrelevant while leaving the caller's
        // lists untouched, so [b, a] equals [a, b].
        ArrayList<String> sortedPreviousIP = new ArrayList<String>(previousIP);
        ArrayList<String> sortedCurrentIP = new ArrayList<String>(currentIP);
        Collections.sort(sortedPreviousIP);
        Collections.sort(sortedCurrentIP);
        return sortedPreviousIP.equals(sortedCurrentIP);
    }


    /**
     * A switch needs a connection both before and now, plus either a different IP list or a
     * different network name; a first connection never counts as a switch.
     */
    private boolean hasNetworkSwitched (boolean currentlyConnected,
                                        NetworkType latestNetworkType,
                                        String currentNetwork,
                                        ArrayList<String> currentIP)
    {
        boolean bothConnected = currentlyConnected && mPreviouslyConnected;
        boolean hasIPAddressListChanged = false;
        boolean hasSameNetworkTypeChanged = false;

        // Checking for source and destination IP address list Change.
        hasIPAddressListChanged = !hasTheSameValues(mPreviousIPToken, currentIP);
        Log.d(String.format("NetworkStatusReceiverImpl hasIPAddressListChanged = %1$s",
                            Boolean.toString(hasIPAddressListChanged)));

        // With no stored name yet, or while disconnected, only the IP list can signal a switch.
        if(mPreviousNetworkName!=null && currentlyConnected)
        {
            hasSameNetworkTypeChanged = !mPreviousNetworkName.equals(currentNetwork);
        }

        // At this point cSDK is not notified how the connectivity has changed.
        // Simply informs cSDK that there's some change in the network
        // connectivity.
        return bothConnected && (hasIPAddressListChanged || hasSameNetworkTypeChanged);
    }

    private void logNetworkStateChange (NetworkChangeType networkChangeType,
                                        NetworkType latestNetworkType, String currentNetwork,
                                        ArrayList<String> currentIP)
    {
        switch (networkChangeType)
        {
            case NETWORK_DISCONNECTED:

                Log.d("NetworkStatusReceiverImpl Network state = Disconnected");
            break;
            case NETWORK_SWITCHED:

                Log.d(String.format("NetworkStatusReceiverImpl Network state = Switched to %1$s, name = %2$s, token = %3$s",
                                    latestNetworkType, currentNetwork, currentIP));
            break;
            case NETWORK_CONNECTED:

                Log.d(String.format("NetworkStatusReceiverImpl Network state = Connected to %1$s, name = %2$s, token = %3$s",
                                    latestNetworkType, currentNetwork, currentIP));
            break;
        }
    }

    /**
     * Informs listeners of network connectivity change.
     * Only informs listeners the type of change. Does not
     * inform listeners of the old state versus new state.
     */
    private void notifyNetworkStatusChanged (NetworkChangeType networkChangeType,
                                             NetworkType latestNetworkType)
    {
        // Listeners are called on whichever thread delivered the broadcast or network callback.
        for (NetworkStatusListener listener : mListeners)
        {
            listener.onNetworkStatusChanged(networkChangeType, latestNetworkType);
        }
    }

    /**
     *  Notify to the listeners whether the process is bound to the cellular network or not.
     */
    private void notifyProcessBoundToCellular (boolean isBound)
    {
        for (NetworkStatusListener listener : mListeners)
        {
            listener.onProcessBoundToCellular(isBound);
        }
    }

    /**
     * Identifies the state of network connectivity.
     */
    private static NetworkChangeType getNetworkChangeType (boolean currentlyConnected,
                                                           boolean hasNetworkSwitched)
    {
        if (currentlyConnected)
        {
            if (hasNetworkSwitched)
            {
                // If switched, inform cSDK of network "hiccup"
                return NetworkChangeType.NETWORK_SWITCHED;
            }
            else
            {
                return NetworkChangeType.NETWORK_CONNECTED;
            }
        }
        else
        {
            if (hasNetworkSwitched)
            {
                // Cannot have network switch if there's no connection
                throw new AssertionError("Unexpected combination of flags");
            }
            else
            {
                return NetworkChangeType.NETWORK_DISCONNECTED;
            }
        }

    }

    /**
     * Handles a network connectivity change and informs listeners.
     * Informs cSDK of network connection, disconnected, and "hiccups" state of the connection.
     * @param activeNetworkInfo the current status of the network connection.
     */
    private void handleNetworkChange (NetworkInfo activeNetworkInfo)
    {
        NetworkType latestNetworkType;
        NetworkChangeType networkChangeType;

        // Used to indicate if the given network is connected.
        boolean currentlyConnected;

        // Tracks if state has changed from connected to disconnected and vice-versa
        boolean connectionStatusChanged = false;

        // Tracks if connected to the same network type, such as Wi-Fi to Wi-Fi switch.
        boolean hasNetworkSwitched = false;

        Log.d(String.format("NetworkStatusReceiverImpl.handleNetworkChange() , mNetworkPreference = %1$s",
                            mNetworkPreference.toString()));

        if (activeNetworkInfo != null)
        {
            Log.d(String.format("NetworkStatusReceiverImpl ActiveNetworkInfo detailed state = %1$s, isConnected = %2$s, isConnectedOrConnecting " +
                                "= %3$s",
                                activeNetworkInfo.getDetailedState(), String.valueOf(activeNetworkInfo.isConnected()),
                                String.valueOf(activeNetworkInfo.isConnectedOrConnecting())));
        }
        else
        {
            Log.d("NetworkStatusReceiverImpl activeNetworkInfo is NULL");
        }

        // A null active network counts as disconnected rather than failing.
        currentlyConnected = activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
        latestNetworkType = NetworkUtil.getNetworkType(activeNetworkInfo);
        String currentNetworkName = NetworkUtil.getNetworkName(activeNetworkInfo);
        ArrayList<String> currentIP = NetworkUtil.getIPAddressesToken();

        // Determine if the network state changed from Disconnected to Connected
        // and vice-versa.
        connectionStatusChanged = currentlyConnected != mPreviouslyConnected;

        // Checks if the network has switched, such as from Wi-Fi to Wi-Fi
        hasNetworkSwitched =
                hasNetworkSwitched(currentlyConnected, latestNetworkType, currentNetworkName,
                                   currentIP);

        Log.d(String.format("NetworkStatusReceiverImpl CurrentlyConnected = %1$s, CurrentNetworkName =%2$s, CurrentIPToken = %3$s, " +
                            "LatestNetworkType = %4$s",
                            String.valueOf(currentlyConnected), String.valueOf(currentNetworkName), String.valueOf(currentIP), latestNetworkType));

        Log.d(String.format("NetworkStatusReceiverImpl ConnectionStatusChanged = %1$s, NetworkSwitched =%2$s",
                            String.valueOf(connectionStatusChanged), String.valueOf(hasNetworkSwitched)));

        if (connectionStatusChanged || hasNetworkSwitched)
        {
            // Network Changed between Connected, Disconnected and Switched.
            networkChangeType = getNetworkChangeType(currentlyConnected, hasNetworkSwitched);

            // Displays the network state right before cSDK is notified.
            logNetworkStateChange(networkChangeType, latestNetworkType, currentNetworkName,
                                  currentIP);

            // Sets the internal state to enable network "hiccup"
            if (currentlyConnected)
            {
                mCurrentNetworkType = latestNetworkType;
                mPreviousNetworkName = currentNetworkName;
                mPreviousIPToken = currentIP;
            }

            // Updated after getNetworkChangeType so the change is judged against the old state.
            mPreviouslyConnected = currentlyConnected;

            Log.d(String.format("NetworkStatusReceiverImpl networkChangeType = %1$s, latestNetworkType =%2$s",
                                String.valueOf(networkChangeType), String.valueOf(latestNetworkType)));

            // Informs cSDK that the state has changed.
            notifyNetworkStatusChanged(networkChangeType, latestNetworkType);
        }
    }

    /**
     * Sets Process default cellular Network.
     * @param activeNetworkInfo, returned unchanged if process binding fails.
     * @param cellularNetwork, that needs to be set as Process default Network.
     * @return the cellular network info if binding is successful, otherwise activeNetworkInfo.
     */
    private NetworkInfo setProcessDefaultNetworkAsCellular(NetworkInfo activeNetworkInfo, Network cellularNetwork)
    {
        NetworkInfo cellularNetworkInfo = mConnectivityManager.getNetworkInfo(cellularNetwork);

        //Try binding process to Cellular.
        if (mConnectivityManager.bindProcessToNetwork(cellularNetwork))
        {
            //Binding successful.Inform cSDK.
            Log.d(String.format("NetworkStatusReceiverImpl : setProcessDefaultNetwork successful for network type = %1$s and sub-type = %2$s",
                                cellularNetworkInfo.getTypeName(),
                                cellularNetworkInfo.getSubtypeName()));
            notifyProcessBoundToCellular(true);
            activeNetworkInfo = cellularNetworkInfo;
        }
        else
        {
            //Binding failed.
            Log.d(String.format("NetworkStatusReceiverImpl : setProcessDefaultNetwork failed for network type = %1$s and sub-type = %2$s",
                                cellularNetworkInfo.getTypeName(),
                                cellularNetworkInfo.getSubtypeName()));
        }
        return activeNetworkInfo;
    }

    /**
     * Registers to receive Network change notifications.
     * Requests cellular and Wi-Fi networks with their callbacks.
     */
    private void registerForNetworkChangeNotifications()
    {
        Log.d("NetworkStatusReceiverImpl registerForNetworkChangeNotifications");
        // Build a cellular network request with internet capability.
        NetworkRequest cellularNetworkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        mCellularNetworkCallback = new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onAvailable (Network cellularNetwork)
            {
                Log.d(String.format("NetworkStatusReceiverImpl Cellular Network connectivity gained. Handle :- = %1$s, sub Type :- %2$s, IP address :- %3$s",
                                    cellularNetwork.getNetworkHandle(),
                                    mConnectivityManager.getNetworkInfo(cellularNetwork).getSubtypeName(),
                                    mConnectivityManager.getLinkProperties(cellularNetwork).getLinkAddresses()));

                // The active network is read first so it is kept as the fallback if binding to
                // cellular fails.
                NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                activeNetworkInfo = setProcessDefaultNetworkAsCellular(activeNetworkInfo, cellularNetwork);

                // Informing NetworkStatusListeners.
                handleNetworkChange (activeNetworkInfo);
            }

            @Override
            public void onLost (Network cellularNetwork)
            {
                Log.d("NetworkStatusReceiverImpl Cellular Network connectivity lost");
                // The binding is cleared before reading the active network, so the info reflects
                // the system default rather than the lost cellular network.
                resetProcessDefaultNetworkAsCellular();
                NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                // Informing NetworkStatusListeners.
                handleNetworkChange (activeNetworkInfo);
            }

            @Override
            public void onCapabilitiesChanged (Network cellularNetwork,
                                               NetworkCapabilities networkCapabilities)
            {
                Log.d(String.format("NetworkStatusReceiverImpl Cellular Network capabilities changed. Handle :- = %1$s , sub Type :- %2$s, IP address " +
                                    ":- %3$s",
                                    cellularNetwork.getNetworkHandle(),
                                    mConnectivityManager.getNetworkInfo(cellularNetwork).getSubtypeName(),
                                    mConnectivityManager.getLinkProperties(cellularNetwork).getLinkAddresses()));
            }

            @Override
            public void onLinkPropertiesChanged (Network cellularNetwork, LinkProperties linkProperties)
            {
                Log.d(String.format("NetworkStatusReceiverImpl Cellular Network link properties changed. Handle :- = %1$s, sub Type :- %2$s, IP address " +
                                    ":- %3$s",
                                    cellularNetwork.getNetworkHandle(),
                                    mConnectivityManager.getNetworkInfo(cellularNetwork).getSubtypeName(),
                                    linkProperties.getLinkAddresses()));
            }
        };

        //Register for Cellular network callback
        mConnectivityManager.requestNetwork(cellularNetworkRequest, mCellularNetworkCallback);

        //Register for Wifi network Availability notifications.
        NetworkRequest wifiRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        mWifiNetworkCallback = new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onAvailable (Network wifiNetwork)
            {
                Log.d("NetworkStatusReceiverImpl wifi Network connectivity gained. ");
                NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                //Get Network that the whole process is bound to.
                Network processNetwork = mConnectivityManager.getBoundNetworkForProcess();
                if(processNetwork != null){
                    activeNetworkInfo = mConnectivityManager.getNetworkInfo(processNetwork);
                }
                // Informing NetworkStatusListeners.
                handleNetworkChange (activeNetworkInfo);
            }

            @Override
            public void onLost (Network wifiNetwork)
            {
                Log.d("NetworkStatusReceiverImpl wifi Network connectivity lost");
                NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                //Get Network that the whole process is bound to.
                Network processNetwork = mConnectivityManager.getBoundNetworkForProcess();
                if(processNetwork != null){
                    activeNetworkInfo = mConnectivityManager.getNetworkInfo(processNetwork);
                }
                // Informing NetworkStatusListeners.
                handleNetworkChange (activeNetworkInfo);
            }
        };

        //Register for WiFi network callback
        mConnectivityManager.requestNetwork(wifiRequest, mWifiNetworkCallback);

    }

    /**
     * Unregister the cellular and Wi-Fi callbacks.
     */
    private void unRegisterNetworkChangeNotifications()
    {
        if (mConnectivityManager != null)
        {
            //Unregister for Cellular network callback
            mConnectivityManager.unregisterNetworkCallback(mCellularNetworkCallback);
            //Unregister for Wi-Fi network callback
            mConnectivityManager.unregisterNetworkCallback(mWifiNetworkCallback);
        }
    }

    /**
     * Reset back to Process default Network from Cellular Network.
     */
    private void resetProcessDefaultNetworkAsCellular()
    {
        // Passing null clears the binding; listeners hear of it only when the reset succeeds.
        if(mConnectivityManager.bindProcessToNetwork(null))
        {
            notifyProcessBoundToCellular(false);
            Log.d("NetworkStatusReceiverImpl : Cellular Network reset successfully. ");
        }
        else
            Log.d("NetworkStatusReceiverImpl : Cellular Network reset failed. ");
    }

    /**
     * Register to networkCallback for Link Properties changed instances, to report
     * changes while staying connected to the same network.
     */
    private void registerLinkPropertiesChangedCallback()
    {
        if(mConnectivityManager != null) {

            // An empty request matches every network, so link changes on any network reach this
            // callback.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .build();

            mLinkPropertiesChangedCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {

                    Log.d(String.format("NetworkStatusReceiverImpl: changed link properties  :- = %1$s", linkProperties));

                    NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                    //Get Network that the whole application is bound to.
                    Network processNetwork = mConnectivityManager.getBoundNetworkForProcess();
                    if (processNetwork != null) {
                        activeNetworkInfo = mConnectivityManager.getNetworkInfo(processNetwork);
                    }

                    boolean currentlyConnected = activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
                    boolean isSameNetwork =  false;
                    if (mPreviousNetworkName != null) {
                        isSameNetwork = mPreviousNetworkName.equals(NetworkUtil.getNetworkName(activeNetworkInfo));
                    }
                    Log.d(String.format("NetworkStatusReceiverImpl mCurrentNetworkType :- = %1$s, " +
                            "getNetworkType :- %2$s, mPreviouslyConnected :- %3$s , " +
                            "currentlyConnected :- %4$s, sameNetworkName : - %5$s",
                            mCurrentNetworkType.toString(),
                            NetworkUtil.getNetworkType().toString(),
                            Boolean.toString(mPreviouslyConnected),
                            Boolean.toString(currentlyConnected),
                            Boolean.toString(isSameNetwork)));

                    // Acts only when type, name and connection are unchanged, leaving real
                    // connects and switches to the broadcast or WAN callbacks; handleNetworkChange
                    // then reports a switch if the IP list differs.
                    if ((mCurrentNetworkType == NetworkUtil.getNetworkType(activeNetworkInfo)) &&
                            mPreviouslyConnected && currentlyConnected && isSameNetwork) {
                        handleNetworkChange(activeNetworkInfo);
                    }
                }
            };
            mConnectivityManager.registerNetworkCallback(networkRequest, mLinkPropertiesChangedCallback);
            Log.d("NetworkStatusReceiverImpl: mLinkPropertiesChangedCallback has been registered");
        }
    }
}
