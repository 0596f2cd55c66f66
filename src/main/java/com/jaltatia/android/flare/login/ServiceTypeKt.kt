@file:JvmName("ServiceTypeKt")

package com.jaltatia.android.flare.login

import android.content.SharedPreferences

import com.jaltatia.android.flare.capabilities.Capabilities

/** Collection of all service types as property for Kotlin and Java comfort */
@JvmField
val serviceTypes: Collection<ServiceType> = ServiceType.values().toList()

/** Set of service types that may use SSO */
@JvmField
val SSO_SERVICE_TYPES = setOf(ServiceType.ACS_SERVICE, ServiceType.AMM_SERVICE,
        ServiceType.CES_SERVICE, ServiceType.EWS_SERVICE, ServiceType.UNIFIED_PORTAL_SERVICE)

/** Set of service types that may use AAS */
@JvmField
val AAS_SERVICE_TYPES = setOf(ServiceType.ACS_SERVICE, ServiceType.AMM_SERVICE, ServiceType.UNIFIED_PORTAL_SERVICE)

/**
 * Each enum constant has a distinct key, so associateBy keeps one service per key; with duplicate
 * keys the later constant would overwrite the earlier one. The empty-key filter matches no current
 * constant.
 */
private val SERVICES_BY_AUTH_TYPE_KEY: Map<String, ServiceType> =
        ServiceType.values()
                .filter { it.authenticationTypePreferenceKey.isNotEmpty() }
                .associateBy { it.authenticationTypePreferenceKey }

/**
 * Returns null for a key that no service uses.
 */
fun getServiceTypeByAuthTypeKey(authTypeKey: String) = SERVICES_BY_AUTH_TYPE_KEY[authTypeKey]

/**
 * Helper function to check if all enabled services are SSO
 */
fun isSSOEnabledForAllEnabledServices(preferences: SharedPreferences, capabilities: Capabilities): Boolean {
    // Services not enabled are skipped, so an empty or fully disabled set yields false here.
    val atLeastOneServiceEnabledWithoutSSO = SSO_SERVICE_TYPES.any { it.isEnabled(capabilities, preferences) && !it.isUsingSSO(preferences) }
    // An enabled phone service always makes the result false, because VoIP never reports SSO. With
    // every SSO-capable service disabled and no phone, the result is true.
    return !atLeastOneServiceEnabledWithoutSSO && !ServiceType.PHONE_SERVICE.isEnabled(capabilities, preferences)
}

/**
 * Helper function to check is at least one enabled service use SSO
 */
fun atLeastOneServiceUsesSSO(preferences: SharedPreferences, capabilities: Capabilities) =
        SSO_SERVICE_TYPES.any { it.isEnabled(capabilities, preferences) && it.isUsingSSO(preferences) }

/**
 * Helper function to check is at least one enabled service use AAS
 */
fun atLeastOneServiceUsesAAS(preferences: SharedPreferences, capabilities: Capabilities) =
        AAS_SERVICE_TYPES.any { it.isEnabled(capabilities, preferences) && it.isUsingJaltatiaAuth(preferences) }
