/*
 * Implements a unified login service on top of any RegistrationManager. Login starts by passing
 * the username to the manager's onUserManualLogin, and both the service type and the registering
 * state are read from the manager on each call. Subclasses only need a constructor that passes the
 * matching manager.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.util.DataLocker;

/**
 * Generic implementation of {@link UnifiedLoginService} that relies on {@link RegistrationManager} to perform the
 * login action.
 */
public abstract class RegistrationManagerUnifiedLoginService<T extends RegistrationManager> extends UnifiedLoginService {

    /**
     * Set once in the constructor, so a subclass cannot swap managers afterwards. Because it
     * arrives through the constructor, it is available before any method runs.
     */
    protected final T registrationManager;

    protected RegistrationManagerUnifiedLoginService(@NonNull Capabilities capabilities,
                                                     @NonNull SharedPreferences preferences,
                                                     @NonNull DataLocker dataLocker,
                                                     @NonNull LoginManager loginManager,
                                                     @NonNull ServiceConfigChecker serviceConfigChecker,
                                                     @NonNull T registrationManager) {
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker);
        this.registrationManager = registrationManager;
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        // Asked on each call, so the service type is whatever the manager reports; this class
        // holds no fixed value.
        return registrationManager.getServiceType();
    }

    @Override
    protected void performLogin(@NonNull String username) {
        registrationManager.onUserManualLogin(username);
    }

    @Override
    public boolean isRegistering() {
        return registrationManager.isRegistering();
    }

}
