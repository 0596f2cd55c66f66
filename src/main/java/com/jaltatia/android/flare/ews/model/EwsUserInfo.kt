/*
 * Value holding an EWS user's name, domain, optional server and authentication type.
 */
package com.jaltatia.android.flare.ews.model

import com.jaltatia.android.flare.credentials.AuthenticationType

data class EwsUserInfo(
        private val user: String,
        private val domain: String,
        private val server: String?,
        private val authType: AuthenticationType
)
