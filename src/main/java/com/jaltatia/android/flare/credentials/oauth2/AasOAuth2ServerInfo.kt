/*
 * Describes an AAS OAuth2 server that is identified by its realm. It pairs the given authorize and
 * token endpoints with a fixed client id, a state prefix, the app callback as the redirect URI,
 * and no scopes. It also builds the form body for the token request. The server name comes from a
 * string resource, which is read once at construction time.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.res.Resources
import android.net.Uri

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.uri.UriUtil

import java.net.URL

class AasOAuth2ServerInfo(
    resources: Resources,
    val realm: String,
    override val authorizeEndpointUri: Uri,
    override val tokenEndpointUrl: URL?
) : AbstractOAuth2ServerInfo() {

    override val scopes: Iterable<String>? = null
    override val serverName = resources.getString(R.string.oauth2_service_name_aas)
    /**
     * The server ID is derived only from the realm, so the two endpoints play no part in the ID.
     */
    override val serverID: OAuth2ServerID = RealmBasedOAuth2ServerID(realm)
    override val clientID: String = AAS_CLIENT_ID
    override val statePrefix = "---fa---"
    override val redirectUri = Uri.parse(APP_CALLBACK_URI)

    /**
     * Builds a form-encoded body; the code and state are URL-encoded, the other values are
     * appended as given.
     */
    override fun createGetAccessTokenPayload(
        accessCode: String,
        state: String,
        codeVerifier: String?
    ) = buildString {
        // For example, code abc, state xyz and verifier v give
        // code=abc&state=xyz&client_id=Equinox&grant_type=authorization_code&code_verifier=v.
        append("code=")
        append(UriUtil.urlEncode(accessCode))

        append("&state=")
        append(UriUtil.urlEncode(state))

        append("&")
        append("client_id")
        append("=")
        append(clientID)

        append("&")
        append("grant_type")
        append("=")
        append("authorization_code")

        // The code_verifier pair is added only when a verifier is supplied; with null, the body
        // ends after grant_type.
        if (codeVerifier != null) {
            append("&")
            append("code_verifier")
            append("=")
            append(codeVerifier)
        }
    }
}
