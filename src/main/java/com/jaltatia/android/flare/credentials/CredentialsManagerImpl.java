/*
 * Routes each credential request to a per-type store and keeps those stores in step with login
 * results, logouts and service switches. Stores and challenge verifiers are looked up in two fixed
 * maps keyed by CredentialsType, and reads for a ServiceType first go through
 * getCredentialsTypeForService, which picks AAS, then SSO, then the service's base type. Saves
 * arrive by credentials type, are dispatched by type, and end in a password cache, the HA1 store,
 * the auto-config cache or nowhere for bearer types. Change events from every cache come back
 * through onCredentialsChanged and are passed on to registered listeners and the matching
 * verifier. Event registration runs only after construction and field injection, because it needs
 * the injected preferences.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.credentials.cache.AbstractCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AbstractPasswordCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AcsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AgentCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.AutoConfigCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.CesCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.CredentialsCache;
import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.HttpProxyCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.MessagingCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.cache.UnifiedLoginCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.UnifiedPortalCredentialsCache;
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache;
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID;
import com.jaltatia.android.flare.credentials.oauth2.OFFICE_365_ID;
import com.jaltatia.android.flare.credentials.oauth2.RealmBasedOAuth2ServerID;
import com.jaltatia.android.flare.credentials.oauth2.RefreshAccessTokenCallback;
import com.jaltatia.android.flare.credentials.oauth2.RefreshFailureType;
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.ServiceTypeKt;
import com.jaltatia.android.flare.login.manager.LoginManagerListener;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton, so this one object is what registers itself with the login notifier, the preferences
 * and every cache. It implements CredentialsChangeListener so that the caches can report changes
 * to it for relaying.
 */
@Singleton
public class CredentialsManagerImpl implements CredentialsManager, LoginManagerListener, SharedPreferences.OnSharedPreferenceChangeListener, CredentialsChangeListener {

    private final Logger log = LoggerFactory.getLogger(CredentialsManagerImpl.class);

    /**
     * Maps each preference key that switches a service on or off to the credentials type whose
     * cached secrets onSharedPreferenceChanged clears when that key becomes false. It is read only
     * by that method.
     */
    private static final Map<String, CredentialsType> CREDENTIALS_ENABLED_KEYS;

    static {
        Map<String, CredentialsType> enabledKeys = new HashMap<>(8);
        enabledKeys.put("prefs_voip_account_enabled", CredentialsType.VOIP);
        enabledKeys.put("prefs_agent_enabled", CredentialsType.AGENT);
        enabledKeys.put("prefs_acs_enabled", CredentialsType.ACS);
        enabledKeys.put("prefs_ews_enabled", CredentialsType.EWS);
        enabledKeys.put("prefs_account_enabled", CredentialsType.CES);
        enabledKeys.put("prefs_unified_portal_enabled", CredentialsType.UNIFIED_PORTAL);
        // Two keys lead to UNIFIED_PORTAL, so turning off either one clears the same cache.
        enabledKeys.put("prefs_aemo_enabled", CredentialsType.UNIFIED_PORTAL);
        enabledKeys.put("prefs_messaging_account_enabled", CredentialsType.AMM);
        // IPO resolves to the voip cache in credentialsCaches, so turning this key off also clears
        // the secrets that VOIP reads.
        enabledKeys.put("prefs_enable_ipo_portal_messaging", CredentialsType.IPO);

        // Wrapped as unmodifiable once at class load, so the key set is fixed for the life of the
        // process.
        CREDENTIALS_ENABLED_KEYS = Collections.unmodifiableMap(enabledKeys);
    }

