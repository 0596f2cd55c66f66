/*
 * Runs one service's login through a fixed sequence: an already connected service is reported as a
 * success right away, a service whose login preference is set hands off to the subclass's
 * performLogin and asks for the connecting dialog, and any other service is reported as
 * CANNOT_CONNECT. Subclasses supply the service type, the registering flag and the actual login.
 * The callback is shared state that setCallback must fill before login runs, because login calls
 * it on every path.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public abstract class UnifiedLoginService {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final Capabilities capabilities;
    protected final SharedPreferences preferences;
    protected final DataLocker dataLocker;
    protected final ServiceConfigChecker serviceConfigChecker;

    /**
     * Receiver of the login outcome and of the request to show the connecting dialog.
     */
    protected UnifiedLoginServiceCallback callback;

    private final LoginManager loginManager;

    UnifiedLoginService(@NonNull Capabilities capabilities, @NonNull SharedPreferences preferences,
            @NonNull DataLocker dataLocker, @NonNull LoginManager loginManager,
            @NonNull ServiceConfigChecker serviceConfigChecker) {

        this.capabilities = capabilities;
        this.preferences = preferences;
        this.dataLocker = dataLocker;
        this.loginManager = loginManager;
        this.serviceConfigChecker = serviceConfigChecker;
    }

    /**
     * The field is not final and stays null until this is called, so login fails on its first
     * callback use if this is skipped.
     */
    public void setCallback(UnifiedLoginServiceCallback callback) {
        this.callback = callback;
    }

    public void login(@NonNull String username) {
        // A connected service skips performLogin and the dialog, and only the success result is
        // delivered.
        if (loginManager.isServiceConnected(getServiceType())) {
            callback.loginCompleted(getServiceType(), LoginResult.LOGIN_SUCCESSFUL);
            return;
        }
        if (serviceConfigChecker.isServiceLoginPreferenceSet(getServiceType())) {
            // performLogin is started before the dialog is requested, and this branch reports no
            // result itself.
            performLogin(username);
            callback.showConnectingDialog();
        } else {
            // Without the login preference no login is attempted, and the result is delivered at
            // once.
            callback.loginCompleted(getServiceType(), LoginResult.CANNOT_CONNECT);
        }
    }

    @NonNull
    public abstract ServiceType getServiceType();

    public abstract boolean isRegistering();

    protected abstract void performLogin(@NonNull String username);
}
