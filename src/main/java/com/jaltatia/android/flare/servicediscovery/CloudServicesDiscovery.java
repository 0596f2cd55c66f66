package com.jaltatia.android.flare.servicediscovery;

/**
 * Entry point for all cloud related services discovery.
 * Every method in this class should be asynchronous. Subsequent result
 * should be signalized with provided callback class.
 */
public interface CloudServicesDiscovery {

    /**
     * The listener is called once the account lookup finishes.
     */
    void discoverCloudUserAccount(String userHandle, CloudService cloudService, CloudServicesUserDetectionListener cloudServicesUserDetectionListener);

    /**
     * The listener receives the validation outcome asynchronously.
     */
    void validateAEMOUser(String portalURI, String userName, String password, CloudServicesUserValidationListener cloudServicesUserValidationListener);
}