    /**
     * CopyOnWriteArraySet lets onCredentialsChanged iterate while other threads add or remove
     * listeners, and it ignores a listener that is registered twice.
     */
    private final Set<CredentialsChangeListener> credentialsChangeListeners = new CopyOnWriteArraySet<>();
    /**
     * Holds nine entries. AUTO_CONFIG, HTTP_PROXY, AAS and ZANG have no entry here and are served
     * by dedicated fields or by the refresh-token cache, so getCredentialsCache rejects them.
     */
    private final Map<CredentialsType, AbstractCredentialsCache> credentialsCaches;
    /**
     * Holds seven entries; VOIP and IPO have none. Because of this, onCredentialsChanged for those
     * types reaches only the listeners, and getCredentialChallengeVerifier throws for a service
     * that resolves to VOIP.
     */
    private final Map<CredentialsType, CredentialChallengeVerifier> credentialChallengeVerifiers;
    /**
     * Kept as its own field because the HA1 calls (setHA1, getHA1, clearHA1, the three-argument
     * areCredentialsChanged) exist only on the voip cache.
     */
    private final VoipCredentialsCache voipCredentialsCache;

    /**
     * The fields below are filled by field injection after the constructor returns. They are null
     * inside the constructor and usable once registerForEvents runs.
     */
    @Inject
    protected AutoConfigCredentialsCache autoConfigCredentialsCache;
    @Inject
    protected AccessTokenManager accessTokenManager;
    @Inject
    protected HttpProxyCredentialsCache httpProxyCredentialsCache;
    @Inject
    protected AccountChangeNotifier accountChangeNotifier;
    /**
     * Every routing decision in this class reads from these preferences: SSO and AAS use, the EWS
     * auth type, remember-password and the service enable keys.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    /**
     * For bearer types, the presence of a token here stands in for stored credentials. See
     * areCredentialsSet and isCredentialValid.
     */
    @Inject
    protected RefreshTokenCache refreshTokenCache;

    /**
     * Builds the immutable cache and verifier maps. It stores only the voip cache directly among
     * its parameters.
     */
    @Inject
    public CredentialsManagerImpl(CesCredentialsCache cesCredentialsCache,
                                  MessagingCredentialsCache messagingCredentialsCache,
                                  AcsCredentialsCache acsCredentialsCache,
                                  VoipCredentialsCache voipCredentialsCache,
                                  AgentCredentialsCache agentCredentialsCache,
                                  EwsCredentialsCache ewsCredentialsCache,
                                  EwsCredentialChallengeVerifier ewsCredentialChallengeVerifier,
                                  UnifiedPortalCredentialsCache unifiedPortalCredentialsCache,
                                  UnifiedLoginCredentialsCache unifiedLoginCredentialsCache,
                                  @DefaultSharedPreferences SharedPreferences preferences,
                                  AccessTokenManager accessTokenManager) {
        Map<CredentialsType, AbstractCredentialsCache> cachesMap = new EnumMap<>(CredentialsType.class);
        // The SSO entry is the unified-login cache behind getUnifiedUsername, getUnifiedPassword
        // and the SSO routing in getCredentialsTypeForService.
        cachesMap.put(CredentialsType.SSO, unifiedLoginCredentialsCache);
        // IPO and VOIP share one cache instance, so a save, read or clear under either type
        // affects the same stored entry.
        cachesMap.put(CredentialsType.IPO, voipCredentialsCache);
        cachesMap.put(CredentialsType.VOIP, voipCredentialsCache);
        cachesMap.put(CredentialsType.AGENT, agentCredentialsCache);
        cachesMap.put(CredentialsType.CES, cesCredentialsCache);
        cachesMap.put(CredentialsType.ACS, acsCredentialsCache);
        cachesMap.put(CredentialsType.AMM, messagingCredentialsCache);
        cachesMap.put(CredentialsType.EWS, ewsCredentialsCache);
        cachesMap.put(CredentialsType.UNIFIED_PORTAL, unifiedPortalCredentialsCache);

        this.credentialsCaches = Collections.unmodifiableMap(cachesMap);

        Map<CredentialsType, CredentialChallengeVerifier> credentialChallengeVerifiers = new EnumMap<>(CredentialsType.class);
        // Each verifier gets the cache's validity at construction time as its starting state.
        // Later changes reach it only through onCredentialsChanged.
        credentialChallengeVerifiers.put(CredentialsType.SSO, new SSOCredentialChallengeVerifier(this, CredentialsType.SSO, unifiedLoginCredentialsCache.isCredentialValid()));
        credentialChallengeVerifiers.put(CredentialsType.AGENT, new IndividualCredentialChallengeVerifier(this, CredentialsType.AGENT, agentCredentialsCache.isCredentialValid()));
        credentialChallengeVerifiers.put(CredentialsType.CES, new IndividualCredentialChallengeVerifier(this, CredentialsType.CES, cesCredentialsCache.isCredentialValid()));
        credentialChallengeVerifiers.put(CredentialsType.ACS, new IndividualCredentialChallengeVerifier(this, CredentialsType.ACS, acsCredentialsCache.isCredentialValid()));
        credentialChallengeVerifiers.put(CredentialsType.AMM, new IndividualCredentialChallengeVerifier(this, CredentialsType.AMM, messagingCredentialsCache.isCredentialValid()));
        // The EWS verifier comes from injection rather than being built here, and it does not
        // receive an initial validity value from this constructor.
        credentialChallengeVerifiers.put(CredentialsType.EWS, ewsCredentialChallengeVerifier);
        credentialChallengeVerifiers.put(CredentialsType.UNIFIED_PORTAL, new IndividualCredentialChallengeVerifier(this, CredentialsType.UNIFIED_PORTAL, unifiedPortalCredentialsCache.isCredentialValid()));

        this.credentialChallengeVerifiers = Collections.unmodifiableMap(credentialChallengeVerifiers);

        this.voipCredentialsCache = voipCredentialsCache;
    }

