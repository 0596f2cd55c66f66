package com.jaltatia.android.flare.credentials;

import android.text.TextUtils;

import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.net.URI;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Utility class providing static information specific to {@link CredentialsType}s.
 *
 */
public final class CredentialsUtil {

    /**
     * Realms that start with this prefix are left out of challenge summaries.
     */
    public static final String REALM_PREFIX = "CredentialChallengeVerifierSynchronousWrapper for ";

    private static final Map<CredentialsType, String> USERNAME_PREF_KEYS;
    private static final Map<CredentialsType, String> PASSWORD_PREF_KEYS;
    private static final Map<CredentialsType, ConfigurationAttribute> USERNAME_CONFIG_ATTRIBUTES;
    private static final Map<CredentialsType, ConfigurationAttribute> PASSWORD_CONFIG_ATTRIBUTES;

    /*
     * Initialize the static Maps.  We'll put them in an unmodifiable wrapper to deter mutation thereafter.
     */
    static {
        // EnumMap keeps iteration in enum order and rejects null keys.
        Map<CredentialsType, String> usernamePrefKeys = new EnumMap<>(CredentialsType.class);
        Map<CredentialsType, String> passwordPrefKeys = new EnumMap<>(CredentialsType.class);
        Map<CredentialsType, ConfigurationAttribute> usernameConfigAttributes = new EnumMap<>(CredentialsType.class);
        Map<CredentialsType, ConfigurationAttribute> passwordConfigAttributes = new EnumMap<>(CredentialsType.class);

        // Every type entered here has all four entries; a type missing from these maps makes the
        // getters throw AssertionError.
        usernamePrefKeys.put(CredentialsType.SSO, "prefs_unified_login_account");
        passwordPrefKeys.put(CredentialsType.SSO, "prefs_unified_login_pw_enc");
        usernameConfigAttributes.put(CredentialsType.SSO, ConfigurationAttribute.SSO_USERID);
        passwordConfigAttributes.put(CredentialsType.SSO, ConfigurationAttribute.SSO_PASSWORD);

        usernamePrefKeys.put(CredentialsType.VOIP, "prefs_voip_account_username");
        passwordPrefKeys.put(CredentialsType.VOIP, "prefs_voip_account_pw_enc");
        usernameConfigAttributes.put(CredentialsType.VOIP, ConfigurationAttribute.SIP_USERNAME);
        passwordConfigAttributes.put(CredentialsType.VOIP, ConfigurationAttribute.SIP_PASSWORD);

        usernamePrefKeys.put(CredentialsType.AGENT, "prefs_agent_login_id");
        passwordPrefKeys.put(CredentialsType.AGENT, "prefs_agent_password_enc");
        usernameConfigAttributes.put(CredentialsType.AGENT, ConfigurationAttribute.AGENT_LOGIN_ID);
        passwordConfigAttributes.put(CredentialsType.AGENT, ConfigurationAttribute.AGENT_PASSWORD);

        usernamePrefKeys.put(CredentialsType.CES, "prefs_account_username");
        passwordPrefKeys.put(CredentialsType.CES, "prefs_account_pw_enc");
        usernameConfigAttributes.put(CredentialsType.CES, ConfigurationAttribute.CES_USERNAME);
        passwordConfigAttributes.put(CredentialsType.CES, ConfigurationAttribute.CES_PASSWORD);

        usernamePrefKeys.put(CredentialsType.ACS, "prefs_acs_username");
        passwordPrefKeys.put(CredentialsType.ACS, "prefs_acs_pw_enc");
        usernameConfigAttributes.put(CredentialsType.ACS, ConfigurationAttribute.ACS_USERNAME);
        passwordConfigAttributes.put(CredentialsType.ACS, ConfigurationAttribute.ACS_PASSWORD);

        usernamePrefKeys.put(CredentialsType.AMM, "prefs_messaging_account_username");
        passwordPrefKeys.put(CredentialsType.AMM, "prefs_messaging_account_pw_enc");
        usernameConfigAttributes.put(CredentialsType.AMM, ConfigurationAttribute.ESM_USERNAME);
        passwordConfigAttributes.put(CredentialsType.AMM, ConfigurationAttribute.ESM_PASSWORD);

        usernamePrefKeys.put(CredentialsType.HTTP_PROXY, "prefs_http_proxy_account");
        passwordPrefKeys.put(CredentialsType.HTTP_PROXY, "prefs_http_proxy_pw_enc");
        usernameConfigAttributes.put(CredentialsType.HTTP_PROXY, ConfigurationAttribute.HTTP_PROXY_USERNAME);
        passwordConfigAttributes.put(CredentialsType.HTTP_PROXY, ConfigurationAttribute.HTTP_PROXY_PASSWORD);

        usernamePrefKeys.put(CredentialsType.EWS, "prefs_ews_username");
        passwordPrefKeys.put(CredentialsType.EWS, "prefs_ews_password_enc");
        usernameConfigAttributes.put(CredentialsType.EWS, ConfigurationAttribute.EWS_USERNAME);
        passwordConfigAttributes.put(CredentialsType.EWS, ConfigurationAttribute.EWS_PASSWORD);

        usernamePrefKeys.put(CredentialsType.UNIFIED_PORTAL, "prefs_unified_portal_username");
        passwordPrefKeys.put(CredentialsType.UNIFIED_PORTAL, "prefs_unified_portal_pw_enc");
        usernameConfigAttributes.put(CredentialsType.UNIFIED_PORTAL, ConfigurationAttribute.UNIFIED_PORTAL_USERNAME);
        passwordConfigAttributes.put(CredentialsType.UNIFIED_PORTAL, ConfigurationAttribute.UNIFIED_PORTAL_PASSWORD);

        // The maps are wrapped only after filling and the raw maps never leave this block, so
        // these constants cannot be changed after class initialisation.
        USERNAME_PREF_KEYS = Collections.unmodifiableMap(usernamePrefKeys);
        PASSWORD_PREF_KEYS = Collections.unmodifiableMap(passwordPrefKeys);
        USERNAME_CONFIG_ATTRIBUTES = Collections.unmodifiableMap(usernameConfigAttributes);
        PASSWORD_CONFIG_ATTRIBUTES = Collections.unmodifiableMap(passwordConfigAttributes);
    }

