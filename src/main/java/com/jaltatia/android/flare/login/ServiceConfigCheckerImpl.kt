package com.jaltatia.android.flare.login

import android.content.SharedPreferences
import com.jaltatia.android.flare.certs.model.ScepConfigUtil
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper class that indicates service's details and establishes whether all required login/credentials details are set.
 */
@Singleton
class ServiceConfigCheckerImpl @Inject constructor(
        @DefaultSharedPreferences private val preferences: SharedPreferences,
        private val credentialsManager: CredentialsManager,
        private val oauth2ServiceRegistry: OAuth2ServerRegistry) : ServiceConfigChecker {

    private val log: Logger = LoggerFactory.getLogger(ServiceConfigCheckerImpl::class.java)

    override fun isServiceLoginPreferenceSet(serviceType: ServiceType): Boolean {
        return (serviceType.isConfiguredAndEnabled(preferences)
                && credentialsManager.areCredentialsSetForLogin(serviceType))
    }

    override fun isServiceConfigured(serviceType: ServiceType): Boolean {
        return serviceType.isConfigured(preferences)
    }

    override fun areNonCredentialPreferencesSet(serviceType: ServiceType): Boolean {
        return serviceType.isConfiguredAndEnabled(preferences)
    }

    override fun getServiceUsername(serviceType: ServiceType): String {
        val credentialsType = credentialsManager.getCredentialsTypeForService(serviceType)
        return when (credentialsType) {
            // AAS usernames are not stored per service, so an empty string is returned instead of
            // querying the credentials manager.
            CredentialsType.AAS -> ""
            else -> credentialsManager.getUsername(credentialsType)
        }
    }

    override fun shouldPromptForCredentials(): Boolean {
        val credentialsToPromptFor = getCredentialsToPromptFor()
        log.info("Need to prompt for credentials: {}", credentialsToPromptFor)
        return !credentialsToPromptFor.isEmpty()
    }

    override fun getCredentialsToPromptFor(): MutableList<CredentialsType> {
        // Filtering keeps the enum declaration order of promptableCredentialsTypes, so prompt
        // order follows CredentialsType order unless Zang reordering applies.
        val credentialsToPromptFor = promptableCredentialsTypes()
                .filter { shouldPromptForCredentialsOfType(it) }
                .toMutableList()

        // With Zang SIP SSO auth enabled, ZANG is moved first so it is prompted for before the
        // others.
        return if (PreferencesUtil.isSipSSOZangAuthEnabled(preferences)) {
            sortCredentialsByZang(credentialsToPromptFor)
        } else {
            credentialsToPromptFor
        }
    }

    private fun shouldPromptForCredentialsOfType(credentialsType: CredentialsType) =
        areCredentialsNeeded(credentialsType) && !wereCredentialsProvided(credentialsType)

    /**
     * Indicates if credentials of provided type are necessary
     */
    override fun areCredentialsNeeded(credentialsType: CredentialsType): Boolean {
        when {
            credentialsType == CredentialsType.SSO ->
                return shouldPromptForUnifiedCredentials()
            credentialsType == CredentialsType.AAS ->
                return shouldPromptForAASCredentials()
            // Once the user has cancelled the Zang flow, ZANG is never reported as needed, whether
            // or not its credentials are set.
            credentialsType == CredentialsType.ZANG && PreferencesUtil.didUserCancelledZangAuthFlow(preferences) -> {
                log.warn("Ignoring attempt to start Zang auth as user cancelled flow previously")
                return false
            }
            // AGENT is needed only when the agent service is enabled and its credentials are
            // missing; otherwise control falls through to the final false.
            credentialsType == CredentialsType.AGENT -> {
                if (PreferencesUtil.isAgentServiceEnabled(preferences) && !credentialsManager.areCredentialsSet(credentialsType)) {
                    return true
                }
            }
            else -> {
                // Every type reaching this branch must carry a service type; SSO, AAS, ZANG and
                // AGENT are handled above, and a type without one throws here.
                val serviceType = credentialsType.getServiceType()!!
                //if aas or sso is enabled, don't handle credentials of this service here
                if (serviceType.isUsingSSOOrJaltatiaAuth(preferences)) {
                    return false
                }

                // first check if all non-credential preferences for a service are set
                val areConfigPrefsSet = areNonCredentialPreferencesSet(serviceType)
                // When config preferences are incomplete, no prompt is raised even if credentials
                // are missing; the service cannot log in yet anyway.
                if (areConfigPrefsSet) {
                    // If it is, check if the credentials have already been provided.
                    return !credentialsManager.areCredentialsSet(credentialsType)
                }
            }
        }

        return false
    }

    internal fun shouldPromptForUnifiedCredentials(): Boolean {
        var unifiedCredentialsNeeded = false

        // Unified credentials are considered only when SSO is enabled; already-stored SSO
        // credentials suppress the prompt.
        when {
            // Check whether Unified Login is in use
            PreferencesUtil.isSSOEnabled(preferences) -> {
                // Check first whether unified credentials have already been set. If not, check to see whether current
                // settings warrant prompting for unified credentials.
                if (!credentialsManager.areCredentialsSet(CredentialsType.SSO)) {
                    // First check to see if any service is using sso mode
                    val inSSOMode = serviceTypes
                            .any { serviceType -> (serviceType.isUsingSSO(preferences) && serviceType.isConfiguredAndEnabled(preferences)) }

                    // If not, we might require SSO credentials for SCEP
                    if (inSSOMode) {
                        unifiedCredentialsNeeded = true
                    } else if (ScepConfigUtil.areUnifiedCredentialsNeededForSCEP(preferences)) {
                        unifiedCredentialsNeeded = true
                    }
                }
            }

        }

        return unifiedCredentialsNeeded
    }

    /**
     * Checks if there is any service which should get credentials (login/password) from AAS and whether those
     * credentials are still missing
     *
     * @return true if any service uses Jaltatia Authentication, the AAS realm is known and credentials are not set
     */
    private fun shouldPromptForAASCredentials(): Boolean {
        val key = "aas_realm"
        val realmName = PreferencesUtil.getStringPreference(preferences, key)

        // All four conditions must hold; an empty realm or one with no known OAuth2 location means
        // AAS credentials cannot be collected yet.
        return isAnyServiceUsingAAS()
                && !realmName.isEmpty()
                && oauth2ServiceRegistry.isLocationKnown(realmName)
                && !credentialsManager.areCredentialsSet(CredentialsType.AAS)
    }

    /**
     * A service counts only if it both uses Jaltatia Authentication and is configured and enabled.
     */
    private fun isAnyServiceUsingAAS() =
        serviceTypes.any { it.isUsingJaltatiaAuth(preferences) && it.isConfiguredAndEnabled(preferences) }

    /**
     * Indicates if credentials of provided type are already set
     */
    private fun wereCredentialsProvided(credentialsType: CredentialsType) = credentialsManager.areCredentialsSet(credentialsType)
}

