/*
 * Registers IP Office portal messaging and keeps its login flag in step with a shared preference
 * and the IP Office configuration. The init block caches the preference and subscribes to changes.
 * onSharedPreferenceChanged refreshes the cache and pushes it to the configuration proxy. The
 * login and logout edits write true or false into the configuration being edited.
 */
package com.jaltatia.android.flare.login.manager

import android.content.SharedPreferences

import com.jaltatia.android.flare.capabilities.IPOfficeServerImpl
import com.jaltatia.android.flare.capabilities.MessagingServer
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IPORegistrationManagerImpl @Inject constructor(
        private val ipoServer: IPOfficeServerImpl,
        @DefaultSharedPreferences preferences: SharedPreferences)
    : AbstractMessagingServiceRegistrationManager(MessagingProviderType.JALTATIA_ONEX_PORTAL), IPORegistrationManager {

    /**
     * Cached portal messaging flag. It is written by init, by preference changes and by both
     * edits, and is returned by ipoMessagingLogin.
     */
    private var ipoMessagingShouldLogin = false

    init {
        ipoMessagingShouldLogin =
                preferences.getBoolean("prefs_enable_ipo_portal_messaging", false)
        // Subscribing here sends every later preference change through onSharedPreferenceChanged
        // below, which hands keys other than the portal flag to the superclass.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun getServerType(): Server.ServerType = Server.ServerType.IPOFFICE

    /**
     * False unless IP Office is enabled and the portal preference is true.
     */
    override fun isEnabled(): Boolean = (PreferencesUtil.isIPOEnabled(preferences)
                && preferences.getBoolean("prefs_enable_ipo_portal_messaging", false))

    /**
     * Reads the configuration proxy, not the cached field, and is false whenever IP Office is
     * disabled.
     */
    override fun shouldLogin(): Boolean {
        if (PreferencesUtil.isIPOEnabled(preferences)) {
            return configurationProxy.ipOfficeConfiguration.ipoMessagingLogin.get()
        }
        return false
    }

    override val ipoMessagingLogin: Boolean
        get() = ipoMessagingShouldLogin

    /**
     * The username is ignored.
     */
    override fun createLoginConfigurationEdit(username: String): AbstractSdkBasedRegistrationManager.ConfigurationEdit {
        return EnableIPOConfigurationEdit()
    }

    override fun getServiceType(): ServiceType = ServiceType.IPO_SERVICE

    override fun createLogoutConfigurationEdit(): AbstractSdkBasedRegistrationManager.ConfigurationEdit {
        return DisableIPOConfigurationEdit()
    }

    override fun getMessagingServer(): MessagingServer = ipoServer

    /**
     * A null key never matches the portal key, so it goes to the superclass.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if ("prefs_enable_ipo_portal_messaging" == key) {
            ipoMessagingShouldLogin =
                    sharedPreferences.getBoolean("prefs_enable_ipo_portal_messaging", false)
            configurationProxy.ipOfficeConfiguration.ipoMessagingLogin.set(ipoMessagingShouldLogin)
        } else {
            super.onSharedPreferenceChanged(sharedPreferences, key)
        }
    }

    /**
     * Inner, so the edit can update the outer cached flag before writing it into the configuration
     * data it receives.
     */
    private inner class EnableIPOConfigurationEdit : AbstractSdkBasedRegistrationManager.ConfigurationEdit {
        override fun editConfiguration(configurationData: ConfigurationData) {
            ipoMessagingShouldLogin = true
            configurationData.ipOfficeConfiguration.ipoMessagingLogin.set(ipoMessagingShouldLogin)
        }
    }

    /**
     * Mirror of the enable edit, used on logout.
     */
    private inner class DisableIPOConfigurationEdit : AbstractSdkBasedRegistrationManager.ConfigurationEdit {
        override fun editConfiguration(configurationData: ConfigurationData) {
            ipoMessagingShouldLogin = false
            configurationData.ipOfficeConfiguration.ipoMessagingLogin.set(ipoMessagingShouldLogin)
        }
    }
}
