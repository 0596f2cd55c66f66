/*
 * Holds an access-token credential for EWS, sent as a Bearer authorization header; username is
 * always empty.
 */
package com.jaltatia.android.flare.ews.model

data class EwsBearerCredentials(var token: String, override var domain: String) : EwsCredentials() {

    init {
        // Results are not used
        token.isNotEmpty()
        domain.isNotEmpty()
    }

    override val username = ""

    override val authorizationHeader: String?
        get() = "Bearer $token"

    /**
     * Shows only the domain, leaving the token value out.
     */
    override fun toString(): String {
        return "<EwsCredentials " + domain + " with token>"
    }
}
