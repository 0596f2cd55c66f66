/*
 * Holds a presence state and a message, both final and set only by the constructors; it can be
 * built from a PresenceState directly or from a CallHandlingAvailabilityType converted through
 * PresenceState.fromCESPresenceState.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;

public class ApplicationPresence {

    private final PresenceState state;
    private final String message;

    /**
     * Default is UNSPECIFIED with an empty, non-null message.
     */
    public ApplicationPresence() {
        this(PresenceState.UNSPECIFIED, "");
    }

    public ApplicationPresence(PresenceState state, String message) {
        this.state = state;
        this.message = message;
    }

    public ApplicationPresence(CallHandlingAvailabilityType availability, String message) {
        this(PresenceState.fromCESPresenceState(availability), message);
    }

    /**
     * This method is deprecated, please consider using method getPresenceState()
     * @deprecated {@link #getPresenceState()}
     *
     * @return CallHandlingAvailabilityType
     */
    @Deprecated
    public CallHandlingAvailabilityType getCallHandlingAvailability() {
        // Converts back on every call through toCESPresenceState; nothing is cached.
        return state.toCESPresenceState();
    }

    public PresenceState getPresenceState() {
        return state;
    }

    public String getPresenceMessage() {
        return message;
    }
}
