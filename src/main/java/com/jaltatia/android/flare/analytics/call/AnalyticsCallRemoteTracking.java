package com.jaltatia.android.flare.analytics.call;

import com.jaltatia.clientservices.call.CallError;

public interface AnalyticsCallRemoteTracking {

    /**
     * An event for the appearance of a received remote call appearance.
     */
    void analyticsCallRemoteCallAppearanceAppears();

    /**
     * An event for when the user presses the button to join a shared call remotely.
     */
    void analyticsCallJoinRemoteCallButtonPressed();

    /**
     * An event for a successful attempt of joining a shared call remotely.
     */
    void analyticsCallJoinRemoteCallSuccessful();

    /**
     * An event for a failed attempt of joining a shared call remotely.
     */
    void analyticsCallJoinRemoteCallFailed(CallError error);

}
