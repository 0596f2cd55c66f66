/*
 * Registry of MissingCredentialsListener instances, with one call that passes a set of missing
 * credential types to all of them.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.credentials.CredentialsType

interface MissingCredentialsNotifier {
    fun addListener(listener: MissingCredentialsListener)
    fun removeListener(listener: MissingCredentialsListener)
    fun notifyMissingCredentials(missingCredentials: Set<CredentialsType>)
}
