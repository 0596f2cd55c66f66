/*
 * Defines the service description and server settings used by the Zang credentials prompt.
 * ZANG_SERVICE_INFO links the prompt to the Zang credentials type and top-bar error type, while
 * ZangServerInfo fixes its server values once at construction and reads only the display name from
 * resources.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.res.Resources
import android.net.Uri
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.zang.SCOPES
import java.net.URL

/** The service information used by the Zang credentials prompt */
val ZANG_SERVICE_INFO = OAuth2UsingService(
    credentialsType = CredentialsType.ZANG,
    errorType = TopbarErrorType.ZANG_LOGIN,
    serviceName = "Zang"
)

/**
 * Placeholder URL used for the Zang authorization and token endpoints
 */
private const val DUMMY_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/token"

class ZangServerInfo(resources: Resources) : AbstractOAuth2ServerInfo() {
    override val serverName: String
    override val serverID: OAuth2ServerID
    override val clientID: String
    override val statePrefix: String
    override val authorizeEndpointUri: Uri
    override val tokenEndpointUrl: URL
    override val redirectUri: Uri
    override val scopes: Iterable<String>

    init {
        serverName = resources.getString(R.string.oauth2_service_name_zang)
        serverID = ZANG_ID
        clientID = "YOUR_ZANG_CLIENT_ID"
        statePrefix = "---zsm---"
        // The Zang prompt builds its authorization requests from the account server host, not from
        // this Uri.
        authorizeEndpointUri = Uri.parse(DUMMY_URL)
        tokenEndpointUrl = URL(DUMMY_URL)
        // The prompt puts this redirect and the scopes, joined with spaces, into the authorize
        // query it builds.
        redirectUri = Uri.parse("zangcallback://redirect.html")
        scopes = SCOPES
    }
}
