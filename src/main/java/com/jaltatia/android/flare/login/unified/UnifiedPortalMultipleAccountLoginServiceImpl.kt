/*
 * Specialises the generic registration-manager multiple account login service with the unified
 * portal registration manager. Each constructor argument is forwarded unchanged to the superclass,
 * which holds all of the behaviour.
 */
package com.jaltatia.android.flare.login.unified

import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.login.ServiceConfigChecker
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager

import javax.inject.Inject

/**
 * Injected constructor, so the dependency graph provides all four collaborators.
 */
class UnifiedPortalMultipleAccountLoginServiceImpl @Inject constructor(
        capabilities: Capabilities,
        loginManager: LoginManager,
        serviceConfigChecker: ServiceConfigChecker,
        registrationManager: UnifiedPortalRegistrationManager
) : RegistrationManagerMultipleAccountLoginService<UnifiedPortalRegistrationManager>(
        capabilities,
        loginManager,
        serviceConfigChecker,
        registrationManager
), UnifiedPortalMultipleAccountLoginService
