/*
 * Sealed base for incoming call modes; each subclass supplies type, icon resource, label, summary
 * and a mutable selection flag.
 */
package com.jaltatia.android.flare.callOrigination

import com.jaltatia.android.flare.callOrigination.models.CallOrigination

sealed class IncomingCallMode {
    abstract val type: CallOrigination.CallOriginationType
    abstract var isModeSelected: Boolean
    abstract val imageId: Int
    abstract val label: String
    abstract val summary: String
}
