/*
 * Tracks device connectivity and turns each connectivity broadcast or cellular-binding callback
 * into at most one NETWORK_CONNECTED, NETWORK_SWITCHED or NETWORK_DISCONNECTED notification.
 * handleNetworkChanged reads the process-bound or default NetworkInfo and derives three values
 * from it: a DataNetworkType, a name from the extra info, and a token of all non-loopback IP
 * addresses. It compares these with the values it remembered from the last connected state.
 * Registered listeners hear every change, and analytics hears every change except the first. The
 * remembered type, name and token are only overwritten while connected, so a disconnect can still
 * report what was lost.
 */
package com.jaltatia.android.flare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTracking;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.util.NetworkStatusListener.DataNetworkType;
import com.jaltatia.android.flare.util.NetworkStatusListener.NetworkChangeType;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Listens for network status changes and other network information changes, forwards them on
 * to listeners.
 */
@Singleton
public class NetworkStatusReceiverImpl extends BroadcastReceiver implements NetworkStatusReceiver {

    /**
     * Compared case-insensitively with the name from getNetworkTypeName; any connected network
     * whose name matches neither constant is classed as CELLULAR.
     */
    private static final String NETWORK_TYPE_ETHERNET = "Ethernet";
    private static final String NETWORK_TYPE_WIFI = "WIFI";

    private static final boolean EXTRA_NETWORK_DEBUG = false;

    /**
     * Filled by the members injector after construction, so no method that reads it may run before
     * injection.
     */
    @Inject protected ConnectivityManager cm;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences sharedPreferences;

    @Inject protected AnalyticsNetworkTracking analyticsNetworkTracking;

    private final Logger log = LoggerFactory.getLogger(NetworkStatusReceiverImpl.class);

    /**
     * The copy-on-write set ignores duplicate registrations, and notifyListeners iterates a
     * snapshot, so a listener can register or unregister during a callback without a
     * ConcurrentModificationException.
     */
    private final Set<NetworkStatusListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Together with the three fields below, this is the state that handleNetworkChanged compares
     * against on every call.
     */
    private boolean previouslyConnected = false;
    private DataNetworkType currentNetworkType = DataNetworkType.NONE; // the last network type we were connected to
    /**
     * Cleared by the first change that passes the filter in handleNetworkChanged, not by the first
     * broadcast received.
     */
    private boolean isFirstOnReceiveEvent = true;

    // remember the last connected network name and token (IP addresses), so we can detect if the name has changed
    @Nullable private String previousNetworkName = null;
    /**
     * Stays null until the first connected change, so the first comparison of name and token
     * always counts as different; hasNetworkSwitched ignores this because previouslyConnected is
     * still false then.
     */
    @Nullable private String previousIPToken = null;


    /**
     * The constructor does no work; cm, sharedPreferences and analyticsNetworkTracking are set
     * afterwards by members injection.
     */
    @Inject
    public NetworkStatusReceiverImpl() {}

