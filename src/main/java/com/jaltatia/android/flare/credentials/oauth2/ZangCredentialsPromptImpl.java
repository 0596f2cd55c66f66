/*
 * Obtains an OAuth 2 access token by launching an AppAuth AuthorizationService request in a web
 * browser, then exchanging the returned code for a token on a background GetZangAccessTokenTask.
 * run() starts the flow. On API 21+ the browser result comes back through
 * handleOAuth2ActivityResult; on older APIs it goes to OAuthCompletedActivity or
 * OAuthCancelledActivity. The exchange is handed this object as its AuthorizationClient. The
 * success, cancel and failure paths each finish by calling onNextButtonClicked or onSkipClicked on
 * callback and then cleanup. The token field is what wereCredentialsEntered and getCredentials
 * read. callback must be set before run, because it is cast to both Activity and Context.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.AbstractNonFragmentCredentialsPrompt;
import com.jaltatia.android.flare.credentials.Credentials;
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.TokenCredentials;
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.credentials.ZangAuthTokenCredentialsCache;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.topbarErrorSpinner.ErrorManager;
import com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorType;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.HttpProxyUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.android.flare.zang.ZangUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;

import javax.inject.Inject;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;

/**
 * Prompts the user for Zang credentials by starting the Zang OAuth 2 authentication in a web browser. Provides a
 * {@link #wereCredentialsEntered()} method to check the success or failure of the authentication attempt, and
 * if successful, a {@link #getCredentials()} method to retrieve the new {@link TokenCredentials} object.
 */
