package com.jaltatia.android.flare.capabilities

import com.jaltatia.android.flare.capabilities.Capabilities.Capability

/**
 *
 * Listener for changes in [Capabilities]
 */
fun interface CapabilitiesChangedListener {
    /**
     *
     * Notifies that [capabilitiesChanged] on [serverType] set to [enabled]
     */
    fun capabilitiesChanged(serverType: Server.ServerType, capabilitiesChanged: @JvmSuppressWildcards Set<Capability>, enabled: Boolean)
}
