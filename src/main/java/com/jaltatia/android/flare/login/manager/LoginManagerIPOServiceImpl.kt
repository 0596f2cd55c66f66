/*
 * Connects the login manager to IP Office registration. Listener, logout and connection queries go
 * straight to the registration manager, and login first checks that an IP Office login preference
 * is set.
 */
package com.jaltatia.android.flare.login.manager

import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.login.LoginListener
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.login.ServiceConfigChecker
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.registration.RegistrationTrigger

import dagger.Lazy

import javax.inject.Inject

/**
 * A [LoginManagerIPOService] that exposes the quasi-public interface between the
 * [LoginManager] and the IP Office capability.
 */
class LoginManagerIPOServiceImpl @Inject
/**
 * The login manager is resolved through Lazy, so it is obtained only when a login fails the
 * preference check.
 */
constructor(private val loginManager: Lazy<LoginManager>,
            private val registrationManager: IPORegistrationManager,
            private val serviceConfigChecker: ServiceConfigChecker)
    : LoginManagerIPOService {

    override fun addLoginListener(listener: LoginListener) {
        registrationManager.addLoginListener(listener)
    }

    // Without the preference set, no registration is attempted, and the login manager is told that
    // the IP Office login could not connect.
    override fun login(trigger: RegistrationTrigger) {
        if (serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.IPO_SERVICE)) {
            val serviceUsername = serviceConfigChecker.getServiceUsername(ServiceType.IPO_SERVICE)
            registrationManager.login(serviceUsername, trigger)
        } else {
            val manager = loginManager.get()
            if (manager != null) {
                manager.loginCompleted(Server.ServerType.IPOFFICE, LoginResult.CANNOT_CONNECT)
            }
        }
    }

    override fun logout(trigger: RegistrationTrigger) {
        registrationManager.logout(trigger)
    }

    // Connected means the registration manager reports that it is registered.
    override fun isServiceConnected(): Boolean {
        return registrationManager.isRegistered
    }
}
