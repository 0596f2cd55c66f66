/*
 * Each constant carries a label string id plus small and large icon ids. The methods translate
 * constants to and from the client-services presence enum, CallHandlingAvailabilityType and
 * AgentState. Each translation covers only some constants and sends the rest to a fallback
 * (UNKNOWN, OFFLINE_OR_UNKNOWN or NONE), so a value converted out and back may not come back
 * unchanged. Agent constants survive only the AgentState pair. The from-methods switch on their
 * argument, so they throw NullPointerException on null.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;

/**
 * Enum definitions of the presence states used in the app. Includes both Agent and "normal"
 * supported states. Methods are provided to convert between the PresenceState and the client
 * services PresenceState, CallHandlingAvailabilityType and AgentState.
 *
 */
public enum PresenceState {

    /**
     * The only constant for which isAutomatic is true; it uses the auto icon at both sizes.
     */
    UNSPECIFIED(R.string.presence_auto, R.drawable.ic_common_presence22_auto,
            R.drawable.ic_common_presence22_auto),
    /**
     * Fallback result of fromCSPresenceState, fromCESPresenceState and fromAgentPresenceState for
     * unmatched input; drawn with the offline icons.
     */
    UNKNOWN(R.string.presence_unknown, R.drawable.ic_common_presence18_offline,
            R.drawable.ic_common_presence22_offline),
    AVAILABLE(R.string.presence_available, R.drawable.ic_common_presence18_available,
            R.drawable.ic_common_presence22_available),

    ON_A_CALL(R.string.presence_on_a_call, R.drawable.ic_common_presence18_onacall,
            R.drawable.ic_common_presence22_onacall),
    BUSY(R.string.presence_busy, R.drawable.ic_common_presence18_busy,
            R.drawable.ic_common_presence22_busy),
    AWAY(R.string.presence_away, R.drawable.ic_common_presence18_away,
            R.drawable.ic_common_presence22_away),
    DO_NOT_DISTURB(R.string.presence_dn_not_distrub, R.drawable.ic_common_presence18_dnd,
            R.drawable.ic_common_presence22_dnd),
    /**
     * Has no client-services counterpart, so toCSPresenceState turns it into UNKNOWN, though the
     * CES mapping keeps it.
     */
    UNAVAILABLE(R.string.presence_unavailable, R.drawable.ic_common_presence18_unavailable,
            R.drawable.ic_common_presence22_unavailable),
    OUT_OF_OFFICE(R.string.presence_out_of_office, R.drawable.ic_common_presence18_offline,
            R.drawable.ic_common_presence22_offline),
    OFFLINE(R.string.presence_offline, R.drawable.ic_common_presence18_offline,
            R.drawable.ic_common_presence22_offline),

    AGENT_AFTER_CALL_WORK(R.string.agent_after_call_work,
            R.drawable.ic_common_presence18_agent_aftercallwork,
            R.drawable.ic_common_presence22_agent_aftercallwork),
    AGENT_NOT_READY(R.string.agent_not_ready, R.drawable.ic_common_presence18_agent_notready,
            R.drawable.ic_common_presence22_agent_notready),
    /**
     * Reuses the ON_A_CALL icons; none of the from-methods return it, and toAgentPresenceState
     * maps it to NONE.
     */
    AGENT_ON_A_CALL(R.string.agent_ready_on_a_call, R.drawable.ic_common_presence18_onacall,
            R.drawable.ic_common_presence22_onacall),
    AGENT_ON_AGENT_CALL(R.string.agent_on_agent_call, R.drawable.ic_common_presence18_agent_onagentcall,
            R.drawable.ic_common_presence22_agent_onagentcall),
    AGENT_READY(R.string.agent_ready, R.drawable.ic_common_presence18_available,
            R.drawable.ic_common_presence22_available);

    /**
     * String resource id for the state's label; PresenceUtil shows it when a presence has no
     * message of its own.
     */
    public final int text;
    /**
     * Drawable resource id for the small icon; several constants share one, e.g. UNKNOWN,
     * OUT_OF_OFFICE and OFFLINE.
     */
    public final int smallImage;
    /**
     * Drawable resource id for the large icon, which PresenceUtil sets on the presence ImageView
     * and also stores as its tag.
     */
    public final int largeImage;

    PresenceState(int text, int smallImage, int largeImage) {
        this.text = text;
        this.smallImage = smallImage;
        this.largeImage = largeImage;
    }

    public boolean isAutomatic() {
        return this == UNSPECIFIED;
    }