@SuppressWarnings("WeakerAccess, unused")
public class ZangCredentialsPromptImpl extends AbstractNonFragmentCredentialsPrompt
                                            implements AuthorizationClient, ZangCredentialsPrompt {

    private final Logger log = LoggerFactory.getLogger(ZangCredentialsPromptImpl.class);

    /** The Zang OAuth 2 hostname. */
    private String hostname;

    /** Used to authorize. */
    @Nullable
    private AuthorizationService authorizationService;

    /**
     * Checked first in run; if no browser is found, no AuthorizationService is created and the
     * prompt cancels.
     */
    @Inject
    protected BrowserDetector browserDetector;
    /**
     * Its persisted secrets are cleared each time the browser step returns an authorization
     * response.
     */
    @Inject
    protected ZangAuthTokenCredentialsCache credentialsCache;
    /**
     * Passed unchanged to every GetZangAccessTokenTask this prompt launches.
     */
    @Inject
    protected DataLocker dataLocker;
    /**
     * Supplies the account server hostname read in run, is passed to the token task, and receives
     * the user-cancelled flag.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    /**
     * Receives the topbar error for a missing browser and for token-exchange failures.
     */
    @Inject
    protected ErrorManager errorManager;
    @Inject
    protected ZangAccessTokenRenewal zangAccessTokenRenewal;
    @Inject
    protected ZangAccounts zangAccounts;
    /**
     * Builds the AuthorizationRequest each time run starts a flow.
     */
    @Inject
    protected ZangAuthorizationRequestFactory zangAuthorizationRequestFactory;
    /**
     * cleanup hands this prompt back to it on every finishing path.
     */
    @Inject
    protected ZangCredentialsPromptFactory zangCredentialsPromptFactory;
    /**
     * Handed to HttpProxyUtil when the token exchange reports that a proxy needs credentials.
     */
    @Inject
    protected HttpProxyCredentialProvider httpProxyCredentialProvider;

    @Inject
    public ZangCredentialsPromptImpl() {
    }

    /**
     * Lets tests supply the callback. run casts it to Activity and Context, so a test callback
     * reaching run must be an Activity.
     */
    @VisibleForTesting
    void setCallback(@NonNull CredentialsPromptCallback callback) {
        this.callback = callback;
    }

    /**
     * run replaces this with a new AuthorizationService, so a test-supplied service is only used
     * by paths that skip run, such as cleanup.
     */
    @VisibleForTesting
    void setAuthorizationService(@NonNull AuthorizationService authorizationService) {
        this.authorizationService = authorizationService;
    }

    /** OAuth 2.0 access token. Null until auth completed successfully. */
    private String token;
    /** Used to count how many times user has not entered proxy credentials correctly. */
    private int proxyAuthenticationFailureCount = 0;

    /**
     * True only after onAuthorizationSuccess has stored a non-empty token; a null or empty string
     * counts as not entered.
     */
    @Override
    public boolean wereCredentialsEntered() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Builds a new TokenCredentials on each call from whatever token holds, so the result is only
     * meaningful once wereCredentialsEntered is true.
     */
    @Override
    @NonNull
    public Credentials getCredentials() {
        return new TokenCredentials(CredentialsType.ZANG, token);
    }

    /**
     * Called directly after the object is constructed and after the {@link CredentialsPromptCallback} is set. The
     * subclass should asynchronously start getting credentials from the user, and then call the callback method
     * {@link CredentialsPromptCallback#onNextButtonClicked() onNextButtonClicked()} once the user has
     * entered valid credentials.
     * <p>
     * This method is called on the main thread so it must not block.
     */
    @Override
    protected void run() {
        // Without a browser the error is raised and cancel reports skip. hostname and
        // authorizationService stay unset, so cleanup skips dispose.
        if (!browserDetector.isAnyWebBrowserAvailable()) {
            errorManager.raiseError(TopbarErrorType.ZANG_LOGIN, LoginResult.GENERAL_ERROR, R.string.zang_no_web_browser);
            cancel();
        } else {
            // Read afresh on every run; it is used only to build log messages.
            hostname = ZangUtil.getZangAccountServer(preferences);

            authorizationService = new AuthorizationService(getContextForService());

            final AuthorizationRequest authRequest = createAuthorizationRequest();

            log.info("Launching activity to get Zang credentials");
            // Throws ClassCastException unless the callback is an Activity.
            Activity activity = (Activity) callback;

            /* API 21+ gets the result through onActivityResult, older versions through pending intents. */
            if (Build.VERSION.SDK_INT >= 21) {
                Intent authIntent = authorizationService.getAuthorizationRequestIntent(authRequest);
                // The browser result is delivered to this activity's onActivityResult with request
                // code 28.
                activity.startActivityForResult(authIntent, 28);
            } else {
                // On older APIs the library itself starts the browser and later fires one of these
                // two pending intents, depending on whether the flow completed or was cancelled.
                authorizationService.performAuthorizationRequest(authRequest,
                        createPendingIntent(activity, OAuthCompletedActivity.class),
                        createPendingIntent(activity, OAuthCancelledActivity.class));
            }
        }
    }

    /**
     * Returns the application context on API 21+ and the callback activity itself on older
     * versions.
     */
    private Context getContextForService() {
        Context context = (Context) callback;

        if (Build.VERSION.SDK_INT >= 21) {
            context = context.getApplicationContext();
        }
        return context;
    }

    @NonNull
    private static PendingIntent createPendingIntent(@NonNull Activity activity,
            @NonNull Class<? extends Activity> activityClass) {
        // Both pending intents use request code 0 and no flags. They remain distinct because their
        // intents target different activity classes.
        return PendingIntent.getActivity(activity, 0, new Intent(activity, activityClass), 0);
    }

    /**
     * AppAuth stores either a response or an exception in the intent, and a response wins if both
     * are read. If neither is present, the code only logs: callback and cleanup are not called and
     * the prompt stays open.
     */
    @Override
    public void handleOAuth2ActivityResult(@NonNull Intent data) {
        AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
        AuthorizationException exception = AuthorizationException.fromIntent(data);
        if (response == null) {
            if (exception == null) {
                log.error("Unable to get response from {}", data);
            } else {
                handleAuthorizationException(exception);
            }
        } else {
            handleAuthorizationResponse(response);
        }
    }

    /**
     * token is stored before onNextButtonClicked so that the callback can already read
     * getCredentials. cleanup then releases the prompt, and the proxy failure count restarts at
     * zero for the next flow.
     */
    @Override
    public void onAuthorizationSuccess(@NonNull String token) {
        log.debug("Obtained token from {}", hostname);
        this.token = token;
        callback.onNextButtonClicked();
        cleanup();
        proxyAuthenticationFailureCount = 0;
    }

    /**
     * Reports skip, releases the prompt and zeroes the proxy failure count.
     */
    @Override
    public void onAuthorizationCancelled() {
        log.debug("User cancelled Zang auth");
        cancel();
        proxyAuthenticationFailureCount = 0;
    }

    /**
     * Logs the failure, raises the matching topbar error, then cancels. Because the error is
     * raised first, it is already visible when the callback hears skip.
     */
    @Override
    public void onAuthorizationFailure(@NonNull AuthorizationErrorCode errorCode, @Nullable String errorDescription,
            @Nullable String errorURI) {
        logAuthorizationFailure(errorCode, errorDescription, errorURI);
        raiseZangLoginError(errorCode);
        cancel();
        proxyAuthenticationFailureCount = 0;
    }

    /**
     * Passes the current failure count, then increments it: the first call passes 0 and leaves the
     * field at 1, the next passes 1. The first runnable repeats the token exchange with the same
     * code and state. The second runnable only zeroes the count.
     */
    @Override
    public void onProxyAuthenticationRequired(@NonNull URL url, @NonNull String realm,
            @NonNull final String accessCode, @NonNull final String responseState) {
        HttpProxyUtil.requestProxyCredentialsAndRetry(httpProxyCredentialProvider, url, realm, proxyAuthenticationFailureCount++,
                new Runnable() {
                    @Override
                    public void run() {
                        launchGetZangAccessTokenTask(accessCode, responseState);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        proxyAuthenticationFailureCount = 0;
                    }
                });
    }

    private void handleAuthorizationResponse(@NonNull AuthorizationResponse response) {
        log.debug("Zang authentication in web browser succeeded");
        // Expects the browser step to have returned both an authorization code and a state.
        assert response.authorizationCode != null && response.state != null;
        // The exchange runs on a pool thread, so the cache clearing below runs on this thread
        // right after the launch returns.
        launchGetZangAccessTokenTask(response.authorizationCode, response.state);

        // Don't reuse any old secrets we may have cached.
        credentialsCache.clearPersistedSecrets();
    }

    /**
     * Creates a new task on each call, because an AsyncTask instance can execute only once.
     * THREAD_POOL_EXECUTOR lets it run in parallel rather than queue on the serial executor.
     * Parameters are passed as code, then state.
     */
    private void launchGetZangAccessTokenTask(@NonNull String authorizationCode, @NonNull String state) {
        new GetZangAccessTokenTask(zangAccounts, this, zangAccessTokenRenewal, preferences, dataLocker)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, authorizationCode, state);
    }

    private void handleAuthorizationException(@NonNull AuthorizationException exception) {
        logAuthorizationException(exception);
        // Only a user-cancelled browser flow sets the preference flag; every exception path ends
        // in cancel.
        if (exception.equals(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW)) {
            PreferencesUtil.setUserCancelledZangAuthFlow(preferences, true);
        }
        cancel();
    }

    /**
     * Reports skip before releasing resources, so the callback is notified even if dispose fails.
     */
    @Override
    public void cancel() {
        callback.onSkipClicked();
        cleanup();
    }

    /**
     * A failed unbind in dispose is caught and logged so that freeZangCredentialsPrompt still
     * runs.
     */
    private void cleanup() {
        if (authorizationService != null) {
            try {
                authorizationService.dispose();
            } catch (IllegalArgumentException iae) {
                log.warn("Failed to unbind service: {}", iae.getMessage());
            }
        }
        zangCredentialsPromptFactory.freeZangCredentialsPrompt(this);
    }

    /**
     * Create an {@link AuthorizationRequest} for the Zang service authorization.
     *
     * @return Zang {@link AuthorizationRequest}.
     */
    @NonNull
    private AuthorizationRequest createAuthorizationRequest() {
        return zangAuthorizationRequestFactory.createZangAuthorizationRequest();
    }

    /**
     * Produces, for example, a type of 2 with code c, error e, description d and URI u as "...
     * failed: OAUTH_TOKEN_ERROR c e "d" <u>". Null parts are omitted.
     */
    private void logAuthorizationException(@NonNull AuthorizationException exception) {

        StringBuilder buf = new StringBuilder(256);

        appendCommonFailureBeginning(buf, getOAuthErrorTypeString(exception.type))
                .append(' ').append(exception.code);

        if (exception.error != null) {
            buf.append(' ').append(exception.error);
        }
        if (exception.errorDescription != null) {
            buf.append(" \"").append(exception.errorDescription).append('"');
        }
        if (exception.errorUri != null) {
            buf.append(" <").append(exception.errorUri).append('>');
        }
        log.warn(buf.toString());
    }

    /**
     * The description and URI are appended after single spaces, without the quotes and angle
     * brackets used for exceptions.
     */
    private void logAuthorizationFailure(@NonNull AuthorizationErrorCode errorCode,
            @Nullable String errorDescription, @Nullable String errorURI) {

        StringBuilder buf = new StringBuilder(256);

        appendCommonFailureBeginning(buf, errorCode);

        if (errorDescription != null) {
            buf.append(' ').append(errorDescription);
        }
        if (errorURI != null) {
            buf.append(' ').append(errorURI);
        }
        log.warn(buf.toString());
    }

    /**
     * Raise a topbar error for a Zang login error.
     *
     * @param errorCode              The OAuth error code.
     */
    private void raiseZangLoginError(@NonNull AuthorizationErrorCode errorCode) {
        LoginResult loginResult;

        // Only TLS_HANDSHAKE_FAILURE maps to CANNOT_CONNECT with its own message; every other code
        // becomes GENERAL_ERROR.
        int message;
        switch (errorCode) {
            case TLS_HANDSHAKE_FAILURE:
                loginResult = LoginResult.CANNOT_CONNECT;
                message = R.string.topbar_error_zang_cannot_connect;
                break;
            default:
                loginResult = LoginResult.GENERAL_ERROR;
                message = R.string.topbar_error_zang_general;
                break;
        }
        errorManager.raiseError(TopbarErrorType.ZANG_LOGIN, loginResult, message);
    }

    /**
     * Appends portion of error logging message that is common to {@link #logAuthorizationFailure(AuthorizationErrorCode, String, String)
     * logAuthorizationFailure} and {@link #logAuthorizationException(AuthorizationException) logAuthorizationException}.
     *
     * @param buf       StringBuilder to append to
     * @param errorCode the error code
     * @return the original buffer so calls can be chained
     */
    @NonNull
    private StringBuilder appendCommonFailureBeginning(@NonNull StringBuilder buf, @NonNull Object errorCode) {
        buf.append("Zang authentication");
        // The host is named only when it differs from "accounts.zang.io". For example, hostname
        // "h" gives "Zang authentication with h failed: X".
        if (!"accounts.zang.io".equals(hostname)) {
            buf.append(" with ").append(hostname);
        }
        buf.append(" failed: ").append(errorCode);
        return buf;
    }

    /**
     * Gets a user-friendly name for the specified OAuth error type.
     *
     * @param type an OAuth error type
     * @return a {@code String} that names the specified error type
     */
    @NonNull
    private String getOAuthErrorTypeString(int type) {
        // Maps AppAuth's numeric error types 0 to 4 to names. Any other value is logged as an
        // error and returned as its decimal string, so 7 gives "7".
        String s;
        switch (type) {
            case 0:
                s = "GENERAL_ERROR";
                break;
            case 1:
                s = "OAUTH_AUTHORIZATION_ERROR";
                break;
            case 2:
                s = "OAUTH_TOKEN_ERROR";
                break;
            case 3:
                s = "RESOURCE_SERVER_AUTHORIZATION_ERROR";
                break;
            case 4:
                s = "OAUTH_REGISTRATION_ERROR";
                break;
            default:
                log.error("Unexpected OAuth error type {}", type);
                s = Integer.toString(type);
        }
        return s;
    }
}
