// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/** Facts about the device's current data network. */
public final class NetworkUtil {
    private static final Pattern IPV4 =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");

    private NetworkUtil() {
    }

    /** The type of the active network. */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType() {
        Context context = App.getContext();
        if (context == null) {
            return NetworkType.NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getNetworkType(manager == null ? null : manager.getActiveNetworkInfo());
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.NONE;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.WAN;
            default:
                return NetworkType.LAN;
        }
    }

    /** The network's name (the Wi-Fi SSID or the carrier's APN), or null. */
    @SuppressWarnings("deprecation")
    public static String getNetworkName(NetworkInfo networkInfo) {
        return networkInfo == null ? null : networkInfo.getExtraInfo();
    }

    /** The addresses of all interfaces that are up, excluding loopback. */
    public static ArrayList<String> getIPAddressesToken() {
        ArrayList<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    String text = address.getHostAddress();
                    if (!(address instanceof Inet4Address) && text.indexOf('%') >= 0) {
                        text = text.substring(0, text.indexOf('%'));
                    }
                    addresses.add(text);
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces to report
        }
        return addresses;
    }

    public static boolean isIPv4Address(String address) {
        return address != null && IPV4.matcher(address).matches();
    }
}
