package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Utility class to help out the Unified Portal and its services
 */
public final class UnifiedPortalUtil {
    /**
     * Path constants used to recognise and rewrite portal URLs; the set in PORTAL_PATH collapses
     * to "/portal".
     */
    public final static String PORTAL_CONFIG_WEB_ADDRESS_PATH = "/acs/resources/tenants/default/configurations";
    public final static String PORTAL_MULTI_TENANT_CONFIG_WEB_ADDRESS_PATH = "/acs/resources/tenants";
    public final static String PORTAL_WEB_ADDRESS_PATH = "/portal";
    public static final String PORTAL_CONFIGURATIONS_PATH = "/configurations";
    public static final String PORTAL_TENANT = "/portal/tenant";
    public static final String PORTAL_TENANTS_PATH = "/portal/tenants/";
    public static final String PORTAL_TENANTS_DEFAULT = "/portal/tenants/default";
    public static final String PORTAL_TENANTS_999 = "/portal/tenants/999";
    /**
     * Matched case-insensitively; everything from this marker onward is removed from the input
     * URL.
     */
    private static final String SCOPIA_VIRTUAL_ROOM_QUERY_FIELD_NAME = "/?id";

    private static final String PORTAL_NON_SECURE_PORT = "80";
    private static final String PORTAL_SECURE_PORT = "443";
    private static final String PORTAL_SECURE_SCHEME = "https";
    private static final String PORTAL = "/portal";

    /**
     * Paths treated as equivalent to the bare portal root; each also matches with a trailing slash
     * added.
     */
    private static final String[] PORTAL_PATH = {PORTAL, PORTAL_TENANT, PORTAL_TENANTS_PATH, PORTAL_TENANTS_DEFAULT, PORTAL_TENANTS_999};

    private UnifiedPortalUtil() {
        // Hidden constructor
    }

    /**
     * Adapts a URL to a standard Portal format
     *
     * @param url the URL
     * @return a new adapted URL
     */
    public static URL adaptivePortalURL(URL url) {
        // Returns null when the adapted string is not a valid URL.
        return adaptivePortalURL(url.toString());
    }

