package com.jaltatia.clientservices.uccl.autoconfig

import android.content.SharedPreferences
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsGroup

/**
 * A service whose connection must be refreshed (logged out and in again) when the automatic
 * configuration changes one of its settings: a setting of its group in the settings file.
 */
enum class RefreshableService(val serviceType: ServiceType, private val settingsGroup: SettingsGroup) {
    CES(ServiceType.CES_SERVICE, SettingsGroup.CES),
    EWS(ServiceType.EWS_SERVICE, SettingsGroup.EWS),
    UNIFIED_PORTAL(ServiceType.UNIFIED_PORTAL_SERVICE, SettingsGroup.UNIFIED_PORTAL);

    /**
     * Whether the service is turned on in the given preferences.
     */
    fun isEnabled(preferences: SharedPreferences): Boolean = serviceType.isServiceEnabled(preferences)

    /**
     * Whether the preference is one of the service's settings.
     */
    fun isRelatedSetting(preferenceKey: String): Boolean =
            Settings.getSettingsGroup(settingsGroup).orEmpty().any { it.preferencesKey == preferenceKey }
}

/**
 * Only these three services are listed; a new refreshable service must be added here.
 */
fun getAllRefreshableServices(): Collection<RefreshableService> = listOf(RefreshableService.CES, RefreshableService.EWS, RefreshableService.UNIFIED_PORTAL)
