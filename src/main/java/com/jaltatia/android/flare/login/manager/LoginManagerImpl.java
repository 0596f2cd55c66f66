/*
 * Coordinates sign-in and sign-out across the fixed set of service back ends. Requests are queued
 * as login or logout operations and run one at a time: an operation starts only while the state is
 * IDLE, and the completion callbacks from the services advance it and then start the next queued
 * one. A relogin flag and a saved service set turn a finished logout into a fresh login. A
 * periodic force logout is stored as timestamps in shared preferences and run by a one-shot
 * scheduler; it logs everything out and clears credential secrets, and it waits while a local VoIP
 * call is active. Credentials skipped for lack of secrets are kept and reported again each time
 * the network reconnects.
 */
package com.jaltatia.android.flare.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.Credentials;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.deskphoneintegration.VantageLoginListener;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.LoginUtil;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.notifications.NotificationType;
import com.jaltatia.android.flare.recents.mgr.RecentsNotificationManager;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.RegistrationError;

import dagger.Lazy;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * LoginManager implementation, see {@link LoginManager} for details.
 */
@Singleton
public class LoginManagerImpl implements LoginManager, VoipSessionEndedListener, NetworkStatusListener {

    /**
     * Timeout in milliseconds (10 seconds). It is only checked when handleOperation runs while
     * busy, so a stuck operation is dropped only when a later request arrives after this much time
     * has elapsed.
     */
    private static final long OPERATION_TIMEOUT = 10_000L;

    /**
     * Logger
     */
    private final Logger log = LoggerFactory.getLogger(LoginManagerImpl.class);

    /**
     * Application context, not an Activity, so activities started from it need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @ApplicationContext
    @Inject
    protected Context context;

    /**
     * Default shared preferences.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    /**
     * Network status receiver
     */
    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    /**
     * Recents Notification manager - to clear notification upon resetting data on logout or sign out.
     */
    @Inject
    protected RecentsNotificationManager recentsNotificationManager;
    
    /**
     * Error raiser, which is responsible for triggering error messages.
     */
    @Inject
    protected ErrorRaiser errorRaiser;

    /**
     * Shared credentials manager for all the services.
     */
    @Inject
    protected CredentialsManager credentialsManager;

    /**
     * Missing credentials notifier - to trigger proper action for missing credentials for given service(s).
     */
    @Inject
    protected MissingCredentialsNotifier missingCredentialsNotifier;

    /**
     * Current state of the login manager.
     */
    private LoginManagerState state = LoginManagerState.IDLE;

    /**
     * Logout results.
     */
    private Set<ServiceType> logoutResults;

    /**
     * Login results.
     */
    private Map<ServiceType, LoginResult> loginResults;

    /**
     * Notifier which notifies LoginManager listeners about the events.
     */
    @Inject
    protected LoginManagerNotifier loginManagerNotifier;

    /**
     * Unmodifiable map from each service type to its handler. isAnyServiceConnected and
     * getConnectedServices look up every ServiceType constant, so each constant needs an entry
     * here.
     */
    private final Map<ServiceType, LoginManagerService> servicesMap;

    /**
     * Queue of operations that the login manager wants to perform (e.g. relogin).
     */
    private final Queue<LoginManagerOperation> operations = new LinkedList<>();

    /**
     * The currently active login manager operation
     */
    private LoginManagerOperation currentOperation;

    /**
     * Indicates whether login manager is in the middle of relogin process
     * (that it is logging out all services as part of the relogin, but it intends to login them again,
     * so it shouldn't broadcast onLoginCompleted events)
     */
    private boolean relogin;

    /**
     * Services to log into again once all services are logged out during a refresh of all logins
     */
    private Set<ServiceType> servicesToRelogin;

    /**
     * Whether a force logout is waiting for the active VoIP call to end
     */
    private boolean waitingForceLogout;

    /**
     * Decides whether a forced logout shows the credential prompt (foreground) or a notification
     * (background).
     */
    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    /**
     * Active call detector used in force logout flow.
     */
    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    /**
     * Told true when a force-logout schedule is set up or no schedule is needed, and false when a
     * force logout actually runs.
     */
    @Inject
    protected SettingsRefreshScheduler settingsRefreshScheduler;

    /**
     * Resolved only when a force-logout notification is raised.
     */
    @Inject
    protected Lazy<NotificationRaiser> notificationRaiserLazy;

    /**
     * Used to end all VoIP sessions before a logout of all services when a local call is active.
     */
    @Inject
    protected VoipSessionManager voipSessionManager;

    /**
     * Only handed to the desk-phone VantageLoginListener.
     */
    @Inject
    protected Capabilities capabilities;

    /**
     * Whether the next force logout schedule should start from the current time
     */
    private boolean resetForceLogoutTimer;

