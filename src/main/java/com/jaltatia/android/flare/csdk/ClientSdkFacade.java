package com.jaltatia.android.flare.csdk;

/**
 * Facade for interaction with the Client SDK UCClient.
 */
public interface ClientSdkFacade {

    /**
     * True once startClientSDK has brought the SDK up.
     */
    boolean isServiceStarted();

    void startClientSDK();

    /**
     * Release resources associated with Client SDK.
     */
    void shutdown();
}
