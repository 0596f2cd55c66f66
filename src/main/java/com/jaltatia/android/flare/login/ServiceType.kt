/*
 * Models each account service the app can add as an enum constant that carries two preference
 * keys: one for the service's enabled flag and one for its authentication type. Every query reads
 * SharedPreferences afresh on each call, and isEnabled also takes the device Capabilities, so the
 * constants hold no mutable state. Constants override isEnabled, isConfigured and
 * getAuthenticationType, and the shared SSO and authentication checks build on
 * getAuthenticationType. Instances travel as Parcelable by writing only the constant name, while
 * the Java serialization hooks throw.
 */
package com.jaltatia.android.flare.login

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE
import com.jaltatia.android.flare.credentials.AuthenticationType.OFFICE_365_OAUTH2
import com.jaltatia.android.flare.credentials.AuthenticationType.UNIFIED_LOGIN_CREDENTIALS
import com.jaltatia.android.flare.credentials.AuthenticationType.ZANG_OAUTH2
import com.jaltatia.android.flare.util.isStringPreferenceSetAndNonEmpty
import com.jaltatia.android.flare.util.PreferencesUtil.doesUserHaveZangAccount
import com.jaltatia.android.flare.util.PreferencesUtil.getACSAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getAMMAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getAgentAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getCESAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getEWSAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getIPOAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getUPSAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.getVoipAuthenticationType
import com.jaltatia.android.flare.util.PreferencesUtil.isAMMEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isAgentServiceDefinedAndEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isAgentServiceEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isIPOEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isPreferenceObscured
import com.jaltatia.android.flare.util.PreferencesUtil.isSSOEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isSipSSOZangAuthEnabled
import com.jaltatia.android.flare.util.PreferencesUtil.isZangEnabled

import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Enum containing all possible types of services that can be added to the application.
 */