    /**
     * Method injection runs after the constructor and after field injection, so preferences is
     * already set when it is used below.
     */
    @Inject
    protected void registerForEvents(LoginManagerNotifier notifier) {
        notifier.addLoginManagerListener(this);

        preferences.registerOnSharedPreferenceChangeListener(this);
        // The voip cache appears twice in values() (IPO and VOIP), so it receives
        // setCredentialsChangeListener twice, each time with this same object.
        for (CredentialsCache credentialsCache : credentialsCaches.values()) {
            credentialsCache.setCredentialsChangeListener(this);
        }
    }

    @Override
    public void addListener(@NonNull CredentialsChangeListener credentialsChangeListener) {
        credentialsChangeListeners.add(credentialsChangeListener);
    }

    @Override
    public void removeListener(@NonNull CredentialsChangeListener credentialsChangeListener) {
        credentialsChangeListeners.remove(credentialsChangeListener);
    }

    @NonNull
    private AbstractCredentialsCache getCredentialsCache(CredentialsType pType) {
        if(!credentialsCaches.containsKey(pType)) throw new AssertionError("No credentials cache set for " + pType);
        return credentialsCaches.get(pType);
    }

    @Override
    public void saveCredentials(@NonNull Collection<Credentials> credentials) {
        for (Credentials storedCredentials : credentials) {
            saveCredentials(storedCredentials);
        }
    }

    @Override
    public void saveCredentials(@NonNull Credentials credentials) {
        CredentialsType credentialsType = credentials.getCredentialsType();

        // SSO and AUTO_CONFIG saves must be UserPassCredentials; any other subclass fails the
        // cast.
        if (credentialsType == CredentialsType.SSO) {
            saveUnifiedLoginCredentials((UserPassCredentials) credentials);
            return;
        }

        if (credentialsType == CredentialsType.AUTO_CONFIG) {
            saveAutoConfigCredentials((UserPassCredentials) credentials);
            return;
        }

        // Covers ZANG, AAS and EWS in OAuth2 mode. These rely on tokens held elsewhere, so the
        // username and password are dropped.
        if (isBearerTokenCredentials(credentialsType)) {
            return; // no need to cache uname/password if the system has Bearer credential
        }

        if (credentialsType == CredentialsType.HTTP_PROXY) {
            throw new AssertionError("Cannot save proxy credentials with saveCredentials(credentials) use saveCredentials(credentials, proxy) instead");
        }

        // A type whose isUsernameSupported is false fails here with AssertionError before any
        // cast.
        assertCredentialsTypeSupportsUsername(credentialsType);

        ServiceType serviceType = credentialsType.getServiceType();
        // The phone service path requires HA1Credentials. A plain UserPassCredentials for
        // PHONE_SERVICE fails the cast.
        if (serviceType == ServiceType.PHONE_SERVICE) {
            HA1Credentials ha1Credentials = (HA1Credentials) credentials;
            String username = ha1Credentials.getUsername();
            String password = ha1Credentials.getPassword();
            // Goes through the ServiceType overload so that the account-change broadcast happens
            // before the password cache is overwritten.
            saveCredentials(ServiceType.PHONE_SERVICE, username, password);

            // The HA1 is replaced only when one is supplied, so a phone save without an HA1 keeps
            // the previously stored value.
            if (ha1Credentials.getHa1() != null) {
                voipCredentialsCache.setHA1(ha1Credentials.getHa1());
            }

            return;
        }

        // Services using Jaltatia auth keep no username/password here.
        if (serviceType.isUsingJaltatiaAuth(preferences)) {
            return;
        }

        UserPassCredentials userPassCredentials = (UserPassCredentials) credentials;
        String username = userPassCredentials.getUsername();
        String password = userPassCredentials.getPassword();

        // The ServiceType overload stores under the base type. It is not the SSO or AAS type that
        // reads for this service may resolve to.
        saveCredentials(serviceType, username, password);
    }

