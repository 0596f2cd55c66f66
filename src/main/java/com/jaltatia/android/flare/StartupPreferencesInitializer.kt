/*
 * Runs a fixed series of startup migrations over the app's default SharedPreferences,
 * synchronously on the caller's thread. run first wipes the temporary preference store, applies
 * defaults, and then converts older stored values into their newer types: Booleans become Int
 * codes or AuthenticationType values, and Strings become Ints. Most conversions first check the
 * stored runtime type and rewrite under the same key, so a value that is already converted is
 * skipped on later launches. Other steps write a marker key so they run once. Refresh-token
 * migration is handed to the injected upgrader, and edits made through the local edit helper are
 * committed synchronously.
 */
package com.jaltatia.android.flare

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.putAuthenticationType
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference
import com.jaltatia.android.flare.settings.ApplicationAutoStartPreference
import com.jaltatia.android.flare.settings.VoipCallOptions
import com.jaltatia.android.flare.settings.model.BLOCK_CAMERA_WHEN_JOINING_MEETING
import com.jaltatia.android.flare.settings.model.MUTE_MIC_WHEN_JOINING_MEETING
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl
import com.jaltatia.clientservices.uccl.logging.LogConfigurationImpl
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.flare.security.SecurityUtil

/** Shared preference key for the VOIP single sign-on setting. */
const val KEY_VOIP_USE_SSO = "prefs_voip_use_sso"

/**
 * Each pair links an old Boolean "use SSO" key to the key that receives its AuthenticationType;
 * keys differ, so convertSsoSettings must remove the old one itself.
 */
private val SSO_SETTINGS_MAP : Map<String, String> =
        mapOf(
                "prefs_acs_use_sso" to "prefs_acs_authentication_type",
                "prefs_messaging_use_sso" to "prefs_messaging_authentication_type",
                "autoconfig_usesso" to "autoconfig_auth_type",
                "prefs_ces_use_sso" to "prefs_ces_auth_type",
                "prefs_ews_use_sso" to "prefs_ews_auth_type",
                "prefs_unified_portal_use_sso" to "prefs_unified_portal_auth_type")

/**
 * Builds a fresh initializer and runs it directly, so every migration finishes before this call
 * returns.
 */
fun initializeSharedPreferences(applicationContext: Context, zangRefreshTokenUpgrader: ZangRefreshTokenUpgrader) {
    StartupPreferencesInitializer(applicationContext, zangRefreshTokenUpgrader).run()
}

class StartupPreferencesInitializer(private val context: Context, private val zangRefreshTokenUpgrader: ZangRefreshTokenUpgrader) : Runnable {

    private val log = LoggerFactory.getLogger(StartupPreferencesInitializer::class.java)

    /**
     * Fetched once at construction; every step below reads and writes this same instance.
     */
    private val preferences = FlareApplication.getDefaultSharedPreferences(context)

    /**
     * Going through `all` yields the value with its stored type (Boolean, Int, String…) rather
     * than forcing one typed getter, which is what lets the converters branch on type; an absent
     * key gives null.
     */
    private fun preferenceValue(key: String): Any? = preferences.all[key]

    override fun run() {

        // clear any temporary preferences left over from a previous run
        clearTemporaryPreferences()

        // clear the credentials if the corresponding feature is enabled
        PreferencesUtil.clearPasswordsIfNeeded(preferences)

        // Defaults are applied before the conversions below, so those conversions see anything
        // this call writes.
        PreferencesUtil.setupDefaultPreferences(preferences)

        checkForLegacyPrivateTrustStore()

        convertPPMJournalingPreferenceIfAvailable()

        convertSipSSOPreferenceIfAvailable()

        convertUseVoipForCallsIfAvailable()

        setFlagsForUserModifiedPreferences()

        setVerboseLoggingPreference()

        resetVantageQualityImprovementOnFirstUpgrade()

        convertZangRefreshToken()

        convertSsoSettings()

        convertMessagingReadReceiptsSetting()

        convertApplicationAutoStartPreferenceIfAvailable()

        convertTLSVersionPreferenceIfAvailable()
    }
    /**
     * Converts a boolean auto-start setting into the matching
     * ApplicationAutoStartPreference ordinal.
     */
    private fun convertApplicationAutoStartPreferenceIfAvailable() {
        if (preferences.contains("ApplicationAutoStart")) {
            // For example, a stored true becomes ENABLED.ordinal and false becomes
            // DISABLED.ordinal; any non-Boolean value is treated as already converted.
            when (val booleanPreferenceValue = preferenceValue("ApplicationAutoStart")) {
                is Boolean -> {
                    val index = if (booleanPreferenceValue)
                        ApplicationAutoStartPreference.ENABLED.ordinal
                    else
                        ApplicationAutoStartPreference.DISABLED.ordinal

                    // The Int put under the same key replaces the Boolean in one commit, so the
                    // next launch finds an Int and skips this branch.
                    edit {
                        remove("ApplicationAutoStart")
                        putInt("ApplicationAutoStart", index)
                    }
                }
                else -> {
                    // Do nothing - value is already correct
                }
            }
        }
    }

