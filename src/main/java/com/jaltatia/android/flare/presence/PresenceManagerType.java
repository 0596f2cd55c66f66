package com.jaltatia.android.flare.presence;

/**
 * An enum to carry what PresenceManager type is being used.
 */
enum PresenceManagerType {
    /**
     * Selects which presence backend is in use; NO_PRESENCE_MANAGER covers having none.
     */
    NO_PRESENCE_MANAGER,
    CES_PRESENCE_MANAGER,
    SIP_PRESENCE_MANAGER,
    AGENT_PRESENCE_MANAGER
}