enum class ServiceType constructor(val serviceEnabledPreferenceKey: String,
                                          val authenticationTypePreferenceKey: String) : Parcelable {

    /**
     * Service for all VoIP (SIP) communication of the Flare.
     */
    PHONE_SERVICE("prefs_voip_account_enabled", "prefs_voip_auth_type") {
        // Ignores the enabled preference: only the VOIP_ENABLED capability decides.
        // isServiceEnabled is not overridden, so it still reads the base preference.
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences) =
                capabilities.can(Capabilities.Capability.VOIP_ENABLED)


        override fun isConfigured(preferences: SharedPreferences): Boolean {
            val domainSet = preferences.isStringPreferenceSetAndNonEmpty("prefs_voip_account_domain")
            val controllerListSet = preferences.isStringPreferenceSetAndNonEmpty("prefs_sip_controller_list")
            val serverSet = preferences.isStringPreferenceSetAndNonEmpty("prefs_voip_account_server")
            // The domain is mandatory and either server source is enough. For example, domain and
            // server set with an empty controller list gives true, while a missing domain gives
            // false even when both other values are set.
            return domainSet && (controllerListSet || serverSet)
        }

        override fun getAuthenticationType(preferences: SharedPreferences) = getVoipAuthenticationType(preferences)

        // Always false, whatever the SSO preference or stored authentication type, replacing the
        // base check.
        override fun isUsingSSO(preferences: SharedPreferences): Boolean = false
    },

    /**
     * Service for all Agent Login functionality of the Flare.
     */
    AGENT_SERVICE("prefs_agent_enabled", "prefs_agent_auth_type") {
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean {
            // Both the agent preference and the AGENT_LOGIN capability must hold.
            return isAgentServiceEnabled(preferences) && capabilities.can(Capabilities.Capability.AGENT_LOGIN)
        }

        override fun isConfigured(preferences: SharedPreferences): Boolean {
            return isAgentServiceDefinedAndEnabled(preferences)
        }

        override fun getAuthenticationType(preferences: SharedPreferences) =  getAgentAuthenticationType(preferences)

        // Because this returns false, isConfiguredAndEnabled is false for this service whatever
        // the preferences contain.
        override fun isServiceEnabled(preferences: SharedPreferences): Boolean = false
    },

    /**
     * Service for all CES functionality of the Flare.
     */
    CES_SERVICE("prefs_account_enabled", "prefs_ces_auth_type") {
        // The CES_ENABLED capability alone decides, and the prefs_account_enabled flag is not read
        // here.
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean =
                capabilities.can(Capabilities.Capability.CES_ENABLED)

        override fun isConfigured(preferences: SharedPreferences): Boolean =
                preferences.isStringPreferenceSetAndNonEmpty("prefs_account_server")

        override fun getAuthenticationType(preferences: SharedPreferences) = getCESAuthenticationType(preferences)
    },

    /**
     * Service for all messaging (AMM) functionality of the Flare.
     */
    AMM_SERVICE("prefs_messaging_account_enabled", "prefs_messaging_authentication_type") {
        // Delegates to isAMMEnabled and does not use the capabilities argument.
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean = isAMMEnabled(preferences)

        override fun isConfigured(preferences: SharedPreferences): Boolean =
                preferences.isStringPreferenceSetAndNonEmpty("prefs_messaging_account_server")

        override fun getAuthenticationType(preferences: SharedPreferences) = getAMMAuthenticationType(preferences)
    },

    /**
     * Service for all IP Office functionality of the Flare.
     */
    IPO_SERVICE("prefs_ipoffice_enabled", "prefs_ipofice_messaging_authentication_type") {
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean = isIPOEnabled(preferences)

        override fun getAuthenticationType(preferences: SharedPreferences) = getIPOAuthenticationType(preferences)

        // Always false, so isConfiguredAndEnabled is always false for this service.
        override fun isConfigured(preferences: SharedPreferences) = false //not configurable

        // This is the only constant that returns false here.
        override fun canAddAccountFragment() = false //not configurable
    },

    /**
     * Service for all ACS functionality of the Flare.
     */
    ACS_SERVICE("prefs_acs_enabled", "prefs_acs_authentication_type") {
        // ACS keeps the base isEnabled, so its enabled state comes only from the prefs_acs_enabled
        // flag.
        override fun getAuthenticationType(preferences: SharedPreferences) = getACSAuthenticationType(preferences)

        override fun isConfigured(preferences: SharedPreferences) =
                preferences.isStringPreferenceSetAndNonEmpty("prefs_acs_server")

    },

    /**
     * Service for all Exchange Web Service communications of the Flare.
     */
    EWS_SERVICE("prefs_ews_enabled", "prefs_ews_auth_type") {
        override fun getAuthenticationType(preferences: SharedPreferences) = getEWSAuthenticationType(preferences)

        // OFFICE_365_OAUTH2 counts as configured without a domain, and any other authentication
        // type needs a non-empty prefs_ews_domain. Identity comparison works because enum
        // constants are singletons.
        override fun isConfigured(preferences: SharedPreferences) =
                getAuthenticationType(preferences) === OFFICE_365_OAUTH2  ||
                        preferences.isStringPreferenceSetAndNonEmpty("prefs_ews_domain")
    },

    /**
     * Service for all Unified Portal Communications (aka conferencing) of the Flare.
     */
    UNIFIED_PORTAL_SERVICE ("prefs_unified_portal_enabled", "prefs_unified_portal_auth_type") {

        // Exposes the fallback key through the property. The two methods below read both keys
        // directly rather than through this property.
        override val serviceEnabledSecondaryPreferenceKey = "prefs_aemo_enabled" //used in case prefs_unified_portal_enabled is not yet set
        // True when either flag is set, so a device where only prefs_aemo_enabled is true still
        // counts as enabled.
        override fun isServiceEnabled(preferences: SharedPreferences): Boolean =
            (preferences.getBoolean("prefs_unified_portal_enabled", false) ||
             preferences.getBoolean("prefs_aemo_enabled", false))

        // Gives the same result as isServiceEnabled, and capabilities are not consulted.
        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean =
            (preferences.getBoolean("prefs_unified_portal_enabled", false) ||
            preferences.getBoolean("prefs_aemo_enabled", false))

        // Either the conference portal URI or the AEMO URI being non-empty is enough.
        override fun isConfigured(preferences: SharedPreferences) =
                preferences.isStringPreferenceSetAndNonEmpty("prefs_conference_portal_uri") ||
                        preferences.isStringPreferenceSetAndNonEmpty("prefs_aemo_uri")

        override fun getAuthenticationType(preferences: SharedPreferences) = getUPSAuthenticationType(preferences)

        // Unified portal and Zang are the only constants that return false here.
        override fun supportsMaximumLoginFailuresCounter(): Boolean = false
    },
    /** Service for all Zang communication. **/
    ZANG_SERVICE("enable_jaltatia_cloud_accounts", "dummy_prefs_key") {
        // isServiceEnabled and isEnabled both come from isZangEnabled, so neither reads the
        // enabled key passed to the constructor.
        override fun isServiceEnabled(preferences: SharedPreferences): Boolean = isZangEnabled(preferences)

        override fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences): Boolean = isZangEnabled(preferences)

        override fun isConfigured(preferences: SharedPreferences): Boolean {
            // Either Zang SIP SSO being enabled or an existing Zang account is enough.
            return isSipSSOZangAuthEnabled(preferences) || doesUserHaveZangAccount(preferences)
        }

        // The type is fixed, so the authentication-type key is never read for this service.
        override fun getAuthenticationType(preferences: SharedPreferences): AuthenticationType = ZANG_OAUTH2

        override fun isUsingSSO(preferences: SharedPreferences): Boolean = false

        override fun supportsMaximumLoginFailuresCounter(): Boolean = false
    };

    /**
     * Defaults to an empty key. Only UNIFIED_PORTAL_SERVICE overrides it.
     */
    open val serviceEnabledSecondaryPreferenceKey: String
        get() = ""

    /**
     * A missing preference counts as disabled because the default passed is false.
     */
    open fun isServiceEnabled(preferences: SharedPreferences): Boolean = preferences.getBoolean(serviceEnabledPreferenceKey, false)

    /**
     * Reads the same flag as isServiceEnabled. Overrides may add capability checks or skip the
     * preference.
     */
    open fun isEnabled(capabilities: Capabilities, preferences: SharedPreferences) =
            (preferences.getBoolean(serviceEnabledPreferenceKey, false))

    /**
     * Check if the current service is enable & defined
     */
    fun isConfiguredAndEnabled(preferences: SharedPreferences) = isServiceEnabled(preferences) && isConfigured(preferences)

    /**
     * Check if current service uses SSO or Jaltatia Authentication Service
     */
    fun isUsingSSOOrJaltatiaAuth(preferences: SharedPreferences): Boolean {

        // Unified login counts only when SSO is also enabled; the Jaltatia authentication service
        // always counts.
        return when (getAuthenticationType(preferences)) {
            // For example, ZANG_SERVICE always reports ZANG_OAUTH2, so it falls through to the
            // else branch and yields false.
            UNIFIED_LOGIN_CREDENTIALS -> isSSOEnabled(preferences)
            JALTATIA_AUTHENTICATION_SERVICE -> true
            else -> false
        }
    }

    /**
     * Check if current service uses SSO
     */
    open fun isUsingSSO(preferences: SharedPreferences): Boolean =
            isSSOEnabled(preferences) && getAuthenticationType(preferences) === UNIFIED_LOGIN_CREDENTIALS

    /**
     * Check if current service uses Jaltatia Authentication Service
     */
    fun isUsingJaltatiaAuth(preferences: SharedPreferences): Boolean = getAuthenticationType(preferences) === JALTATIA_AUTHENTICATION_SERVICE

    /**
     * Returns true if the header with server and SSO/AAS enabled information should be shown on the account settings screen for the given service.
     * Header is hidden, when:
     *      - service is disabled
     *      - authentication method is obscured
     */
    fun shouldShowAuthenticationTypeForService(preferences: SharedPreferences) =
        preferences.getBoolean(serviceEnabledPreferenceKey, false) &&
                !isPreferenceObscured(preferences, authenticationTypePreferenceKey)


    /**
     * IPO_SERVICE is the only constant that returns false.
     */
    open fun canAddAccountFragment() = true

    /**
     * Each constant must supply this, and the SSO and Jaltatia checks above all derive from it.
     */
    abstract fun getAuthenticationType(preferences: SharedPreferences): AuthenticationType

    /**
     * isConfiguredAndEnabled combines this with isServiceEnabled.
     */
    abstract fun isConfigured(preferences: SharedPreferences): Boolean

    open fun supportsMaximumLoginFailuresCounter(): Boolean = true

    @Throws(NotSerializableException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Any call raises NotSerializableException carrying the class name.
        throw NotSerializableException(ServiceType::class.java.name)
    }

    @Throws(NotSerializableException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        // Mirrors writeObject, so this hook never rebuilds an instance.
        throw NotSerializableException(ServiceType::class.java.name)
    }

    override fun describeContents(): Int {
        // Zero marks that the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, and createFromParcel depends on that exact string.
        dest.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceType> = object : Parcelable.Creator<ServiceType> {
            override fun createFromParcel(source: Parcel): ServiceType {
                // valueOf throws IllegalArgumentException for an unknown name, and the not-null
                // assertion throws if the parcel held a null string.
                return ServiceType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ServiceType?> {
                // Elements start as null, as the Parcelable.Creator contract allows.
                return arrayOfNulls(size)
            }
        }
    }
}
