/*
 * Runs the sign-in state machine for the EWS calendar service. It turns login and logout requests,
 * network changes, background and foreground moves, EWS preference edits and client creation into
 * calls to the calendar provider: startEws, stopEws and pauseEws. The provider reports back
 * asynchronously through the onEws* callbacks, which finish each transition on the inherited state
 * and notify registration listeners. Non-fatal automatic failures are retried on a Handler after a
 * delay, and going to the background arms an alarm broadcast for shutdown. When a proxy demands
 * authentication, the user is asked through the injected credential provider and registration
 * restarts once credentials arrive.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.jaltatia.android.flare.ApplicationLifecycleListener;
import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.app.ApplicationStartingListener;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache;
import com.jaltatia.android.flare.credentials.oauth2.OFFICE_365_ID;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProviderListener;
import com.jaltatia.android.flare.ews.util.EwsUtilKt;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;

import java.net.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import static com.jaltatia.android.flare.login.LoginResult.CANNOT_START;
import static com.jaltatia.android.flare.login.LoginResult.NO_NETWORK;
import static com.jaltatia.android.flare.login.LoginResult.TOKEN_HAS_EXPIRED;
import static com.jaltatia.android.flare.login.registration.RegistrationState.REGISTERED;
import static com.jaltatia.android.flare.login.registration.RegistrationState.REGISTERED_NOT_CONNECTED;
import static com.jaltatia.android.flare.login.registration.RegistrationState.REGISTERING;
import static com.jaltatia.android.flare.login.registration.RegistrationState.REGISTERING_AUTOMATICALLY;
import static com.jaltatia.android.flare.login.registration.RegistrationState.UNREGISTERED;
import static com.jaltatia.android.flare.login.registration.RegistrationState.UNREGISTERED_MANUALLY;
import static com.jaltatia.android.flare.login.registration.RegistrationState.UNREGISTERING;
import static com.jaltatia.android.flare.login.registration.RegistrationState.UNREGISTERING_MANUALLY;
import static com.jaltatia.android.flare.login.registration.RegistrationState.WAITING_TO_RETRY_REGISTRATION;

/**
 * Singleton, so a single state machine and a single retry/alarm bookkeeping exist for EWS; every
 * callback interface it implements feeds the same inherited state field.
 */
