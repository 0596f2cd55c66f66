/*
 * Failure outcome of an ACL request, holding the presence error and an optional reason, which the
 * exception constructor leaves empty.
 */
package com.jaltatia.android.flare.csdk

import com.jaltatia.clientservices.presence.PresenceError
import com.jaltatia.clientservices.presence.PresenceException

data class ACLCompletionFailure(val error: PresenceError, val reason: String = "") : ACLCompletionResult() {

    constructor(exception: PresenceException)
            : this(exception.error)

}
