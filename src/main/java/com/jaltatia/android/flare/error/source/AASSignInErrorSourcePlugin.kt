/*
 * Keeps a single AAS_LOGIN top-bar error in step with the AAS-authenticated services that need
 * attention. Login-manager, login-result, preference, network and foreground events all lead into
 * updateErrorState or loginCompleted. These read the realm, the OAuth2 endpoint registry and the
 * refresh-token cache, then raise a configuration error, raise a sign-in error or clear the error.
 * raisedServices is the shared state: it is the same set handed to each raised row entry, and an
 * error counts as shown exactly when the set is non-empty. No events arrive until the injected
 * registration methods have run.
 */
package com.jaltatia.android.flare.error.source

import android.content.SharedPreferences
import com.jaltatia.android.flare.ApplicationLifecycleListener
import com.jaltatia.android.flare.ApplicationLifecycleNotifier
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager
import com.jaltatia.android.flare.capabilities.Server.ServerType
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry
import com.jaltatia.android.flare.credentials.oauth2.RealmBasedOAuth2ServerID
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.LoginListener
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.manager.LoginManagerListener
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusListener.DataNetworkType
import com.jaltatia.android.flare.util.NetworkStatusListener.NetworkChangeType
import com.jaltatia.android.flare.util.NetworkStatusListener.NetworkChangeType.NETWORK_CONNECTED
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.android.flare.util.servicesUsingAAS
import com.jaltatia.android.flare.util.getString
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Raises and clears the AAS sign-in required and AAS configuration missing errors.
 */
