package com.jaltatia.clientservices.uccl.config.model

import java.util.function.IntSupplier

/**
 * PresenceConfigurationStates provides the set of states the
 * presence configuration may be in.
 */
enum class PresenceConfigurationStates(val state: Int) : IntSupplier {
    /**
     * The ints are the stored form; reordering is harmless, but renumbering changes the meaning of
     * stored values.
     */
    DISABLED(0), UC_PRESENCE(1), AGENT_PRESENCE(2);

    override fun getAsInt() = state
}
