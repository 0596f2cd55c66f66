/*
 * Builds an EnumMap from each ServiceType to the CredentialsType that declares it once, at file
 * load, and answers lookups from that map.
 */
@file:JvmName("CredentialsTypeKt")

package com.jaltatia.android.flare.credentials

import com.jaltatia.android.flare.login.ServiceType

import java.util.EnumMap

private val CREDENTIALS_BY_SERVICE_TYPE = generateCredentialsTypeServiceMap()

/**
 * Throws IllegalStateException for any ServiceType that no constant returns.
 */
fun getBaseCredentialsType(serviceType: ServiceType): CredentialsType =
        CREDENTIALS_BY_SERVICE_TYPE[serviceType] ?:
        throw IllegalStateException("Unable to find CredentialsType for ServiceType $serviceType")

private fun generateCredentialsTypeServiceMap(): MutableMap<ServiceType, CredentialsType> {
    val credentialsTypeByServiceType = EnumMap<ServiceType, CredentialsType>(ServiceType::class.java)

    val credentialsTypes = CredentialsType.values()
    // Walks the constants in declaration order, so a later constant would overwrite an earlier one
    // with the same service.
    for (credentialsType in credentialsTypes) {
        credentialsType.getServiceType()?.let { serviceType ->
            credentialsTypeByServiceType[serviceType] = credentialsType
        }
    }
    return credentialsTypeByServiceType
}