    public com.jaltatia.clientservices.presence.PresenceState toCSPresenceState() {
        switch (this) {
            case UNSPECIFIED:
                return com.jaltatia.clientservices.presence.PresenceState.UNSPECIFIED;
            case AVAILABLE:
                return com.jaltatia.clientservices.presence.PresenceState.AVAILABLE;
            case ON_A_CALL:
                return com.jaltatia.clientservices.presence.PresenceState.ON_A_CALL;
            case BUSY:
                return com.jaltatia.clientservices.presence.PresenceState.BUSY;
            case AWAY:
                return com.jaltatia.clientservices.presence.PresenceState.AWAY;
            case DO_NOT_DISTURB:
                return com.jaltatia.clientservices.presence.PresenceState.DO_NOT_DISTURB;
            case OUT_OF_OFFICE:
                return com.jaltatia.clientservices.presence.PresenceState.OUT_OF_OFFICE;
            case OFFLINE:
                return com.jaltatia.clientservices.presence.PresenceState.OFFLINE;
            default:
                break;
        }

        // Reached for UNKNOWN, UNAVAILABLE and every agent constant; for example, AGENT_READY
        // yields client-services UNKNOWN.
        return com.jaltatia.clientservices.presence.PresenceState.UNKNOWN;
    }

    /**
     * Inverse of toCSPresenceState over the eight shared values; PresenceUtil checks for a null
     * overall state before calling.
     */
    public static PresenceState fromCSPresenceState(com.jaltatia.clientservices.presence.PresenceState presenceState) {
        switch (presenceState) {
            case UNSPECIFIED:
                return UNSPECIFIED;
            case AVAILABLE:
                return AVAILABLE;
            case ON_A_CALL:
                return ON_A_CALL;
            case BUSY:
                return BUSY;
            case AWAY:
                return AWAY;
            case DO_NOT_DISTURB:
                return DO_NOT_DISTURB;
            case OUT_OF_OFFICE:
                return OUT_OF_OFFICE;
            case OFFLINE:
                return OFFLINE;
            default:
                break;
        }

        // Any other client-services value, including its own UNKNOWN, lands here.
        return UNKNOWN;
    }

    public CallHandlingAvailabilityType toCESPresenceState() {
        switch (this) {
            case AVAILABLE:
                return CallHandlingAvailabilityType.AVAILABLE;
            case BUSY:
                return CallHandlingAvailabilityType.BUSY;
            case OUT_OF_OFFICE:
                return CallHandlingAvailabilityType.OUT_OF_OFFICE;
            case UNAVAILABLE:
                return CallHandlingAvailabilityType.UNAVAILABLE;
            // OFFLINE shares the default, so AWAY, ON_A_CALL, DO_NOT_DISTURB, UNSPECIFIED, UNKNOWN
            // and all agent constants also become OFFLINE_OR_UNKNOWN.
            case OFFLINE:
            default:
                return CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN;
        }
    }

     public static PresenceState fromCESPresenceState(CallHandlingAvailabilityType presenceState){
        switch (presenceState){
            case AVAILABLE:
                return AVAILABLE;
            case BUSY:
                return BUSY;
            case UNAVAILABLE:
                return UNAVAILABLE;
            case OUT_OF_OFFICE:
                return OUT_OF_OFFICE;
            // OFFLINE_OR_UNKNOWN always comes back as OFFLINE, so AWAY sent through
            // toCESPresenceState and back ends as OFFLINE.
            case OFFLINE_OR_UNKNOWN:
                return OFFLINE;
                // Only reached for a CallHandlingAvailabilityType value not listed above.
                default:
                    return UNKNOWN;
        }
    }

    public AgentState toAgentPresenceState() {
        switch (this) {
            case AGENT_AFTER_CALL_WORK:
                return AgentState.AFTER_CALL_WORK;
            case AGENT_NOT_READY:
                return AgentState.AUXILIARY;
            case AGENT_ON_AGENT_CALL:
                return AgentState.ON_CALL;
            case AGENT_READY:
                return AgentState.AVAILABLE;
            // UNKNOWN falls into the default along with AGENT_ON_A_CALL and every non-agent
            // constant, and all of them give NONE.
            case UNKNOWN:
            default:
                return AgentState.NONE;
        }
    }

    public static PresenceState fromAgentPresenceState(AgentState agentState) {
        switch (agentState) {
            case AFTER_CALL_WORK:
                return AGENT_AFTER_CALL_WORK;
            case AUXILIARY:
                return AGENT_NOT_READY;
            // ON_CALL returns AGENT_ON_AGENT_CALL, the constant that toAgentPresenceState maps to
            // ON_CALL, so that pair round-trips.
            case ON_CALL:
                return AGENT_ON_AGENT_CALL;
            case AVAILABLE:
                return AGENT_READY;
            case NONE:
                return UNKNOWN;
        }
        // The switch has no default, so any AgentState value not listed above falls through to
        // UNKNOWN.
        return UNKNOWN;
    }
}