    /**
     * Checks which services have their login preference set.
     */
    @Inject
    protected ServiceConfigChecker serviceConfigChecker;

    /**
     * Keeps the skipped Credentials collection.
     * This is updated when updateSkippedCredentialsCollection is requested and is used when network change event is signaled by the platform.
     */
    private final Collection<Credentials> skippedCredentialsCollection = new ArrayList<>();

    /**
     * Builds the type-to-handler map once; every login and logout is dispatched through it.
     */
    @Inject
    public LoginManagerImpl(LoginManagerPhoneService phoneService,
                            LoginManagerAgentService agentService,
                            LoginManagerACSService acsService,
                            LoginManagerAMMService ammService,
                            LoginManagerCESService cesService,
                            LoginManagerEWSService ewsService,
                            LoginManagerUnifiedPortalService unifiedPortalService,
                            LoginManagerZangService zangService,
                            LoginManagerIPOService ipoService) {
        // EnumMap iterates in ServiceType declaration order, which sets the order in which
        // listeners are registered in onInjectionComplete.
        Map<ServiceType, LoginManagerService> servicesMap = new EnumMap<>(ServiceType.class);
        servicesMap.put(ServiceType.PHONE_SERVICE, phoneService);
        servicesMap.put(ServiceType.AGENT_SERVICE, agentService);
        servicesMap.put(ServiceType.ACS_SERVICE, acsService);
        servicesMap.put(ServiceType.AMM_SERVICE, ammService);
        servicesMap.put(ServiceType.CES_SERVICE, cesService);
        servicesMap.put(ServiceType.EWS_SERVICE, ewsService);
        servicesMap.put(ServiceType.UNIFIED_PORTAL_SERVICE, unifiedPortalService);
        servicesMap.put(ServiceType.ZANG_SERVICE, zangService);
        servicesMap.put(ServiceType.IPO_SERVICE, ipoService);
        // Nothing else keeps the local map, so the set of handlers is fixed after construction.
        this.servicesMap = Collections.unmodifiableMap(servicesMap);
    }

    /**
     * Runs after field injection, so context, preferences and the other injected fields are
     * already set here. It registers this object as the login listener of every service, so their
     * loginCompleted and logoutCompleted callbacks drive the operation state machine.
     */
    @Inject
    protected void onInjectionComplete(VoipSessionEndedNotifier voipSessionEndedNotifier) {
        // On desk phone models one shared VantageLoginListener is registered on every service next
        // to this object; otherwise none is created.
        VantageLoginListener vantageLoginListener = DeskPhonePlatformFacade.isDeskPhoneModel() ? new VantageLoginListener(context, preferences, capabilities, serviceConfigChecker, errorRaiser) : null;
        for (LoginManagerService service : servicesMap.values()) {
            service.addLoginListener(this);
            if (vantageLoginListener != null) {
                service.addLoginListener(vantageLoginListener);
            }
        }

        // Needed for the deferred force logout: onVoipSessionEnded retries it when
        // waitingForceLogout is set.
        voipSessionEndedNotifier.addVoipSessionEndedListener(this);
        // Network events let onNetworkChange report skipped credentials again after reconnecting.
        networkStatusReceiver.registerListener(this);

        // Done last, once listeners are in place; at startup it only clears secrets and does not
        // log anything out.
        checkForForcedLogout();
    }

    /*
     * During the app startup it is checked if there is a force logout time stored in prefs and,
     * if it has elapsed, the passwords are cleared.
     */
    private void checkForForcedLogout() {
        // A stored value of 0 means no force logout is scheduled. Example: stored 1,000 and
        // current time 2,000 clears the passwords; stored 5,000 at time 2,000 does nothing.
        long nextForceLogoutDateTime = preferences.getLong("prefs_next_force_logout_date_time", 0L);
        if(nextForceLogoutDateTime > 0 && System.currentTimeMillis() > nextForceLogoutDateTime) {
            log.debug("Force Logout: triggered during application startup. Clearing passwords");
            // Makes the next schedule computation start from the current time instead of the stale
            // last timestamp.
            resetForceLogoutTimer = true;
            clearPasswords();
        }
    }

    @Override
    public void setupForceLogoutIntervalSettings(boolean clearForceLogoutErrorIfConfigChanged) {
        // A stored interval of 0 disables force logout here. The method then returns without
        // recomputing, so a previously stored next time stays in preferences.
        boolean singleLoginClient = preferences.getInt("prefs_force_logout_after", 0) == 0;
        if (singleLoginClient) {
            return;
        }
        // Writes the new next time to preferences; it is read back below.
        computeNextForceLogoutInterval(clearForceLogoutErrorIfConfigChanged);

        long nextForceLogoutTimestamp = preferences.getLong("prefs_next_force_logout_date_time", 0L);
        // perform force logout if the scheduled time has already passed,
        // otherwise update the force logout schedule
        if (nextForceLogoutTimestamp > 0) {
            // Past only when the last timestamp is old. Example: last 1,000,000 and interval
            // 600,000 give next 1,600,000; at time 1,700,000 the logout runs at once. With
            // resetForceLogoutTimer set, last is the current time, so next is always in the
            // future.
            if (System.currentTimeMillis() > nextForceLogoutTimestamp) {
                log.debug("Force Logout : past polling time, polling now.");
                resetForceLogoutTimer = true;
                forceLogoutAndClearCredentials();
            } else {
                updateForceLogoutIntervalSchedule();
            }
        } else {
            // Next is 0 when the interval from TimeUtil is not positive, so no schedule is
            // created.
            settingsRefreshScheduler.autoConfigurationUpdate(true);
        }
    }

