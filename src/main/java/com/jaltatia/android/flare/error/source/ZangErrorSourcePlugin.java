/*
 * Turns login outcomes and credential-refresh events for the ZANG_LOGIN error type into topbar
 * error entries. Dagger builds the instance and then calls registerForEvents. That call subscribes
 * it to the registration manager's login results and to the refresh notifier's callbacks. Login
 * results arrive in handleLoginResult and are mapped to string resources. A refresh success clears
 * the login error, and a refresh failure raises an informational entry once the reported failure
 * count reaches the threshold.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.ZangRefreshListener;
import com.jaltatia.android.flare.credentials.ZangRefreshNotifier;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ZangErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements ZangRefreshListener {

    /**
     * Maps each plain failure result to its message string; EnumMap keys by the enum, and the
     * unmodifiable wrapper makes the table read-only after class load. Results absent from it fall
     * through to the certificate check or to the error log in handleLoginResult.
     */
    private static final Map<LoginResult, Integer> SIMPLE_LOGIN_ERROR_MESSAGES;
    static {
        Map<LoginResult, Integer> errorMessages = new EnumMap<>(LoginResult.class);
        errorMessages.put(LoginResult.CANNOT_CONNECT, R.string.topbar_error_zang_cannot_connect);
        errorMessages.put(LoginResult.NO_NETWORK, R.string.topbar_error_zang_no_network);
        errorMessages.put(LoginResult.GENERAL_ERROR, R.string.topbar_error_zang_general);
        errorMessages.put(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_zang_invalid_cred);
        SIMPLE_LOGIN_ERROR_MESSAGES = Collections.unmodifiableMap(errorMessages);
    }

    /**
     * Minimum failureCount that raises an entry: a count of 1 is ignored, while 2, 3 and any
     * higher count each raise one.
     */
    private static final int FAILURE_ALERT_THRESHOLD = 2;

    @Inject
    public ZangErrorSourcePlugin() {
        super(TopbarErrorType.ZANG_LOGIN, ServiceType.ZANG_SERVICE);
    }

    /**
     * Runs as an injected method, so Dagger calls it after construction and after the base-class
     * fields are set; it must run for the plugin to receive any login or refresh callbacks.
     */
    @Inject
    protected void registerForEvents(ZangRegistrationManager zangRegistrationManager, ZangRefreshNotifier zangRefreshNotifier) {
        registerForPreferencesChanges();
        zangRegistrationManager.addLoginListener(this);
        zangRefreshNotifier.addListener(this);
    }

    @Override
    protected void handleLoginResult(LoginResult loginResult) {
        if (loginResult == LoginResult.LOGIN_SUCCESSFUL) {
            log.debug("Successfully logged in LoginResult: {}", loginResult);
        } else if (SIMPLE_LOGIN_ERROR_MESSAGES.containsKey(loginResult)) {
            raiseLoginError(loginResult, R.string.zang_service_name, SIMPLE_LOGIN_ERROR_MESSAGES.get(loginResult));
        } else if (loginResult == LoginResult.LOGIN_FAILED_NO_CERTIFICATE) {
            raiseLoginError(LoginResult.LOGIN_FAILED_NO_CERTIFICATE, R.string.login_failed_zang_certificate_error_title,
                            R.string.login_failed_zang_certificate_error);
        } else {
            log.error("Unexpected LoginResult: {}", loginResult);
        }
    }

    @Override
    public void onRefreshSuccess() {
        clearLoginError();
    }

    @Override
    public void onRefreshFailure(int failureCount) {
        if (failureCount >= FAILURE_ALERT_THRESHOLD) {
            errorRaiser.raiseError(new TopbarErrorRowEntry(TopbarErrorType.ZANG_LOGIN, TopbarErrorTypeCategory.INFO, R.string.zang_service_name,
                                                  R.string.topbar_error_zang_general, false, true, new Object[0]));
        }
    }
}
