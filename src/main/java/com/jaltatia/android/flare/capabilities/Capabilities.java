package com.jaltatia.android.flare.capabilities;

import java.util.Set;

/**
 * Aggregate view over the configured servers, answering capability and login-mode questions.
 */
public interface Capabilities {

    /**
     * Each server advertises a subset of these and answers can() for it; unknown ones answer
     * false.
     */
    enum Capability {
        CONTACTS_TAB,
        PRESENCE,
        VOIP_CALL,
        VOIP_ENABLED,
        CES_ENABLED,
        VOIP_FNU,
        AGENT_LOGIN,
        CES_RING_PHONES,
        DIRECT_DIAL,
        EC500,
        CM_CALL_BACK,
        CES_CALL_BACK,
        CES_CONTACTS,
        /**
         * Server-side history, gated on CES login rather than on the enable preference.
         */
        CES_DELETE_HISTORY, // server side call history
        CES_CORPORATE_SEARCH, // search for CES jaltatia contacts and call history, including network contact search
        CES_CALL_HISTORY, // CES provides client with call history information
        LOCAL_CALL_HISTORY,

        /**
         * Kept apart from LOCAL_CALL_HISTORY and CES_CALL_HISTORY so the Recents tab can pick one.
         */
        PPM_CALL_HISTORY,

        // Messaging capabilities
        ENABLE_MESSAGING_TAB, // Attempt to enable messaging tab contents (messaging tab might be present but disabled via login)
        MESSAGING, // Sufficient config available to enable Jaltatia messaging capabilities.
        MESSAGING_TO_NON_ENTERPRISE_CONTACT,
        ZANG_MESSAGING,
        AMM_MESSAGING,

        PHONE_FEATURES,
        ACTIVE_SYNC_CONTACTS,
        NETWORK_CONTACT_SEARCH,
        CORPORATE_CONTACT_SEARCH,

        JOIN_MEETINGS_AS_GUEST_PORTAL_USER,
        JOIN_MEETINGS_AS_NAMED_PORTAL_USER,

        UNREAD_VOICEMAIL_COUNT,

        JOIN_MEETING_FROM_JALTATIA_URI,

        ONEX_MESSAGING,
        VVM_VOICE_MAIL,
        CM_SIM_RING

    }


    /**
     * Tests if the phone possesses a capability.
     * <p>
     * For capabilities available only when a particular configuration option is enabled, this method
     * will return false if the capability is not enabled.
     */
    boolean can(Capability capability);

    /**
     * Tests if a specific server instance possesses the given capability.
     * @param capability capability to be checked
     * @param serverType server instance type to be checked
     * @return true if the given server instance possesses the given capability, false otherwise
     */
    boolean can(Capability capability, Server.ServerType serverType);

    /**
     * Returns the appropriate capability to check for whether the Recents tab is shown, based upon
     * the current capabilities of the phone.
     */
    Capabilities.Capability getRecentsCapability();

    /**
     * Returns true if configuration is needed at startup, false otherwise
     */
    boolean isConfigurationNeededAtStartup();

    /**
     * Returns true when configured to operate in Guest mode, false otherwise
     */
    boolean isGuestMode();

    /**
     * Returns true when configured to operate in Named User mode, false otherwise
     */
    boolean isNamedUserMode();

    /**
     * Returns true when configured to operate in TE Mode, false otherwise
     */
    boolean isTEMode();

    /**
     * Returns true if VoIP server enabled and not disallowed by setting, false otherwise
     */
    boolean isVoipCallingAllowedBySetting();

    /**
     * Returns true if calling capability is enabled, false otherwise.
     */
    boolean isCallingModeEnabled();

    /**
     * Listeners are told when server status changes alter the available capabilities.
     */
    void addCapabilityChangedListener(CapabilitiesChangedListener capabilitiesChangedListener);

    void removeCapabilityChangedListener(CapabilitiesChangedListener capabilitiesChangedListener);

    /**
     * These "only" checks compare the set of configured or logged-in servers against a single
     * type.
     */
    boolean isOnlyCesConfigured();

    boolean isVoipAndCesBothDisabled();

    boolean isOnlyCesLoggedIn();

    boolean isOnlyVoipConfigured();

    boolean isOnlyVoipLoggedIn();

    boolean isOnlyEC500AndCESConfigured();

    boolean isOnlyEC500LoggedIn();

    boolean isVoIPLoggedIn();

    boolean isCesLoggedIn();

    /**
     * Each server reports its own type, capabilities and configuration state.
     */
    Set<Server> getServers();

    /**
     * Stricter than isServerConfigured: it also requires the login preference for that server.
     */
    boolean isServerAndCredentialsConfigured(Server.ServerType serverType);

    boolean isServerConfigured(Server.ServerType serverType);

    boolean isAnyCallOriginationTypeConfigured();

    boolean isAnyServiceConfigured();

    boolean isVoipOrEC500Configured();
}
