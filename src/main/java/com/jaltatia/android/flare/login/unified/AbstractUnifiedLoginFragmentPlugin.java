/*
 * Base for the per-service login plugins. It holds the fragment callback interface and turns a
 * login result into a fragment call: success becomes notifyServiceLoginSucceeded and wrong
 * credentials become handleAuthenticationError, both tagged with the subclass's service type.
 * Subclasses override handleLoginResult for extra cases and may override the two hooks.
 */
package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Default implementation of the plugin with generic functionality that can be reused or overridden by subclasses.
 */
abstract class AbstractUnifiedLoginFragmentPlugin implements UnifiedLoginFragmentPlugin {

    /**
     * Uses getClass(), so log lines carry the concrete plugin's class name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final UnifiedLoginFragmentInner loginFragment;

    protected AbstractUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void handleLoginResult(@NonNull LoginResult result) {

        switch (result) {
            case LOGIN_SUCCESSFUL:
                handleSuccessfulLogin();
                break;
            case WRONG_CREDENTIALS:
                handleWrongCredentials();
                break;
            // Any other result produces no fragment call here, so subclasses that need feedback
            // for it must handle it before delegating.
            default:
                break;
        }
    }

    protected void handleSuccessfulLogin() {
        loginFragment.notifyServiceLoginSucceeded(getServiceType());
    }

    protected void handleWrongCredentials() {
        loginFragment.handleAuthenticationError(getServiceType(), LoginResult.WRONG_CREDENTIALS);
    }

}
