// Stand-in for the client SDK's team button (a monitored station), see README.
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;

public interface TeamButton {
    String getOwnerExtension();

    String getLabel();

    boolean isBusy();

    boolean isForwardingEnabled();

    ForwardingOverride getForwardingOverride();

    boolean isPickupByGoingOffHookEnabled();

    boolean isSilentIfActive();

    RingType getPickupRingType();

    List<TeamButtonIncomingCall> getTeamButtonIncomingCalls();

    Capability getPickupCapability();

    Capability getSpeedDialCapability();

    void speedDial(boolean forwardingOverride, FeatureCompletionHandler completionHandler);
}
