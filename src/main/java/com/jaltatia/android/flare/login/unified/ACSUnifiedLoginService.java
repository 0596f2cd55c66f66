/*
 * ACS login service with no behaviour of its own. It passes its injected dependencies up to
 * RegistrationManagerUnifiedLoginService, which starts login through the AcsRegistrationManager
 * and reports that manager's service type and registering state.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.google.inject.Inject;

/**
 * Performs login action for the ACS service on all {@link UnifiedLoginService} instances.
 */
public class ACSUnifiedLoginService extends RegistrationManagerUnifiedLoginService<AcsRegistrationManager> {

    @Inject
    public ACSUnifiedLoginService(Capabilities capabilities,
                                  SharedPreferences preferences,
                                  DataLocker dataLocker,
                                  LoginManager loginManager,
                                  ServiceConfigChecker serviceConfigChecker,
                                  AcsRegistrationManager registrationManager) {
        // The registration manager given here is the one that later handles performLogin and
        // answers isRegistering.
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker, registrationManager);
    }

}
