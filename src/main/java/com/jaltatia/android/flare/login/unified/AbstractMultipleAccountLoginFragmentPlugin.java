/*
 * Base for the per-service login plugins of the multiple-account login screen, turning a
 * LoginResult into a call on the owning fragment. A successful login becomes
 * notifyServiceLoginSucceeded. Missing and wrong credentials both become
 * handleAuthenticationError, which is passed WRONG_CREDENTIALS. Every other result is ignored.
 * Subclasses supply getServiceType and may override either hook.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Base class, provides some common functionality for {@link MultipleAccountLoginFragmentPlugin}s
 */
abstract class AbstractMultipleAccountLoginFragmentPlugin implements MultipleAccountLoginFragmentPlugin {

    /**
     * getClass() runs on the concrete subclass, so log lines carry the subclass name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final MultipleAccountLoginFragmentInner loginFragment;

    protected AbstractMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void handleLoginResult(LoginResult loginResult) {
        // A null loginResult throws NullPointerException here, because Java switches on an enum by
        // calling its ordinal.
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                handleSuccessfulLogin();
                break;

            // MISSING_CREDENTIALS falls through, so the fragment is told WRONG_CREDENTIALS in both
            // cases.
            case MISSING_CREDENTIALS:
            case WRONG_CREDENTIALS:
                handleWrongCredentials();
                break;

            // Every other result, including failures not listed here, is dropped without any call
            // to the fragment.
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
