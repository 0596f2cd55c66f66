package com.jaltatia.android.flare.contacts;

/**
 * The possible reasons for using the {@link ContactGroupPickerSelectionActivity} or {@link ContactGroupPickerSelectionFragment}
 */
public enum ContactGroupPickerOriginationReason {
    /**
     * Used when making a group call to select the remote side endpoints before the group call begins. At least 2 endpoints must
     * be selected from which this reason is a basis.
     */
    GROUP_CALL(2),

    /**
     * Used when a user adds a participant to the existing call. The number of required endpoints is 1.
     */
    ADD_PARTICIPANT(1),

    /**
     * Used to start a call from an AMM conversation. The number of required endpoints is 1.
     */
    START_CALL_FROM_AMM(1);



    /**
     * Minimum number of selected endpoints for this reason; for example GROUP_CALL requires 2
     * before a call can proceed.
     */
    private final int minimalEndpointsCount;

    ContactGroupPickerOriginationReason(int minimalEndpointsCount) {
        this.minimalEndpointsCount = minimalEndpointsCount;
    }

    /**
     * Returns minimal number of endpoints that is required for this reason.
     */
    public int getMinimalEndpointsCount() {
        return minimalEndpointsCount;
    }
}
