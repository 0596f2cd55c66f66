package com.jaltatia.android.flare.callOrigination

import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination

/**
 * Label and summary come straight from the SDK destination, so they always track its current
 * values.
 */
abstract class CmSimRingDestination : IncomingCallMode() {
    abstract val destination: SimRingCallbackDestination

    override val label: String
        get() = destination.label

    override val summary: String
        get() = destination.number

    // The stored value is kept, but the selection state always comes from the destination
    override var isModeSelected: Boolean = false
        get() = destination.isSimultaneousRingEnabled
}