    /**
     * Converts a boolean TLS version setting into its integer form
     * (1 when it was true, 0 when it was false).
     */
    private fun convertTLSVersionPreferenceIfAvailable() {
        if (preferences.contains("prefs_tls_version_support")) {
            when (val booleanPreferenceValue = preferenceValue("prefs_tls_version_support")) {
                is Boolean -> {
                    // For example, a stored true is rewritten as 1 and false as 0; an Int already
                    // stored is left as is.
                    val index = if (booleanPreferenceValue)
                        1
                    else
                        0

                    edit {
                        remove("prefs_tls_version_support")
                        putInt("prefs_tls_version_support", index)
                    }
                }
                else -> {
                    // Do nothing - value is already correct
                }
            }
        }
    }

    /**
     * Sets the user-modified flags of the admin-controllable meeting join preferences.
     */
    private fun setFlagsForUserModifiedPreferences() {

        MUTE_MIC_WHEN_JOINING_MEETING.setModifiedFlagOnStartup(preferences)

        BLOCK_CAMERA_WHEN_JOINING_MEETING.setModifiedFlagOnStartup(preferences)
    }




    /**
     * The marker key is written whatever the outcome, so the legacy check happens at most once per
     * install even if a legacy store appears later.
     */
    private fun checkForLegacyPrivateTrustStore() {
        if (preferences.contains("prefs_using_private_truststore")) {
            // Already configured, don't run this again.
            return
        }

        // The migration itself is not performed here: the migrator is registered as a
        // client-creation listener and acts only when a client is created later.
        val usingLegacyPrivateTrustStore = SecurityUtil.doesLegacyPrivateTrustStoreExist(context)
        if (usingLegacyPrivateTrustStore) {
            log.debug("Found legacy private trust store to migrate.")
            val migrator = SecurityUtil.PrivateTrustStoreMigrator(context)
            UCClientCreationNotifierImpl.getInstance().addClientCreationListener(migrator)
        } else {
            log.debug("No legacy private trust store to migrate.")
        }


        // commit = true writes synchronously, so the marker is on disk before startup continues.
        preferences.edit(commit = true) {
            putBoolean("prefs_using_private_truststore", usingLegacyPrivateTrustStore)
        }

    }

    private fun clearTemporaryPreferences() {
        // This is a separate store from `preferences`; it is emptied with the default
        // (asynchronous apply) edit.
        val temporaryPreferences = PreferencesUtil.getTemporarySharedPreferences(context)
        temporaryPreferences.edit { clear() }
    }

    private fun resetVantageQualityImprovementOnFirstUpgrade()
    {
        // Only desk-phone models are affected; on other devices nothing is written, not even the
        // marker.
        if(!DeskPhonePlatformFacade.isDeskPhoneModel())
            return

        // The marker makes this a one-time reset, so a quality-improvement choice the user makes
        // afterwards survives later launches.
        if(preferences.contains("vantage_quality_improvement_reset"))
            return

        preferences.edit(commit = true) {
            putBoolean("vantage_quality_improvement_reset", true)
            putBoolean("prefs_quality_improvement", false)
        }
    }

    private fun setVerboseLoggingPreference() {
        // Only fills in the platform default when no value exists, so an existing user choice is
        // never overwritten.
        if (!preferences.contains("prefs_verbose_logging")) {
            preferences.edit(commit = true) {
                putBoolean("prefs_verbose_logging", LogConfigurationImpl.getDefaultLogVerbosity())
            }
        }
    }

