package com.jaltatia.android.flare.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.credentials.proxy.BasicProxyAuthenticator;
import com.jaltatia.android.flare.credentials.proxy.DigestProxyAuthenticator;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Utilities to get information regarding HTTP proxy usage on the current network.
 */
public final class HttpProxyUtil {
    private HttpProxyUtil() {
        // no instances - static utility class only
    }

    private static final Logger LOG = LoggerFactory.getLogger(HttpProxyUtil.class);

    private static final String DEFAULT_REALM = "EQUINOX_APPLICATION_REALM";

    private static final String DEFAULT_PROXY_ID = "DEFAULT_PROXY_ID";

    private static final String DIRECT_PROXY_PREFIX = "Direct proxy: ";

    private static final String NO_PROXY = "No proxy";

    // Exception message if the proxy itself requires authentication
    private static final String FAILED_TO_AUTHENTICATE_WITH_PROXY = "Failed to authenticate with proxy";

    /**
     * Shared, unsynchronized counter giving each proxy challenge a new id starting at 7000;
     * concurrent callers may see duplicate ids.
     */
    private static int httpProxyAuthenticationRequestId = 7000;

    /**
     * Fallback when no stored credentials exist: any 407 from the proxy is turned into an
     * exception instead of retrying, so the caller can ask the user for credentials.
     */
    private static final Authenticator DEFAULT_PROXY_AUTHENTICATOR = new Authenticator() {
        @Override
        public Request authenticate(@NonNull Route route, @NonNull Response response) {
            throw new HttpProxyAuthenticationRequiredException(response);
        }
    };

    @NonNull
    private static String getSystemProxyHost() {
        String defaultProxyHost = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(defaultProxyHost) ? "" : defaultProxyHost;
    }

    @NonNull
    private static String getSystemProxyPort() {
        String defaultProxyPort = System.getProperty("http.proxyPort");
        return TextUtils.isEmpty(defaultProxyPort) ? "" : defaultProxyPort;
    }

    @NonNull
    public static String getHttpProxyIdentifier() {
        String proxyHost = HttpProxyUtil.getSystemProxyHost();
        String proxyPort = HttpProxyUtil.getSystemProxyPort();
        String proxyId;

        // Neither property set means no system proxy, so the shared default id is used.
        if (TextUtils.isEmpty(proxyHost) && TextUtils.isEmpty(proxyPort)) {
            proxyId = DEFAULT_PROXY_ID;
        } else if (TextUtils.isEmpty(proxyHost) || !NetworkUtil.isValidPortString(proxyPort)) {
            LOG.debug("Proxy host or port is invalid- {}:{}", proxyHost, proxyPort);
            proxyId = DEFAULT_PROXY_ID;
        } else {
            // Example: host "proxy" and port "8080" give "proxy:8080".
            proxyId = proxyHost + ":" + proxyPort;
        }

        return proxyId;
    }

    /**
     * Determines if a proxy is needed to access a given destination and provides the http proxy if it's available.
     */
    @Nullable
    public static Proxy getProxyForURL(@NonNull URL destinationURL) {
        List<Proxy> proxyList = new ArrayList<>();
        try {
            // DIRECT entries are dropped so only real proxies are considered; a URL that cannot be
            // turned into a URI leaves the list empty and the method returns null.
            List<Proxy> proxies = ProxySelector.getDefault().select(new URI(destinationURL.toString()));
            // remove any direct (non-proxied) types from the list
            for (Proxy proxy : proxies) {
                if (proxy.type() != Proxy.Type.DIRECT) {
                    // Copies type and address into a new Proxy instead of keeping the selector's
                    // instance.
                    proxyList.add(new Proxy(proxy.type(), proxy.address()));
                }
            }
        } catch (URISyntaxException e) {
            LOG.warn("Failed to create URI for URL={}", destinationURL);
        }

        if (proxyList.isEmpty()) {
            return null;
        } else {
            // If there are multiple defined proxies take the first
            return proxyList.get(0);
        }
    }

