/*
 * Settings screen where the user picks, for each sign-in service, which authentication type that
 * service uses. When the fragment is created, it binds its list preferences and builds a map from
 * each service type to its list. It then fills each list with the authentication types allowed for
 * that service, based on the SSO and IPO settings and whether the device is a desk phone. On
 * resume it reloads each list's selected value and summary from stored preferences. Top-level
 * helpers map each type to its label string and decide which services offer the AAS and Office 365
 * options.
 */
package com.jaltatia.android.flare.settings.fragments

import android.content.SharedPreferences
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE
import com.jaltatia.android.flare.credentials.AuthenticationType.INDIVIDUAL_CREDENTIALS
import com.jaltatia.android.flare.credentials.AuthenticationType.OFFICE_365_OAUTH2
import com.jaltatia.android.flare.credentials.AuthenticationType.UNIFIED_LOGIN_CREDENTIALS
import com.jaltatia.android.flare.credentials.AuthenticationType.ZANG_OAUTH2
import com.jaltatia.android.flare.credentials.getAuthenticationType
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.ServiceType.ACS_SERVICE
import com.jaltatia.android.flare.login.ServiceType.AMM_SERVICE
import com.jaltatia.android.flare.login.ServiceType.CES_SERVICE
import com.jaltatia.android.flare.login.ServiceType.EWS_SERVICE
import com.jaltatia.android.flare.login.ServiceType.PHONE_SERVICE
import com.jaltatia.android.flare.login.ServiceType.UNIFIED_PORTAL_SERVICE
import com.jaltatia.android.flare.settings.PreferenceKeys
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade
import java.util.EnumMap
import java.util.EnumSet

class SignInServicePreferenceFragment : AbstractKotlinPreferenceFragment() {

    override fun getPreferenceResId() = R.xml.sign_in_service
    override fun getPreferenceScreenKey() = "prefs_sign_in_service"
    override fun getPreferenceEntries() = PreferenceKeys.SIGN_IN_SERVICE_SETTINGS
    /**
     * Computed on every read, but entry lists are built only in onCreatePreferences, so a later
     * SSO or IPO change does not alter the offered choices until the screen is recreated.
     */
    private val ssoEnabled get() = PreferencesUtil.isSSOEnabled(sharedPreferences)
    private val ipoEnabled get() = PreferencesUtil.isIPOEnabled(sharedPreferences)

    /**
     * Set by bindPreferences and keyed by every member of serviceTypes, so a service outside that
     * set makes getValue throw. Reading it before onCreatePreferences throws
     * UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    internal lateinit var servicePreferences: Map<ServiceType, ListPreference>
    /**
     * These five fields are bound by fixed keys in bindPreferences, and the !! there makes a key
     * missing from the XML fail when the screen is created.
     */
    @VisibleForTesting
    internal lateinit var deviceServiceValue: ListPreference
    @VisibleForTesting
    internal lateinit var mmServiceValue: ListPreference
    @VisibleForTesting
    internal lateinit var meetingServiceValue: ListPreference
    @VisibleForTesting
    internal lateinit var phoneServiceValue: ListPreference
    @VisibleForTesting
    internal lateinit var exchangeCalendarServiceValue: ListPreference

    companion object {
        fun newInstance() = SignInServicePreferenceFragment()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Binding must come first, because setServicePreferenceEntries reads servicePreferences
        // through getValue.
        servicePreferences = bindPreferences()
        serviceTypes.forEach(::setServicePreferenceEntries)
    }