/**
 * These credential types are never prompted for and are excluded from every prompt list.
 */
private val UNPROMPTABLE_CREDENTIALS_TYPES = setOf(CredentialsType.AUTO_CONFIG, CredentialsType.SCEP,
        CredentialsType.HTTP_PROXY, CredentialsType.IPO)

/**
 * Indicates what kind of credentials can be prompted for
 */
internal fun promptableCredentialsTypes(): Collection<CredentialsType> =
        EnumSet.allOf(CredentialsType::class.java).apply { removeAll(UNPROMPTABLE_CREDENTIALS_TYPES) }

/**
 * Move ZANG to the top of the list.
 */
internal fun sortCredentialsByZang(credentialsToPromptFor: MutableList<CredentialsType>): MutableList<CredentialsType> {
    if (!credentialsToPromptFor.isEmpty()) {
        val zangIndex = credentialsToPromptFor.indexOf(CredentialsType.ZANG)
        // Index 0 needs no move and -1 means ZANG is absent; only a later position is shifted to
        // the front, keeping the others' relative order. For example [SSO, AAS, ZANG] becomes
        // [ZANG, SSO, AAS].
        if (zangIndex > 0) {
            val zangCredentials = credentialsToPromptFor.removeAt(zangIndex)
            credentialsToPromptFor.add(0, zangCredentials)
        }
    }
    // The same list instance is changed in place and returned.
    return credentialsToPromptFor
}
