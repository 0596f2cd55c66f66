/*
 * Specialises the generic registration-manager multiple account login service for the AMM
 * registration manager. All four dependencies go to the superclass as they are, and nothing is
 * overridden.
 */
package com.jaltatia.android.flare.login.unified

import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.login.ServiceConfigChecker
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager

import javax.inject.Inject

/**
 * Constructor injection lets the dependency graph provide every argument.
 */
class AMMMultipleAccountLoginServiceImpl @Inject constructor(
        capabilities: Capabilities,
        loginManager: LoginManager,
        serviceConfigChecker: ServiceConfigChecker,
        registrationManager: AmmRegistrationManager
) : RegistrationManagerMultipleAccountLoginService<AmmRegistrationManager>(
        capabilities,
        loginManager,
        serviceConfigChecker,
        registrationManager
), AMMMultipleAccountLoginService
