package com.jaltatia.android.flare.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.HttpProxyCredentialsManager;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Challenge;
import okhttp3.OkHttpClient;

/**
 * Meant to be used as "static final" only.  Do not instantiate this at runtime.
 */
public final class HttpProxyUtil {

    private HttpProxyUtil() {
        //just so nobody instantiates this
    }

    private static final Logger LOG = LoggerFactory.getLogger(HttpProxyUtil.class);

    private static final String HTTP_PROXY_HOST_SYSTEM_KEY = "http.proxyHost";
    private static final String HTTP_PROXY_PORT_SYSTEM_KEY = "http.proxyPort";
    private static final String DEFAULT_PROXY_ID = "DEFAULT_PROXY_ID";
    private static final String DEFAULT_REALM = "EQUINOX_APPLICATION_REALM";

    private static final String DIRECT_PROXY_PREFIX = "Direct proxy: ";
    private static final String NO_PROXY = "No proxy";

    private static final String FAILED_TO_AUTHENTICATE_WITH_PROXY = "Failed to authenticate with proxy";

    /**
     * Returns "" rather than null when the property is unset, so callers can use emptiness checks.
     */
    private static String getSystemProxyHost() {
        String httpProxyHost = System.getProperty(HTTP_PROXY_HOST_SYSTEM_KEY);
        if (TextUtils.isEmpty(httpProxyHost)) {
            httpProxyHost = "";
        }
        return httpProxyHost;
    }

    private static String getSystemProxyPort() {
        String httpProxyPort = System.getProperty(HTTP_PROXY_PORT_SYSTEM_KEY);
        if (TextUtils.isEmpty(httpProxyPort)) {
            httpProxyPort = "";
        }
        return httpProxyPort;
    }

    /**
     * Used to check if the proxy given by the host and port system properties is valid and generate an HTTP proxy identifier from them.
     * @return the proxy in the format host:port, or DEFAULT_PROXY_ID if it is missing or invalid.
     */
    public static String getHttpProxyIdentifier() {
        String httpProxyHost = getSystemProxyHost();
        String httpProxyPort = getSystemProxyPort();

        // Neither property set means no system proxy, which is not worth logging.
        if (TextUtils.isEmpty(httpProxyHost) && TextUtils.isEmpty(httpProxyPort)) {
            return DEFAULT_PROXY_ID;
        }

        // A host without a valid port, or a port without a host, is treated as no proxy. Example:
        // host "proxy", port "8080" gives "proxy:8080".
        if (TextUtils.isEmpty(httpProxyHost) || !NetworkUtil.isValidPortString(httpProxyPort)) {
            LOG.debug("Proxy host or port is invalid- {}:{}", httpProxyHost, httpProxyPort);
            return DEFAULT_PROXY_ID;
        }

        return httpProxyHost + ":" + httpProxyPort;
    }

    /**
     * Get a proxy to use for the given URL, if one is configured, else null. List of available proxies, based on defaultSelector's select() is determined, and then proxies other
     * than Proxy.NO_PROXY (DIRECT) are returned, if any, or null otherwise.
     *
     * @param url  The URL
     * @return The proxy or null if no proxy
     */
    public static Proxy getProxyForURL(URL url) {
        List<Proxy> proxies = new ArrayList<>();

        try {
            ProxySelector defaultSelector = ProxySelector.getDefault();
            // Round-tripping through a string keeps URLs that are invalid as URIs on the warning
            // path, which then returns null.
            URI uri = new URI(url.toString());
            List<Proxy> availableProxies = defaultSelector.select(uri);

            for (Proxy proxy : availableProxies) {
                // DIRECT entries mean no proxy and are dropped, so an all-direct selection returns
                // null.
                if (proxy.type() != Proxy.Type.DIRECT) {
                    proxies.add(new Proxy(proxy.type(), proxy.address()));
                }
            }
        } catch (URISyntaxException e) {
            LOG.warn("Failed to create URI for URL={}", url);
        }

        // Only the first non-direct proxy is used; any fallbacks the selector lists are ignored.
        return proxies.isEmpty() ? null : proxies.get(0);
    }

