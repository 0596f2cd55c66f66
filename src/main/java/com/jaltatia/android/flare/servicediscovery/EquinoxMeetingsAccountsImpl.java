/*
 * Asks an HTTP account-check service whether an email address has a meetings account, and reads
 * fields from its JSON reply. Both public lookups get the endpoint from getCheckUserExistQueryURL,
 * POST the same emailaddress form body through the injected JsonDownloader, and pull one field
 * from the reply. getConfigUrlForAccount catches download failures and bad URLs and returns null.
 * getMeetingPortalURI lets download failures reach the caller and returns an empty string when its
 * field is missing. The endpoint base is read from preferences on every call, so a changed
 * preference applies to the next request.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.util.http.HttpExceptionsKt;
import com.jaltatia.android.flare.util.http.JsonDownloadException;
import com.jaltatia.android.flare.util.http.JsonDownloader;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.JsonObject;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

/**
 * Implementation of {@link EquinoxMeetingsAccounts} that interacts with
 * the Equinox Meetings account check service, using HTTP requests, to detect if the
 * user has an Equinox Meetings account associated with it.
 *
 */
public class EquinoxMeetingsAccountsImpl implements EquinoxMeetingsAccounts {

    // Fields returned by the Equinox Meetings account check service for a successful
    // account check query:
    private static final String CLIENT_SETTINGS_FILE_URL_FIELD = "clientSettingsFileUrl";
    /**
     * Read only by getMeetingPortalURI. JsonObject.has matches keys case-sensitively, so the reply
     * must use this exact casing.
     */
    private static final String CONFERENCE_PORTAL_URI_FIELD = "CONFERENCE_PORTAL_URI";

    /**
     * Both fields must be set before any public method runs, because the constructor sets neither
     * of them.
     */
    protected @Inject @DefaultSharedPreferences SharedPreferences preferences;
    protected @Inject JsonDownloader jsonDownloader;

    private final Logger log = LoggerFactory.getLogger(EquinoxMeetingsAccountsImpl.class);

    @Inject
    public EquinoxMeetingsAccountsImpl() {
        // Fields are injected here.
    }

    @Override
    public URL getConfigUrlForAccount(String accountEmailAddress) {
        URL checkUserExistQueryUrl = getCheckUserExistQueryURL();

        String payload = payloadForAccountQuery(accountEmailAddress);
        try {
            // Any JsonDownloadException thrown here, not only a not-found reply, ends in the null
            // return below.
            JsonObject json = jsonDownloader.jsonObjectFromHttpPost(checkUserExistQueryUrl, payload);

            String configUrlString = extractConfigUrlFromJson(json);
            if (configUrlString != null) {
                try {
                    // A field that is present but not a valid URL, for example a value with no
                    // scheme, is logged and also ends in null.
                    return new URL(configUrlString);
                } catch (MalformedURLException malformedUrlException) {
                    log.warn("Malformed URL exception for \"{}\"", configUrlString);
                }
            }
        } catch (JsonDownloadException downloadException) {
            // Only the not-found case is logged; other download errors return null without a log
            // entry.
            if (HttpExceptionsKt.isHttpNotFoundException(downloadException)) {
                // account does not exist, so we don't have a config url for this account
                log.debug("Equinox meetings server reports account does not exist");
            }
            // fall through and return null
        }
        return null;
    }
    @Override
    public String getMeetingPortalURI(String accountEmailAddress) throws JsonDownloadException {

        URL checkUserExistQueryUrl = getCheckUserExistQueryURL();

        String payload = payloadForAccountQuery(accountEmailAddress);
        // Unlike getConfigUrlForAccount, this does not catch download failures, so they reach the
        // caller.
        JsonObject json = jsonDownloader.jsonObjectFromHttpPost(checkUserExistQueryUrl, payload);

        return extractConferencingPortalUriFromJson(json);
    }

    @Override
    public URL getCheckUserExistQueryURL() {
        // The stored preference, or the built-in default when none is stored, is the base. A base
        // ending in "resources" becomes "resources/checkUserExist", and one already ending in a
        // slash does not get a second one.
        String accountDiscoveryUrl = preferences.getString("equinox_meeting_account_discovery_url", "https://meetings.example/acs/resources/");
        // The extra 15 characters cover the optional slash plus the 14-character "checkUserExist"
        // suffix, so the builder never grows.
        StringBuilder accountCheckUrlBuilder = new StringBuilder(accountDiscoveryUrl.length() + 15);
        accountCheckUrlBuilder.append(accountDiscoveryUrl);
        if (!accountDiscoveryUrl.endsWith("/")) {
            accountCheckUrlBuilder.append('/');
        }
        accountCheckUrlBuilder.append("checkUserExist");
        // A malformed base, such as one without a scheme, ends in AssertionError. That is an
        // Error, not an Exception, so the JsonDownloadException handlers in both lookups do not
        // catch it.
        try {
            return new URL(accountCheckUrlBuilder.toString());
        } catch (MalformedURLException malformedUrlException) {
            // The URL should always be well formed, so this indicates a programmer error
            throw new AssertionError("Malformed URL exception for \"" + accountCheckUrlBuilder + "\"", malformedUrlException);
        }
    }

    private String extractConfigUrlFromJson(JsonObject json) {
        if (json.has(CLIENT_SETTINGS_FILE_URL_FIELD)) {
            // getAsString throws if the field holds a JSON object, array or null instead of a
            // primitive; only a missing field leads to the null return.
            return json.get(CLIENT_SETTINGS_FILE_URL_FIELD).getAsString();
        } else {
            log.warn("JSON response missing expected field \"{}\"", CLIENT_SETTINGS_FILE_URL_FIELD);
            return null;
        }
    }
    private String extractConferencingPortalUriFromJson(JsonObject json) {
        if (json.has(CONFERENCE_PORTAL_URI_FIELD)) {
            String loginUri = json.get(CONFERENCE_PORTAL_URI_FIELD).getAsString();

            return loginUri;
        } else {
            log.warn("JSON response missing expected field \"{}\"", CONFERENCE_PORTAL_URI_FIELD);
            return "";
        }
    }
    /**
     * Builds the form body "emailaddress=<address>", with the at sign escaped by
     * StringUtil.escapeAtSign. Both public lookups send this same body.
     */
    private static String payloadForAccountQuery(String accountEmailAddress) {
        return "emailaddress=" + StringUtil.escapeAtSign(accountEmailAddress);
    }

}