    @Override
    public void registerListener(@Nonnull NetworkStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(@Nonnull NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Both arguments are ignored; the callback only forces a fresh evaluation against the
     * now-bound network.
     */
    @Override
    public void onClientProcessBoundToCellular(Client currentActivatedClient, boolean provisioned) {
        handleNetworkChanged();
    }

    @Nullable
    private Network getBoundNetworkForProcess() {
        return cm.getBoundNetworkForProcess();
    }

    /**
     * When the process is bound to a network, that network's info is used; otherwise the default
     * active network is used. Either branch may return null.
     */
    private NetworkInfo getActiveNetworkInfo(){
        Network network = getBoundNetworkForProcess();
        return  network == null ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(network);
    }

    @Override
    public IntentFilter getIntentFilter() {
        return IntentsKt.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * With the PREFER_CELLULAR setting and a bound process network, broadcasts are skipped, and in
     * that state only onClientProcessBoundToCellular triggers re-evaluation.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (VoipCallOptions.getUserSettingFromPreferences(sharedPreferences) != VoipCallOptions.PREFER_CELLULAR
                || getBoundNetworkForProcess() == null) {
            handleNetworkChanged();
        }
    }

    private void handleNetworkChanged() {
        final NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // A null NetworkInfo counts as disconnected, which makes the type NONE and the name an
        // empty string.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        DataNetworkType newNetworkType = getDataNetworkType(activeNetworkInfo, isConnected);

        String newNetworkName = getNetworkName(activeNetworkInfo);
        String newIPToken = getIPAddressesToken();

        // This flags connect and disconnect edges; hasNetworkSwitched covers changes while the
        // device stays connected.
        boolean connectivityChanged = isConnected != previouslyConnected;
        boolean switched = hasNetworkSwitched(isConnected, newNetworkType, newNetworkName, newIPToken);

        // we only care about this if there has been a change...
        if (connectivityChanged || switched) {
            NetworkChangeType networkChangeType = getNetworkChangeType(isConnected, switched);

            // The log and analytics steps run before currentNetworkType is updated, so they still
            // see the old type as the "from" side of the change.
            logNetworkStateChange(networkChangeType, newNetworkType, newNetworkName, newIPToken);

            sendAnalyticsNetworkChangeEvent(newNetworkType, networkChangeType);

            // if we are connected to a network, then remember the current network details.
            // if we do get disconnected then we need to remember these details so that we know what
            // connection we have lost when we get a disconnected event
            if (isConnected) {
                currentNetworkType = newNetworkType;

                // remember the last connection network's name so we can see if it changes
                previousNetworkName = newNetworkName;
                previousIPToken = newIPToken;
            }

            // This is updated on every reported change, including disconnects, while the fields
            // above keep the last connected details.
            previouslyConnected = isConnected;

            // inform the listeners of any current network change
            notifyListeners(networkChangeType, newNetworkType);
        }
    }

    /**
     * The first reported change only consumes the flag; every later change sends the previous and
     * new types with the change kind.
     */
    private void sendAnalyticsNetworkChangeEvent(DataNetworkType newNetworkType, NetworkChangeType networkChangeType) {
        // do not send the first onReceive event parameters
        if(isFirstOnReceiveEvent){
            isFirstOnReceiveEvent = false;
            return;
        }

        analyticsNetworkTracking.analyticsSendNetworkChangedEvent(networkChangeType, currentNetworkType, newNetworkType);
    }


    /**
     * This is true only when the device was connected before and is connected now, and the type,
     * name or token differs. For example, staying on the same WIFI network but gaining a new IPv6
     * address changes only the token and still counts as a switch. The name and token arguments
     * are never null, so the equals calls are safe from a null receiver.
     */
    private boolean hasNetworkSwitched(boolean isConnected, DataNetworkType newNetworkType, String newNetworkName, String newIPToken) {
        // we should also notify networkSwitched if we have switched from the same network name as a previous connection but from a different network type
        boolean stillConnected = isConnected && previouslyConnected;
        boolean typeChanged = newNetworkType != currentNetworkType;
        boolean nameChanged = !newNetworkName.equals(previousNetworkName);
        boolean tokenChanged = !newIPToken.equals(previousIPToken);
        return stillConnected && (typeChanged || nameChanged || tokenChanged);
    }

    /**
     * Disconnect messages name currentNetworkType, which still holds the type that was just lost.
     */
    private void logNetworkStateChange(NetworkChangeType networkChangeType, DataNetworkType newNetworkType, String newNetworkName, String newIPToken) {
        switch (networkChangeType) {
            case NETWORK_DISCONNECTED:
                log.info("Network state change: disconnected from {}", currentNetworkType);
                break;
            case NETWORK_SWITCHED:
                log.info("Network state change: switch from {} to {}, name = {}, token = {}", currentNetworkType, newNetworkType, newNetworkName, newIPToken);
                break;
            case NETWORK_CONNECTED:
                log.info("Network state change: connected to {}, name = {}, token = {}", newNetworkType, newNetworkName, newIPToken);
                break;
            default:
                break;
        }
    }

    /**
     * Listeners are called in turn on the thread that delivered the broadcast or callback.
     */
    private void notifyListeners(NetworkChangeType networkChangeType, DataNetworkType newNetworkType) {
        for (NetworkStatusListener listener : this.listeners) {
            listener.onNetworkChange(networkChangeType, newNetworkType);
        }
    }

    /**
     * For example, a connected "wifi" name maps to WIFI and "Ethernet" maps to ETHERNET, while any
     * other connected name maps to CELLULAR. A disconnected network maps to NONE without its name
     * being read.
     */
    @Nonnull
    private static DataNetworkType getDataNetworkType(NetworkInfo networkInfo, boolean isConnected) {
        if (!isConnected) {
            return DataNetworkType.NONE;
        }

        String networkTypeName = getNetworkTypeName(networkInfo);

        DataNetworkType dataNetworkType;
        if (NETWORK_TYPE_WIFI.equalsIgnoreCase(networkTypeName)) {
            dataNetworkType = DataNetworkType.WIFI;
        }
        else if (NETWORK_TYPE_ETHERNET.equalsIgnoreCase(networkTypeName)) {
            dataNetworkType = DataNetworkType.ETHERNET;
        }
        else {
            dataNetworkType = DataNetworkType.CELLULAR;
        }
        return dataNetworkType;
    }

    /**
     * hasNetworkSwitched returns true only when connected, so the combination of disconnected and
     * switched cannot arise from handleNetworkChanged; the AssertionError guards that rule.
     */
    @Nonnull
    private static NetworkChangeType getNetworkChangeType(boolean isConnected, boolean switched) {
        NetworkChangeType networkChangeType;

        if (isConnected) {
            networkChangeType = switched ? NetworkChangeType.NETWORK_SWITCHED : NetworkChangeType.NETWORK_CONNECTED;
        }
        else if (switched) {
            throw new AssertionError("Unexpected combination of flags");
        }
        else {
            networkChangeType = NetworkChangeType.NETWORK_DISCONNECTED;
        }

        return networkChangeType;
    }

    /**
     * Creates a string that represents the collection of non-loopback IP addresses of all
     * network interfaces.  This is used to identify an ipV6 address change on the same interface.
     */
    @Nonnull
    private String getIPAddressesToken() {
        StringBuilder address = new StringBuilder(256);
        try {
            // Every interface on the device is scanned, not only the active one, so an address
            // change on any interface changes the token.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // skip loopback addresses
                    if (!addr.isLoopbackAddress()) {
                        // Uppercasing keeps hex digits in IPv6 addresses consistent from one token
                        // to the next.
                        String sAddr = addr.getHostAddress().toUpperCase();

                        if (NetworkUtil.isIPv4Address(sAddr)) {
                            address.append(sAddr);
                        } else {// IPv6 Address may contain a tail like this (%wlan0)
                            // A scope suffix is removed, for example "FE80::1%WLAN0" becomes
                            // "FE80::1".
                            int delim = sAddr.indexOf('%');
                            sAddr = (delim < 0) ? sAddr : sAddr.substring(0, delim);
                            address.append(sAddr);
                        }
                        // Separate the entries
                        address.append(';');
                    }
                }
            }
        }
        catch (SocketException e) {
            // On failure, whatever was gathered so far (possibly "") is returned, and that value
            // can differ from the stored token.
            log.error("Error obtaining network interfaces: {}", e.getMessage());
        }

        return address.toString();
    }