    /**
     * Request proxy credentials for authenticating previously failed request.
     *
     * @param proxyAuthEx      Proxy authentication exception
     * @param requestType      Credential challenge request type
     * @param credentialsGiven 'Authenticate' button click handler
     * @param credentialsNotGiven 'Cancel' button click handler
     */
    public static void requestProxyCredentialsAndRetry(CredentialProvider httpProxyCredentialProvider,
                                                       HttpProxyAuthenticationRequiredException proxyAuthEx,
                                                       int requestType,
                                                       Runnable credentialsGiven,
                                                       Runnable credentialsNotGiven
    ) {
        requestProxyCredentialsAndRetry(httpProxyCredentialProvider, proxyAuthEx.getUrl(), proxyAuthEx.getRealm(), requestType, credentialsGiven, credentialsNotGiven);
    }

    /**
     * Request proxy credentials for authenticating previously failed request.
     *
     * @param proxyUrl         Proxy URL used for failed request
     * @param realm            Realm for proxy authentication
     * @param requestType      Credential challenge request type
     * @param credentialsGiven 'Authenticate' button click handler
     * @param credentialsNotGiven 'Cancel' button click handler
     */
    public static void requestProxyCredentialsAndRetry(final CredentialProvider httpProxyCredentialProvider,
                                                       URL proxyUrl,
                                                       String realm,
                                                       int requestType,
                                                       final Runnable credentialsGiven,
                                                       final Runnable credentialsNotGiven
    ) {
        // The proxy is looked up again from the URL, so a change in proxy settings since the
        // failure ends in the cancel path.
        Proxy proxy = getProxyForURL(proxyUrl);

        if (proxy == null) {
            LOG.warn("Proxy for URL={} is null", proxyUrl);
            // credentialsNotGiven is optional here and in the refusal path, while credentialsGiven
            // is run without a null check.
            if (credentialsNotGiven != null)
                credentialsNotGiven.run();
            return;
        }

        if (TextUtils.isEmpty(realm)) {
            // The provider needs a non-empty realm; the fixed default is used when the proxy sent
            // none.
            realm = DEFAULT_REALM;
        }

        final com.jaltatia.clientservices.credentials.Challenge proxyChallenge =
                createHttpProxyChallenge(realm, proxy, requestType);

        httpProxyCredentialProvider.onAuthenticationChallenge(proxyChallenge, new CredentialCompletionHandler() {
            @Override
            public void onCredentialProvided(UserCredential userCredential) {
                // A null credential counts as refusal, so the provider is told the challenge was
                // cancelled rather than accepted.
                if (userCredential == null) {
                    onCredentialRequestRefused();
                } else {
                    httpProxyCredentialProvider.onCredentialAccepted(proxyChallenge);
                    credentialsGiven.run();
                }
            }

            @Override
            public void onCredentialRequestRefused() {
                httpProxyCredentialProvider.onAuthenticationChallengeCancelled(proxyChallenge);
                if (credentialsNotGiven != null) {
                    credentialsNotGiven.run();
                }
            }
        });
    }

    /**
     * Counter giving each challenge its own id; it starts at 7000 and is incremented without
     * synchronization.
     */
    private static int httpProxyAuthenticationRequestId = 7000;

    private static com.jaltatia.clientservices.credentials.Challenge createHttpProxyChallenge(String realm, Proxy proxy, int requestType) {
        return new com.jaltatia.clientservices.credentials.Challenge(
                realm, proxy.address().toString(), "",
                true, false, false, false, requestType, httpProxyAuthenticationRequestId++, Collections.emptyMap());
    }

    public static void configureProxyAuthentication(OkHttpClient.Builder builder, URL url, HttpProxyCredentialsManager httpProxyCredentialsManager) {
        Authenticator proxyAuthenticator = createProxyAuthenticator(url, httpProxyCredentialsManager);
        builder.proxyAuthenticator(proxyAuthenticator);
    }

    /**
     * Falls back to the default authenticator when there is no proxy or the stored username or
     * password is empty.
     */
    private static Authenticator createProxyAuthenticator(URL url, HttpProxyCredentialsManager httpProxyCredentialsManager) {
        Proxy proxy = HttpProxyUtil.getProxyForURL(url);

        if (proxy != null) {
            // The credential object is used without a null check, so the manager is expected to
            // always return one.
            UserCredential userCredential = httpProxyCredentialsManager.getHttpProxyCredentials(proxy.address().toString());

            if (!TextUtils.isEmpty(userCredential.getUsername()) && !TextUtils.isEmpty(userCredential.getPassword())) {
                return createProxyAuthenticatorWithCredentials(userCredential);
            }
        }

        return DEFAULT_PROXY_AUTHENTICATOR;
    }