    /**
     * Converts the old KEY_VOIP_USE_SSO setting (Boolean or Int) into the
     * VOIP authentication type setting.
     */
    private fun convertSipSSOPreferenceIfAvailable() {
        if (preferences.contains(KEY_VOIP_USE_SSO)) {
            // A Boolean maps to an AuthenticationType via authenticationTypeFromSsoFlag; an Int is
            // copied as its decimal text, e.g. 2 becomes "2". Both branches drop the old key
            // because the target key differs.
            when (val booleanPreferenceValue = preferenceValue(KEY_VOIP_USE_SSO)) {
                is Boolean -> {
                    edit {
                        remove(KEY_VOIP_USE_SSO)
                        putAuthenticationType("prefs_voip_auth_type", authenticationTypeFromSsoFlag(booleanPreferenceValue))
                    }
                }
                is Int -> {
                    edit {
                        remove(KEY_VOIP_USE_SSO)
                        putString("prefs_voip_auth_type", booleanPreferenceValue.toString())
                    }
                }
                else -> {
                    // Do nothing.
                }
            }
        }
    }

    private fun convertZangRefreshToken() {
        // Runs inside the startup sequence, after the SSO conversions above and before
        // convertSsoSettings.
        zangRefreshTokenUpgrader.run()
    }

    private fun convertSsoSettings() {
        for ((booleanKey, enumKey) in SSO_SETTINGS_MAP) {
            // Only a Boolean value is converted; any other stored type is left untouched.
            val ssoSetting = preferenceValue(booleanKey)
            if (ssoSetting is Boolean) {
                edit {
                    remove(booleanKey)
                    putAuthenticationType(enumKey, authenticationTypeFromSsoFlag(ssoSetting))
                }
            }
        }
    }

    private fun convertMessagingReadReceiptsSetting() {
        // Only a Boolean is removed, and no replacement value is written anywhere.
        if (preferences.contains("prefs_messaging_admin_read_receipts_enabled")) {
            when (val booleanPreferenceValue = preferenceValue("prefs_messaging_admin_read_receipts_enabled")) {
                is Boolean -> {
                    edit {
                        remove("prefs_messaging_admin_read_receipts_enabled")
                    }
                }
                else -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Converts a boolean PPM journaling setting into the matching
     * PPMCallJournalingPreference value.
     */
    private fun convertPPMJournalingPreferenceIfAvailable() {
        if (preferences.contains("prefs_enable_ppm_call_journaling")) {
            val booleanValue = preferenceValue("prefs_enable_ppm_call_journaling")
            if (booleanValue is Boolean) {
                // Uses each enum entry's value property, not its ordinal, unlike the auto-start
                // conversion.
                val realValue = when (booleanValue) {
                    true -> PPMCallJournalingPreference.ENABLED.value
                    false -> PPMCallJournalingPreference.DISABLED.value
                }
                edit {
                    remove("prefs_enable_ppm_call_journaling")
                    putInt("prefs_enable_ppm_call_journaling", realValue)
                }
            }
        }
    }

    /**
     * Migrate prefs_admin_use_voip_for_calls and prefs_use_voip_for_calls to the new constant values based on VoipCallOptions
     */
    private fun convertUseVoipForCallsIfAvailable() {
        // Each key is handled independently: only a String is mapped to its Int code and written
        // back under the same key, so an Int from an earlier run fails the type check and is
        // skipped.
        if (preferences.contains("prefs_admin_use_voip_for_calls") && preferenceValue("prefs_admin_use_voip_for_calls") is String) {
            val value = VoipCallOptions.getIntegerForVoipCallOptionString(preferenceValue("prefs_admin_use_voip_for_calls") as String)
            edit {
                putInt("prefs_admin_use_voip_for_calls", value)
            }
        }

        if (preferences.contains("prefs_use_voip_for_calls") && preferenceValue("prefs_use_voip_for_calls") is String) {
            val value = VoipCallOptions.getIntegerForVoipCallOptionString(preferenceValue("prefs_use_voip_for_calls") as String)
            edit {
                putInt("prefs_use_voip_for_calls", value)
            }
        }
    }

    /**
     * Inline helper on the member `preferences` that always commits synchronously; calls to edit
     * inside this class resolve here rather than to the androidx extension.
     */
    private inline fun edit(action: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        action(editor)
        editor.commit()
    }

}

/**
 * true selects UNIFIED_LOGIN_CREDENTIALS and false selects INDIVIDUAL_CREDENTIALS; used by both
 * the VOIP and the other SSO conversions.
 */
private fun authenticationTypeFromSsoFlag(ssoFlag: Boolean): AuthenticationType {
    return if (ssoFlag) {
        AuthenticationType.UNIFIED_LOGIN_CREDENTIALS
    } else {
        AuthenticationType.INDIVIDUAL_CREDENTIALS
    }
}