    @Override
    public boolean isConnected() {
        // This reads the default network, not the process-bound one, and it also treats a network
        // that is still connecting as connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public DataNetworkType getCurrentNetworkType() {
        return currentNetworkType;
    }

    @Override
    public DataNetworkType getCurrentNetworkTypeBasedOnConnectivity() {
        // This reports the last connected type only while isConnected holds; otherwise it reports
        // NONE.
        return isConnected() ? currentNetworkType : DataNetworkType.NONE;
    }

    @Nonnull
    private static String getNetworkTypeName(NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo == null) {
            return "";
        }
        String networkTypeName = activeNetworkInfo.getTypeName();

        // append the subtype, if present
        String subtypeName = activeNetworkInfo.getSubtypeName();
        if (!TextUtils.isEmpty(subtypeName)) {
            // For example, type "MOBILE" with subtype "LTE" gives "MOBILE[LTE]".
            networkTypeName = networkTypeName + "[" + subtypeName + "]";
        }

        return networkTypeName;
    }

    @Nonnull
    private static String getNetworkName(@Nullable NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo == null) {
            return "";
        }

        String extraInfo = activeNetworkInfo.getExtraInfo();
        // A null extra info is mapped to "", so callers can call equals on the result.
        return extraInfo != null ? extraInfo : "";
    }

    @Nonnull
    @Override
    public NetworkStatusReceiverImpl getBroadcastReceiver() {
        return this;
    }

}
