/*
 * Turns Zang login results into ZANG_LOGIN top-bar errors. After injection, the plugin subscribes
 * to the Zang registration manager. handleLoginResult then clears the error on success, raises it
 * for results found in a fixed message table or for a missing certificate, and only logs any other
 * result.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ZangErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    /**
     * Each of the four listed results keeps its own LoginResult when raised, whereas the unified
     * portal plugin folds several into CANNOT_CONNECT; an unlisted result falls through to the
     * later branches.
     */
    private final static Map<LoginResult, Integer> SIMPLE_LOGIN_ERROR_MESSAGES;

    static {
        Map<LoginResult, Integer> map = new EnumMap<>(LoginResult.class);

        map.put(LoginResult.CANNOT_CONNECT, R.string.topbar_error_zang_cannot_connect);
        map.put(LoginResult.NO_NETWORK, R.string.topbar_error_zang_no_network);
        map.put(LoginResult.GENERAL_ERROR, R.string.topbar_error_zang_general);
        map.put(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_zang_invalid_cred);

        SIMPLE_LOGIN_ERROR_MESSAGES = Collections.unmodifiableMap(map);
    }

    @Inject
    private ZangRegistrationManager zangRegistrationManager;

    @Inject
    public ZangErrorSourcePlugin() {
        super(TopbarErrorType.ZANG_LOGIN, ServiceType.ZANG_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        super.onInjectionComplete();
        zangRegistrationManager.addLoginListener(this);
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult loginResult) {
        if (loginResult == LoginResult.LOGIN_SUCCESSFUL) {
            clearLoginError();
        }
        else if (SIMPLE_LOGIN_ERROR_MESSAGES.containsKey(loginResult)) {
            raiseLoginError(loginResult, SIMPLE_LOGIN_ERROR_MESSAGES.get(loginResult));
        }
        else if (loginResult == LoginResult.LOGIN_FAILED_NO_CERTIFICATE) {
            // Uses the form that takes separate title and message resources.
            raiseLoginError(LoginResult.LOGIN_FAILED_NO_CERTIFICATE, R.string.login_failed_zang_certificate_error_title,
                    R.string.login_failed_zang_certificate_error);
        }
        else {
            // Logging is the only effect here, and the current error state is left unchanged.
            log.error("Unexpected LoginResult: {}", loginResult);
        }
    }
}
