/*
 * Binds the registration-manager-based login service to the unified portal registration manager,
 * adding no behaviour of its own.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.google.inject.Inject;

public class UnifiedPortalUnifiedLoginService extends RegistrationManagerUnifiedLoginService<UnifiedPortalRegistrationManager> {

    /**
     * Dependency injection builds this class, and the constructor passes every dependency
     * unchanged to the parent.
     */
    @Inject
    public UnifiedPortalUnifiedLoginService(Capabilities capabilities, SharedPreferences preferences, DataLocker dataLocker,
            LoginManager loginManager, ServiceConfigChecker serviceConfigChecker, UnifiedPortalRegistrationManager registrationManager) {
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker, registrationManager);
    }
}