    /**
     * Callers set resetForceLogoutTimer before calling this. During a local VoIP call on the phone
     * service it only sets waitingForceLogout, and onVoipSessionEnded calls it again later.
     */
    private void forceLogoutAndClearCredentials() {
        boolean isLocalCallActive = (isServiceConnected(ServiceType.PHONE_SERVICE) && activeVoipCallDetector.isActiveLocalVoipCall());
        if (isLocalCallActive) {
            waitingForceLogout = true;
            return;
        }
        log.debug("Force Logout: Logging out all signed in services and clearing passwords.");
        settingsRefreshScheduler.autoConfigurationUpdate(false);
        // Passing true resets credential validity flags, cancels recents notifications and ends
        // local VoIP sessions before the logout is queued.
        logoutAllSignedInServices(true);
        // Secrets are cleared right after the logout is queued; the services' logout completions
        // arrive later through logoutCompleted.
        clearPasswords();
        cancelForceLogoutTimer();
        // This can run on the scheduler thread, so starting the activity, adding the error and
        // raising the notification are posted to the UI thread.
        ThreadUtil.runOnUiThread(this::updateUiForForcedLogout);
    }

    /**
     * The top bar error is added in both cases; only the prompt or the notification depends on the
     * foreground state.
     */
    private void updateUiForForcedLogout() {
        showTopbarForceLogoutError();
        if (applicationLifecycleTracker.isApplicationInForeground()) {
            showCredentialPromptActivity();
        } else {
            log.info("Force Logout: Flare Application is in background or locked state");
            raiseForceLogoutNotification();
        }
    }

    private void clearPasswords() {
        credentialsManager.clearCredentialsSecrets();
    }

    private void cancelForceLogoutTimer() {
        if (scheduler != null) {
            log.debug("Force Logout: Shutting down the scheduler");
            scheduler.shutdownNow();
        }
    }