@Singleton
class AASSignInErrorSourcePlugin @Inject constructor(
        @DefaultSharedPreferences private val preferences: SharedPreferences,
        private val errorRaiser: ErrorRaiser,
        private val oauth2ServerRegistry: OAuth2ServerRegistry,
        private val refreshTokenCache: RefreshTokenCache
) : ErrorSourcePlugin,
        LoginManagerListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        ApplicationLifecycleListener,
        LoginListener,
        NetworkStatusListener {

    /**
     * Read fresh from preferences on each access. aasRealmKnown treats an empty value as an
     * unknown realm.
     */
    private val aasRealm get() = preferences.getString("aas_realm")

    /**
     * Built from the current realm on every access, so it follows realm changes like aasRealm.
     */
    private val aasServerID: OAuth2ServerID get() = RealmBasedOAuth2ServerID(aasRealm)

    /**
     * Called by the injector after construction, so onAppEnteredForeground re-checks the error
     * state.
     */
    @Inject
    fun registerForLifecycleEvents(notifier: ApplicationLifecycleNotifier) {
        notifier.addLifecycleListener(this)
    }

    /**
     * Injected method that subscribes to every event source. Without it the plugin never reacts to
     * logins, preference edits or network changes.
     */
    @Inject
    protected fun registerForEvents(notifier: LoginManagerNotifier,
                                    acsRegistrationManager: AcsRegistrationManager,
                                    ammRegistrationManager: AmmRegistrationManager,
                                    unifiedPortalRegistrationManager: UnifiedPortalRegistrationManager,
                                    networkStatusReceiver: NetworkStatusReceiver) {
        notifier.addLoginManagerListener(this)
        // Every preference change reaches onSharedPreferenceChanged, which filters by key.
        preferences.registerOnSharedPreferenceChangeListener(this)

        // All three registration managers report through loginCompleted, where serviceFromServer
        // maps the server type to its service.
        acsRegistrationManager.addLoginListener(this)
        ammRegistrationManager.addLoginListener(this)
        unifiedPortalRegistrationManager.addLoginListener(this)

        networkStatusReceiver.registerListener(this)
    }


    override fun onLoginStarted() {
        updateErrorState()
    }

    /**
     * Any logout, manual or not, drops all tracked services and clears the error.
     */
    override fun onLogoutStarted(isManualLogout: Boolean) {
        clearRaisedErrors()
    }

    /**
     * A WRONG_CREDENTIALS result adds the service and re-runs the full check, while a success only
     * removes a service already tracked. Example: with ACS and AMM raised, an ACS success leaves
     * AMM, so the sign-in error is raised again naming only AMM. When AMM then succeeds, the set
     * is empty and the error is cleared.
     */
    override fun loginCompleted(server: ServerType, result: LoginResult) {
        // Throws AssertionError for any server type other than ACS, AMM or Unified Portal.
        val loggedInService = serviceFromServer(server)

        // Results for services not set to Jaltatia auth are ignored.
        if (loggedInService.isUsingJaltatiaAuth(preferences)) {
            // Check if credentials are needed
            if (result === LoginResult.WRONG_CREDENTIALS) {
                raisedServices += loggedInService
                updateErrorState()
            }

            // if there was an error for the given service and we've successfully logged in, remove error.
            if (result === LoginResult.LOGIN_SUCCESSFUL &&
                    raisedServices.contains(loggedInService)) {
                raisedServices -= loggedInService

                if (raisedServices.isEmpty())
                    clearError()
                else
                    raiseSignInError()
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Because && binds tighter than ||, an oauth2_endpoints change always re-checks. An AAS
        // authentication-type key only re-checks while an error is shown.
        if (errorRaised && key in aasPreferenceKeys || key == "oauth2_endpoints") {
            updateErrorState()
        }
    }

    private val errorRaised get() = raisedServices.isNotEmpty()

    override fun onNetworkChange(status: NetworkChangeType, dataNetworkType: DataNetworkType) {
        // Reconnecting while no service is tracked does nothing.
        if (status === NETWORK_CONNECTED && raisedServices.isNotEmpty()) {
            //refresh AAS error state
            updateErrorState()
        }
    }

    override fun onAppEnteredForeground() = updateErrorState()

    /**
     * Checks run in order. With no AAS services, any shown error is cleared. An unknown realm or
     * unknown authorization endpoint raises the configuration error. Otherwise a missing refresh
     * token raises the sign-in error and a present one clears. Example: realm set, endpoint known,
     * and no token while ACS and AMM use AAS gives a sign-in error naming both.
     */
    private fun updateErrorState() {
        // looks at current prefs and credentials, then display or silence an error if needed
        val servicesUsingAAS = preferences.servicesUsingAAS
        if (servicesUsingAAS.isNotEmpty()) {
            if (!aasRealmKnown) {
                log.debug("AAS realm is unknown")
                handleMissingConfiguration(servicesUsingAAS)
            } else if (!authEndpointKnown) {
                log.debug("AAS authorization endpoint is unknown")
                handleMissingConfiguration(servicesUsingAAS)
            } else {
                if (needToSignIn) {
                    // Adds rather than replaces, so services flagged by earlier WRONG_CREDENTIALS
                    // results stay listed.
                    raisedServices += servicesUsingAAS
                    raiseSignInError()
                } else {
                    clearRaisedErrors()
                }
            }
        } else if (errorRaised) {
            // We're not using AAS on any provider but an error is being shown, clear it.
            clearRaisedErrors()
        }
    }

    /**
     * Merges into the tracked set, so the configuration row lists every AAS service.
     */
    private fun handleMissingConfiguration(servicesUsingAAS: Set<ServiceType>) {
        raisedServices += servicesUsingAAS
        raiseConfigError()
    }

    private val aasRealmKnown: Boolean get() = aasRealm.isNotEmpty()

    /**
     * Looked up by realm, and only reached once the realm is known to be non-empty.
     */
    private val authEndpointKnown: Boolean get() = oauth2ServerRegistry.isLocationKnown(aasRealm)

    /**
     * One token for the realm-based server decides for every AAS service at once.
     */
    private val needToSignIn: Boolean get() = !refreshTokenCache.hasToken(aasServerID)

    /**
     * Each raise builds a new row entry over the live raisedServices set, so later additions and
     * removals also change the text it renders.
     */
    private fun raiseConfigError() = raiseEntry(AASConfigErrorRowEntry(raisedServices))

    private fun raiseSignInError() = raiseEntry(AASSignInErrorRowEntry(raisedServices))

    private fun raiseEntry(rowEntry: TopbarErrorRowEntry) {
        errorRaiser.raiseError(rowEntry)
    }

    /**
     * Does nothing when no service is tracked.
     */
    private fun clearRaisedErrors() {
        if (errorRaised) {
            raisedServices.clear()
            clearError()
        }
    }

    private fun clearError() {
        // Callers empty raisedServices before calling this.
        assert(raisedServices.isEmpty())
        errorRaiser.clearErrors(TopbarErrorType.AAS_LOGIN)
    }

    /**
     * An EnumSet, so adding a service twice has no effect and iteration follows ServiceType
     * declaration order.
     */
    private val raisedServices: MutableSet<ServiceType> = EnumSet.noneOf(ServiceType::class.java)

    private val log = LoggerFactory.getLogger(AASSignInErrorSourcePlugin::class.java)
}
