/*
 * Static helpers for connectivity checks and for validating ports and IPv4 text. isIPv4Address
 * accepts only four dot-separated decimal parts, each in 0–255.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import javax.annotation.Nonnull;

public final class NetworkUtil {

    private static final int MIN_PORT_LIMIT = 0;
    private static final int MAX_PORT_LIMIT = 65535;

    private NetworkUtil() {}

    public static ConnectivityManager getConnectivityManager(Context context) {
        return  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnectedToNetwork(Context context) {
        return isConnectedToNetwork(getConnectivityManager(context));
    }

    /**
     * If there is no active network info, the result is true only when Build.MODEL is exactly
     * "sdk"; otherwise it is false.
     */
    public static boolean isConnectedToNetwork(ConnectivityManager cm) {
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo == null) {
            return "sdk".equals(Build.MODEL);
        }
        return networkInfo.isConnected();
    }
    
    /**
     * Non-numeric or overflowing text such as "abc" or "99999999999" fails parsing and gives
     * false.
     */
    public static boolean isValidPortString(String portStr) {
    	try {
    		return isPortWithinValidRange(Integer.parseInt(portStr));
    	} catch (NumberFormatException nfe) {
    		return false;
    	}
    }
    
    public static boolean isIPv4Address(String strIP) {
    	if (strIP == null || strIP.isEmpty()) return false;
    	
    	// This requires exactly three dots, so "1.2.3" and "1.2.3.4.5" are rejected before
    	// splitting.
    	if (StringUtil.charCount(strIP, '.') != 3) return false;
    	
    	String[] values = strIP.split("\\.");
    	for (String value : values)
    	{
    		if (!isDecimalByte(value)) return false;
    	}
    	return true;
    }

    @Nonnull
    public static String extractIpV6Address(@Nonnull String ipv6AddressWithInnerBrackets) {
        // The first and last characters are removed, for example "[::1]" becomes "::1"; the input
        // must be at least two characters long.
        return ipv6AddressWithInnerBrackets.substring(1, ipv6AddressWithInnerBrackets.length() - 1);
    }



	private static boolean isDecimalByte(String decimal) {
		if (decimal.isEmpty()) return false;
		// Allowing at most three digits keeps parseInt from overflowing; for example "256" is
		// rejected by the range test and "007" is accepted.
		if (decimal.length() > 3) return false;
		
		for (int i = 0; i < decimal.length(); ++i)
		{
			char c = decimal.charAt(i);
			if (c < '0' || '9' < c) return false;
		}
		
		int value = Integer.parseInt(decimal);
		return (value >= 0 && value < 256);
	}

    public static boolean isPortWithinValidRange(int port){
        // Port 0 is rejected, so the accepted range is 1–65535.
        return port > MIN_PORT_LIMIT && port <= MAX_PORT_LIMIT;
    }
}
