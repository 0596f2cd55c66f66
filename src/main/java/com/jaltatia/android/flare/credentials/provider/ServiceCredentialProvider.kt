/*
 * Feeds the abstract verifying provider a challenge verifier and a log tag, both derived from the
 * injected service type. The base class gets these through property overrides, which are
 * recomputed on every read rather than stored.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import com.jaltatia.android.flare.credentials.CredentialChallengeVerifier
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.getBaseCredentialsType
import com.jaltatia.android.flare.login.ServiceType
import javax.inject.Inject

/**
 * ServiceCredentialProvider is used to provide details to Auto-configuration framework of whether a
 * particular question from the very same auto-config framework should be answered.
 */
class ServiceCredentialProvider @Inject constructor(private val serviceType: ServiceType,
                                                    preferences: SharedPreferences,
                                                    credentialsManager: CredentialsManager)
    : AbstractVerifyingCredentialProvider(preferences, credentialsManager) {

    /**
     * Looked up from the manager on each access, so it always matches the manager's current
     * verifier for this service type.
     */
    override val credentialChallengeVerifier: CredentialChallengeVerifier
        get() = credentialsManager.getCredentialChallengeVerifier(serviceType)

    override val loggerTag: String
        get() = "${serviceName}CredentialProvider"

    /**
     * UNIFIED_PORTAL_SERVICE yields the tag "UnifiedPortalCredentialProvider". Any other type uses
     * its base credentials type's enum name.
     */
    private val serviceName get() =
        if (serviceType == ServiceType.UNIFIED_PORTAL_SERVICE) "UnifiedPortal"
        else getBaseCredentialsType(serviceType).name
}