    private boolean isBearerTokenCredentials(final CredentialsType credentialsType) {
        // Decides which credentials types are bearer-token based and so have no username or
        // password cached by saveCredentials.
        switch (credentialsType) {
            case ZANG:
            case AAS:
                return true;
            case EWS:
                return isEwsUsingBearerAuth();
            default:
                return false;
        }
    }

    /**
     * Read from preferences on each call, so switching the EWS auth type changes the save, set and
     * valid checks from the next call onward.
     */
    private boolean isEwsUsingBearerAuth() {
        return PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2;
    }

    @Override
    public void saveHttpProxyCredentials(@NonNull Credentials credentials, @NonNull String proxyId) {
        UserPassCredentials userPassCredentials = (UserPassCredentials) credentials;
        log.debug("Saving http proxy credentials {}", userPassCredentials.getUsername());
        httpProxyCredentialsCache.saveCredentials(userPassCredentials, proxyId);
    }

    @Nullable
    @Override
    public UserCredential getHttpProxyCredentials(@NonNull String proxyId) {
        // Returns whatever the proxy cache holds for this proxyId; null is allowed by the
        // annotation.
        return httpProxyCredentialsCache.getCredentials(proxyId);
    }

    @Nullable
    @Override
    public UserCredential getAccessTokenCredential(@NonNull OAuth2ServerID serverID) {
        return accessTokenManager.getAccessTokenUserCredential(serverID);
    }

    @Override
    public void refreshAccessToken(@NonNull OAuth2ServerID serverId, @NonNull RefreshAccessTokenCallback callback) {
        accessTokenManager.refreshAccessToken(serverId, callback);
    }

    private void saveUnifiedLoginCredentials(@NonNull UserPassCredentials credentials) {
        saveUnifiedLoginCredentials(credentials.getUsername(), credentials.getPassword());
    }

    @Override
    public void saveUnifiedLoginCredentials(@NonNull String username, @NonNull String password) {
        notifyIfAccountChangedForAllSsoServices(username);

        getPasswordCredentialsCache(CredentialsType.SSO).saveCredentials(username, password);
    }

    /**
     * Checks every ServiceType and broadcasts separately for each one that uses SSO and whose
     * resolved username differs from the new one.
     */
    private void notifyIfAccountChangedForAllSsoServices(String username) {
        for (ServiceType serviceType : ServiceType.values()) {
            if (serviceType.isUsingSSO(preferences)) {
                notifyIfAccountChanged(serviceType, username);
            }
        }
    }

    @Override
    public void saveCredentials(@NonNull ServiceType serviceType, @NonNull String username, @NonNull String password) {
        notifyIfAccountChanged(serviceType, username);

        // The write always goes to the base type's cache. For example, for a service that uses
        // SSO, this updates its own cache while getServicePassword for that service reads the SSO
        // cache.
        CredentialsType baseCredentialsType = CredentialsTypeKt.getBaseCredentialsType(serviceType);
        getPasswordCredentialsCache(baseCredentialsType).saveCredentials(username, password);
    }

