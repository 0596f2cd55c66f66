/*
 * Runs CES login by asking the CesEngine to start a CES login, and reports registering state from
 * the CesLoginManager; the service type is fixed to CES. Both collaborators are field-injected by
 * Guice after construction.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.google.inject.Inject;

/**
 * Performs login action for the CES service on all {@link UnifiedLoginService} instances.
 */
public class CESUnifiedLoginService extends UnifiedLoginService {

    /**
     * Null until Guice finishes field injection, so none of the overridden methods may be called
     * from the constructor.
     */
    @Inject
    private CesEngine cesEngine;

    @Inject
    private CesLoginManager cesLoginManager;

    @Inject
    public CESUnifiedLoginService(Capabilities capabilities,
                                  SharedPreferences preferences,
                                  DataLocker dataLocker,
                                  LoginManager loginManager,
                                  ServiceConfigChecker serviceConfigChecker) {
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker);
    }

    @Override
    public void performLogin(@NonNull String username) {
        // The username argument is not used; the engine is started with false as its only
        // argument.
        cesEngine.startCesLogin(false);
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.CES_SERVICE;
    }

    @Override
    public boolean isRegistering() {
        return cesLoginManager.isRegistering();
    }

}
