/*
 * Injected singleton that forwards each missing-credentials set to every registered listener,
 * synchronously on the caller's thread. The copy-on-write set calls a listener added twice only
 * once. Listeners may also change the registry during a callback without affecting the current
 * round.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.credentials.CredentialsType
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MissingCredentialsNotifierImpl @Inject constructor() : MissingCredentialsNotifier {

    private val listeners = CopyOnWriteArraySet<MissingCredentialsListener>()

    override fun addListener(listener: MissingCredentialsListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: MissingCredentialsListener) {
        listeners.remove(listener)
    }

    override fun notifyMissingCredentials(missingCredentials: Set<CredentialsType>) {
        listeners.forEach { it.onMissingCredentials(missingCredentials) }
    }
}