    private static Authenticator createProxyAuthenticatorWithCredentials(UserCredential userCredential) {
        Credentials credentials = new Credentials(userCredential.getUsername(), userCredential.getPassword());
        // Scheme names pick the authenticator from the proxy's challenge; any other scheme is left
        // unhandled.
        return new DispatchingAuthenticator.Builder()
                .with("Digest", new DigestProxyAuthenticator(credentials))
                .with("Basic", new BasicProxyAuthenticator(credentials))
                .build();
    }

    // Gives up on preemptive challenges; any other challenge means the proxy requires credentials
    private static final Authenticator DEFAULT_PROXY_AUTHENTICATOR = (route, response) -> {
        for (Challenge challenge : response.challenges()) {
            // OkHttp sends this pseudo-challenge before connecting through an HTTPS tunnel;
            // returning null skips preemptive authentication.
            if (challenge.scheme().equalsIgnoreCase("OkHttp-Preemptive")) {
                return null;
            }
        }
        // Thrown even when the challenge list is empty, so every real 407 reaches the caller as a
        // proxy authentication error.
        throw new HttpProxyAuthenticationRequiredException(response);
    };

    public static boolean isProxyAuthenticationRequiredException(Exception e){
        // Recognised only by exact message text, so any change to that wording elsewhere stops
        // this check matching.
        return FAILED_TO_AUTHENTICATE_WITH_PROXY.equals(e.getMessage());
    }

    /**
     * Get a string representation of the HTTP proxy for debugging.  A proxy can also be specified in the form of a PAC file: for such a proxy,
     * a string representation of it is returned.
     *
     * @param context Context
     * @return A string representation of this HTTP proxy
     */
    public static String getHttpProxyDescription(Context context) {
        final ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
        return getHttpProxyDescription(connectivityManager);
    }

    /**
     * Get a string representation of the HTTP proxy for debugging.  A proxy can also be specified in the form of a PAC file: for such a proxy,
     * a string representation of it is returned.
     *
     * @param connectivityManager Connectivity manager
     * @return A string representation of this HTTP proxy
     */
    public static String getHttpProxyDescription(ConnectivityManager connectivityManager) {
        // The system-property fallback is used only when the connectivity manager reports no
        // default proxy.
        final ProxyInfo defaultProxy = connectivityManager.getDefaultProxy();
        if (defaultProxy != null) {
            return getHttpProxyDescription(defaultProxy);
        }

        // Default proxy is null: check "http.proxyHost" system property.
        return getHttpProxyFromSystemProperties();
    }

    /**
     * Get a string representation of the HTTP proxy for debugging.  A proxy can also be specified in the form of a PAC file: for such a proxy,
     * a string representation of it is returned.
     *
     * @param proxyInfo Proxy info
     * @return A string representation of this HTTP proxy
     */
    public static String getHttpProxyDescription(ProxyInfo proxyInfo) {
        final Uri pacFileUrl = proxyInfo.getPacFileUrl();

        // A PAC file takes precedence over any host and port in the same ProxyInfo.
        if (pacFileUrl != null){
            //If we got a URL, we use it
            return "Proxy PAC: <" + pacFileUrl + '>';
        }

        final String proxyHost = proxyInfo.getHost();

        if (proxyHost != null){
            final StringBuilder result = new StringBuilder(256);

            // Example: host "proxy", port 8080, exclusions {"a", "b"} give Direct proxy:
            // proxy:8080; exclusions=a, b.
            result.append(DIRECT_PROXY_PREFIX).append(proxyHost).append(':').append(proxyInfo.getPort());

            final String[] exclusionList = proxyInfo.getExclusionList();
            if (exclusionList != null && exclusionList.length > 0){
                result.append("; exclusions=");
                boolean first = true;

                for (final String exclusion : exclusionList) {
                    if (first){
                        first = false;
                    }
                    else {
                        result.append(", ");
                    }

                    result.append(exclusion);
                }
            }

            return result.toString();
        }

        return NO_PROXY;
    }

    private static String getHttpProxyFromSystemProperties() {
        final String httpProxyHost = System.getProperty(HTTP_PROXY_HOST_SYSTEM_KEY);

        if (TextUtils.isEmpty(httpProxyHost)){
            return NO_PROXY;
        }

        // The port is appended unchecked and may print as "null" when that property is unset.
        return DIRECT_PROXY_PREFIX + httpProxyHost + ':' + System.getProperty(HTTP_PROXY_PORT_SYSTEM_KEY);
    }
}
