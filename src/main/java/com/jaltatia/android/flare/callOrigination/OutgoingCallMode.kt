package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination

/**
 * Represents an outgoing call configuration state.
 */
sealed class OutgoingCallMode {
    /**
     * Sealed, so a `when` over the subclasses can be exhaustive; each subclass supplies its type
     * and selection flag.
     */
    abstract val type: CallOrigination.CallOriginationType
    abstract val selected: Boolean
}