    /* AbstractKotlinPreferenceFragment override */
    override fun shouldHidePreference(preferenceKey: String) =
            !PreferencesUtil.shouldShowAuthTypeForSignInService(sharedPreferences, preferenceKey)

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        // Runs after the base handling on every change, whatever the key.
        updateObscuredPreferences()
    }

    override fun onResume() {
        super.onResume()
        // The list value is read from customSharedPreferences with default "1", while the summary
        // is read from sharedPreferences and defaults to the unified-login label. The value and
        // summary of each row therefore come from separate objects.
        deviceServiceValue.value = customSharedPreferences.getString("prefs_acs_authentication_type", "1")
        deviceServiceValue.summary = getString(authenticationTypeOptionString(sharedPreferences.getAuthenticationType(
                "prefs_acs_authentication_type", UNIFIED_LOGIN_CREDENTIALS)))
        mmServiceValue.value = customSharedPreferences.getString("prefs_messaging_authentication_type", "1")
        mmServiceValue.summary = getString(authenticationTypeOptionString(sharedPreferences.getAuthenticationType(
                "prefs_messaging_authentication_type", UNIFIED_LOGIN_CREDENTIALS)))
        meetingServiceValue.value = customSharedPreferences.getString("prefs_unified_portal_auth_type", "1")
        meetingServiceValue.summary = getString(authenticationTypeOptionString(sharedPreferences.getAuthenticationType(
                "prefs_unified_portal_auth_type", UNIFIED_LOGIN_CREDENTIALS)))
        phoneServiceValue.value = customSharedPreferences.getString("prefs_voip_auth_type", "1")
        phoneServiceValue.summary = getString(authenticationTypeOptionString(sharedPreferences.getAuthenticationType(
                "prefs_voip_auth_type", UNIFIED_LOGIN_CREDENTIALS)))
        exchangeCalendarServiceValue.value = customSharedPreferences.getString("prefs_ews_auth_type", "1")
        exchangeCalendarServiceValue.summary = getString(authenticationTypeOptionString(sharedPreferences.getAuthenticationType(
                "prefs_ews_auth_type", UNIFIED_LOGIN_CREDENTIALS)))
    }

    private fun bindPreferences(): Map<ServiceType, ListPreference> {
        deviceServiceValue = findPreference<ListPreference>("prefs_acs_authentication_type")!!
        mmServiceValue = findPreference<ListPreference>("prefs_messaging_authentication_type")!!
        meetingServiceValue = findPreference<ListPreference>("prefs_unified_portal_auth_type")!!
        phoneServiceValue = findPreference<ListPreference>("prefs_voip_auth_type")!!
        exchangeCalendarServiceValue = findPreference<ListPreference>("prefs_ews_auth_type")!!
        // EnumMap keeps its keys in ServiceType declaration order rather than in the order of
        // serviceTypes.
        val map = EnumMap<ServiceType, ListPreference>(ServiceType::class.java)
        for (type in serviceTypes) {
            map[type] = findServicePreference(type)
        }
        return map
    }

    private fun findServicePreference(service: ServiceType): ListPreference {
        service in serviceTypes
        // A missing key or a preference that is not a ListPreference makes this cast throw.
        return findPreference<Preference>(service.authenticationTypePreferenceKey) as ListPreference
    }

    private fun setServicePreferenceEntries(service: ServiceType) {
        val entryValues = serviceAuthenticationTypes(service)
        setListPreferenceEntries(servicePreferences.getValue(service), entryValues)
    }

    /**
     * EnumSet iterates in AuthenticationType declaration order, so the list order follows the
     * enum, not the order of the add calls. Example: PHONE_SERVICE with SSO and IPO on, on a
     * non-desk-phone device, yields INDIVIDUAL, UNIFIED and ZANG (no AAS, no Office 365).
     * EWS_SERVICE with SSO off yields INDIVIDUAL and OFFICE_365.
     */
    private fun serviceAuthenticationTypes(service: ServiceType): Set<AuthenticationType> = EnumSet.noneOf(AuthenticationType::class.java).apply {
        // Individual credentials are offered for every service whatever the settings, so no list
        // is left empty.
        add(INDIVIDUAL_CREDENTIALS)
        if (ssoEnabled) add(UNIFIED_LOGIN_CREDENTIALS)
        if (service == PHONE_SERVICE && ipoEnabled && !DeskPhonePlatformFacade.isDeskPhoneModel()) add(ZANG_OAUTH2)
        // JALTATIA_AUTHENTICATION_SERVICE is offered only off desk phone models and only for services
        // where supportsAAS returns true.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel() && service.supportsAAS()) add(JALTATIA_AUTHENTICATION_SERVICE)
        if (service.supportsOffice365()) add(OFFICE_365_OAUTH2)
    }

    private fun setListPreferenceEntries(listPreference: ListPreference, authTypes: Set<AuthenticationType>) {
        // Labels and stored values come from the same set in one iteration order, so entries[i]
        // always pairs with entryValues[i].
        listPreference.entries = authTypes.map(::authenticationTypeOptionString).map(resources::getString).toTypedArray()
        listPreference.entryValues = authTypes.map(AuthenticationType::asString).toTypedArray()
    }
}

/**
 * These six services drive both the map built in bindPreferences and the entry setup in
 * onCreatePreferences, so a service added here needs a matching preference key in the XML.
 */
val serviceTypes = setOf(PHONE_SERVICE,
        AMM_SERVICE, CES_SERVICE, ACS_SERVICE, EWS_SERVICE, UNIFIED_PORTAL_SERVICE)

/**
 * The when has no else branch, so adding an AuthenticationType value stops compilation until it is
 * given a label here.
 */
private fun authenticationTypeOptionString(authenticationType: AuthenticationType) =
    when (authenticationType) {
        INDIVIDUAL_CREDENTIALS -> R.string.prefs_sign_in_service_option_manual
        UNIFIED_LOGIN_CREDENTIALS -> R.string.prefs_sign_in_service_option_unified
        ZANG_OAUTH2 -> R.string.prefs_sign_in_service_option_zang
        JALTATIA_AUTHENTICATION_SERVICE -> R.string.prefs_sign_in_service_option_jaltatia
        OFFICE_365_OAUTH2 -> R.string.prefs_sign_in_service_option_office365
    }

/**
 * Only these three services can be offered JALTATIA_AUTHENTICATION_SERVICE, and even then only off
 * desk phone models.
 */
private fun ServiceType.supportsAAS() =
    when (this) {
        ACS_SERVICE, AMM_SERVICE, UNIFIED_PORTAL_SERVICE -> true
        else -> false
    }

/**
 * Only EWS_SERVICE offers Office 365 OAuth2, with no dependence on SSO or device model.
 */
private fun ServiceType.supportsOffice365() =
    when (this) {
        EWS_SERVICE -> true
        else -> false
    }
