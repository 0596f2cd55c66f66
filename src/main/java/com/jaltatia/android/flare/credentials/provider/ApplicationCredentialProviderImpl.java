/*
 * Routes authentication callbacks to one of nine per-protocol CredentialProvider objects chosen by
 * ChallengerType, and reports whether new auto-config values for encrypted-password preference
 * keys differ from what is stored. Injection first sets the protected fields. It then calls
 * bindPerProtocolCredentialProviders, which copies the nine named providers into an EnumMap. Every
 * challenge, acceptance, cancellation and pre-emptive query then goes through
 * getCredentialProvider to that map. isPrivateValueChanged sends each known key to
 * CredentialsManager or to the VoIP, SCEP or EWS cache that holds the matching value.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class ApplicationCredentialProviderImpl implements ApplicationCredentialProvider {

    private final Logger log = LoggerFactory.getLogger(ApplicationCredentialProviderImpl.class);

    @Inject protected CredentialsManager credentialsManager;
    @Inject protected VoipCredentialsCache voipCredentialsCache;
    @Inject protected ScepCredentialsCache scepCredentialsCache;

    @Inject protected EwsCredentialsCache ewsCredentialsCache;

    @Inject protected ErrorDisplayer errorDisplayer;

    /**
     * Filled only by bindPerProtocolCredentialProviders, one provider per key, so each callback
     * needs a single lookup. EnumMap rejects null keys on put but accepts null values.
     */
    private final Map<ChallengerType, CredentialProvider> credentialProviderMap = new EnumMap<>(ChallengerType.class);
    protected @Inject @Named("ACS") CredentialProvider acsCredentialProvider;
    protected @Inject @Named("AMM") CredentialProvider ammCredentialProvider;
    protected @Inject @Named("Auto-Config") CredentialProvider autoConfigCredentialProvider;
    protected @Inject @Named("SIP") CredentialProvider sipCredentialProvider;
    protected @Inject @Named("AGENT") CredentialProvider agentCredentialProvider;
    protected @Inject @Named("UPS") CredentialProvider upsCredentialProvider;
    protected @Inject @Named("Zang") CredentialProvider zangCredentialProvider;
    protected @Inject @Named("HTTP Proxy") CredentialProvider httpProxyCredentialProvider;
    protected @Inject @Named("IPO Messaging") CredentialProvider ipoMessagingCredentialProvider;

    @Inject
    public ApplicationCredentialProviderImpl() {}

    /**
     * Runs as an injected method after the fields above are set, so the map receives real
     * providers. Run first, it would store null values that EnumMap accepts, and later callbacks
     * would throw NullPointerException. A second call just overwrites the same nine entries.
     */
    @Inject
    protected void bindPerProtocolCredentialProviders() {
        credentialProviderMap.put(ChallengerType.CHALLENGER_ACS, acsCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_AMM, ammCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_AUTO_CONFIG, autoConfigCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_SIP, sipCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_AGENT, agentCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_UPS, upsCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_ZANG, zangCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_HTTP_PROXY, httpProxyCredentialProvider);
        credentialProviderMap.put(ChallengerType.CHALLENGER_IPO_MESSAGING, ipoMessagingCredentialProvider);
    }

    /**
     * Unlike the other callbacks, this one reaches no per-protocol provider and supplies no
     * credentials. It only posts an auto-config topbar error with the update-failed title and
     * message.
     */
    @Override
    public void onSettingsRefreshAuthenticationChallenge() {
        errorDisplayer.addError(TopbarErrorType.AUTO_CONFIG, R.string.configuration_update_failed_title, R.string.configuration_update_failed_message);
    }

    @Override
    public void onAuthenticationChallenge(ChallengerType challengerType, Challenge challenge, CredentialCompletionHandler credentialCompletionHandler) {
        getCredentialProvider(challengerType).onAuthenticationChallenge(challenge, credentialCompletionHandler);
    }

    @Override
    public void onCredentialAccepted(ChallengerType challengerType, Challenge challenge) {
        getCredentialProvider(challengerType).onCredentialAccepted(challenge);
    }

    @Override
    public void onAuthenticationChallengeCancelled(ChallengerType challengerType, Challenge challenge) {
        getCredentialProvider(challengerType).onAuthenticationChallengeCancelled(challenge);
    }

    @Override
    public boolean supportsPreEmptiveChallenge(ChallengerType challengerType) {
        return getCredentialProvider(challengerType).supportsPreEmptiveChallenge();
    }

    /**
     * Throws AssertionError instead of returning null for any ChallengerType outside the nine
     * bound above. A null type also throws, since EnumMap.containsKey(null) is false. For example,
     * CHALLENGER_SIP yields sipCredentialProvider. All four delegating callbacks above inherit
     * this failure.
     */
    @Override
    public CredentialProvider getCredentialProvider(ChallengerType challengerType) {
        if (credentialProviderMap.containsKey(challengerType)) {
            return credentialProviderMap.get(challengerType);
        } else {
            throw new AssertionError("Unexpected challenger type " + challengerType);
        }
    }

    @Override
    public boolean isPrivatePreferenceKey(String key) {
        // Membership test only; the value of the preference is not consulted.
        return PreferenceKeys.PRIVATE_PREFERENCES.contains(key);
    }

    /**
     * Returns true only when the store behind the key reports that value differs from what it
     * holds, logging the key at debug level first. An unchanged value breaks out of the switch to
     * the final false. A null key throws NullPointerException from the String switch.
     */
    @Override
    public boolean isPrivateValueChanged(String key, String value) {
        // CES, messaging, ACS, agent and unified-portal passwords are checked in
        // CredentialsManager by ServiceType, while both SIP keys go to voipCredentialsCache.
        switch (key) {
            case "prefs_account_pw_enc":
                if (credentialsManager.isPasswordValueChanged(ServiceType.CES_SERVICE, value)) {
                    log.debug("Config Delta: Value of CES password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            case "prefs_messaging_account_pw_enc":
                if (credentialsManager.isPasswordValueChanged(ServiceType.AMM_SERVICE, value)) {
                    log.debug("Config Delta: Value of Messaging password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            case "prefs_acs_pw_enc":
                if (credentialsManager.isPasswordValueChanged(ServiceType.ACS_SERVICE, value)) {
                    log.debug("Config Delta: Value of ACS password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            case "prefs_voip_account_pw_enc":
                if (voipCredentialsCache.isPasswordValueChanged(value)) {
                    log.debug("Config Delta: Value of Sip password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            case "prefs_agent_password_enc":
                if (credentialsManager.isPasswordValueChanged(ServiceType.AGENT_SERVICE, value)) {
                    log.debug("Config Delta: Value of AGENT SERVICE password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            // The HA1 value is checked apart from the SIP password, through its own cache method.
            case "prefs_voip_account_ha1_enc":
                if (voipCredentialsCache.isHA1ValueChanged(value)) {
                    log.debug("Config Delta: Value of SIP HA1 key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            case "prefs_unified_portal_pw_enc":
                if (credentialsManager.isPasswordValueChanged(ServiceType.UNIFIED_PORTAL_SERVICE, value)) {
                    log.debug("Config Delta: Value of Unified Portal password key: {} has changed in new settings.", key);
                    return true;
                }
                break;
            // From here each case returns the store's result directly, true or false, with no
            // debug log.
            case "prefs_unified_login_pw_enc":
                return credentialsManager.getUnifiedPassword().equals(value);
            case "scep_password_enc":
                return scepCredentialsCache.isPasswordValueChanged(value);
            case "prefs_ews_password_enc":
                return ewsCredentialsCache.isPasswordValueChanged(value);
            // autoconfig_password_enc shares the default branch, so it, like any unlisted key,
            // logs an error and yields false.
            case "autoconfig_password_enc":
            default:
                log.error("Unexpected preference key \"" + key + "\" seen from auto-config");
                break;
        }
        return false;
    }
}
