/*
 * Tracks an ordered, duplicate-free list of candidate EWS endpoints and the connection state of
 * each. reset seeds the list with the URL built from the configured server address.
 * setAutoDiscoverInfo then appends the external and then the internal discovered URLs, but only
 * while the result is younger than AUTO_DISCOVERY_EXPIRATION_HOURS. Callers take nextEwsURL to
 * probe, report outcomes through setConnectionState, and read ewsURL for the first reachable one.
 * When Office 365 OAuth2 is the configured authentication type, ewsURL is the fixed Office 365
 * endpoint whatever the list holds.
 */
package com.jaltatia.android.flare.ews.provider

import android.content.SharedPreferences
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.getAuthenticationType
import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscoveryResult
import com.jaltatia.android.flare.ews.provider.EwsUrlConnectionState.CANNOT_CONNECT
import com.jaltatia.android.flare.ews.provider.EwsUrlConnectionState.CAN_CONNECT
import com.jaltatia.android.flare.ews.provider.EwsUrlConnectionState.UNKNOWN
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.getString
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

/*
 * Keeps the candidate EWS URLs (configured server and auto discovery results) together with
 * their connection states.
 */
class EwsURLManager @Inject
constructor(@DefaultSharedPreferences private val preferences: SharedPreferences) {

    private val log: Logger = LoggerFactory.getLogger(EwsURLManager::class.java)
    // Insertion order sets priority, because firstUrlInState returns the earliest match.
    private val ewsUrls = ArrayList<EwsUrl>(3)
    private var autoDiscoverInfo : AutoDiscoveryResult? = null
    private val usingOffice365 : Boolean
        get () {
            val authType = preferences.getAuthenticationType("prefs_ews_auth_type", ConfigurationDefaults.DEFAULT_EWS_AUTH_TYPE)
            return authType === AuthenticationType.OFFICE_365_OAUTH2
        }

    /**
     * @return First URL whose connection state is still unknown
     */
    val nextEwsURL : URL?
        get () {
            return firstUrlInState(UNKNOWN)
        }

    val ewsURL : URL?
        get () {
            return if (usingOffice365) OFFICE_365_EWS_URL else firstUrlInState(CAN_CONNECT)
        }

    private val ewsServerURL : URL?
        get () {
            val server = preferences.getString("prefs_ews_server_address")
            if (server.isNotEmpty()) {
                try {
                    return URL(String.format(EWS_URL_FORMAT, server))
                } catch (e: MalformedURLException) {
                    log.debug("EWS server address \"{}\" is invalid", server)
                }
            }
            return null
        }

    fun reset () {
        log.debug("Reset auto discovery info")
        ewsUrls.clear()
        ewsServerURL?.let { addToUrlList(EwsUrl(it)) }
        autoDiscoverInfo = null
    }

    fun setAutoDiscoverInfo (autoDiscoveryResult: AutoDiscoveryResult) {
        if (autoDiscoveryResult.ageInHours() < AUTO_DISCOVERY_EXPIRATION_HOURS) {
            autoDiscoveryResult.externalEwsURL?.let { addToUrlList(EwsUrl(it)) }
            autoDiscoveryResult.internalEwsURL?.let { addToUrlList(EwsUrl(it)) }
            autoDiscoverInfo = autoDiscoveryResult
        } else {
            autoDiscoverInfo = null
        }
    }

    fun setConnectionState (url: URL, connectionState: EwsUrlConnectionState) {
        ewsUrls.filter { it.url == url }.forEach { it.connectionState = connectionState }
    }

    fun canRunAutoRecovery () : Boolean {
        // True only when no fresh discovery result is held and no listed URL is in another state.
        // An empty list also passes all, so this holds right after reset with no server
        // configured.
        return autoDiscoverInfo == null && ewsUrls.all {it.connectionState === CANNOT_CONNECT}
    }

    fun shouldNotRunAutoDiscovery () : Boolean {
        // && binds tighter than ||, so discovery is skipped for Office 365, or when a result is
        // held and some URL is known to connect.
        return usingOffice365 || autoDiscoverInfo != null && ewsURL != null
    }

    private fun addToUrlList (ewsUrl: EwsUrl) {
        // EwsUrl equality compares only the url, so a URL already listed is not re-added and keeps
        // its current state.
        if (ewsUrls.contains(ewsUrl).not()) {
            ewsUrls.add(ewsUrl)
        }
    }

    private fun firstUrlInState (state: EwsUrlConnectionState) : URL? {
        return ewsUrls.firstOrNull { it.connectionState === state }?.url
    }
}
