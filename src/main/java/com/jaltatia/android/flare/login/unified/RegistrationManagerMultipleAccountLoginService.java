/*
 * Base class for login services backed by one RegistrationManager. The service type, the login
 * call and the registering state all come from the manager passed to the constructor, which is
 * held in a final field. Subclasses fix the manager's type through T.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

public abstract class RegistrationManagerMultipleAccountLoginService<T extends RegistrationManager>
        extends AbstractMultipleAccountLoginService {

    protected final T registrationManager;

    protected RegistrationManagerMultipleAccountLoginService(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker,
                                                             T registrationManager) {
        super(capabilities, loginManager, serviceConfigChecker);
        this.registrationManager = registrationManager;
    }

    @Override
    public ServiceType getServiceType() {
        // The service type is read from the manager on every call rather than being fixed in this
        // class.
        return registrationManager.getServiceType();
    }

    @Override
    protected void performLogin(String username, RegistrationTrigger registrationTrigger) {
        // The username and trigger are passed through unchanged.
        registrationManager.login(username, registrationTrigger);
    }

    @Override
    public boolean isRegistering() {
        return registrationManager.isRegistering();
    }
}
