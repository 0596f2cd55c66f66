/*
 * Singleton server identifier for the Office 365 server, with a readable name from toString.
 */
package com.jaltatia.android.flare.credentials.oauth2

object OFFICE_365_ID : OAuth2ServerID() {
    override fun toString() = "Office365 OAuth2 server"
}
