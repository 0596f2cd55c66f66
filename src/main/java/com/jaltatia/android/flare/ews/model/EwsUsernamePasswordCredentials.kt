/*
 * Holds username/password EWS credentials whose UPN is derived from username and domain once, at
 * construction. The authorization header is HTTP Basic built from that UPN and the password.
 */
package com.jaltatia.android.flare.ews.model

import com.jaltatia.android.flare.ews.util.formatUPN
import okhttp3.Credentials

data class EwsUsernamePasswordCredentials(
        override var username: String,
        var password: String,
        override var domain: String) : EwsCredentials() {
    val upn: String

    override val authorizationHeader: String
        get() = Credentials.basic(upn, password)

    init {
        upn = formatUPN(username, domain)
    }

    override fun toString(): String {
        return String.format("<EwsCredentials %s>", upn)
    }
}