    private void showCredentialPromptActivity() {
        Intent loginPromptIntent = new Intent(context, WizardCredentialsPromptActivity.class);
        loginPromptIntent.putExtra("KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH", true);
        // Required because the activity is started from the application context.
        loginPromptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginPromptIntent);
    }

    private void showTopbarForceLogoutError() {
        errorRaiser.addError(TopbarErrorType.FORCE_LOGOUT, R.string.session_expired_warning_title, R.string.general_session_expired_warning_message);
    }

    private void raiseForceLogoutNotification() {
        NotificationRaiser notificationRaiser = notificationRaiserLazy.get();
        Intent pendingIntent = new Intent(context, AccountsActivity.class);
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Tapping the notification opens AccountsActivity in a new task.
        notificationRaiser.raiseErrorNotification(pendingIntent,
                context.getString(R.string.session_expired_warning_title),
                context.getString(R.string.general_session_expired_warning_message),
                NotificationType.NOTIFY_FORCE_LOGOUT_NOTIFICATION, 0);
    }

    /**
     * Single-thread scheduler holding at most one pending force logout. It is null until the first
     * schedule and is replaced by a new one once it has been shut down.
     */
    private ScheduledExecutorService scheduler;

    private void updateForceLogoutIntervalSchedule() {
        // Prevents a second timer while one is still pending, for example when several logins
        // succeed in a row.
        if (scheduler != null && !scheduler.isShutdown()) {
            //there is already a scheduling running,
            //no need to schedule a new one
            return;
        }
        //If no service is connected then no need to go for schedule.
        if (!isAnyServiceConnected()) {
            // No schedule while nothing is connected; a later successful login calls
            // setupForceLogoutIntervalSettings again.
            return;
        }
        //Force logout interval is disabled
        if (getForceLogoutSettingsIntervalInMillis() <= 0) {
            return;
        }

        scheduler = Executors.newScheduledThreadPool(1);
        long nextForceLogoutDateTime = preferences.getLong("prefs_next_force_logout_date_time", 0L);
        // The caller only gets here when the current time is not past the next time, so the delay
        // is zero or positive. Example: next at current time plus 3,600,000 fires in one hour.
        long timeUntilNextForceLogout = nextForceLogoutDateTime - System.currentTimeMillis();

        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String nextForcelogoutDate = dateFormat.format(new Date(nextForceLogoutDateTime));
        log.info("Force Logout: Next force logout is scheduled at: {}", nextForcelogoutDate);

        // Runs on the scheduler thread. Setting the reset flag makes the following schedule count
        // from this logout.
        scheduler.schedule(() -> {
            log.debug("Force Logout: Running force logout as scheduled.");
            resetForceLogoutTimer = true;
            forceLogoutAndClearCredentials();
        }, timeUntilNextForceLogout, TimeUnit.MILLISECONDS);
        settingsRefreshScheduler.autoConfigurationUpdate(true);
    }

    /**
     * Compute the next force logout time and store it, together with the last force logout time, in preferences.
     * Optionally clears the force logout top bar error first.
     */
    private void computeNextForceLogoutInterval(boolean clearForceLogoutErrorIfConfigChanged) {
        // Callers pass true after a successful login, so a stale session-expired error is removed.
        if (clearForceLogoutErrorIfConfigChanged) {
            errorRaiser.clearErrors(TopbarErrorType.FORCE_LOGOUT);
        }

        // Example: last 1,000,000 and interval 600,000 store next 1,600,000 and last 1,000,000.
        // The interval is not positive, so next stays 0 and the schedule is disabled.
        long lastForceLogout = getLastScheduledForceLogoutTimeInMillis();
        long forceLogoutInterval = getForceLogoutSettingsIntervalInMillis();

        // compute the time of next force logout
        long nextForceLogoutDateTime = 0L;
        if (forceLogoutInterval > 0) {
            nextForceLogoutDateTime = lastForceLogout + forceLogoutInterval;
        }

        // next force logout time is stored as 0 if force logout is disabled
        preferences.edit()
                .putLong("prefs_next_force_logout_date_time", nextForceLogoutDateTime)
                .putLong("prefs_last_force_logout_date_time", lastForceLogout)
                .apply();
    }

    /**
     * Get the last scheduled forced logout time, used as the starting time when computing the next schedule.
     *
     * @return the stored last force logout time, or the current time if none is stored or the timer was reset
     */
    private long getLastScheduledForceLogoutTimeInMillis() {
        // resetForceLogoutTimer is not cleared here, so while it stays true every computation
        // restarts from the current time.
        long lastForceLogout = preferences.getLong("prefs_last_force_logout_date_time", 0L);
        //if the force logout timer was reset or the last force logout time is not present in preferences
        if (lastForceLogout == 0 || resetForceLogoutTimer) {
            lastForceLogout = System.currentTimeMillis();
        }
        return lastForceLogout;
    }

    private long getForceLogoutSettingsIntervalInMillis() {
        // Default 0 when the preference is missing, which the callers treat as disabled.
        return TimeUtil.getSettingIntervalInMillis(preferences, "prefs_force_logout_after", 0);
    }

    LoginManagerState getState() {
        return state;
    }

    /**
     * Logs only on real transitions; setting the same state again does nothing.
     */
    private void setState(LoginManagerState newState) {
        if (state != newState) {
            log.debug("Changing state from {} to {}", state, newState);
            state = newState;
        }
    }

    /**
     * Services of the current operation that have no login result yet. It reads loginResults,
     * which performLoginOperation sets before any login callback can be recorded.
     */
    Set<ServiceType> getServicesRemainingToLogin() {
        if (currentOperation == null) {
            return Collections.emptySet();
        } else {
            return currentOperation.getIncompleteServices(loginResults.keySet());
        }
    }

    /**
     * Logout counterpart, read against logoutResults.
     */
    Set<ServiceType> getServicesRemainingToLogout() {
        if (currentOperation == null) {
            return Collections.emptySet();
        } else {
            return currentOperation.getIncompleteServices(logoutResults);
        }
    }

    @Override
    public boolean isLogoutInProgress() {
        return state == LoginManagerState.LOGOUT_IN_PROGRESS;
    }

    @Override
    public boolean isLoginInProgress() {
        return state == LoginManagerState.LOGIN_IN_PROGRESS;
    }

    /**
     * Queued first; it runs now only if the manager is IDLE, otherwise when the current operation
     * finishes.
     */
    @Override
    public void login(Set<ServiceType> services) {
        log.debug("Login requested for {}", services);
        operations.add(new LoginManagerOperation(LoginManagerOperationType.LOGIN, services));
        handleOperation();
    }

    @Override
    public void loginAllConfiguredServices() {
        log.debug("loginAllConfiguredServices");
        // The null service set is replaced by the configured services when the operation starts,
        // not when it is queued.
        operations.add(new LoginManagerOperation(LoginManagerOperationType.LOGIN, null));
        handleOperation();
    }

    @Override
    public void logout(Set<ServiceType> services) {
        // Only configured services are kept. If none remain nothing is queued, so no logout events
        // are broadcast.
        services = SetUtil.enumSetIntersection(ServiceType.class, services, getConfiguredServices());
        log.debug("Logout requested for {}", services);
        if (!services.isEmpty()) {
            operations.add(new LoginManagerOperation(LoginManagerOperationType.LOGOUT, services));
            handleOperation();
        }
    }

    @Override
    public void logoutAllSignedInServices(boolean isResetOnSignOut) {
        // These resets happen at once, even if the logout waits in the queue behind another
        // operation.
        if (isResetOnSignOut) {
            //User data will be reset, so reset credentials validity flags.
            credentialsManager.resetCredentialsValidityFlags();

            recentsNotificationManager.cancelNotifications();
        }

        // No service set is given, so performLogoutOperation fills in the services connected when
        // it actually runs.
        operations.add(new LoginManagerOperation(LoginManagerOperationType.LOGOUT, isResetOnSignOut));
        if (activeVoipCallDetector.isActiveLocalVoipCall()) {
            voipSessionManager.endAllVoipSessions();
        }

        handleOperation();
    }

    /**
     * The single place that starts queued operations. It is called after every enqueue and after
     * each operation finishes, so the queue drains one operation at a time.
     */
    private void handleOperation() {
        if (operations.isEmpty()) {
            log.debug("handleOperation(): no operations to perform");
            return;
        }

        // While busy, the new request stays queued; the completion of the current operation calls
        // this again.
        if (state != LoginManagerState.IDLE) {
            // check for the operation timeout
            if (isOperationTimeout(currentOperation)) {
                // The stale operation is dropped and the next queued one starts.
                handleOperationTimeout(currentOperation);
            } else {
                log.warn("Login manager is busy: current state {}, operation {}, services remaining {}",
                        state, currentOperation, currentOperation.getType() == LoginManagerOperationType.LOGIN ? getServicesRemainingToLogin() : getServicesRemainingToLogout());
            }
            return;
        }

        // Removed from the queue only when it starts, so queued requests run in FIFO order.
        currentOperation = operations.remove();
        LoginManagerOperationType operationType = currentOperation.getType();
        switch (operationType) {
            case LOGIN:
                performLoginOperation(currentOperation);
                break;
            case LOGOUT:
                performLogoutOperation(currentOperation);
                break;
            default:
                log.error("handleOperation(): unknown operation type {}", operationType);
                break;
        }
    }

    /**
     * Handle the case when the operation took too long to finish
     *
     * @param operation recorded operation details
     */
    private void handleOperationTimeout(LoginManagerOperation operation) {
        // Frees the manager from an operation whose services never reported back, so later
        // requests are not blocked.
        log.debug("Removing {} operation due to timeout", operation.getType());
        operations.remove(operation);

        // inform the upper layer that we stopped trying to log in/out services
        // and continue with other operations in the queue
        loginManagerNotifier.broadcastOnLoginCompleted(loginResults);
        // Back to IDLE before recursing, so the next call starts a queued operation instead of
        // hitting the busy branch again.
        setState(LoginManagerState.IDLE);
        handleOperation();
    }

    private static boolean isOperationTimeout(LoginManagerOperation operation) {
        // An elapsed time of 0 never counts. Example: 12,000 ms elapsed is past the 10,000 ms
        // limit; 9,000 ms is not.
        return (operation.getElapsedTimeInMillis() > 0 && OPERATION_TIMEOUT < operation.getElapsedTimeInMillis());
    }

    private void performLoginOperation(LoginManagerOperation loginOperation) {
        if (loginOperation.isServiceTypesEmpty()) {
            // An empty request means all services whose login preference is set.
            loginOperation.setServiceTypes(getConfiguredServices());
        }

        Set<ServiceType> services = loginOperation.getServiceTypes();
        // Services that are already connected are skipped, so only disconnected ones are asked to
        // log in.
        removeConnectedServices(services);

        // Fresh results per operation; completion is judged by the keys of this map.
        loginResults = new EnumMap<>(ServiceType.class);

        // Listeners still get a started/completed pair with an empty map. State becomes IDLE
        // before the completed broadcast, so a listener sees no login in progress.
        if (services.isEmpty()) {
            log.debug("login(): Nothing to log into");
            broadcastOnLoginStarted();
            setState(LoginManagerState.IDLE);
            broadcastOnLoginCompleted(loginResults);
            handleOperation();
        } else {
            log.debug("Logging into {}", services);
            // Must be set before the services are called: handleLoginCompleted records results
            // only in this state, and otherwise broadcasts each result on its own.
            setState(LoginManagerState.LOGIN_IN_PROGRESS);
            broadcastOnLoginStarted();
            final RegistrationTrigger triggerReason = loginOperation.isManualAction() ? RegistrationTrigger.MANUAL : RegistrationTrigger.AUTOMATIC;
            for (ServiceType service : services) {
                servicesMap.get(service).login(triggerReason);
            }
        }
    }

    private void removeConnectedServices(Set<ServiceType> services) {
        Iterator<ServiceType> iterator = services.iterator();
        while (iterator.hasNext()) {
            ServiceType serviceType = iterator.next();
            if (isServiceConnected(serviceType)) {
                iterator.remove();
            }
        }
    }

    /**
     * An empty request means every service connected at the time the operation runs.
     */
    private void performLogoutOperation(LoginManagerOperation logoutOperation) {
        if (logoutOperation.isServiceTypesEmpty()) {
            logoutOperation.setServiceTypes(getConnectedServices());
        }

        Set<ServiceType> services = logoutOperation.getServiceTypes();
        logoutResults = EnumSet.noneOf(ServiceType.class);
        // No logout-started broadcast here, but handleAllLogoutsCompleted still handles relogin
        // and servicesToRelogin.
        if (services.isEmpty()) {
            log.debug("logout(): Nothing to log out of");
            handleAllLogoutsCompleted(logoutResults);
        } else {
            log.debug("Logging out of {}", services);
            // Set before the services are called so logoutCompleted records their results into
            // logoutResults.
            setState(LoginManagerState.LOGOUT_IN_PROGRESS);
            broadcastOnLogoutStarted(logoutOperation.isManualAction());
            RegistrationTrigger triggerReason;
            if(logoutOperation.isManualAction()) {
                triggerReason = RegistrationTrigger.MANUAL;
            } else {
                triggerReason = RegistrationTrigger.AUTOMATIC;
            }
            //Log out the agent service first
            if (services.contains(ServiceType.AGENT_SERVICE)) {
                servicesMap.get(ServiceType.AGENT_SERVICE).logout(triggerReason);
                services.remove(ServiceType.AGENT_SERVICE);
            }
            for (ServiceType service : services) {
                servicesMap.get(service).logout(triggerReason);
            }
        }
    }

    /**
     * Callback from each service, registered in onInjectionComplete.
     */
    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        log.debug("loginCompleted for server {} with result {}", serverType, loginResult);
        handleLoginCompleted(serverType, loginResult);
    }

    private void handleLoginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        ServiceType service = LoginUtil.getServiceTypeFromServerType(serverType);

        // Each successful login, expected or not, recomputes the force-logout schedule and clears
        // the force-logout error.
        if (loginResult == LoginResult.LOGIN_SUCCESSFUL) {
            setupForceLogoutIntervalSettings(true);
        }

        // Results outside a login operation, such as a service reconnecting by itself, are
        // broadcast as a one-entry map and do not touch the queue.
        if (LoginManagerState.LOGIN_IN_PROGRESS == state) {
            log.debug("Login completed: {} result: {}", service, loginResult);
            loginResults.put(service, loginResult);

            // Example: an operation for PHONE and EWS gets PHONE first, so EWS is still pending
            // and the state stays unchanged. When EWS arrives, both results are broadcast and the
            // next queued operation starts.
            if (currentOperation.isOperationCompleted(loginResults.keySet())) {
                setState(LoginManagerState.IDLE);
                broadcastOnLoginCompleted(loginResults);
                handleOperation();
            } else if (log.isDebugEnabled()) {
                log.debug("Leaving state as LOGIN_IN_PROGRESS because login still pending for {}", getServicesRemainingToLogin());
            }

        } else {
            Map<ServiceType, LoginResult> singleServiceLoginResults = new EnumMap<>(ServiceType.class);
            singleServiceLoginResults.put(service, loginResult);
            broadcastOnLoginCompleted(singleServiceLoginResults);
        }
    }

    /**
     * Static mapping used outside the login flow. Example: WRONG_CREDENTIALS and
     * PASSWORD_DECRYPTION_ERROR both give AUTHENTICATION_ERROR; values not listed give
     * GENERAL_ERROR.
     */
    public static RegistrationError getErrorCodeFromFailures(LoginResult loginResult) {

        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                return RegistrationError.UNDEFINED;

            case WRONG_CREDENTIALS:
            case PASSWORD_DECRYPTION_ERROR:
                return RegistrationError.AUTHENTICATION_ERROR;

            case CANNOT_CONNECT:
                return RegistrationError.CONNECTION_ERROR;

            case DOMAIN_ERROR:
            case SERVICE_DENIED:
            case SERVICE_UNAVAILABLE:
            case GENERAL_ERROR:
                return RegistrationError.GENERAL_ERROR;

            case INVALID_CERT_ERROR:
            case UNTRUSTED_ERROR:
                return RegistrationError.SERVER_UNTRUSTED_ERROR;

            default:
                return RegistrationError.GENERAL_ERROR;
        }
    }

    /**
     * Mirrors loginCompleted: it is recorded while a logout operation runs, and otherwise
     * broadcast for that one service.
     */
    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        log.debug("logoutCompleted for {}", serverType);
        ServiceType service = LoginUtil.getServiceTypeFromServerType(serverType);

        if (LoginManagerState.LOGOUT_IN_PROGRESS == state) {
            log.debug("Logout completed: {}", service);
            logoutResults.add(service);

            if (currentOperation.isOperationCompleted(logoutResults)) {
                handleAllLogoutsCompleted(logoutResults);
            } else if (log.isDebugEnabled()) {
                log.debug("Leaving state as LOGOUT_IN_PROGRESS because logout still pending for {}", getServicesRemainingToLogout());
            }

        } else {
            broadcastOnLogoutCompleted(SetUtil.immutableSetOf(service));
        }
    }

    /**
     * Runs once every service of the logout operation has reported, or at once when there was
     * nothing to log out.
     */
    private void handleAllLogoutsCompleted(Set<ServiceType> logoutResults) {
        setState(LoginManagerState.IDLE);

        // Relogin suppresses the logout-completed broadcast. The queued login goes to the tail, so
        // operations that were already waiting run before it.
        if (relogin) {
            log.debug("Beginning relogin now that all services are logged out");
            relogin = false;
            loginAllConfiguredServices();
        } else {
            broadcastOnLogoutCompleted(logoutResults);

            // Set by refreshAllLogins. login() queues and may start the operation itself; the
            // field is cleared so a later logout does not repeat it.
            if (servicesToRelogin != null) {
                login(servicesToRelogin);
                servicesToRelogin = null;
            }

            // Starts any other waiting operation. If login above already started one, this returns
            // through the busy branch.
            handleOperation();
        }
    }

    @Override
    public void addLoginManagerListener(LoginManagerListener loginManagerListener) {
        loginManagerNotifier.addLoginManagerListener(loginManagerListener);
    }

    @Override
    public void removeLoginManagerListener(LoginManagerListener loginManagerListener) {
        loginManagerNotifier.removeLoginManagerListener(loginManagerListener);
    }

    /**
     * Listener calls are delegated to the notifier, which holds the listener list.
     */
    @Override
    public void broadcastOnLoginStarted() {
        loginManagerNotifier.broadcastOnLoginStarted();
    }

    @Override
    public void broadcastOnLoginCompleted(Map<ServiceType, LoginResult> loginResults) {
        loginManagerNotifier.broadcastOnLoginCompleted(loginResults);
    }

    @Override
    public void broadcastOnLogoutStarted(boolean manualAction) {
        loginManagerNotifier.broadcastOnLogoutStarted(manualAction);
    }

    @Override
    public void broadcastOnLogoutCompleted(Set<ServiceType> logoutResults) {
        loginManagerNotifier.broadcastOnLogoutCompleted(logoutResults);
    }

    @Override
    public boolean isServiceConnected(ServiceType service) {
        return servicesMap.get(service).isServiceConnected();
    }

    /**
     * Returns at the first connected type, checking types in declaration order.
     */
    @Override
    public boolean isAnyServiceConnected() {
        for (ServiceType service : ServiceType.values()) {
            if (isServiceConnected(service)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot of the connected services, used to fill an empty logout request.
     */
    private Set<ServiceType> getConnectedServices() {
        Set<ServiceType> connectedServices = EnumSet.noneOf(ServiceType.class);
        for (ServiceType service : ServiceType.values()) {
            if (isServiceConnected(service)) {
                connectedServices.add(service);
            }
        }
        return connectedServices;
    }

    /**
     * Services whose login preference is set, whether connected or not.
     */
    private Set<ServiceType> getConfiguredServices() {
        Set<ServiceType> configuredServices = EnumSet.noneOf(ServiceType.class);
        for (ServiceType service : ServiceType.values()) {
            if (serviceConfigChecker.isServiceLoginPreferenceSet(service)) {
                configuredServices.add(service);
            }
        }
        return configuredServices;
    }

    /**
     * With the reset-on-sign-out preference and an activity, the app data is wiped and the
     * activity finished first. The method then still goes on to log out any connected services.
     */
    @Override
    public void signOutUser(boolean isVoipSessionPreCheckNeeded, FragmentActivity activity, boolean isResetOnSignOut) {
        if(preferences.getBoolean("prefs_reset_on_sign_out", false) && activity != null){
            handleResetApplication(activity);
        }

        if (!isAnyServiceConnected()) {
            return;
        }

        boolean isLocalCallActive = (isServiceConnected(ServiceType.PHONE_SERVICE) && activeVoipCallDetector.isActiveLocalVoipCall());
        // A local call on the phone service with no pre-check shows a confirmation dialog, and
        // nothing is logged out here.
        if (isLocalCallActive && !isVoipSessionPreCheckNeeded) {
            ViewUtil.showGenericDialogFragment(activity, R.string.logout_alert_during_voip_calls,
                    R.string.exit_dialog_title, R.string.ok, R.string.cancel, true);
        } else {
            logoutAllSignedInServices(isResetOnSignOut);
            PreferencesUtil.clearCustomPresenceReminderDismissTime(preferences);
            // The next successful login schedules force logout from that moment, and the pending
            // timer is stopped.
            resetForceLogoutTimer = true;
            cancelForceLogoutTimer();
        }
    }

    /**
     * Expects the application context to be a FlareApplication, since it is cast to get the exit
     * processor.
     */
    private static void handleResetApplication(Activity activity){
        FlareApplication application = (FlareApplication) activity.getApplicationContext();
        ApplicationExitProcessor  applicationExitProcessor = application.getApplicationComponent().applicationExitProcessor();
        activity.finish();
        applicationExitProcessor.wipeDataAndExitApplication(activity);
    }

    /**
     * Skips the reset preference and the VoIP call dialog of signOutUser.
     */
    @Override
    public void signOutUserWithoutConfirmation(boolean isResetOnSignOut) {
        logoutAllSignedInServices(isResetOnSignOut);
    }

    /**
     * Logs out all connected services, then logs into the saved configured set once the logout
     * finishes. Example: configured PHONE and EWS with only PHONE connected logs out PHONE, then
     * logs into PHONE and EWS.
     */
    @Override
    public void refreshAllLogins() {
        servicesToRelogin = getConfiguredServices();
        if (servicesToRelogin.isEmpty()) {
            log.debug("No logins to refresh");
            servicesToRelogin = null;
        } else {
            logoutAllSignedInServices(false);
        }
    }

    @Override
    public void onVoipSessionEnded(int activeSessionsCount) {
        if (waitingForceLogout) {
            waitingForceLogout = false;
            forceLogoutAndClearCredentials();
        }
    }

    /**
     * Stops the pending timer and clears the stored prefs_force_logout_timer_reset_required flag;
     * the new flag value affects the next schedule computation.
     */
    @Override
    public void resetForceLogoutTimer(boolean reset) {
        resetForceLogoutTimer = reset;
        cancelForceLogoutTimer();
        preferences.edit().putBoolean("prefs_force_logout_timer_reset_required", false).apply();
    }

    @Override
    public void handleSkippedServices(Collection<Credentials> skippedCredentials, boolean forceUpdate) {
        if (skippedCredentials.isEmpty()) {
            return;
        }

        // onNetworkChange passes false because it hands over the stored collection itself;
        // clearing it and then adding it back into itself would leave it empty.
        if (forceUpdate) {
            updateSkippedCredentialsCollection(skippedCredentials);
        }

        missingCredentialsNotifier.notifyMissingCredentials(determineMissingCredentialsTypes(skippedCredentials));
    }

    /**
     * Reduces the credentials to their distinct types, so duplicates give one notification entry.
     */
    private static Set<CredentialsType> determineMissingCredentialsTypes(Collection<Credentials> skippedCredentials) {
        Set<CredentialsType> skippedCredentialsTypes = EnumSet.noneOf(CredentialsType.class);

        for (Credentials credentials : skippedCredentials) {
            skippedCredentialsTypes.add(credentials.getCredentialsType());
        }
        return skippedCredentialsTypes;
    }

    /**
     * Copies the elements, so later changes to the caller's collection do not affect the stored
     * one.
     */
    private void updateSkippedCredentialsCollection(Collection<Credentials> skippedCredentialsCollection) {
        this.skippedCredentialsCollection.clear();
        this.skippedCredentialsCollection.addAll(skippedCredentialsCollection);
    }

    /**
     * The stored collection is not cleared here, so each reconnect reports the same credentials
     * until a forced update replaces them.
     */
    @Override
    public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
        if ((networkChangeType == NetworkChangeType.NETWORK_CONNECTED) && !skippedCredentialsCollection.isEmpty()) {
            handleSkippedServices(skippedCredentialsCollection, false);
        }
    }

    /**
     * Refreshes only with remember-password on, nothing connected, no operation running and the
     * network up.
     */
    @Override
    public void performReloginIfNeeded() {
        if (PreferencesUtil.isRememberPasswordEnabled(preferences) && !isAnyServiceConnected() && !isLoginInProgress() && !isLogoutInProgress()) {
            if (networkStatusReceiver.isConnected()) {
                refreshAllLogins();
            }
        }
    }

    /**
     * The flag makes handleAllLogoutsCompleted log into all configured services instead of
     * broadcasting logout completion. If the manager is busy, the logout waits in the queue and
     * the flag stays set until it finishes.
     */
    @Override
    public void relogin() {
        relogin = true;
        signOutUserWithoutConfirmation(false);
    }

}