    private void notifyIfAccountChanged(ServiceType serviceType, String username) {
        // Objects.equals tolerates nulls. A null stored username compared with a non-null entered
        // one counts as a change and triggers a broadcast.
        if (!Objects.equals(getServiceUsername(serviceType), username)) {
            //there is a difference between the username in the credentials cache and the entered one.
            accountChangeNotifier.broadcastCredentialsChanged(serviceType);
        }
    }

    @NonNull
    @Override
    public CredentialsType getCredentialsTypeForService(@NonNull ServiceType serviceType) {
        // The priority is AAS, then SSO, then the base type. For example, a service with both the
        // AAS and SSO flags set resolves to AAS.
        if (serviceType.isUsingJaltatiaAuth(preferences)) {
            return CredentialsType.AAS;
        }
        if (serviceType.isUsingSSO(preferences)) {
            return CredentialsType.SSO;
        }
        return CredentialsTypeKt.getBaseCredentialsType(serviceType);
    }

    @Override
    public String getUsername(@NonNull CredentialsType credentialsType) {
        // Goes through getPasswordCredentialsCache, so a type without username support, or one
        // missing from the cache map, throws AssertionError.
        return getPasswordCredentialsCache(credentialsType).getUsername();
    }

    /**
     * Package-private helper used by notifyIfAccountChanged. It reads the username the service
     * would actually use after routing.
     */
    String getServiceUsername(@NonNull ServiceType serviceType) {
        CredentialsType credentialsType = getCredentialsTypeForService(serviceType);
        return getUsername(credentialsType);
    }

    @Override
    public String getServicePassword(@NonNull ServiceType serviceType) {
        CredentialsType credentialsType = getCredentialsTypeForService(serviceType);
        return getPasswordCredentialsCache(credentialsType).getPassword();
    }

    @Override
    public String getUnifiedUsername() {
        return getPasswordCredentialsCache(CredentialsType.SSO).getUsername();
    }

    @Override
    public String getUnifiedPassword() {
        return getPasswordCredentialsCache(CredentialsType.SSO).getPassword();
    }

    @Nullable
    @Override
    public UserCredential getUserCredentials(CredentialsType credentialsType) {
        // Throws AssertionError for types without a cache entry, such as AAS.
        return getCredentialsCache(credentialsType).getCredentials();
    }

    @Nullable
    @Override
    public UserCredential getUserCredentials(ServiceType serviceType) {
        // A service that resolves to AAS reaches getCredentialsCache(AAS) and throws, because AAS
        // has no cache entry.
        return getCredentialsCache(getCredentialsTypeForService(serviceType)).getCredentials();
    }

    @Override
    public boolean areAllCredentialsValid() {

        boolean areAllCredentialsValid = true;

        for (ServiceType serviceType : ServiceTypeKt.serviceTypes) {

            CredentialsType credentialsType = getCredentialsTypeForService(serviceType);

            if (areCredentialsSet(credentialsType)) {

                if (!areAllCredentialsValid || !isCredentialValid(credentialsType)) {
                    areAllCredentialsValid = false;
                }
            }
        }

        return areAllCredentialsValid;
    }

    @Override
    public boolean isCredentialValid(@NonNull CredentialsType credentialsType) {
        switch (credentialsType) {
            case AAS:
                return areAasCredentialsSet();
            case ZANG:
                return hasRefreshToken(ZANG_ID.INSTANCE);
            case EWS:
                // In bearer mode, EWS validity depends on the OFFICE_365_ID refresh token.
                // Otherwise it uses the EWS cache's stored validity flag.
                return isEwsUsingBearerAuth() ? hasRefreshToken(OFFICE_365_ID.INSTANCE) : getCredentialsCache(CredentialsType.EWS).isCredentialValid();
            default:
                return getCredentialsCache(credentialsType).isCredentialValid();
        }
    }

    @Override
    public void saveCredentialValidity(@NonNull CredentialsType credentialsType, boolean isCredentialValid) {
        AbstractCredentialsCache credentialsCache = getCredentialsCache(credentialsType);
        credentialsCache.saveCredentialValidity(isCredentialValid);
    }


