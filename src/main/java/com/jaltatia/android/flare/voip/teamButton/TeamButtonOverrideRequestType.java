package com.jaltatia.android.flare.voip.teamButton;

/**
 * This is enum to select the appropriate keyword override request to be sent to Team Button
 */

public enum TeamButtonOverrideRequestType {
    /**
     * The string is the keyword sent in the override request, so changing it changes what the team
     * button receives.
     */
    CALL ("call");

    private final String requestType;


    TeamButtonOverrideRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }
}
