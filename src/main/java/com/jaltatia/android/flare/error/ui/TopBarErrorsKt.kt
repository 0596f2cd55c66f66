/*
 * Maps each service type to the string resource used as its top-bar error title, and builds the
 * SSO wrong-credentials message. The message is the base text followed by a comma-separated list
 * of the titles of services that are enabled and signed in through SSO.
 */
@file:JvmName("TopBarErrorsKt")

package com.jaltatia.android.flare.error.ui

import android.content.Context
import android.content.SharedPreferences

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.login.ServiceType

/**
 * Any service type not listed here falls back to the generic login title.
 */
internal fun getStringResourceIdBasedOnServiceType(serviceType: ServiceType): Int {
    return when (serviceType) {
        ServiceType.ACS_SERVICE -> R.string.topbar_error_acs_title
        ServiceType.AMM_SERVICE -> R.string.topbar_error_amm_title
        ServiceType.PHONE_SERVICE -> R.string.topbar_error_sm_title
        ServiceType.CES_SERVICE -> R.string.topbar_error_ces_title
        ServiceType.EWS_SERVICE -> R.string.topbar_error_ews_title
        ServiceType.UNIFIED_PORTAL_SERVICE -> R.string.topbar_error_ups_title
        else -> R.string.topbar_error_login_title
    }
}

internal fun getSsoWrongCredentialsErrorMessage(context: Context, preferences: SharedPreferences, capabilities: Capabilities): String {
    val messageRoot = context.getString(R.string.topbar_error_sso_wrong_credentials_vantage)
    val affectedServicesNames = getAffectedServicesNames(context, preferences, capabilities)
    return messageRoot + affectedServicesNames
}

private fun getAffectedServicesNames(context: Context, preferences: SharedPreferences, capabilities: Capabilities): String {
    val stringBuilder: StringBuilder = StringBuilder(128)
    var isNotFirst = false
    // Services are visited in enum declaration order, so the names appear in that order, e.g. "A,
    // B".
    ServiceType.values().forEach {
        if (it.isEnabled(capabilities, preferences) && it.isUsingSSO(preferences)) {
            if (isNotFirst) {
                stringBuilder.append(", ")
            }
            val serviceName = context.getString(getStringResourceIdBasedOnServiceType(it))
            stringBuilder.append(serviceName)
            isNotFirst = true
        }
    }
    // The period is added even when no service matches, so the message root is then followed by
    // just ".".
    stringBuilder.append('.')
    return stringBuilder.toString()
}

/**
 * Only the resource id is compared, so this matches any message built from that base string.
 */
internal fun isSsoWrongCredentialVantageError(messageId: Int): Boolean {
    return messageId == R.string.topbar_error_sso_wrong_credentials_vantage
}