    private CredentialsUtil() {
    }

    /**
     * Returns the key, corresponding to this {@link CredentialsType}, used for the SharedPreferences
     * entry in which the username is stored.
     *
     * @param credentialsType the {@code CredentialsType} for which the username SharedPreferences key is
     *                        being requested
     * @return the {@code SharedPreferences} key used for a username belonging to the specified {@code CredentialsType}
     * @throws AssertionError if this {@code CredentialsType} does not support username/password authentication
     */
    public static String getUsernameKey(CredentialsType credentialsType) {
        // Checking containsKey first tells an unsupported type apart from a null value; a null
        // credentialsType is never a key, so it also throws.
        if (USERNAME_PREF_KEYS.containsKey(credentialsType)) {
            return USERNAME_PREF_KEYS.get(credentialsType);
        }
        throw new AssertionError("CredentialsType " + credentialsType + " does not support username/password authentication");
    }

    /**
     * Returns the key, corresponding to this {@link CredentialsType}, used for the SharedPreferences
     * entry in which the password is stored.
     *
     * @param credentialsType the {@code CredentialsType} for which the password SharedPreferences key is
     *                        being requested
     * @return the {@code SharedPreferences} key used for a password belonging to the specified {@code CredentialsType}
     * @throws AssertionError if this {@code CredentialsType} does not support username/password authentication
     */
    public static String getPasswordKey(CredentialsType credentialsType) {
        // An unsupported or null type throws AssertionError rather than returning null.
        if (PASSWORD_PREF_KEYS.containsKey(credentialsType)) {
            return PASSWORD_PREF_KEYS.get(credentialsType);
        }
        throw new AssertionError("CredentialsType " + credentialsType + " does not support username/password authentication");
    }