    @Override
    public void resetCredentialValidity(@NonNull CredentialsType credentialsType) {
        AbstractCredentialsCache credentialsCache = getCredentialsCache(credentialsType);
        credentialsCache.resetCredentialValidity();
    }

    @NonNull
    @Override
    public CredentialChallengeVerifier getCredentialChallengeVerifier(@NonNull ServiceType serviceType) {
        CredentialsType credentialsType = getCredentialsTypeForService(serviceType);

        //AAS has no verifier of its own, so the service's base credentials type is used instead
        if (credentialsType == CredentialsType.AAS) {
            credentialsType = CredentialsTypeKt.getBaseCredentialsType(serviceType);
        }

        // For example, a service that resolves to VOIP or IPO ends here, because no verifier is
        // registered for those types.
        if (!credentialChallengeVerifiers.containsKey(credentialsType))
            throw new AssertionError("No CredentialChallengeVerifiers set for " + credentialsType);

        return credentialChallengeVerifiers.get(credentialsType);
    }

    @Override
    public boolean areCredentialsSetForLogin(@NonNull ServiceType serviceType) {
        return areCredentialsSet(getCredentialsTypeForService(serviceType));
    }

    @Override
    public boolean areCredentialsSet(@NonNull CredentialsType credentialsType) {
        switch (credentialsType) {
            case AAS:
                return areAasCredentialsSet();
            case ZANG:
                return hasRefreshToken(ZANG_ID.INSTANCE);
            // When EWS is not in bearer mode, the case falls through to default and the EWS cache
            // answers.
            case EWS:
                if (isEwsUsingBearerAuth()) {
                    return hasRefreshToken(OFFICE_365_ID.INSTANCE);
                }
            default:
                return getCredentialsCache(credentialsType).areCredentialsSet();
        }
    }

    @Override
    public boolean areServiceCredentialsSet(@NonNull ServiceType serviceType) {
        // Checks only the service's own base type, even when login would use SSO or AAS
        // credentials.
        return areCredentialsSet(CredentialsTypeKt.getBaseCredentialsType(serviceType));
    }

    @Override
    public boolean hasRefreshToken(@NonNull OAuth2ServerID serverId) {
        return refreshTokenCache.hasToken(serverId);
    }

    @Override
    public boolean isKnownBearerRealm(@NonNull String realm) {
        // A realm counts as known if either a refresh token is stored for it or the access token
        // manager holds an access token for it.
        return hasRefreshToken(new RealmBasedOAuth2ServerID(realm)) || accessTokenManager.hasAccessToken(realm);
    }

    @Override
    public void resetCredentialsValidityFlags() {
        for (CredentialsType credentialsType : credentialChallengeVerifiers.keySet()) {
            onCredentialsChanged(credentialsType);
        }
    }

    @Override
    public void cancelPendingTokenRefresh(@NonNull OAuth2ServerID serverID) {
        accessTokenManager.cancelPendingTokenRefresh(serverID);
    }

    @Override
    public boolean isPasswordValueChanged(@NonNull ServiceType serviceType, @NonNull String password) {
        AbstractPasswordCredentialsCache credentialsCache = getPasswordCredentialsCache(CredentialsTypeKt.getBaseCredentialsType(serviceType));
        return credentialsCache.isPasswordValueChanged(password);
    }

    @Override
    public boolean isHA1Set() {
        return !voipCredentialsCache.getHA1().isEmpty();
    }

    @Override
    public void clearHA1() {
        voipCredentialsCache.clearHA1();
    }

    @Override
    public UserCredential getAutoConfigCredentials() {
        return PreferencesUtil.isSSOEnabledForAutoConfig(preferences)
                ? getPasswordCredentialsCache(CredentialsType.SSO).getCredentials()
                : autoConfigCredentialsCache.getCredentials();
    }

