/*
 * Shared login entry point for the per-service multiple-account login services. login chooses one
 * of three paths for the subclass's service type. If the service is already connected, it reports
 * success at once. If a login preference is set, it starts the subclass's performLogin and then
 * asks the callback to show a connecting dialog. Otherwise it reports MISSING_CREDENTIALS.
 * setCallback must be called before login, because every path calls the callback.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public abstract class AbstractMultipleAccountLoginService implements MultipleAccountLoginService {

    protected final Capabilities capabilities;
    private final LoginManager loginManager;
    protected final ServiceConfigChecker serviceConfigChecker;

    /**
     * Null until setCallback is called. Calling login before that throws NullPointerException on
     * any path.
     */
    protected MultipleAccountLoginServiceCallback callback;

    protected final Logger log = LoggerFactory.getLogger(getClass());

    AbstractMultipleAccountLoginService(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker) {
        this.capabilities = capabilities;
        this.loginManager = loginManager;
        this.serviceConfigChecker = serviceConfigChecker;
    }

    @Override
    public void setCallback(MultipleAccountLoginServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void login(String password, RegistrationTrigger trigger) {
        // An already connected service skips performLogin and ignores the password and trigger.
        if (loginManager.isServiceConnected(getServiceType())) {
            callback.loginCompleted(getServiceType(), LoginResult.LOGIN_SUCCESSFUL);
        } else if (serviceConfigChecker.isServiceLoginPreferenceSet(getServiceType())) {
            // The subclass starts its login first. showConnectingDialog runs only after
            // performLogin has returned.
            performLogin(password, trigger);
            callback.showConnectingDialog();
        } else {
            // The service type fills the {} placeholder. The callback is then told
            // MISSING_CREDENTIALS, which plugins report as wrong credentials.
            log.warn("Can't login to {} because it is not fully configured and/or missing credentials", getServiceType());
            callback.loginCompleted(getServiceType(), LoginResult.MISSING_CREDENTIALS);
        }
    }

    /**
     * Called only from login, and only when the service is not yet connected and its login
     * preference is set.
     */
    protected abstract void performLogin(String password, RegistrationTrigger trigger);
}