    /**
     * Adapts a string to a standard URL format
     *
     * @param url the URL string
     * @return a new URL
     */
    public static URL adaptivePortalURL(String url) {
        // A malformed input yields null rather than an exception, so callers must check the
        // result.
        try {
            return new URL(adaptivePortalURLString(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Adapts a string to a standard Portal URL format
     *
     * @param urlString the URL string
     * @return a new URL string
     */
    public static String adaptivePortalURLString(String urlString) throws MalformedURLException {
        String urlWithScheme = urlString;

        // Could be provided as scopia room URL. Remove room params
        int queryOffset = urlWithScheme.toLowerCase().indexOf(SCOPIA_VIRTUAL_ROOM_QUERY_FIELD_NAME);
        // Cuts the string before "/?id", so "h.com/room/?id=5" keeps only "h.com/room".
        if (queryOffset >= 0) {
            urlWithScheme = urlWithScheme.substring(0, queryOffset);
        }

        // Input without a scheme is assumed to use https.
        if (!UriUtil.hasScheme(urlWithScheme)) {
            urlWithScheme = PORTAL_SECURE_SCHEME + "://" + urlWithScheme;
        }

        final URL url = new URL(urlWithScheme);

        // Clean up
        String hostname = url.getHost();
        String scheme = url.getProtocol();
        String port;
        if (!TextUtils.isEmpty(hostname)) {

            // Making sure that the port part of the URL is not empty
            // in case it is not provided by the URL format
            if (scheme == null) {
                // Defaults to https
                scheme = PORTAL_SECURE_SCHEME;
            }

            if (url.getPort() == -1) {
                port = (scheme.compareToIgnoreCase(PORTAL_SECURE_SCHEME) == 0) ? PORTAL_SECURE_PORT : PORTAL_NON_SECURE_PORT;
            } else {
                port = "" + url.getPort();
            }

        } else {
            throw new MalformedURLException("Invalid URL");
        }

        String path = url.getPath();

        // An empty path or any known portal alias is replaced by "/portal"; other paths are kept
        // unchanged.
        for (String possibility : PORTAL_PATH) {
            if (path.isEmpty() || path.equalsIgnoreCase(possibility) || path.equalsIgnoreCase(possibility + "/")) {
                path = PORTAL;
                break;
            }
        }

        // The string always contains the port, even when the original URL omitted it.
        String newUrlString = String.format("%s://%s:%s%s", scheme, hostname, port, path);

        // Remove the trailing "/"
        if (newUrlString.endsWith("/")) {
            // Removes only one trailing slash, so "/a/" becomes "/a" while "/a//" becomes "/a/".
            newUrlString = newUrlString.substring(0, newUrlString.length() - 1);
        }

        return newUrlString;
    }

    /**
     * Get Portal URL from a string without cleaning up
     *
     * @param url the URL string
     * @return a new URL
     */
    public static URL portalURL(String url) throws MalformedURLException {
        // Unlike adaptivePortalURLString, this only adds https when no scheme is present and keeps
        // path, query and port exactly as given.
        String urlWithScheme = url;
        if (!UriUtil.hasScheme(url)) {
            urlWithScheme = PORTAL_SECURE_SCHEME + "://" + url;
        }
        return new URL(urlWithScheme);
    }

    /**
     * Gets the username
     *
     * @param localUserManager the local user manager
     * @param resources        the resources used
     * @return the username
     */
    public static String getUserName(LocalUserManager localUserManager, Resources resources) {
        String userName = localUserManager.getUsername();

        // An empty or null username falls back to the localised guest label.
        if (TextUtils.isEmpty(userName)) {
            userName = resources.getString(R.string.guest);
        }

        return userName;
    }

    /**
     * Replace the old with the new Configuration URL
     * <p>
     * old: URL(https://host.domain.com/portal/tenants/default)
     * new: URL(https://host.domain.com/acs/resources/tenants/default/configurations)
     *
     * @param configUrl URL specified by user
     * @return URL to use to get the configuration for given entry URL
     */
    public static URL transformPortalConfigUrl(final URL configUrl) throws MalformedURLException {
        String path = configUrl.getPath();
        URL url = configUrl;

        // The tenant is taken from the last path segment, so "/portal/tenants/acme" maps to
        // "/acs/resources/tenants/acme/configurations". A trailing slash leaves an empty segment
        // and gives "/acs/resources/tenants//configurations".
        if (path.contains(PORTAL_TENANTS_PATH)) {
            path = PORTAL_MULTI_TENANT_CONFIG_WEB_ADDRESS_PATH + path.substring(path.lastIndexOf('/')) + UnifiedPortalUtil.PORTAL_CONFIGURATIONS_PATH;
            // The port is copied as is; -1 stays -1, meaning the URL keeps no explicit port.
            url = new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
        } else if (path.contains(PORTAL_WEB_ADDRESS_PATH)) {
            path = PORTAL_CONFIG_WEB_ADDRESS_PATH;
            url = new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
        }

        return url;
    }

    /**
     * Match Unified portal specific errors to strings
     *
     * @param unifiedPortalError the error to map
     * @return the reference to the String
     */
    public static int getErrorMessageForUnifiedPortalError(UnifiedPortalError unifiedPortalError) {
        int message;
        switch (unifiedPortalError) {
            case FAILED:
                message = R.string.ups_error_failed;
                break;
            case SEND_ERROR:
                message = R.string.ups_error_send_error;
                break;
            case TIMEOUT:
                message = R.string.ups_error_timeout;
                break;
            case AUTHENTICATION_FAILURE:
                message = R.string.ups_error_authentication_failure;
                break;
            case CERTIFICATE_ERROR:
                message = R.string.ups_error_certificate_error;
                break;
            case IDENTITY_NO_CERTIFICATE:
                message = R.string.client_certificate_missing_message;
                break;
            case IDENTITY_BAD_CERTIFICATE:
                message = R.string.client_certificate_bad_message;
                break;
            case IDENTITY_UNSUPPORTED_CERTIFICATE:
                message = R.string.ups_error_identity_unsupported_certificate;
                break;
            case IDENTITY_REVOKED_CERTIFICATE:
                message = R.string.client_certificate_revoked_message;
                break;
            case IDENTITY_EXPIRED_CERTIFICATE:
                message = R.string.client_certificate_expired_message;
                break;
            // An unknown CA and an invalid identity certificate share the generic certificate
            // error text.
            case IDENTITY_UNKNOWN_CA:
            case INVALID_IDENTITY_CERTIFICATE:
                message = R.string.ups_error_certificate_error;
                break;
            case SECURE_CONNECTION_ERROR:
                message = R.string.ups_error_secure_connection_error;
                break;
            case SERVER_ERROR:
                message = R.string.ups_error_server_error;
                break;
            case INVALID_PARAMETER:
                message = R.string.ups_error_invalid_parameter;
                break;
            case NOT_AUTHORIZED:
                message = R.string.ups_error_not_authorized;
                break;
            case NOT_SUPPORTED:
                message = R.string.ups_error_not_supported;
                break;
            case WRONG_CURRENT_CONFERENCE:
                message = R.string.ups_error_wrong_conference_Id;
                break;
            // Any error not listed here, including values added to the enum later, falls back to
            // the general message.
            default:
                message = R.string.ups_error_general;
                break;
        }

        return message;
    }

    /**
     * Both URLs are normalised first, so differences in case, port defaulting or portal alias do
     * not prevent a match. Either URL failing to adapt makes the result false.
     */
    public static boolean isHomePortal(URL currentPortalUrl, URL portalUrl) {

        // Adapt state before check
        URL currentPortalAdaptiveUrl = adaptivePortalURL(currentPortalUrl);
        URL portalAdaptiveUrl = adaptivePortalURL(portalUrl);

        if ((currentPortalAdaptiveUrl != null) && (portalAdaptiveUrl != null)) {
            return currentPortalAdaptiveUrl.toString().equalsIgnoreCase(portalAdaptiveUrl.toString());
        }
        return false;
    }

    /**
     * Clears the AEMO flag and URI and saves empty Unified Portal credentials.
     */
    public static void resetAemoPreferences(SharedPreferences sharedPreferences, CredentialsManager credentialsManager) {
        PreferencesUtil.setAEMOEnabled(sharedPreferences, false);
        PreferencesUtil.setAEMOUri(sharedPreferences, "");
        credentialsManager.saveCredentials(ServiceType.UNIFIED_PORTAL_SERVICE, "", "");
    }

    /**
     * Discovery is needed only when it has not already been done, a host is given and AEMO
     * discovery is enabled. A null host throws a NullPointerException once the first condition
     * holds.
     */
    public static boolean isAemoCloudDisoveryNeeded(String hostToUse, SharedPreferences sharedPreferences) {
        return !PreferencesUtil.isCloudDiscoveryDone(sharedPreferences) && !hostToUse.isEmpty() && PreferencesUtil.isAemoDiscoveryEnabled(sharedPreferences);
    }
}