    @Override
    public boolean areCredentialsChanged(@NonNull Credentials credentials) {
        if (credentials instanceof HA1Credentials) {
            HA1Credentials ha1Credentials = (HA1Credentials) credentials;
            return voipCredentialsCache.areCredentialsChanged(ha1Credentials.getUsername(), ha1Credentials.getPassword(), ha1Credentials.getHa1());
        }

        if (credentials instanceof UserPassCredentials) {
            UserPassCredentials userPassCredentials = (UserPassCredentials) credentials;
            // The cache is chosen by the credentials' own type, so an SSO instance is compared
            // against the unified cache.
            return getPasswordCredentialsCache(userPassCredentials.getCredentialsType()).areCredentialsChanged(userPassCredentials.getUsername(), userPassCredentials.getPassword());
        }

        return false;
    }

    /**
     * When SSO is enabled for auto-config, the credentials go into both caches. Otherwise only the
     * auto-config cache is updated.
     */
    private void saveAutoConfigCredentials(@NonNull UserPassCredentials credentials) {
        String username = credentials.getUsername();
        String password = credentials.getPassword();

        if (PreferencesUtil.isSSOEnabledForAutoConfig(preferences)) {
            getPasswordCredentialsCache(CredentialsType.SSO).saveCredentials(username, password);
        }

        autoConfigCredentialsCache.saveCredentials(username, password);
    }

    @Override
    public void clearCredentialsSecrets() {
        for (AbstractCredentialsCache credentialsCache : credentialsCaches.values()) {
            credentialsCache.clearSecrets();
        }
    }

    @Override
    public void clearCredentialsSecretsFor(CredentialsType credentialsType) {
        credentialsCaches.get(credentialsType).clearSecrets();
    }

    @Override
    public void onLoginCompleted(@NonNull Map<ServiceType, LoginResult> loginResult) {
        // Acts only when passwords are not kept: either SSO password storage or remember-password
        // is off.
        if (!PreferencesUtil.isSSOPasswordStorageEnabled(preferences) || !PreferencesUtil.isRememberPasswordEnabled(preferences)) { // credentials are not kept, so they must be cleared if login fails
            // Example: two SSO services, one with WRONG_CREDENTIALS and one succeeding, leave the
            // unified password in place. If both fail with WRONG_CREDENTIALS, it is cleared.
            boolean clearUnifiedCredentials = true; // can be cleared only if every SSO service failed because of wrong credentials
            boolean unifiedCredentialsCancelled = false;
            for (Map.Entry<ServiceType, LoginResult> result : loginResult.entrySet()) {
                ServiceType serviceType = result.getKey();
                boolean usingSSOCredentials = serviceType.isUsingSSO(preferences);
                if (result.getValue() == LoginResult.WRONG_CREDENTIALS) {
                    if (usingSSOCredentials) { // service using unified username/password
                        unifiedCredentialsCancelled = true;
                    } else { // service using its own username/password
                        // A non-SSO service with wrong credentials is cleared right away,
                        // independently of the SSO decision.
                        handleCacheCleanse(serviceType);
                    }
                } else if (usingSSOCredentials) {
                    clearUnifiedCredentials = false;
                }
            }

            // Both flags are needed. A wrong-credentials result for an SSO service sets the first
            // flag, and any other result for an SSO service clears the second.
            if (unifiedCredentialsCancelled && clearUnifiedCredentials &&
                    (!PreferencesUtil.isSSOPasswordStorageEnabled(preferences) || !PreferencesUtil.isRememberPasswordEnabled(preferences))) {
                log.debug("Clearing unified password because login failed due to wrong credentials.");
                getPasswordCredentialsCache(CredentialsType.SSO).clearCachedSecrets();
            }
        }
    }

    private void handleCacheCleanse(@NonNull ServiceType serviceType) {
        // Uses the base type even when the service resolves to AAS, so an AAS-routed service is
        // skipped by the type check below.
        CredentialsType credentialsType = CredentialsTypeKt.getBaseCredentialsType(serviceType);
        boolean isNotAccessTokenType = credentialsType != CredentialsType.ZANG && credentialsType != CredentialsType.AAS; // AAS and ZANG credentials are cached differently and are not cleared here
        boolean isDeskPhone = credentialsType == CredentialsType.VOIP
                && DeskPhonePlatformFacade.isDeskPhoneModel(); // desk phone credentials are cleared regardless of the remember-password setting
        // Clears when the type is not token based and either this is a desk-phone VOIP or
        // remember-password is off.
        if (isNotAccessTokenType && (isDeskPhone || !PreferencesUtil.isRememberPasswordEnabled(preferences))) {
            log.debug("Clearing {} password because login failed due to wrong credentials.", serviceType);
            getCredentialsCache(credentialsType).clearCachedSecrets();
        }
    }