    /**
     * Requests proxy credentials when a proxy authentication challenge is encountered.
     *
     * @see #requestProxyCredentialsAndRetry(HttpProxyCredentialProvider, URL, String, int, Runnable, Runnable)
     *
     * @param httpProxyCredentialProvider
     *      (required) the {@link HttpProxyCredentialProvider} used to perform the authentication challenge
     * @param exception
     *      (required) the exception being handled (results from a failing HTTP call)
     * @param proxyAuthenticationFailureCount
     *      (required) the number of times HTTP proxy authentication has already been attempted
     * @param successPath
     *      (required, non-null) to run if credentials are acquired from the user
     * @param failurePath
     *      (optional, maybe null) to run if credentials are not acquired from the user
     */
    public static void requestProxyCredentialsAndRetry(@NonNull HttpProxyCredentialProvider httpProxyCredentialProvider,
            @NonNull HttpProxyAuthenticationRequiredException exception, int proxyAuthenticationFailureCount,
            @NonNull Runnable successPath, @Nullable Runnable failurePath) {
        requestProxyCredentialsAndRetry(httpProxyCredentialProvider, exception.getUrl(), exception.getRealm(),
                proxyAuthenticationFailureCount, successPath, failurePath);
    }

    /**
     * Requests proxy credentials when a proxy authentication challenge is encountered.
     *
     * @see CredentialCompletionHandler
     *
     * @param httpProxyCredentialProvider
     *      (required) the {@link HttpProxyCredentialProvider} used to perform the authentication challenge
     * @param httpDestinationURL
     *      (required) the destinationURL to connect to
     * @param realm
     *      proxy authentication realm
     * @param proxyAuthenticationFailureCount
     *      (required) the number of times HTTP proxy authentication has already been attempted
     * @param successPath
     *      (required, non-null) to run if credentials are acquired from the user
     * @param failurePath
     *      (optional, maybe null) to run if credentials are not acquired from the user
     */
    public static void requestProxyCredentialsAndRetry(@NonNull final HttpProxyCredentialProvider httpProxyCredentialProvider,
            @NonNull URL httpDestinationURL, @NonNull String realm, int proxyAuthenticationFailureCount,
            @NonNull final Runnable successPath, @Nullable final Runnable failurePath) {
        // Without a proxy there is nothing to authenticate against, so only the failure path runs
        // and no challenge is raised.
        Proxy proxy = getProxyForURL(httpDestinationURL);
        if (proxy == null) {
            LOG.warn("Proxy for URL={} is null", httpDestinationURL);
            if (failurePath != null) {
                failurePath.run();
            }
            return;
        }

        // An empty realm, such as from a response with no single challenge, is replaced by the
        // default realm.
        String realmString = (TextUtils.isEmpty(realm) ? DEFAULT_REALM : realm);
        // The proxy address string serves as the challenge's server identity;
        // createProxyAuthenticator looks up stored credentials by the same address string, so the
        // two must stay in step.
        final Challenge proxyChallenge = new Challenge(realmString,
                proxy.address().toString(), false, false, proxyAuthenticationFailureCount,
                httpProxyAuthenticationRequestId++);

        CredentialCompletionHandler proxyCredentialHandler = new CredentialCompletionHandler() {
            @Override
            public void onCredentialProvided(UserCredential cred) {
                // A null credential is treated as a refusal
                if (cred == null) {
                    onCredentialRequestRefused();
                    return;
                }

                // The provider is told the challenge succeeded before the caller retries through
                // successPath.
                httpProxyCredentialProvider.onCredentialAccepted(proxyChallenge);
                successPath.run();
            }

            @Override
            public void onCredentialRequestRefused() {
                // Refusal and a null credential both cancel the challenge with the provider before
                // the optional failure path runs.
                httpProxyCredentialProvider.onAuthenticationChallengeCancelled(proxyChallenge);
                if (failurePath != null) {
                    failurePath.run();
                }
            }
        };

        // The handler may be called later; success or failure is reported only through the
        // runnables, not by a return value.
        httpProxyCredentialProvider.onAuthenticationChallenge(proxyChallenge, proxyCredentialHandler);
    }

    public static void configureProxyAuthentication(@NonNull OkHttpClient.Builder okHttpClientBuilder, @NonNull URL url,
            @NonNull CredentialsManager credentialsManager) {
        okHttpClientBuilder.proxyAuthenticator(createProxyAuthenticator(url, credentialsManager));
    }

