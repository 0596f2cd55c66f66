/*
 * Registers the client with a unified portal service and keeps that registration up to date. Login
 * picks guest or named mode, builds a portal configuration from stored preferences and asks the
 * service for resources. The asynchronous reply either caches the resources, the user token and
 * the conferencing configuration and marks the registration REGISTERED, or turns the portal error
 * into a login result. Failures that are not about credentials or certificates schedule a retry
 * after 10 seconds on a Handler, and a success with a new token expiry schedules a Timer that logs
 * in again at that time. Service availability, credential and user-removal callbacks adjust the
 * state and a pending-login flag, while the probe methods query any portal URL with a fresh
 * configuration without touching the cached state.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.AccountChangeListener;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.csdk.UserStateListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.credentials.AuthenticationMethod;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.unifiedportal.GetResourcesCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalConferencingConfiguration;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalServiceListener;
import com.jaltatia.clientservices.unifiedportal.VirtualRoom;
import com.jaltatia.clientservices.user.User;

import dagger.Lazy;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class UnifiedPortalRegistrationManagerImpl extends AbstractRegistrationManager implements UnifiedPortalRegistrationManager, UnifiedPortalServiceListener, AccountChangeListener, UserStateListener {

    /**
     * Passed straight to Handler.postDelayed, which takes milliseconds, so a retry fires 10
     * seconds after a retryable failure.
     */
    private static final int RETRY_AFTER_FAILURE_DELAY = 10000;
    @Inject protected CredentialsManager credentialsManager;
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected Capabilities capabilities;
    @Inject protected ConfigurationProxy configurationProxy;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected AccountChangeNotifier accountChangeNotifier;
    @Inject protected Lazy<AnalyticsConfigTracking> analyticsConfigTracking;

    @Inject
    protected  UnifiedPortalConnectionCache unifiedPortalConnectionCache;

    /**
     * Copy-on-write so a listener can add or remove itself while notifyListenersOfStateChange is
     * iterating; as a set it ignores a listener added twice.
     */
    private final Set<UpsRegistrationStateChangeListener> stateChangeListeners = new CopyOnWriteArraySet<>();

    /**
     * Written only by a successful login; the getters that read it are gated on isConnected,
     * except getVirtualRooms, which checks only the login mode.
     */
    private UnifiedPortalResources cachedUnifiedPortalResources;
    private UnifiedPortalConferencingConfiguration cachedConferencingConfiguration;
    private String cachedPortalUserToken;
    /**
     * Starts null; login sets it to the current time when it is null so the success handler can
     * compare it with the portal's expiry, and a manual logout resets it to null.
     */
    private Date cachedPortalUserTokenExpirationTime;
    /**
     * Last configuration built by login; the success handler reads its server URL to cache the SDS
     * URL, and it stays null until the first login gets past URL parsing.
     */
    private UnifiedPortalConfiguration portalConfiguration;
    private UnifiedPortalConfigurationFactory configurationFactory;
    @Inject protected UnifiedPortalService unifiedPortalService;
    /**
     * Set by unregister after a named logout so the next mode calculation picks guest; login
     * clears it before choosing the mode.
     */
    private boolean forceGuestMode;
    private UnifiedPortalLoginMode currentLoginMode = UnifiedPortalLoginMode.GUEST;
    @Inject @Named("UPS") protected CredentialProvider upsCredentialProvider;
    /**
     * Created lazily and reused across logins; only a manual logout cancels it and drops the
     * reference.
     */
    private Timer cachedTimer;
    /**
     * True only between onUserBeingRemoved and the next user created, removed or creation-failure
     * callback; it changes how a portal error is reported.
     */
    private boolean isUserBeingRemoved = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this singleton, so
     * retry logins run on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable retryTask = null;

    /**
     * Set when a login cannot go ahead yet; it lets onUnifiedPortalServiceAvailable log in even
     * when the state is UNREGISTERED_MANUALLY.
     */
    private boolean pendingLogin;

    @Inject
    public UnifiedPortalRegistrationManagerImpl() {
        // The package-private setter can replace this factory; login and the probe methods both
        // create their configurations through it.
        configurationFactory = DefaultUnifiedPortalConfigurationFactory.DEFAULT_UNIFIED_PORTAL_CONFIGURATION_FACTORY;
    }

    @Inject
    protected void addListeners(CredentialsManager credentialsManager) {
        credentialsManager.addListener(this::handleCredentialsChanged);
        addStateChangeListener(this::handleUpsRegistrationStateChanged);
    }

    @Inject
    protected void registerWithUnifiedPortalService() {
        // From here the service reports availability changes to onUnifiedPortalServiceAvailable
        // and onUnifiedPortalServiceUnavailable.
        unifiedPortalService.addListener(this);
    }

    @Inject
    protected void registerWithAccountChangeListener() {
        accountChangeNotifier.addAccountChangeListener(this);
    }

    @Inject protected void startListeningForEvents(UserFactory userFactory) {
        // Receives the user lifecycle callbacks that maintain isUserBeingRemoved.
        userFactory.addListener(this);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.UNIFIED_PORTAL_SERVICE;
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.UNIFIED_PORTAL;
    }

    void setUnifiedPortalConfigurationFactory(UnifiedPortalConfigurationFactory configurationFactory) {
        this.configurationFactory = configurationFactory;
    }

    @Override
    public void login(String password, RegistrationTrigger trigger) {
        // An unavailable service leaves the state and listeners untouched;
        // onUnifiedPortalServiceAvailable retries later because of the pending flag.
        if (!unifiedPortalService.isServiceAvailable()) {
            // Remember the request so it can be retried once the service becomes available
            recordPendingLogin();
            return;
        }

        // Cleared here because this attempt proceeds; it is set again if getResources throws.
        pendingLogin = false;

        // A login arriving while a retry is waiting removes the posted retry so two attempts do
        // not overlap, and drops back to UNREGISTERED first.
        if (state == RegistrationState.WAITING_TO_RETRY_REGISTRATION) {
            cancelRetryTask();
            changeState(RegistrationState.UNREGISTERED);
        }

        log.debug("Logging into Unified Portal Service");
        String portalUrl;
        try {
            // A MalformedURLException aborts the login with only a warning: no state change, no
            // listener notification and no retry.
            portalUrl = UnifiedPortalUtil.adaptivePortalURLString(PreferencesUtil.getUnifiedPortalServerURL(preferences));
            log.debug("Portal URL is : {} ", portalUrl);
            log.debug("On premise conferencing enable state : {}", PreferencesUtil.isOnPremiseConferencingEnabled(preferences));
            log.debug("AEMO Cloud enable state : {}", PreferencesUtil.isAEMOEnabled(preferences));
        } catch (MalformedURLException e) {
            log.warn("Invalid URL: {}", e);
            return;
        }
        log.debug("Logging into Unified Portal Service : {}", portalUrl);
        if (cachedPortalUserTokenExpirationTime == null) {
            cachedPortalUserTokenExpirationTime = new Date();
        }

        // Cleared so a fresh login picks named mode again whenever credentials are present.
        forceGuestMode = false;
        setCurrentLoginMode();

        // Must follow setCurrentLoginMode, because whether the credential provider is attached
        // depends on the mode just chosen.
        initializePortalConfiguration(portalUrl);
        try {
            // An IllegalStateException from the service is treated like an unavailable service:
            // the login is marked pending and the state is left as it was.
            getResourcesFromPortalService();
        } catch (IllegalStateException e) {
            recordPendingLogin();
            return;
        }

        // The state change and the login-started notification come after the request has been
        // handed to the service; the completion handler later moves the state on.
        changeState(RegistrationState.REGISTERING);
        notifyListenersLoginStarted();
    }

    private void recordPendingLogin() {
        log.warn("Received attempt to manually login but waiting until the user is done registering");
        pendingLogin = true;
    }

    /**
     * Recomputed on every login and after a named logout, and each call sends the client-mode
     * analytics event.
     */
    private void setCurrentLoginMode() {
        if (shouldLoginAsGuest()) {
            log.debug("Unified portal credentials are either not available or not valid. Try to login as guest user");
            currentLoginMode = UnifiedPortalLoginMode.GUEST;
        } else {
            log.debug("Try to login as named portal user");
            currentLoginMode = UnifiedPortalLoginMode.NAMED;
        }

        analyticsConfigTracking.get().analyticsSendEventClientMode();

    }

    /**
     * Minimum portal version 3.0 always; with AAS enabled, bearer is preferred over basic/digest;
     * the UPS credential provider is attached for AAS or named mode, so a guest login without AAS
     * sends no credentials.
     */
    private void initializePortalConfiguration(String portalURL) {
        portalConfiguration = configurationFactory.createUnifiedPortalConfiguration();
        portalConfiguration.setMeetMeMinPortalVersion("3.0");
        portalConfiguration.setServerURL(portalURL);

        if (PreferencesUtil.isAASForUPSEnabled(preferences)) {
            portalConfiguration.setAuthenticationMethodPreferences(Arrays.asList(AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
        }

        if (PreferencesUtil.isAASForUPSEnabled(preferences) || currentLoginMode == UnifiedPortalLoginMode.NAMED) {
            portalConfiguration.setCredentialProvider(upsCredentialProvider);
        }
    }

    private void getResourcesFromPortalService() {
        // The anonymous handler only forwards to the success and error handlers, which hold all
        // the state logic.
        unifiedPortalService.getResources(portalConfiguration, new GetResourcesCompletionHandler() {
            @Override
            public void onSuccess(UnifiedPortalResources resources, String portalUserToken, Date portalUserTokenExpirationTime, UnifiedPortalConferencingConfiguration conferencingConfiguration) {
                log.debug("getResourcesFromPortalService was successful");
                handleGetResourcesSuccess(resources, portalUserToken, portalUserTokenExpirationTime, conferencingConfiguration);
            }

            @Override
            public void onError(UnifiedPortalError unifiedPortalError) {
                log.debug("getResourcesFromPortalService was failed");
                handleGetResourcesError(unifiedPortalError);
            }
        });
    }

    /**
     * Success needs both a non-empty token and an allowed request-to-join-meeting capability;
     * anything else is a failed login, and unlike handleGetResourcesError this path never
     * schedules a retry.
     */
    private void handleGetResourcesSuccess(UnifiedPortalResources resources, String portalUserToken, Date portalUserTokenExpirationTime, UnifiedPortalConferencingConfiguration conferencingConfiguration) {
        if (!TextUtils.isEmpty(portalUserToken) && resources.getRequestToJoinMeetingCapability().isAllowed()) {
            log.debug("Login to unified portal successful for {} mode", currentLoginMode);
            cachedUnifiedPortalResources = resources;
            cachedPortalUserToken = portalUserToken;
            cachedConferencingConfiguration = conferencingConfiguration;
            // The relogin timer is scheduled only when the expiry changes: first login caches now,
            // the portal returns now plus one hour, they differ, and a timer fires in 3,600,000
            // ms; a later login returning the same expiry schedules no second timer.
            if (!cachedPortalUserTokenExpirationTime.equals(portalUserTokenExpirationTime)) {
                cachedPortalUserTokenExpirationTime = portalUserTokenExpirationTime;
                startCacheTimerIfRequired();
            }
            changeState(RegistrationState.REGISTERED);
            notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
            forceGuestMode = false;
        } else {
            changeState(RegistrationState.UNREGISTERED);

            // NOT_SUPPORTED has no case in getLoginResultFromUnifiedPortalError, so the starting
            // reason is GENERAL_ERROR, and it stays so when only the capability is missing.
            LoginResult reason = getLoginResultFromUnifiedPortalError(UnifiedPortalError.NOT_SUPPORTED);

            if (TextUtils.isEmpty(portalUserToken)) {

                // Without AAS, stored but rejected credentials give NO_VALID_CREDENTIALS and
                // absent ones MISSING_CREDENTIALS; with AAS credentials the result is always
                // MISSING_CREDENTIALS.
                if (credentialsManager.getCredentialsTypeForService(ServiceType.UNIFIED_PORTAL_SERVICE) != CredentialsType.AAS) {
                    reason = areUserCredentialsAvailable() ? LoginResult.NO_VALID_CREDENTIALS : LoginResult.MISSING_CREDENTIALS;
                } else {
                    reason = LoginResult.MISSING_CREDENTIALS;
                }
                log.warn("Unified Portal login failed with empty portalUserToken");
            } else if (!resources.getRequestToJoinMeetingCapability().isAllowed()) {
                log.warn("Unified Portal login failed with no RequestToJoinMeetingCapability");
            } else {
                log.warn("Unified Portal login failed with error: not supported");
            }
            notifyListenersLoginCompleted(reason);
        }

        // The SDS URL is cached on both the success and the failure branch, keyed by the server
        // URL of the configuration used for this login.
        unifiedPortalConnectionCache.cacheSDSUrl(resources, portalConfiguration.getServerURL());
    }

    private void handleGetResourcesError( UnifiedPortalError unifiedPortalError) {
        changeState(RegistrationState.UNREGISTERED);
        LoginResult reason;

        // While the user is being removed, every portal error is reported as
        // LOGIN_FAILED_USER_IS_BEING_REMOVED, which is not a credential or certificate result, so
        // a retry is still scheduled.
        if (isUserBeingRemoved) {
            reason = LoginResult.LOGIN_FAILED_USER_IS_BEING_REMOVED;
        } else {
            reason = UnifiedPortalRegistrationManagerImpl.getLoginResultFromUnifiedPortalError(unifiedPortalError);
        }

        log.warn("Unified Portal login failed with error : {}, resolved login result: {}", unifiedPortalError.toString(), reason.toString());

        notifyListenersLoginCompleted(reason);

        // Credential and certificate errors are not retried automatically; other errors schedule a retry.
        if (!isCredentialOrCertificateFailure(reason)) {
            triggerReLoginAfterDelay();
        }
    }

    /**
     * For example AUTHENTICATION_FAILURE maps to WRONG_CREDENTIALS, returns true and gets no
     * retry; TIMEOUT maps to CANNOT_CONNECT, returns false and is retried after 10 seconds.
     */
    private static boolean isCredentialOrCertificateFailure(LoginResult reason) {
        return reason == LoginResult.WRONG_CREDENTIALS
                || reason == LoginResult.INVALID_CERT_ERROR
                || reason == LoginResult.UNTRUSTED_ERROR
                || reason == LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE
                || reason == LoginResult.IDENTITY_CERTIFICATE_REVOKED
                || reason == LoginResult.IDENTITY_CERTIFICATE_EXPIRED
                || reason == LoginResult.BAD_IDENTITY_CERTIFICATE;
    }

    private void triggerReLoginAfterDelay() {
        log.debug("UnifiedPortal login failure was non-fatal, so retrying in {}ms", RETRY_AFTER_FAILURE_DELAY);
        // WAITING_TO_RETRY_REGISTRATION is what lets login recognise a pending retry and cancel
        // it.
        changeState(RegistrationState.WAITING_TO_RETRY_REGISTRATION);

        // The Runnable is stored because removeCallbacks matches by identity, and each method
        // reference creates a new object.
        retryTask = this::startRegisteringAutomatically;
        handler.postDelayed(retryTask, RETRY_AFTER_FAILURE_DELAY);
    }

    private void startRegisteringAutomatically() {
        log.debug("startRegisteringAutomatically");
        // Uses the same empty password and AUTOMATIC trigger as the other automatic login paths.
        login("", RegistrationTrigger.AUTOMATIC);
    }

    /**
     * Does nothing when no retry is posted; clearing the field makes a second call a no-op.
     */
    private void cancelRetryTask() {
        if (retryTask != null) {
            log.debug("Cancelling retry task");
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    /**
     * The delay is expiry minus now, e.g. an expiry 90,000 ms ahead schedules a relogin in 90
     * seconds; an expiry already reached only logs an error and no relogin is scheduled.
     */
    private void startCacheTimerIfRequired() {
        if (cachedTimer == null) {
            cachedTimer = new Timer();
        }

        if (cachedPortalUserTokenExpirationTime != null) {
            log.debug("cachedPortalUserTokenExpirationTime is: {}", cachedPortalUserTokenExpirationTime.toString());

            long deltaValue = cachedPortalUserTokenExpirationTime.getTime() - System.currentTimeMillis();

            if (deltaValue > 0) {
                log.debug("schedule to check portal user expiry");
                cachedTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        log.debug("Portal User Timer Expiry. Relogin again");
                        // The TimerTask runs on the Timer's own background thread, so this login
                        // runs there rather than on the Handler's thread.
                        login("", RegistrationTrigger.AUTOMATIC);
                    }
                }, deltaValue);
            } else {
                log.error("Invalid PortalUserTokenExpirationTime");
            }
        }
    }

    private boolean shouldLoginAsGuest() {
        // TE mode always logs in as named; otherwise missing credentials or forceGuestMode give
        // guest, e.g. credentials present with forceGuestMode true yields guest.
        return !capabilities.isTEMode() && (!areUserCredentialsAvailable() || forceGuestMode);
    }

    private boolean areUserCredentialsAvailable() {
        UserCredential userCredentials = credentialsManager.getUserCredentials(ServiceType.UNIFIED_PORTAL_SERVICE);
        // Both the username and the password must be non-empty for credentials to count as
        // available.
        return !userCredentials.getUsername().isEmpty() && !userCredentials.getPassword().isEmpty();
    }

    /**
     * Several portal errors share one result, such as both authentication and authorization
     * failures giving WRONG_CREDENTIALS; any error without a case, NOT_SUPPORTED included, becomes
     * GENERAL_ERROR.
     */
    private static LoginResult getLoginResultFromUnifiedPortalError(UnifiedPortalError error) {
        LoginResult loginResult;
        switch (error) {
            case AUTHENTICATION_FAILURE:
            case NOT_AUTHORIZED:
                loginResult = LoginResult.WRONG_CREDENTIALS;
                break;
            case CERTIFICATE_ERROR:
                loginResult = LoginResult.INVALID_CERT_ERROR;
                break;
            case SECURE_CONNECTION_ERROR:
                loginResult = LoginResult.UNTRUSTED_ERROR;
                break;
            case SERVER_ERROR:
                loginResult = LoginResult.INTERNAL_SERVER_ERROR;
                break;
            case TIMEOUT:
            case SEND_ERROR:
                loginResult = LoginResult.CANNOT_CONNECT;
                break;
            case IDENTITY_NO_CERTIFICATE:
                loginResult = LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE;
                break;
            case IDENTITY_REVOKED_CERTIFICATE:
                loginResult = LoginResult.IDENTITY_CERTIFICATE_REVOKED;
                break;
            case IDENTITY_EXPIRED_CERTIFICATE:
                loginResult = LoginResult.IDENTITY_CERTIFICATE_EXPIRED;
                break;
            case TENANT_DOES_NOT_EXIST:
                loginResult = LoginResult.TENANT_DOES_NOT_EXIST_IN_MULTI_TENANT_ENVIRONMENT;
                break;
            case IDENTITY_BAD_CERTIFICATE:
            case IDENTITY_UNSUPPORTED_CERTIFICATE:
            case INVALID_IDENTITY_CERTIFICATE:
            case IDENTITY_UNKNOWN_CA:
                loginResult = LoginResult.BAD_IDENTITY_CERTIFICATE;
                break;
            default:
                loginResult = LoginResult.GENERAL_ERROR;
                break;
        }
        return loginResult;
    }

    private void unregister(boolean userTriggered) {
        // A user-triggered logout stops both automatic relogin paths, the posted retry and the
        // expiry timer; a non-user unregister keeps them.
        if (userTriggered) {
            changeState(RegistrationState.UNREGISTERED_MANUALLY);
            cancelRetryTask();
            if (cachedTimer != null) {
                cachedTimer.cancel();
                cachedTimer = null;
            }
            // Cleared so the next successful login schedules the relogin timer again.
            cachedPortalUserTokenExpirationTime = null;
        } else {
            changeState(RegistrationState.UNREGISTERED);
        }
        notifyListenersLogoutCompleted();
        // After a named logout the mode switches to guest, and analytics is sent, but no new login
        // is started here.
        if (currentLoginMode == UnifiedPortalLoginMode.NAMED) {
            forceGuestMode = true;
            setCurrentLoginMode();
        }
    }

    @Override
    public void logout(RegistrationTrigger trigger) {
        // Always treated as user-triggered, whatever trigger is passed, so the state becomes
        // UNREGISTERED_MANUALLY.
        unregister(true);
    }

    /**
     * Uses plain UNREGISTERED rather than the manual state, so the next
     * onUnifiedPortalServiceAvailable logs in again; the timer, the retry and the login mode are
     * left alone.
     */
    private void onUserManualLogoutForServiceOutage() {
        changeState(RegistrationState.UNREGISTERED);
        notifyListenersLogoutCompleted();
    }

    @Override
    protected void notifyListenersOfStateChange() {
        // Each registered listener is called in turn, including handleUpsRegistrationStateChanged,
        // which addListeners registers.
        for (UpsRegistrationStateChangeListener listener : stateChangeListeners) {
            listener.onUpsRegistrationStateChanged();
        }
    }

    @Override
    public boolean isConnected() {
        // A REGISTERED guest login does not count as connected, so the token, branding and room
        // lookups that check this return null for guests.
        return (state == RegistrationState.REGISTERED) &&  ((currentLoginMode == UnifiedPortalLoginMode.NAMED));
    }

    @Override
    public void addStateChangeListener(UpsRegistrationStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    @Override
    public void removeStateChangeListener(UpsRegistrationStateChangeListener listener) {
        stateChangeListeners.remove(listener);
    }

    @Override
    public UnifiedPortalLoginMode getCurrentLoginMode() {
        return currentLoginMode;
    }

    @Override
    public UnifiedPortalLoginMode getProvisionedLoginMode() {
        // Depends only on stored credentials, so after a named logout the current mode can be
        // GUEST while this still returns NAMED.
        return credentialsManager.areServiceCredentialsSet(ServiceType.UNIFIED_PORTAL_SERVICE) ? UnifiedPortalLoginMode.NAMED : UnifiedPortalLoginMode.GUEST;
    }

    @Override
    public List<VirtualRoom> getVirtualRooms() {
        // Checks only the mode, not the registration state, so it can return rooms cached by an
        // earlier login; with no conferencing configuration cached yet it returns an empty list.
        if (currentLoginMode == UnifiedPortalLoginMode.NAMED) {
            if (cachedConferencingConfiguration == null) {
                return Collections.<VirtualRoom>emptyList();
            }
            return cachedConferencingConfiguration.getVirtualRoomsList();
        } else {
            log.warn("No virtual rooms detected");
            return Collections.<VirtualRoom>emptyList();
        }
    }

    @Override
    public VirtualRoom getPreferredVirtualRoom() {
        VirtualRoom result = null;

        // Preference order is the default room, then the first room in the list, then null when
        // not connected in named mode or when no rooms exist.
        if (currentLoginMode == UnifiedPortalLoginMode.NAMED && isConnected()) {
            List<VirtualRoom> virtualRooms = getVirtualRooms();
            VirtualRoom defaultVirtualRoom = getDefaultVirtualRoom(virtualRooms);

            if (defaultVirtualRoom != null) {
                result = defaultVirtualRoom;
            } else if (!virtualRooms.isEmpty()) {
                // No default virtual room found - just pick the first one from the
                // list as an arbitrary default
                result = virtualRooms.get(0);
            }
        }
        return result;
    }

    @Override
    public VirtualRoom getDefaultVirtualRoom(List<VirtualRoom> virtualRooms) {
        VirtualRoom defaultVirtualRoom = null;
        // The first room flagged as default wins; an empty list or no default flag gives null.
        for (VirtualRoom virtualRoom : virtualRooms) {
            if (virtualRoom.isDefault()) {
                defaultVirtualRoom = virtualRoom;
                break;
            }
        }
        return defaultVirtualRoom;
    }

    @Override
    public String getPortalUserToken() {
        String result = null;
        // The cached token is handed out only while connected in named mode; otherwise null.
        if (isConnected()) {
            result = cachedPortalUserToken;
        } else {
            log.warn("No default portal user token detected");
        }
        return result;
    }

    @Override
    public String getBrandingPortalUrl() {
        String result = null;

        if (isConnected()) {
            // Read from the portal's extra properties under the acbrandingurl key, so it is also
            // null when the portal did not send that property.
            result = cachedUnifiedPortalResources.getExtraProperties().get("acbrandingurl");
        } else {
            log.warn("No branding url present");
        }

        return result;
    }

    @Override
    public VirtualRoom getVirtualRoomById(String id) {
        // Look for the virtual room with the given ID

        if (currentLoginMode == UnifiedPortalLoginMode.NAMED && isConnected()) {
            for (VirtualRoom virtualRoom : getVirtualRooms()) {
                // Objects.equals lets a null id match a room whose id is also null instead of
                // throwing.
                if (Objects.equals(virtualRoom.getId(), id)) {
                    return virtualRoom;
                }
            }
        }

        return null;
    }

    @Override
    public UnifiedPortalConfiguration getCurrentPortalConfiguration() {
        // Null until a login has built a configuration; the probe methods never replace it.
        return portalConfiguration;
    }

    @Override
    public void isUnifiedPortalConnectable(String portalURL, final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        log.debug("Check if unified portal URL {} is reachable.", portalURL);
        // Builds its own configuration, so the cached login configuration and state stay
        // untouched; the credential provider is attached only with AAS, unlike login, which also
        // attaches it in named mode.
        final UnifiedPortalConfiguration unifiedPortalConfiguration = configurationFactory.createUnifiedPortalConfiguration();
        unifiedPortalConfiguration.setServerURL(portalURL);
        unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");

        if (PreferencesUtil.isAASForUPSEnabled(preferences)) {
            unifiedPortalConfiguration.setAuthenticationMethodPreferences(Arrays.asList(AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
            unifiedPortalConfiguration.setCredentialProvider(upsCredentialProvider);
        }

        GetResourcesCompletionHandler getResourcesCompletionHandler = new GetResourcesCompletionHandlerImpl(unifiedPortalConfiguration, unifiedPortalConnectionHandler);
        unifiedPortalService.getResources(unifiedPortalConfiguration, getResourcesCompletionHandler);
    }

    @Override
    public void isUnifiedPortalConnectable(String portalURL, String conferenceId, final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        log.debug("GetResources for portal: {} with conference Id {}", portalURL, conferenceId);

        final UnifiedPortalConfiguration unifiedPortalConfiguration = configurationFactory.createUnifiedPortalConfiguration();

        unifiedPortalConfiguration.setServerURL(portalURL);
        unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");

        if (PreferencesUtil.isAASForUPSEnabled(preferences)) {
            unifiedPortalConfiguration.setAuthenticationMethodPreferences(Arrays.asList(AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
            unifiedPortalConfiguration.setCredentialProvider(upsCredentialProvider);
        }

        GetResourcesCompletionHandler getResourcesCompletionHandler = new GetResourcesCompletionHandlerImpl(unifiedPortalConfiguration, unifiedPortalConnectionHandler);
        // Same as the single-URL probe except the conference id is passed along to the service.
        unifiedPortalService.getResources(unifiedPortalConfiguration, conferenceId, getResourcesCompletionHandler);
    }

    @Override
    public void getUnifiedPortalResourcesForUrl(String portalURL, final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        // Only an alias for the probe; the resources arrive through the handler's onSuccess.
        isUnifiedPortalConnectable( portalURL, unifiedPortalConnectionHandler);
    }

    @Override
    public void getUnifiedPortalResources(UnifiedPortalConfiguration configuration, final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        // Uses the caller's configuration as given, adding no version, authentication or
        // credential settings.
        GetResourcesCompletionHandler getResourcesCompletionHandler = new GetResourcesCompletionHandlerImpl(configuration, unifiedPortalConnectionHandler);
        unifiedPortalService.getResources(configuration, getResourcesCompletionHandler);
    }

    @Override
    public void getUnifiedPortalResourcesForUrl(String portalURL, String conferenceId, final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
        isUnifiedPortalConnectable(portalURL, conferenceId, unifiedPortalConnectionHandler);
    }

    private boolean isServiceEnabled() {
        return PreferencesUtil.isUPSEnabled(preferences);
    }

    @Override
    public void onUnifiedPortalServiceAvailable(UnifiedPortalService unifiedPortalService) {
        boolean enabled = isServiceEnabled();
        log.debug("onUnifiedPortalServiceAvailable: state={} enabled={}", state, enabled);

        // Logs in when the service is enabled and either the user did not log out manually or a
        // login is pending; after a manual logout with nothing pending it stays logged out.
        if (((state != RegistrationState.UNREGISTERED_MANUALLY) || pendingLogin) && enabled) {
            login("", RegistrationTrigger.AUTOMATIC);
        }
    }

    @Override
    public void onUnifiedPortalServiceUnavailable(UnifiedPortalService unifiedPortalService) {
        boolean enabled = isServiceEnabled();
        log.debug("onUnifiedPortalServiceUnavailable: state={} enabled={}", state, enabled);
        // Enabled and not manually logged out means an outage logout that allows automatic
        // relogin; a disabled service gets a non-user unregister, which also switches named mode
        // to guest.
        if ((state != RegistrationState.UNREGISTERED_MANUALLY) && enabled) {
            onUserManualLogoutForServiceOutage();
        } else if (!enabled) {
            unregister(false);
        }

    }

    @Override
    public void onCredentialsChanged(ServiceType serviceType) {
        // Re-applies the current configuration through the proxy with the flag set to true; this
        // method does not start a login itself.
        if (serviceType == ServiceType.UNIFIED_PORTAL_SERVICE && PreferencesUtil.isUPSEnabled(preferences)) {
            configurationProxy.updateConfiguration(configurationProxy.getConfiguration(), true);
        }
    }

    private void handleCredentialsChanged(CredentialsType type) {
        // New portal credentials clear a manual logout so the next service-available callback logs
        // in again.
        if (type == CredentialsType.UNIFIED_PORTAL) {
            if (state == RegistrationState.UNREGISTERED_MANUALLY) {
                changeState(RegistrationState.UNREGISTERED);
            }
        }
    }

    private void handleUpsRegistrationStateChanged() {
        // Runs on every state change but pushes only when connected in named mode, since
        // getPortalUserToken returns null otherwise.
        String portalUserToken = getPortalUserToken();
        if (!TextUtils.isEmpty(portalUserToken)) {
            for (VoipSession voipSession : voipSessionProvider.getAllVoipSessions()) {
                voipSession.autoSignInToPortal(portalUserToken);
            }
        }
    }

    @Override
    public void onUserCreated(User user) {
        isUserBeingRemoved = false;
    }

    @Override
    public void onUserCreationFailure(UserCreatedFailureReason userCreatedFailureReason) {
        isUserBeingRemoved = false;
    }

    @Override
    public void onUserRemoved(User user) {
        isUserBeingRemoved = false;
    }

    @Override
    public void onUserBeingRemoved(User user) {
        isUserBeingRemoved = true;
    }

    /**
     * Each instance serves a single probe call and drops its handler and configuration after the
     * first callback, so the caller's objects are not kept alive.
     */
    private class GetResourcesCompletionHandlerImpl implements GetResourcesCompletionHandler {

        private UnifiedPortalConfiguration unifiedPortalConfiguration;
        private UnifiedPortalConnectionHandler unifiedPortalConnectionHandler;

        GetResourcesCompletionHandlerImpl(UnifiedPortalConfiguration unifiedPortalConfiguration, UnifiedPortalConnectionHandler unifiedPortalConnectionHandler) {
            this.unifiedPortalConfiguration = unifiedPortalConfiguration;
            this.unifiedPortalConnectionHandler = unifiedPortalConnectionHandler;
        }

        private void releaseReferences() {
            this.unifiedPortalConnectionHandler = null;
            this.unifiedPortalConfiguration = null;
        }

        @Override
        public void onSuccess(UnifiedPortalResources unifiedPortalResources, String portalUserToken, Date date, UnifiedPortalConferencingConfiguration unifiedPortalConferencingConfiguration) {
            // Same capability rule as login, but no token is required, so a portal reachable only
            // as guest still counts as connectable.
            if (unifiedPortalResources.getRequestToJoinMeetingCapability().isAllowed()) {
                log.debug("Connection to Unified portal: {} is successful.", unifiedPortalConfiguration.getServerURL());
                unifiedPortalConnectionHandler.onSuccess(unifiedPortalConfiguration, unifiedPortalResources);
            } else {
                log.warn("Error connecting Unified portal: {}, capability not allowed ", unifiedPortalConfiguration.getServerURL());
                unifiedPortalConnectionHandler.onError(UnifiedPortalError.NOT_SUPPORTED);
            }
            releaseReferences();
        }

        @Override
        public void onError(UnifiedPortalError unifiedPortalError) {
            log.warn("Error connecting Unified portal: {}", unifiedPortalError);
            // Portal errors go to the caller unmapped, with no state change and no retry.
            unifiedPortalConnectionHandler.onError(unifiedPortalError);
            releaseReferences();
        }
    }
}