    @Override
    public void onLogoutStarted(boolean clearAccountSettings) {
        if (!PreferencesUtil.isRememberPasswordEnabled(preferences) && clearAccountSettings) {
            clearCredentialsSecrets();
        }
    }



    @Override
    public void addUsernameChangeListener(@NonNull ServiceType serviceType, @NonNull UsernameChangeListener listener) {
        AbstractPasswordCredentialsCache credentialsCache = getPasswordCredentialsCache(CredentialsTypeKt.getBaseCredentialsType(serviceType));
        credentialsCache.addListener(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (!CREDENTIALS_ENABLED_KEYS.containsKey(key)) {
            return;
        }

        boolean isEnabled;

        // The agent key uses a helper that also considers whether the agent service is defined,
        // rather than the raw boolean alone.
        if (key.equals("prefs_agent_enabled")) {
            isEnabled = PreferencesUtil.isAgentServiceDefinedAndEnabled(sharedPreferences);
        } else {
            // A key that was removed reads as false and so counts as disabled, which clears that
            // type's secrets.
            isEnabled = sharedPreferences.getBoolean(key, false);
        }

        if (!isEnabled) {
            CredentialsType changedCredentialsType = CREDENTIALS_ENABLED_KEYS.get(key);

            AbstractCredentialsCache abstractCredentialsCache = getCredentialsCache(changedCredentialsType);
            abstractCredentialsCache.clearCachedSecrets();
        }
    }

    @Override
    public void onCredentialsChanged(CredentialsType credentialsType) {

        for (CredentialsChangeListener credentialsChangeListener : credentialsChangeListeners) {
            credentialsChangeListener.onCredentialsChanged(credentialsType);
        }

        CredentialChallengeVerifier credentialChallengeVerifier = credentialChallengeVerifiers.get(credentialsType);
        if (credentialChallengeVerifier != null) {
            credentialChallengeVerifier.onCredentialsChanged();
        }
    }

    @NonNull
    private AbstractPasswordCredentialsCache getPasswordCredentialsCache(CredentialsType pCredentialsType) {
        assertCredentialsTypeSupportsUsername(pCredentialsType);
        return (AbstractPasswordCredentialsCache) getCredentialsCache(pCredentialsType);
    }

    private boolean areAasCredentialsSet() {
        // An empty realm counts as not set, without consulting the token cache.
        String realmKeyName = PreferencesUtil.getStringPreference(preferences, "aas_realm");

        return !realmKeyName.isEmpty() && hasRefreshToken(new RealmBasedOAuth2ServerID(realmKeyName));
    }

    private static void assertCredentialsTypeSupportsUsername(CredentialsType pCredentialsType) {
        // Static, because it depends only on the type's own flag.
        if (!pCredentialsType.isUsernameSupported()) throw new AssertionError("Should not be called for credentials type " + pCredentialsType);
    }

    @Override
    public void handleTokenExpired() {
        if (refreshTokenCache.getRefreshTokenInfo(OFFICE_365_ID.INSTANCE) == null) {
            log.debug("EWS login failure due to expired refresh token");
            refreshTokenCache.removeToken(OFFICE_365_ID.INSTANCE);
        } else {
            // The callback only logs, so the result of this refresh is not returned to the caller.
            refreshAccessToken(OFFICE_365_ID.INSTANCE, new RefreshAccessTokenCallback() {
                @Override
                public void onFailure(RefreshFailureType type) {
                    log.warn("Unable to refresh EWS token - {}", type);
                }

                @Override
                public void onSuccess(long accessTokenExpirationTime) {
                    log.warn("Successfully refreshed EWS token");
                }
            });
        }
    }
}
