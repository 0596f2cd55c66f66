/*
 * Answers call park questions for a VoIP session from two sources: capability flags from
 * CallFeatureService and feature state from VoipFnuManager. Availability comes only from the
 * manager, unpark permission only from the service, and park permission needs both.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureType;

import javax.inject.Inject;

public class VoipSessionCallFeatureFacadeImpl implements VoipSessionCallFeatureFacade {

    @Inject
    protected CallFeatureService callFeatureService;

    @Inject
    protected VoipFnuManager voipFnuManager;

    @Inject
    public VoipSessionCallFeatureFacadeImpl() {
        // empty
    }

    @Override
    public boolean isUnparkingRemoteCall() {
        return voipFnuManager.isUnparkingRemoteCall();
    }

    @Override
    public void resetFlagUnparkingRemoteCall() {
        voipFnuManager.resetFlagUnparkingRemoteCall();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCallParkAvailable() {
        return voipFnuManager.isFeatureAvailable(FeatureType.CALL_PARK);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canPark() {
        // Parking is allowed only when the service grants the capability and CALL_PARK is not
        // already on, e.g. allowed with the feature on gives false; a denied capability
        // short-circuits before the manager is asked.
        return callFeatureService.getParkCallCapability().isAllowed() &&
                !voipFnuManager.isFeatureOn(FeatureType.CALL_PARK);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canUnpark() {
        return callFeatureService.getUnparkCallCapability().isAllowed();
    }
}
