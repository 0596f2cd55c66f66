/*
 * Maps server types to AAS services and collects the preference keys that select each AAS
 * service's authentication type. The server and sign-in-name mappings cover only ACS, AMM and
 * Unified Portal. Any other value throws AssertionError, so callers must pass only those.
 */
@file:JvmName("AASSignInErrorSourcePluginKt")

package com.jaltatia.android.flare.error.source

import android.content.res.Resources
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.login.AAS_SERVICE_TYPES
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.ServiceType.ACS_SERVICE
import com.jaltatia.android.flare.login.ServiceType.AMM_SERVICE
import com.jaltatia.android.flare.login.ServiceType.UNIFIED_PORTAL_SERVICE

/**
 * Computed once, and the plugin checks changed preference keys against this set.
 */
internal val aasPreferenceKeys = AAS_SERVICE_TYPES.map(ServiceType::authenticationTypePreferenceKey).toSet()

internal fun serviceFromServer(server: Server.ServerType): ServiceType =
        when (server) {
            Server.ServerType.ACS -> ACS_SERVICE
            Server.ServerType.AMM -> AMM_SERVICE
            Server.ServerType.UNIFIED_PORTAL -> UNIFIED_PORTAL_SERVICE
            else -> throw AssertionError()
        }

internal fun ServiceType.getSignInName(resources: Resources) = resources.getString(signInNameResID)

val ServiceType.signInNameResID: Int
    get() = when {
        this == ACS_SERVICE -> R.string.prefs_sign_in_service_acs
        this == AMM_SERVICE -> R.string.prefs_sign_in_service_amm
        this == UNIFIED_PORTAL_SERVICE -> R.string.prefs_sign_in_service_ups
        else -> throw AssertionError()
    }
