/*
 * Runs CES login and logout and reports each outcome first to one dedicated engine listener and
 * then to the base notifier's listeners. Callers put LOGIN, LOGOUT or SHUTDOWN actions on a
 * blocking queue. A worker thread started by startLoginThread takes those actions one at a time,
 * so socket, credential and request work stays off the caller's thread. A successful login saves
 * the session ID in preferences, seeds the next attempt with it, and schedules a delayed update
 * subscription on the CES looper thread. Reconnects are posted through a Handler, with a delay
 * that grows with the attempt count.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.Engine;
import com.jaltatia.android.flare.ces.engine.EngineStatus;
import com.jaltatia.android.flare.credentials.CredentialChallengeVerifierSynchronousWrapper;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.AbstractLoginNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.objects.LoginRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CesLoginManagerImpl extends AbstractLoginNotifier implements CesLoginManager, CesLoginCompletedNotifier, UCClientCreationListener {
    /**
     * Delay (in milliseconds) of the getInfo request (SUBSCRIBE) on a successful login.
     */
    private static final int CES_SUBSCRIBE_DELAY_MS = 2000;

    /**
     * These four steps are chosen by attempt count in getNextReconnectAttemptDelay: attempt 1
     * waits 0 ms, attempts 2 to 11 wait 20 s, 12 to 16 wait 1 min, 17 to 21 wait 10 min, and 22
     * onward wait 1 hour.
     */
    private static final int RECONNECT_FALLBACK_FIRST_MS = 20 * 1000; //20sec
    private static final int RECONNECT_FALLBACK_SECOND_MS = 60 * 1000; // 1 min
    private static final int RECONNECT_FALLBACK_THIRD_MS = 10 * 60 * 1000; //10min
    private static final int RECONNECT_FALLBACK_FOURTH_MS = 60 * 60 * 1000; // 1hour
    /**
     * This is 45 000 ms, the longest the login worker blocks waiting for the user credential
     * before treating it as missing.
     */
    private static final long GET_CREDENTIALS_TIMEOUT = TimeUnit.SECONDS.toMillis(45);

    @Inject protected CesEngine cesEngine;
    @Inject protected ServiceConfigChecker serviceConfigChecker;
    @Inject protected ResponseHandlerFactory responseHandlerFactory;
    @Inject protected LoginRequestFactory loginRequestFactory;
    @Inject protected FlareApplication application;
    @Inject protected CredentialsManager credentialsManager;

    private final int defaultCesPort;
    /**
     * This is a single slot: a new listener replaces the old one. It is told about login and
     * logout before the base-class listeners are.
     */
    private LoginListener cesEngineLoginListener;

    /**
     * This Runnable is shared by every thread started through startLoginThread, and each such
     * thread drains the same actionsQueue.
     */
    private final CesLoginThreadTask threadTask = new CesLoginThreadTask();

    private final BlockingQueue<Action> actionsQueue = new LinkedBlockingQueue<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * delayed reconnect logins run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Both handlers are replaced or nulled by the login worker and read from other threads through
     * the getters and delayedGetInfoTask.
     */
    private RequestHandler requestHandler = null;
    private ResponseHandler responseHandler = null;

    /**
     * This is volatile because the worker writes it while isLoginInProcess reads it from other
     * threads.
     */
    private volatile boolean isLoginInProcess = false;
    /**
     * This stays true from reLoginWithReconnect until stopConnecting or
     * stopConnectingResetAttempts, and it blocks any further reconnect from being scheduled
     * meanwhile.
     */
    private boolean tryingToConnect;
    private int reconnectAttempts = 0;

    /**
     * This is kept as one fixed instance because Handler.removeCallbacks matches by identity. A
     * fresh method reference would never cancel the pending post.
     */
    private final Runnable signalStartLogin = this::performLogin;

    /**
     * This runs on the CES looper thread CES_SUBSCRIBE_DELAY_MS after a successful login. It
     * rechecks the status because a logout or relogin can happen during the delay. If the
     * subscription fails, it reports GENERAL_ERROR.
     */
    private final Runnable delayedGetInfoTask = new Runnable() {
        @Override
        public void run() {
            if (cesEngine.getStatus() == EngineStatus.LOGGED_IN) {
                if (requestHandler != null && requestHandler.subscribeForUpdates()) {
                    // success
                    return;
                }
                if (responseHandler == null) {
                    log.debug("subscribeForUpdates failed because response handler is null.");
                } else {
                    log.debug("subscribeForUpdates failed: {}", responseHandler.getSessionId());
                }
                notifyListenersLoginCompleted(LoginResult.GENERAL_ERROR);
            } else {
                log.debug("subscribeForUpdates ignored: not logged in");
            }
        }
    };

    @Inject
    public CesLoginManagerImpl(@DefaultSharedPreferences SharedPreferences preferences, @ApplicationResources Resources resources) {
        super(preferences);
        defaultCesPort = resources.getInteger(R.integer.default_ces_port);
    }

    /**
     * This runs after field injection. The port default is written only when no port is stored, so
     * a user-chosen port survives, and commit writes it synchronously. Registering for client
     * creation needs cesEngine, because onClientCreated reads it.
     */
    @Inject
    protected void onInjectionComplete() {
        if (!preferences.contains("prefs_account_port")) {
            preferences.edit().putInt("prefs_account_port", defaultCesPort).commit();
        }
        UCClientCreationNotifierImpl.getInstance().addClientCreationListener(this);
    }

    @Override
    public void setCesEngineLoginListener(LoginListener cesEngineLoginListener) {
        this.cesEngineLoginListener = cesEngineLoginListener;
    }

    @Override
    public void removeCesEngineLoginListener(LoginListener listener) {
        // This clears the slot only when the same instance is passed, so a stale caller cannot
        // remove a newer listener.
        if (cesEngineLoginListener == listener) {
            cesEngineLoginListener = null;
        }
    }

    @Override
    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    @Override
    public boolean isRegistering() {
        return cesEngine.getStatus() == EngineStatus.LOGIN_IN_PROGRESS;
    }

    @Override
    public boolean isRegistered() {
        return cesEngine.getStatus() == EngineStatus.LOGGED_IN;
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.CES;
    }

    private String getLastSessionID() {
        return PreferencesUtil.getStringPreference(preferences, "engine_last_session_id");
    }

    @Override
    public boolean isLoginInProcess() {
        // This also reports true while a reconnect is pending but the worker has not yet started,
        // so callers see one continuous attempt.
        return isLoginInProcess || tryingToConnect;
    }

    @Override
    public boolean isSessionConnected() {
        // The field is copied once so the null check and getSessionId act on the same object even
        // if the worker nulls the field meanwhile.
        ResponseHandler responseHandler = this.responseHandler;
        return responseHandler != null && !TextUtils.isEmpty(responseHandler.getSessionId());
    }

    @Override
    public boolean shouldLoginToCES() {
        return PreferencesUtil.isCESEnabled(preferences)
                && serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.CES_SERVICE);
    }

    @Override
    public void startLoginThread() {
        new Thread(threadTask, "CES Login Thread").start();
    }

    /**
     * Checks run in order: login not wanted gives CANNOT_START, already logged in gives
     * LOGIN_SUCCESSFUL, and an idle engine enqueues LOGIN. During LOGIN_IN_PROGRESS nothing is
     * queued or reported, because that attempt reports for itself.
     */
    @Override
    public void performLogin() {
        if (!shouldLoginToCES()) {
            log.debug("CES login not required");
            notifyListenersLoginCompleted(LoginResult.CANNOT_START);
        } else if (EngineStatus.LOGGED_IN == cesEngine.getStatus()) {
            log.debug("CES already logged in");
            notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
        } else if (EngineStatus.LOGIN_IN_PROGRESS != cesEngine.getStatus()) {
            log.debug("CES login requested");
            actionsQueue.add(Action.LOGIN);
        } else {
            log.debug("CES login in progress");
        }
    }

    @Override
    public void performLogout() {
        log.debug("CES logout requested");
        actionsQueue.add(Action.LOGOUT);
    }

    public void shutdown() {
        log.debug("CES login thread shutdown requested");
        actionsQueue.add(Action.SHUTDOWN);
    }

    /**
     * Each call made while no reconnect is pending bumps the attempt count and schedules
     * performLogin. For example, the third such call waits 20 s. While one is pending, further
     * calls only log.
     */
    @Override
    public void reLoginWithReconnect() {
        log.debug("Trying to reconnect: tryingToConnect: {}, reconnectAttempts: {}", tryingToConnect, reconnectAttempts);
        if (!tryingToConnect) {
            tryingToConnect = true;
            reconnectAttempts++;
            log.debug("Beginning relogin/reconnect to CES");
            notifyListenersLoginReconnecting();
            handler.postDelayed(signalStartLogin, getNextReconnectAttemptDelay(reconnectAttempts));
        }
    }

    @Override
    public void stopConnectingResetAttempts() {
        handler.removeCallbacks(signalStartLogin);
        tryingToConnect = false;
        reconnectAttempts = 0;
    }

    @Override
    protected void notifyListenersLogoutCompleted() {
        // The field is copied to a local so a concurrent remove cannot null it between the check
        // and the call.
        LoginListener cesEngineLoginListener = this.cesEngineLoginListener;
        if (cesEngineLoginListener != null) {
            cesEngineLoginListener.logoutCompleted(getServerType());
        }
        super.notifyListenersLogoutCompleted();
    }

    @Override
    public void notifyListenersLoginCompleted(LoginResult loginResult) {
        LoginListener cesEngineLoginListener = this.cesEngineLoginListener;
        if (cesEngineLoginListener != null) {
            cesEngineLoginListener.loginCompleted(getServerType(), loginResult);
        }
        super.notifyListenersLoginCompleted(loginResult);
    }

    @Override
    public void onClientCreated(UCClient client) {
        // After a client is created, a relogin happens only when a session exists or is being set
        // up. An idle engine is left alone.
        if (isRegistering() || isRegistered()) {
            log.debug("Re-login after the client is created");
            cesEngine.reLogin();
        }
    }

    @Override
    public void stopConnecting() {
        tryingToConnect = false;
    }
    /**
     * This task implements the CES login flow on a thread distinct from the CES Looper Thread and the UI thread.
     */
    private class CesLoginThreadTask implements Runnable {
        @Override
        public void run() {
            boolean shutdownRequested = false;
            while (false == shutdownRequested) {
                try {
                    log.debug("CES login: Waiting for request...");
                    Action action = actionsQueue.take();
                    switch (action) {
                        case LOGIN:
                            doLoginInternal();
                            break;
                        case LOGOUT:
                            doLogoutInternal();
                            break;
                        case SHUTDOWN:
                            shutdownRequested = true;
                            break;
                    }
                } catch (InterruptedException e) {
                    log.debug("Caught InterruptedException");
                    shutdownRequested = true;
                }
            }
        }

        private void doLoginInternal() {
            // The finally block clears the flag even if the workflow throws, so isLoginInProcess
            // cannot stay stuck at true.
            try {
                isLoginInProcess = true;
                runLoginWorkflow();
            } finally {
                isLoginInProcess = false;
            }
        }

        /**
         * Checks whether the login flow should not be started.
         *
         * @return true if login should not be started
         */
        private boolean isReasonNotToStartLogin() {
            // The conditions are checked again on the worker because they can change between
            // enqueueing and taking the action. Only an engine that is already busy or logged in
            // returns true without notifying anyone, because that login reports itself.
            boolean reasonNotToStartLogin = false;

            if (!PreferencesUtil.isCESEnabled(preferences)) {
                log.debug("CES is disabled");
                notifyListenersLoginCompleted(LoginResult.CANNOT_START);
                reasonNotToStartLogin = true;
            } else if (application.isScreenOff()) {
                log.debug("Application paused.");
                notifyListenersLoginCompleted(LoginResult.GENERAL_ERROR);
                reasonNotToStartLogin = true;
            } else if (!cesEngine.isConnectedToNetwork()) {
                log.debug("not connected to network");
                notifyListenersLoginCompleted(LoginResult.CANNOT_CONNECT);
                reasonNotToStartLogin = true;
            } else {
                EngineStatus status = cesEngine.getStatus();
                if (status == EngineStatus.LOGIN_IN_PROGRESS || status == EngineStatus.LOGGED_IN) {
                    log.debug("Achtung! Achtung! Login is already in progress, or already logged in. Zuruck, Zuruck!");
                    reasonNotToStartLogin = true;
                }
            }

            return reasonNotToStartLogin;
        }

        private void runLoginWorkflow() {
            if (isReasonNotToStartLogin()) {
                return;
            }

            log.debug("Starting CES login flow");

            // The status is set before any slow step so concurrent performLogin calls see
            // LOGIN_IN_PROGRESS and do not queue a second login.
            cesEngine.setStatus(EngineStatus.LOGIN_IN_PROGRESS);

            // Handlers left from an earlier attempt are stopped and dropped before new ones are
            // built for this attempt.
            closeConnection();

            ServerAddress serverAddress = createCesServerAddressFromPreferences(preferences, defaultCesPort);

            log.debug("Init request and response handler");
            responseHandler = responseHandlerFactory.createResponseHandler(serverAddress, "Main", true);
            requestHandler = new RequestHandler(responseHandler, "Main");

            log.debug("runLogin: {}:{}, {}, user {}",
                    serverAddress.getHostName(),
                    serverAddress.getPort(),
                    serverAddress.useSsl() ? "ssl on" : "ssl off",
                    serviceConfigChecker.getServiceUsername(ServiceType.CES_SERVICE));

            // This seeds the new handler with the session ID that persistSessionID saved after the
            // last successful login.
            setSessionId();

            // If the socket cannot be reopened, the workflow returns here without asking for
            // credentials.
            boolean reopenSocketSuccess = responseHandler.reopenSocket(serverAddress, CesLoginManagerImpl.this);
            if (!reopenSocketSuccess) {
                return;
            }

            SynchronousCredentialChallengeVerifier credentialChallengeVerifier = createCredentialChallengeVerifier();
            // This blocks the worker for up to GET_CREDENTIALS_TIMEOUT. A null result, whether
            // from timeout or absence, ends the attempt with NO_VALID_CREDENTIALS.
            UserCredential userCredential = credentialChallengeVerifier.getCredential(serverAddress.getHostName(), GET_CREDENTIALS_TIMEOUT);
            if (userCredential == null) {
                log.debug("Skipping CES login because no credentials available");
                notifyListenersLoginCompleted(LoginResult.NO_VALID_CREDENTIALS);
                return;
            }

            LoginRequest loginRequest = loginRequestFactory.createLoginRequest(userCredential);

            log.debug("loginThread: send {}", loginRequest);
            // isSuccess describes the exchange itself, while getServerErrorCode is the server's
            // verdict on the login. The two are handled separately below.
            ServerOpResult loginResult = requestHandler.sendRequest(APIType.LOGIN, loginRequest, null);
            if (loginResult.isSuccess()) {
                // The credential challenge is settled from the server's code before any
                // notification, whichever branch follows.
                endCredentialsChallenge(credentialChallengeVerifier, loginResult);

                ErrorCode errorCode = loginResult.getServerErrorCode();
                // A SUCCESS with no session ID is reported as GENERAL_ERROR, so an empty ID is
                // never persisted.
                if (errorCode == ErrorCode.SUCCESS && TextUtils.isEmpty(responseHandler.getSessionId())) {
                    log.warn("CES login reports success but session ID is empty");
                    notifyListenersLoginCompleted(LoginResult.GENERAL_ERROR);
                } else if (errorCode == ErrorCode.SUCCESS) {
                    persistSessionID();

                    // The update subscription is delayed on the looper thread rather than sent
                    // inline, and delayedGetInfoTask checks the login status again when it runs.
                    sendGetInfoRequestAfterDelay();

                    log.debug("CES login succeeded");
                    reportLoginResult(LoginResult.LOGIN_SUCCESSFUL);
                } else {
                    log.warn("CES login error code: {}", errorCode);
                    LoginResult resultCode = getLoginFailureCodeForServerError(errorCode);
                    notifyListenersLoginCompleted(resultCode);
                }
            } else {
                // If the exchange itself failed, the result is reported first, then the socket is
                // closed and the credential challenge is cancelled.
                reportLoginFailureCode(loginResult);
                responseHandler.closeSocket();
                credentialChallengeVerifier.cancelCredentialChallenge();
            }
        }

        private void setSessionId() {
            responseHandler.setSessionId(getLastSessionID());
        }

        private void reportLoginFailureCode(ServerOpResult loginResult) {
            ServerOpResultCode resultCode = loginResult.getResultCode();
            // SERVER_NOT_AVAILABLE maps to CANNOT_CONNECT, CERT_INVALID_ERROR maps to
            // INVALID_CERT_ERROR, and every other result code maps to GENERAL_ERROR.
            switch (resultCode) {
                case SERVER_NOT_AVAILABLE:
                    log.debug("No response received");
                    notifyListenersLoginCompleted(LoginResult.CANNOT_CONNECT);
                    break;
                case CERT_INVALID_ERROR:
                    log.debug("ServerOpResult = {} ErrorCode = {} Message = {}",
                            resultCode,
                            loginResult.getServerErrorCode(),
                            loginResult.getResultMessage());
                    notifyListenersLoginCompleted(LoginResult.INVALID_CERT_ERROR);
                    break;
                default:
                    log.debug("ServerOpResult = {} ErrorCode = {} Message = {}",
                            resultCode,
                            loginResult.getServerErrorCode(),
                            loginResult.getResultMessage());
                    notifyListenersLoginCompleted(LoginResult.GENERAL_ERROR);
                    break;
            }
        }

        /**
         * Send request "subscribeForUpdates" after a delay.
         */
        private void sendGetInfoRequestAfterDelay() {
            Engine.getCESLooperThread().postDelayed(delayedGetInfoTask, CES_SUBSCRIBE_DELAY_MS);
        }

        /** Save local session ID, for the future run. */
        private void persistSessionID() {
            // apply writes asynchronously. The saved value seeds setSessionId on the next login.
            preferences.edit().putString("engine_last_session_id",
                    responseHandler.getSessionId()).apply();
        }

        private void doLogoutInternal() {
            // The reconnect flag is cleared before teardown, so isLoginInProcess stops reporting a
            // pending reconnect once logout starts.
            stopConnecting();
            closeConnection();
            notifyListenersLogoutCompleted();
        }

        private void closeConnection() {
            // The request handler is only dropped, while the response handler is also stopped
            // before it is released.
            requestHandler = null;
            if (responseHandler != null) {
                responseHandler.stop();
                responseHandler = null;
            }
        }
    }

    private CredentialChallengeVerifierSynchronousWrapper createCredentialChallengeVerifier() {
        return new CredentialChallengeVerifierSynchronousWrapper(credentialsManager.getCredentialChallengeVerifier(ServiceType.CES_SERVICE));
    }

    /**
     * The port falls back to the resource default and SSL defaults to on when those preferences
     * are missing.
     */
    private static ServerAddress createCesServerAddressFromPreferences(SharedPreferences preferences, int defaultCesPort) {
        final String cesServerAddress = PreferencesUtil.getStringPreference(preferences, "prefs_account_server");
        final int cesServerPort = preferences.getInt("prefs_account_port",
                defaultCesPort);
        final boolean useSsl = preferences.getBoolean("prefs_use_ssl", true);
        return new ServerAddress(cesServerAddress, cesServerPort, useSsl);
    }

    /**
     * This maps a server error code to a listener result. For example, LOGIN_FAILED becomes
     * WRONG_CREDENTIALS, and any code not listed becomes GENERAL_ERROR.
     */
    private static LoginResult getLoginFailureCodeForServerError(ErrorCode errorCode) {
        LoginResult resultCode;
        switch (errorCode) {
            case LOGIN_FAILED:
                resultCode = LoginResult.WRONG_CREDENTIALS;
                break;
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                resultCode = LoginResult.LOGIN_FAILED_INVALID_DEVICE_ID;
                break;
            case LOGIN_FAILED_USER_IS_DISABLED:
                resultCode = LoginResult.LOGIN_FAILED_USER_IS_DISABLED;
                break;
            case INTERNAL_SERVER_ERROR:
                resultCode = LoginResult.INTERNAL_SERVER_ERROR;
                break;
            case SUCCESS:
                resultCode = LoginResult.LOGIN_SUCCESSFUL;
                break;
            default:
                resultCode = LoginResult.GENERAL_ERROR;
        }
        return resultCode;
    }

    /**
     * SUCCESS accepts the credential, LOGIN_FAILED rejects it, and every other code cancels the
     * challenge without judging the credential.
     */
    private static void endCredentialsChallenge(final SynchronousCredentialChallengeVerifier credentialChallengeVerifier, final ServerOpResult loginResult) {
        switch (loginResult.getServerErrorCode()) {
            case LOGIN_FAILED:
                credentialChallengeVerifier.markCredentialAsNotAccepted();
                break;
            case SUCCESS:
                credentialChallengeVerifier.markCredentialAsAccepted();
                break;
            default:
                credentialChallengeVerifier.cancelCredentialChallenge();
        }
    }

    /**
     * Attempt 1 gets 0 ms and attempt 2 gets 20 000 ms. Attempt 12 is above 11, so it gets 60 000
     * ms, and attempt 22 is above 21, so it gets 3 600 000 ms. Zero and negative counts also yield
     * 0.
     */
    private static long getNextReconnectAttemptDelay(int reconnectAttempt) {
        long delay;
        if (reconnectAttempt > 21) {
            delay = RECONNECT_FALLBACK_FOURTH_MS;
        } else if (reconnectAttempt > 16) {
            delay = RECONNECT_FALLBACK_THIRD_MS;
        } else if (reconnectAttempt > 11) {
            delay = RECONNECT_FALLBACK_SECOND_MS;
        } else {
            delay = reconnectAttempt > 1 ? RECONNECT_FALLBACK_FIRST_MS : 0;
        }
        return delay;
    }

    @Override
    protected String getLoginAttemptsPreferencesKey() {
        return "CesLoginAttempts";
    }

    private enum Action {
        LOGIN, LOGOUT, SHUTDOWN
    }
}