    @NonNull
    private static Authenticator createProxyAuthenticator(@NonNull URL url,
            @NonNull CredentialsManager credentialsManager) {
        // The proxy id must match the one used in requestProxyCredentialsAndRetry, the proxy
        // address string, for stored credentials to be found.
        Proxy proxy = getProxyForURL(url);
        if (proxy != null) {
            String proxyId = proxy.address().toString();
            UserCredential proxyCredentials = credentialsManager.getHttpProxyCredentials(proxyId);
            String username = proxyCredentials.getUsername();
            String password = proxyCredentials.getPassword();
            // Both username and password must be non-empty; otherwise the default authenticator is
            // used, which turns a 407 into HttpProxyAuthenticationRequiredException.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                return createProxyAuthenticatorWithCredentials(proxyCredentials);
            }
        }
        return DEFAULT_PROXY_AUTHENTICATOR;
    }

    @NonNull
    private static Authenticator createProxyAuthenticatorWithCredentials(@NonNull UserCredential proxyCredentials) {
        Credentials credentials = new Credentials(proxyCredentials.getUsername(), proxyCredentials.getPassword());
        // Dispatches on the proxy's challenge scheme, supporting digest and basic with the same
        // credentials.
        return new DispatchingAuthenticator.Builder()
                .with("digest", new DigestProxyAuthenticator(credentials))
                .with("basic", new BasicProxyAuthenticator(credentials))
                .build();
    }

    /**
     * Checks if an IOException is the result of the proxy requiring authentication.
     */
    public static boolean isProxyAuthenticationRequiredException(@NonNull IOException exception) {
        String message = exception.getMessage();
        // Detection relies on an exact match of the exception message text; any other wording is
        // not recognised.
        return FAILED_TO_AUTHENTICATE_WITH_PROXY.equals(message);
    }

    /**
     * @return a String describing the HTTP proxy, if any.
     */
    @NonNull
    public static String getHttpProxyDescription(@NonNull Context context) {
        return getHttpProxyDescription(NetworkUtil.getConnectivityManager(context));
    }

    /**
     * @return a String describing the HTTP proxy, if any. On API 24 and later the default proxy of the
     * ConnectivityManager is used if available; otherwise the system properties are consulted.
     */
    @NonNull
    public static String getHttpProxyDescription(@NonNull ConnectivityManager connectivityManager) {
        // ConnectivityManager.getDefaultProxy is used only on API 24 and later; earlier versions,
        // or a null result, fall back to system properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            if (proxyInfo != null) {
                return getHttpProxyDescription(proxyInfo);
            }
        }
        return getHttpProxyFromSystemProperties();
    }

    /**
     * @return a String describing the HTTP proxy given by the specified {@link ProxyInfo}.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public static String getHttpProxyDescription(@NonNull ProxyInfo proxyInfo) {
        Uri pacFileUri = proxyInfo.getPacFileUrl();
        // A PAC URL takes precedence over any host and port in the description.
        if (pacFileUri != null) {
            return "Proxy PAC: <" + pacFileUri + '>';
        } else {
            String proxyHost = proxyInfo.getHost();
            if (proxyHost != null) {
                StringBuilder buf = new StringBuilder(256);
                // Example: host "proxy" port 8080 with exclusions "a" and "b" gives "Direct proxy:
                // proxy:8080; exclusions=a, b".
                buf.append(DIRECT_PROXY_PREFIX).append(proxyHost).append(':').append(proxyInfo.getPort());
                String[] exclusionList = proxyInfo.getExclusionList();
                if (exclusionList != null && exclusionList.length > 0) {
                    buf.append("; exclusions=");
                    boolean first = true;
                    for (String exclusion : exclusionList) {
                        if (first) {
                            first = false;
                        } else {
                            buf.append(", ");
                        }
                        buf.append(exclusion);
                    }
                }
                return buf.toString();
            } else {
                // No information is available about a proxy; the device is not using a global proxy.
                return NO_PROXY;
            }
        }
    }

    @NonNull
    private static String getHttpProxyFromSystemProperties() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(proxyHost)) {
            return NO_PROXY;
        } else {
            String proxyPort = System.getProperty("http.proxyPort");
            // The port is appended as read, so a missing property shows as "null".
            return DIRECT_PROXY_PREFIX + proxyHost + ':' + proxyPort;
        }
    }

}
