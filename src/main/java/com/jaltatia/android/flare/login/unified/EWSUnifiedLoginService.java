/*
 * EWS login service with no behaviour of its own. It passes its injected dependencies up to
 * RegistrationManagerUnifiedLoginService, which starts login through the EwsRegistrationManager
 * and reports that manager's service type and registering state.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.google.inject.Inject;

/**
 * Performs login action for the EWS service on all {@link UnifiedLoginService} instances.
 */
public class EWSUnifiedLoginService extends RegistrationManagerUnifiedLoginService<EwsRegistrationManager> {

    @Inject
    public EWSUnifiedLoginService(Capabilities capabilities,
                                  SharedPreferences preferences,
                                  DataLocker dataLocker,
                                  LoginManager loginManager,
                                  ServiceConfigChecker serviceConfigChecker,
                                  EwsRegistrationManager registrationManager) {
        // The registration manager given here receives the username on performLogin and answers
        // isRegistering.
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker, registrationManager);
    }

}