@Singleton
public class EwsRegistrationManagerImpl extends AbstractRegistrationManager implements EwsRegistrationManager,
        EwsCalendarProviderListener, NetworkStatusListener, ApplicationLifecycleListener, ApplicationStartingListener,
        SharedPreferences.OnSharedPreferenceChangeListener, UCClientCreationListener {

    /**
     * Milliseconds (10 s) that loginFailed waits before an automatic retry of a non-fatal failure.
     */
    private static final int RETRY_AFTER_FAILURE_DELAY = 10000;
    // Defines the length of time the app, while in the background, is allowed to continue to retrieve calendar entries
    private static final long EWS_SHUTDOWN_DELAY = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);

    /**
     * These four constants fill the fixed fields of every proxy Challenge built in
     * requestCredentialsFromUser; only the proxy address and retry count vary per challenge.
     */
    private static final String DEFAULT_EWS_REALM = "DEFAULT_EWS_REALM";
    private static final int DEFAULT_EWS_REQUEST_ID = -9972;
    private static final boolean DEFAULT_EWS_PORTAL_TOKEN_SUPPORTED = false;
    private static final boolean DEFAULT_EWS_HASH_CREDENTIAL_SUPPORTED = false;

    /**
     * Defines an inexact window of 10 mins for delivering the shutdown alarm.
     */
    private final Long inexactWindow = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);

    /**
     * Application context, used for the package name and to create the shutdown PendingIntent.
     */
    @Inject
    @ApplicationContext
    protected Context context;
    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;
    @Inject
    protected ApplicationStartingNotifier applicationStartingNotifier;
    @Inject
    protected EwsCalendarProvider ewsCalendarProvider;
    @DefaultSharedPreferences @Inject
    protected SharedPreferences preferences;
    @Inject
    protected ApplicationLifecycleNotifier applicationLifecycleNotifier;
    @Inject
    protected AlarmManager alarmManager;
    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;
    @Inject
    protected ServiceConfigChecker serviceConfigChecker;
    /**
     * Provider that prompts for HTTP proxy credentials and is told whether the challenge was
     * accepted or cancelled.
     */
    @Inject
    @Named("HTTP Proxy") protected CredentialProvider credentialProvider;
    /**
     * Retry count handed to each proxy Challenge and then incremented; it is reset to 0 when a
     * login starts, when EWS starts or fails, and when the user refuses, so the first prompt of a
     * sequence carries 0 and the next carries 1.
     */
    private int proxyRetryFailureCount = 0;
    @Inject
    protected CredentialsManager credentialsManager;
    @Inject
    protected RefreshTokenCache refreshTokenCache;


    // Alarm that shuts down the EWS Service once the app has been in the background for a while
    private PendingIntent shutdownPendingIntent;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this singleton;
     * delayed retries and posted logins run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The pending retry Runnable, kept so cancelRetryTask can remove exactly it; null when no
     * retry is scheduled.
     */
    private Runnable retryTask = null;

    @Inject
    public EwsRegistrationManagerImpl() {}

    /**
     * Runs after field injection, so every injected collaborator is available here; without these
     * registrations none of the lifecycle, network, preference, provider or client callbacks would
     * reach this class.
     */
    @Inject
    protected void onInjectionComplete() {
        applicationStartingNotifier.addListener(this);

        ewsCalendarProvider.addEwsCalendarProviderListener(this);
        networkStatusReceiver.registerListener(this);
        applicationLifecycleNotifier.addLifecycleListener(this);

        preferences.registerOnSharedPreferenceChangeListener(this);
        UCClientCreationNotifierImpl.getInstance().addClientCreationListener(this);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.EWS_SERVICE;
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.EWS;
    }

    /**
     * The protocol reset and cache clearing happen before the state check, so they run even when
     * the login itself is then ignored.
     */
    @Override
    public void login(String username, RegistrationTrigger triggerType) {
        // Each time we login to EWS, we start by ensuring we're using the highest HTTP Protocol version we can
        ewsCalendarProvider.resetEwsHttpProtocolVersionConfiguration();
        ewsCalendarProvider.clearCachedMeetingsIfRequired();

        // A scheduled retry is cancelled and the state dropped so this explicit login replaces it
        // instead of being rejected while the retry still fires later.
        if (state == WAITING_TO_RETRY_REGISTRATION) {
            cancelRetryTask();
            changeState(UNREGISTERED);
        }

        // Logins are accepted only from REGISTERED_NOT_CONNECTED or a state the inherited
        // isUnregistered accepts; anything else (for example REGISTERED) is logged and dropped.
        if (state != REGISTERED_NOT_CONNECTED && !isUnregistered()) {
            log.warn("Received attempt to {} login in unexpected state {}", triggerType, state);
            return;
        }

        log.debug("{} login to EWS with username {}", triggerType, username);
        // The trigger decides the registering state, and loginFailed retries only
        // REGISTERING_AUTOMATICALLY attempts, so a manual login that fails is reported without
        // retry.
        changeState(triggerType == RegistrationTrigger.MANUAL ? REGISTERING : REGISTERING_AUTOMATICALLY);
        notifyListenersLoginStarted();

        proxyRetryFailureCount = 0; // Reset the proxy retry failure count because we starting a new login sequence
        // The outcome arrives later through onEwsStartedSuccessfully or onEwsStartupFailed.
        ewsCalendarProvider.startEws();
    }

    @Override
    public void logout(final RegistrationTrigger triggerType) {
        // Ensure that our next login to EWS will revert to trying the highest possible HTTP Protocol version
        ewsCalendarProvider.resetEwsHttpProtocolVersionConfiguration();
        ewsCalendarProvider.clearCachedMeetingsIfRequired();

        // Active or starting sessions are stopped through stopEws; onEwsShutdown later turns
        // UNREGISTERING_MANUALLY into UNREGISTERED_MANUALLY and UNREGISTERING into
        // REGISTERED_NOT_CONNECTED.
        switch(state) {
            case REGISTERED:
            case REGISTERED_NOT_CONNECTED:
            case REGISTERING:
            case REGISTERING_AUTOMATICALLY:
                log.debug("Starting {} EWS logout", triggerType);
                changeState(triggerType == RegistrationTrigger.MANUAL ? UNREGISTERING_MANUALLY : UNREGISTERING);
                ewsCalendarProvider.stopEws();
                break;

            // An automatic logout leaves the pending retry running and sends no notification; only
            // a manual one cancels it.
            case WAITING_TO_RETRY_REGISTRATION:
                if (triggerType == RegistrationTrigger.MANUAL) {
                    log.debug("Cancelling retry task");
                    cancelRetryTask();
                    changeState(UNREGISTERED);
                    notifyListenersLogoutCompleted();
                }
                break;
            // Already down or going down: listeners are told at once. UNREGISTERING_MANUALLY is
            // not listed and falls to the warning.
            case UNREGISTERED:
            case UNREGISTERED_MANUALLY:
            case UNREGISTERING:
                notifyListenersLogoutCompleted();
                break;
            default:
                log.warn("Received attempt to {} logout in unexpected state {}", triggerType, state);
                break;
        }
    }

    @Override
    public void onApplicationStarting() {
        log.debug("Starting Exchange Web Services");

        // Startup expects the initial UNREGISTERED state but carries on regardless after logging.
        if (state != UNREGISTERED) {
            log.warn("onApplicationStartup in unexpected state: {}", state);
        }

        if (!startIfConfigured()) {
            log.debug("onApplicationStartup EWS is not configured");
        }
    }

    /**
     * Returns true whenever EWS is configured, either starting automatic registration or parking
     * in REGISTERED_NOT_CONNECTED until a network appears. Returns false otherwise, and if the
     * service is enabled but not configured, first reports CANNOT_START through loginFailed.
     */
    private boolean startIfConfigured() {
        if (serviceConfigChecker.isServiceConfigured(ServiceType.EWS_SERVICE)) {
            if (networkStatusReceiver.isConnected()) {
                startRegisteringAutomatically();
            } else {
                // Parking here lets a later NETWORK_CONNECTED event pass the state gate in
                // startCalendarProvider and start EWS.
                changeState(REGISTERED_NOT_CONNECTED);
            }
            return true;
        } else if (ServiceType.EWS_SERVICE.isServiceEnabled(preferences)) {
            loginFailed(CANNOT_START);
        }
        return false;
    }

    @Override
    public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
        // Only these three change types act; the switch has no default, so any other value is
        // ignored.
        switch (networkChangeType) {
            case NETWORK_DISCONNECTED:
                handleNetworkDisconnection();
                break;
            case NETWORK_CONNECTED:
                handleNetworkConnection();
                break;
            case NETWORK_SWITCHED:
                // If we're moving from WI-FI to LTE (or vice-versa) we want to restart
                handleNetworkSwitch();
                break;
        }
    }

    private void handleNetworkDisconnection() {
        stopCalendarProvider();
    }

    private void handleNetworkConnection() {
        startCalendarProvider();
    }

    /**
     * Stop then start: from REGISTERED, stop moves to UNREGISTERING and pauses EWS, and start
     * accepts UNREGISTERING, so if the app is in the foreground and connected it moves straight to
     * REGISTERING_AUTOMATICALLY and calls startEws again.
     */
    private void handleNetworkSwitch() {
        stopCalendarProvider();
        startCalendarProvider();
    }

    /**
     * The following will be called when the app is moved to the background.<br>
     *
     * For Desk Phone devices, this is a no-op.  Otherwise, this method schedules an alarm that
     * will fire after a delay of {@link #EWS_SHUTDOWN_DELAY}. Upon receiving this alarm
     * {@link EwsShutdownBroadcastReceiver} will shut down EWS. When the app goes back to the
     * foreground the alarm is cancelled.
     */
    @Override
    public void onAppEnteredBackground() {
        // Without EWS configured no alarm is armed, so there is nothing to cancel on return to the
        // foreground.
        if (!serviceConfigChecker.isServiceConfigured(ServiceType.EWS_SERVICE)) {
            log.debug("onAppEnteredBackground: EWS is not configured");
            return;
        }

        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            log.debug("onAppEnteredBackground: sending EWS Service shutdown PendingIntent");
            // Implicit, within the app: the receiver is the injected one the application registers
            // (EwsShutdownBroadcastReceiver), which a broadcast naming its class would miss.
            Intent shutdownIntent = new Intent("com.jaltatia.android.flare.EWS_SHUTDOWN");
            // Restricting the package keeps this implicit broadcast inside the app.
            shutdownIntent.setPackage(context.getPackageName());
            // From Android 12 (API level S) a PendingIntent must state its mutability, so
            // FLAG_MUTABLE is added there and nothing on older releases; FLAG_ONE_SHOT allows the
            // intent to be sent once.
            int mutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // The intent is kept in a field so onAppEnteredForeground can cancel this exact alarm.
            shutdownPendingIntent = PendingIntent.getBroadcast(context, IntentConstants.EWS_SHUTDOWN_REQUEST_CODE, shutdownIntent, mutableFlag | PendingIntent.FLAG_ONE_SHOT);
            // RTC_WAKEUP uses wall-clock time and may wake the device; with the window, delivery
            // falls between 3 and 13 minutes after the app went to the background.
            long alarmTime = System.currentTimeMillis() + EWS_SHUTDOWN_DELAY;
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, alarmTime, inexactWindow, shutdownPendingIntent);
        }
    }

    @Override
    public void onAppEnteredForeground() {
        // The alarm is cancelled and forgotten before restarting, so a stale shutdown cannot fire
        // after the user has come back.
        if(shutdownPendingIntent != null) {
            alarmManager.cancel(shutdownPendingIntent);
            shutdownPendingIntent = null;
        }
        // Returning to the foreground restarts EWS only if the state and network checks in
        // startCalendarProvider allow it.
        startCalendarProvider();
    }

    /**
     * Starts the calendar provider service if the registration state allows it, the application is in the
     * foreground and a network connection is available.
     */
    private void startCalendarProvider() {
        // Only REGISTERED_NOT_CONNECTED and UNREGISTERING pass this gate; unregistered states are
        // skipped silently and every other state is skipped with a log.
        if (state != REGISTERED_NOT_CONNECTED && state != UNREGISTERING) {
            if (!isUnregistered()) {
                log.debug("Ignoring request to start calendar provider in state {}", state);
            }
        } else if (!applicationLifecycleTracker.isApplicationInForeground()) {
            log.debug("startCalendarProvider: app not started, it is in the background");
        } else if (!networkStatusReceiver.isConnected()) {
            log.debug("startCalendarProvider: app not started, no network connection");
        } else {
            startRegisteringAutomatically();
        }
    }

    /**
     * Shared entry for startup, network recovery, the retry task, the HTTP/1.1 restart and
     * accepted proxy credentials; it starts EWS without any state check of its own.
     */
    private void startRegisteringAutomatically() {
        log.debug("startRegisteringAutomatically");
        changeState(REGISTERING_AUTOMATICALLY);
        notifyListenersLoginStarted();
        ewsCalendarProvider.startEws();
    }

    @Override
    public void stopCalendarProvider() {
        log.debug("stopCalendarProvider");
        // Registered or automatically registering sessions are paused rather than stopped;
        // onEwsPaused then moves UNREGISTERING to REGISTERED_NOT_CONNECTED so a later start can
        // resume.
        switch (state) {
            case REGISTERED:
            case REGISTERING_AUTOMATICALLY:
                // Pause rather than fully stop the EWS service
                changeState(UNREGISTERING);
                ewsCalendarProvider.pauseEws();
                break;
            // A manual login still in progress first gets a SERVICE_UNAVAILABLE result so its
            // listeners receive an answer; an automatic one gets none.
            case REGISTERING:
                notifyListenersLoginCompleted(LoginResult.SERVICE_UNAVAILABLE);
                changeState(UNREGISTERING);
                ewsCalendarProvider.pauseEws();
                break;
            // Cancelling the retry and parking in REGISTERED_NOT_CONNECTED lets the next network
            // or foreground event restart registration instead.
            case WAITING_TO_RETRY_REGISTRATION:
                cancelRetryTask();
                changeState(REGISTERED_NOT_CONNECTED);
                break;
            // A manual logout in progress is moved straight to UNREGISTERED here without waiting
            // for onEwsShutdown.
            case UNREGISTERING_MANUALLY:
                changeState(UNREGISTERED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEwsStartedSuccessfully() {
        log.debug("onEwsStartedSuccessfully");
        proxyRetryFailureCount = 0; // Reset the retry counter on successful login

        // A start that completes while parked only flips to REGISTERED with no listener
        // notification; a start from a registering or UNREGISTERED state goes through
        // loginCompleted and reports success.
        switch (state) {
            case REGISTERED_NOT_CONNECTED:
                changeState(REGISTERED);
                break;
            case REGISTERING_AUTOMATICALLY:
            case REGISTERING:
            case UNREGISTERED:
                loginCompleted();
                break;
            default:
                log.warn("onEwsStartedSuccessfully in unexpected state: {}", state);
                break;
        }
    }

    @Override
    public void onEwsStartupFailed(LoginResult result) {
        log.debug("onEwsStartupFailed {}", result);
        proxyRetryFailureCount = 0;
        // Failures are acted on only while the inherited isRegistering holds; otherwise they are
        // logged and dropped.
        if(isRegistering()) {
            loginFailed(result);
        } else {
            log.warn("onEwsStartupFailed in unexpected state: {}", state);
        }
    }

    @Override
    public void onEwsProxyAuthenticationRequired(URL url) {
        log.debug("onEwsProxyAuthenticationRequired");
        // State is reset before prompting, so the credential handler decides how registration
        // resumes.
        changeState(UNREGISTERED);
        requestCredentialsFromUser(url);
    }

    @Override
    public void onEwsShutdown() {
        log.debug("onEwsShutdown");
        notifyListenersLogoutCompleted();
        // Shutdown completion finishes a manual logout as UNREGISTERED_MANUALLY and any other
        // logout as REGISTERED_NOT_CONNECTED; listeners were already told above.
        if (state == UNREGISTERING_MANUALLY) {
            changeState(UNREGISTERED_MANUALLY);
        } else if (state == UNREGISTERING) {
            changeState(REGISTERED_NOT_CONNECTED);
        } else if (state != REGISTERED_NOT_CONNECTED) {
            log.warn("onEwsShutdown in unexpected state: {}", state);
        }
    }

    @Override
    public void onEwsPaused() {
        log.debug("onEwsPaused");
        // A completed pause turns UNREGISTERING into REGISTERED_NOT_CONNECTED, which
        // startCalendarProvider accepts for a later restart.
        if (state == UNREGISTERING) {
            changeState(REGISTERED_NOT_CONNECTED);
        }
    }

    @Override
    public void onEwsHttp11Required() {
        log.debug("onEwsHttp11Required");
        // Immediately restart the EWS Service so it reconnects using HTTP/1.1
        startRegisteringAutomatically();
    }

    /**
     * State changes before notifying, so listeners see REGISTERED; the stored login-attempts
     * preference is then zeroed.
     */
    private void loginCompleted() {
        changeState(REGISTERED);
        notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
        resetLoginAttemptsCounter();
    }

    /**
     * Example: an automatic attempt failing with TOKEN_HAS_EXPIRED is not fatal, so the
     * credentials manager handles the expiry, the state becomes WAITING_TO_RETRY_REGISTRATION, a
     * retry runs in 10 s and listeners get TOKEN_HAS_EXPIRED. The same failure on a manual attempt
     * skips the retry and ends in UNREGISTERED.
     */
    private void loginFailed(final LoginResult loginResult) {
        if (state == REGISTERING_AUTOMATICALLY) {

            if(!isFatalRegistrationError(loginResult)) {
                if(loginResult == TOKEN_HAS_EXPIRED){
                    log.error("Ews ewsRegistrationManagerImpl expired token .... ");
                    credentialsManager.handleTokenExpired();
                }
                triggerLoginRetryAfterDelay(RETRY_AFTER_FAILURE_DELAY);
                notifyListenersLoginCompleted(loginResult);
                return;
            } else {
                log.debug("EWS login failure was fatal, so not retrying");
            }
        }

        // Reached by manual attempts, fatal automatic failures and non-registering states; only
        // NO_NETWORK keeps the session parked for reconnection.
        if (loginResult == NO_NETWORK) {
            // When we lost the network connection, we transition to REGISTERED_NOT_CONNECTED
            changeState(REGISTERED_NOT_CONNECTED);
        } else {
            changeState(UNREGISTERED);
        }
        notifyListenersLoginCompleted(loginResult);
    }

    private void requestCredentialsFromUser(URL url) {
        log.debug("EWS registration needs proxy credentials");

        final Proxy proxy = HttpProxyUtil.getProxyForURL(url);

        // Build a Challenge object to represent the credentials we need from the user
        if(proxy == null) {
            // Without a proxy there is nothing to prompt for, so the attempt ends with
            // PROXY_AUTHENTICATION_REQUIRED and the state stays UNREGISTERED as set by the caller.
            log.warn("Proxy for ewsURL={} is null", url);
            notifyListenersLoginCompleted(LoginResult.PROXY_AUTHENTICATION_REQUIRED);
            return;
        }
        // The post-increment gives this challenge the current count and raises the field for the
        // next prompt of the same sequence.
        final Challenge ewsProxyChallenge = new Challenge(DEFAULT_EWS_REALM, proxy.address().toString(), "",
                true, false, DEFAULT_EWS_PORTAL_TOKEN_SUPPORTED, DEFAULT_EWS_HASH_CREDENTIAL_SUPPORTED,
                proxyRetryFailureCount++, DEFAULT_EWS_REQUEST_ID, Collections.emptyMap());

        // Prepare a CredentialCompletionHandler that we will pass to the CredentialProvider
        // when asking for credentials. This handler will kick off the EWS registration
        // process if the credentials are provided, or will notify the listeners if the
        // credentials are not provided.
        CredentialCompletionHandler completionHandler = new CredentialCompletionHandler() {
            @Override
            public void onCredentialProvided(UserCredential userCredential) {
                // A null credential is treated exactly like the user refusing the prompt.
                if (userCredential == null) {
                    onCredentialRequestRefused();
                } else {
                    // After accepting the challenge the state passes through REGISTERING, but
                    // startRegisteringAutomatically then sets REGISTERING_AUTOMATICALLY and
                    // notifies login started again, so the attempt ends as automatic and is
                    // eligible for retry.
                    credentialProvider.onCredentialAccepted(ewsProxyChallenge);
                    changeState(REGISTERING);
                    notifyListenersLoginStarted();
                    startRegisteringAutomatically();
                }
            }

            @Override
            public void onCredentialRequestRefused() {
                credentialProvider.onAuthenticationChallengeCancelled(ewsProxyChallenge);
                // Refusal ends the proxy sequence, so the count restarts at 0 for the next one.
                proxyRetryFailureCount = 0;
                changeState(UNREGISTERED);
                notifyListenersLoginCompleted(LoginResult.PROXY_AUTHENTICATION_REQUIRED);
            }
        };

        // Request credentials using the CredentialProvider we got injected with
        credentialProvider.onAuthenticationChallenge(ewsProxyChallenge, completionHandler);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any EWS preference change first logs out automatically, so the new settings take effect
        // only through the login below.
        if (EwsUtilKt.isEwsPreferenceKey(key)) {
            logout(RegistrationTrigger.AUTOMATIC);

            if("prefs_ews_server_address".equals(key)){
                // A new server address with Office 365 OAuth2 drops the cached refresh token, so
                // the next login cannot reuse a token issued for the old server.
                if(PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2)
                    refreshTokenCache.removeToken(OFFICE_365_ID.INSTANCE);
            }

            // Posted: a password is saved before its credentials cache resets the challenge
            // state, so the login waits until the save has finished
            handler.post(() -> {
            // A fresh login runs only when the EWS login preference is set; otherwise the change
            // leaves the service logged out.
            if (serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.EWS_SERVICE)) {
                // Allow re-registering if user explicitly changed server details
                if (state == UNREGISTERING) {
                    changeState(UNREGISTERED);
                }

                // Manual trigger: the attempt shows as REGISTERING and a failure is reported
                // without automatic retry.
                login(serviceConfigChecker.getServiceUsername(ServiceType.EWS_SERVICE), RegistrationTrigger.MANUAL);
            }
            });
        }
    }

    /**
     * Schedule a retry to log in after a specified delay
     * @param retryDelay A positive integer identifying the number of milliseconds to wait before retrying the registration
     */
    private void triggerLoginRetryAfterDelay(int retryDelay) {
        // The retry Runnable calls startRegisteringAutomatically on the handler's thread once the
        // delay passes, unless cancelRetryTask removes it first.
        log.debug("EWS login failure was non-fatal, so retrying in {}ms", retryDelay);
        changeState(WAITING_TO_RETRY_REGISTRATION);

        retryTask = this::startRegisteringAutomatically;
        handler.postDelayed(retryTask, retryDelay);
    }

    private void cancelRetryTask() {
        // Safe to call repeatedly; it does nothing when no retry is pending.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    private void resetLoginAttemptsCounter() {
        // apply() writes the preference asynchronously and does not block the caller.
        preferences.edit().putInt("prefs_ews_login_attempts", 0).apply();
    }

    private static boolean isFatalRegistrationError(LoginResult loginResult) {
        // These six results stop automatic retries; every other result, including NO_NETWORK and
        // TOKEN_HAS_EXPIRED, is retried when the attempt was automatic.
        switch (loginResult) {
            case WRONG_CREDENTIALS:
            case NO_VALID_CREDENTIALS:
            case INTERNAL_SERVER_ERROR:
            case PASSWORD_DECRYPTION_ERROR:
            case MISSING_CREDENTIALS:
            case LOGIN_FAILED_USER_IS_DISABLED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClientCreated(UCClient ucClient) {
        // A newly created client is another trigger to start EWS, still subject to the same state,
        // foreground and network gate.
        startCalendarProvider();
    }
}
