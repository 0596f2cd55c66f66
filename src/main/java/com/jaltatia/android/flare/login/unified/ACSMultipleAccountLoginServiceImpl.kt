/*
 * Binds the generic registration-manager multiple account login service to the ACS registration
 * manager. Every argument is passed through unchanged, and no members are added.
 */
package com.jaltatia.android.flare.login.unified

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.login.ServiceConfigChecker
import com.jaltatia.android.flare.login.manager.LoginManager

import javax.inject.Inject

/**
 * Injected constructor, so the dependency graph supplies each collaborator.
 */
class ACSMultipleAccountLoginServiceImpl @Inject constructor(
        capabilities: Capabilities,
        loginManager: LoginManager,
        serviceConfigChecker: ServiceConfigChecker,
        registrationManager: AcsRegistrationManager
) : RegistrationManagerMultipleAccountLoginService<AcsRegistrationManager>(
        capabilities,
        loginManager,
        serviceConfigChecker,
        registrationManager
), ACSMultipleAccountLoginService