    /**
     * Returns the {@link ConfigurationAttribute} belonging to this {@link CredentialsType}.
     *
     * @param credentialsType the {@code CredentialsType} for which the username configuration attribute is
     *                        being requested
     * @return the {@code ConfigurationAttribute} used for a username belonging to the specified {@code CredentialsType}
     * @throws AssertionError if this {@code CredentialsType} does not support username/password authentication
     */
    public static ConfigurationAttribute getUsernameAttribute(CredentialsType credentialsType) {
        // An unsupported or null type throws AssertionError rather than returning null.
        if (USERNAME_CONFIG_ATTRIBUTES.containsKey(credentialsType)) {
            return USERNAME_CONFIG_ATTRIBUTES.get(credentialsType);
        }
        throw new AssertionError("CredentialsType " + credentialsType + " does not support username/password authentication");
    }

    /**
     * Returns the {@link ConfigurationAttribute} belonging to this {@link CredentialsType}.
     *
     * @param credentialsType the {@code CredentialsType} for which the password configuration attribute is
     *                        being requested
     * @return the {@code ConfigurationAttribute} used for a password belonging to the specified {@code CredentialsType}
     * @throws AssertionError if this {@code CredentialsType} does not support username/password authentication
     */
    public static ConfigurationAttribute getPasswordAttribute(CredentialsType credentialsType) {
        // An unsupported or null type throws AssertionError rather than returning null.
        if (PASSWORD_CONFIG_ATTRIBUTES.containsKey(credentialsType)) {
            return PASSWORD_CONFIG_ATTRIBUTES.get(credentialsType);
        }
        throw new AssertionError("CredentialsType " + credentialsType + " does not support username/password authentication");
    }

    /**
     * Returns a String summary of a Challenge, suitably concise for logging purposes.  Hosts are suitably
     * abbreviated.
     *
     * @param challenge a Challenge for which a String summary is desired
     *
     * @return String summary of Challenge described in the specified Challenge
     */
    public static String summarizeChallenge(Challenge challenge) {
        // The initial capacity is only a sizing hint; longer summaries still fit.
        StringBuilder b = new StringBuilder(128);
        b.append("Challenge ").append(getChallengeRequestID(challenge));
        // challenge.getHost() must not be null, or the abbreviation helper throws
        // NullPointerException.
        b.append(", host \"").append(getSummarizedChallengeHost(challenge.getHost())).append('"');
        // Token-capable challenges list their Bearer realms and optional Location; any other
        // challenge shows at most its single realm.
        if (challenge.isAuthTokenSupported()) {
            b.append(", Bearer realms ").append(challenge.getRealms(Challenge.AuthorizationMethod.BEARER));
            URI location = challenge.getLocation();
            if (location != null) {
                b.append(", Location \"").append(location).append('"');
            }

        } else {
            String realm = challenge.getRealm();
            // Empty realms and realms beginning with REALM_PREFIX are left out of the summary.
            if (!TextUtils.isEmpty(realm) && !realm.startsWith(REALM_PREFIX)) {
                b.append(", realm \"").append(realm).append('"');
            }
        }
        // A count of zero or less adds nothing; a count of one reads "1 failure", a count of three
        // reads "3 failures".
        int failures = challenge.getFailureCount();
        if (failures == 1) {
            b.append(", 1 failure");
        } else if (failures > 1) {
            b.append(", ").append(failures).append(" failures");
        }
        return b.toString();
    }

    /*
     * Returns the unique ID for a Challenge, for logging purposes
     */
    public static String getChallengeRequestID(Challenge challenge) {
        // The ID is taken from the text after requestid and an opening quote in the challenge's
        // toString() output, up to the next quote.
        String challengeAsString = challenge.toString();
        return StringUtil.getDelimitedString(challengeAsString, "requestid \"", "\"");
    }

    /*
     * Helper method that returns a suitably abbreviated Challenge host.
     */
    private static String getSummarizedChallengeHost(String host) {
        if (host.startsWith("http")) {
            int paramsIdx = host.indexOf('?');
            // An index of zero is impossible here because the host starts with http; a host
            // without '?' is returned unchanged.
            if (paramsIdx > 0) {
                return host.substring(0, paramsIdx);
            }
        }
        return host;
    }
}
