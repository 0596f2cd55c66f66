package com.jaltatia.android.flare.voip.session;

/**
 * Facade that provides VoipSession access to Call Feature Service and other Call Features related code
 */
public interface VoipSessionCallFeatureFacade {
    boolean canUnpark();

    /**
     * Reports whether the park feature is available, separately from whether parking is currently
     * allowed.
     */
    boolean isCallParkAvailable();

    boolean canPark();

    /**
     * Read and reset together. The flag stays set until resetFlagUnparkingRemoteCall is called.
     */
    boolean isUnparkingRemoteCall();

    void resetFlagUnparkingRemoteCall();
}
