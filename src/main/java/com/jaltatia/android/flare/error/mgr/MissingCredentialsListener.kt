/*
 * Callback that receives the set of credential types found missing.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.credentials.CredentialsType

interface MissingCredentialsListener {
    fun onMissingCredentials(missingCredentials: Set<CredentialsType>)
}
