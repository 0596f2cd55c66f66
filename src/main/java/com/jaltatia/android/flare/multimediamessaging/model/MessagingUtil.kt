package com.jaltatia.android.flare.multimediamessaging.model

import com.jaltatia.android.flare.capabilities.Capabilities

/**
 * Check if there is the need / possibility to show the Messaging tab
 */
fun canShowMessagingTab(capabilities: Capabilities): Boolean {
    // The tab needs its own capability, a non-guest session, and at least one messaging
    // capability.
    return (capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB) && !capabilities.isGuestMode() && hasMessagingCapability(capabilities))

}

fun hasMessagingCapability(capabilities: Capabilities): Boolean {
    // Either enterprise messaging or messaging to non-enterprise contacts is enough.
    return capabilities.can(Capabilities.Capability.MESSAGING) || capabilities.can(Capabilities.Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT)
}
