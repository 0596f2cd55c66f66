/*
 * Holds the fixed OAuth settings for signing in to Zang: the redirect URI that the browser flow
 * returns to, the requested scopes, the extra authorization parameters, the product name pair and
 * the client credentials. It also provides a check that recognizes an incoming Zang callback URI.
 */
package com.jaltatia.android.flare.zang;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.util.ListUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EquinoxZangConstants {

    /**
     * The prefix includes "?state=", so only callbacks that carry state as their first query
     * parameter match; the bare REDIRECT_URL_STRING does not.
     */
    private static final String REDIRECT_URI_PREFIX = "zangcallback://redirect.html?state=";

    public static final String REDIRECT_URL_STRING = "zangcallback://redirect.html";
    public static final Uri REDIRECT_URI = Uri.parse(REDIRECT_URL_STRING);
    // OAuth scopes requested from Zang: user email, user profile and logan api
    public static final List<String> SCOPES = Collections.unmodifiableList(ListUtil.listOf(
        "https://www.onesna.com/auth/userinfo.email",
        "https://www.onesna.com/auth/userinfo.profile",
        "https://www.onesna.com/auth/logan"));
    /**
     * Parameter key that is sent together with PRODUCT_NAME_VALUE.
     */
    public static final String PRODUCT_NAME = "product_name";
    // product name passed to Zang
    public static final String PRODUCT_NAME_VALUE = "equinoxcloudclient";
    // requests offline access
    public static final Map<String, String> ADDITIONAL_PARAMETERS;


    static {
        // Capacity 1 fits the single entry, and wrapping the map as unmodifiable keeps shared
        // callers from changing it.
        Map<String, String> additionalParameters = new HashMap<>(1);
        additionalParameters.put("access_type", "offline");
        ADDITIONAL_PARAMETERS = Collections.unmodifiableMap(additionalParameters);
    }

    /** These keys are used by Zang to identify our application */
    public static final String EQUINOX_CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String EQUINOX_CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private EquinoxZangConstants() {
    }

    public static boolean isZangRedirectUri(@NonNull final Uri uri) {
        return uri.toString().startsWith(REDIRECT_URI_PREFIX);
    }
}
