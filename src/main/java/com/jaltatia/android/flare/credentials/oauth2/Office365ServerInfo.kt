package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.net.Uri

import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import java.net.MalformedURLException
import java.net.URL

class Office365ServerInfo(@DefaultSharedPreferences val preferences: SharedPreferences) : AbstractOAuth2ServerInfo() {

    private val log: Logger = LoggerFactory.getLogger(Office365ServerInfo::class.java)

    override val serverID: OAuth2ServerID = OFFICE_365_ID

    override val clientID = OFFICE_365_CLIENT_ID

    override val redirectUri: Uri = Uri.parse(OFFICE_365_REDIRECT_URI)

    override val authorizeEndpointUri: Uri
        get() = Uri.parse("$office365Endpoint$OFFICE_365_AUTHORIZE_ENDPOINT".also {
            log.debug("Office365 Endpoint Authorize Address: {}", it)
        })

    override val tokenEndpointUrl: URL
        @Throws(MalformedURLException::class)
        get() = URL("$office365Endpoint$OFFICE_365_TOKEN_ENDPOINT".also {
            log.debug("Office365 Endpoint Token Address: {}", it)
        })

    override val scopes: Iterable<String>
        get() = listOf(
                OFFICE_365_OFFLINE_ACCESS,
                String.format(OFFICE_365_EWS_ADDRESS, ewsServerAddress).also {
                    log.debug("Office365 Endpoint Scope: {}", it)
                }
        )

    private val office365Endpoint: String
        get() = String.format(OFFICE_365_ENDPOINT_URI_BASE, domain)

    // US government tenants sign in through the ".us" login host
    private val isUSDomain: Boolean
        get() = String.format(OFFICE_365_EWS_ADDRESS, ewsServerAddress).run {
            // Throws MalformedURLException if the stored address does not produce a valid URL.
            val host = URL(this).host
            host.endsWith(DOMAIN_US, ignoreCase = true)
        }

    private val domain: String
        get() = if (isUSDomain) DOMAIN_US else DOMAIN_COM

    private val ewsServerAddress: String
        get() = preferences.getString("prefs_ews_server_address", OFFICE_365_DEFAULT_ADDRESS)!!
}
