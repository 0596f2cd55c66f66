package com.jaltatia.android.flare.servicediscovery;

/**
 * Interface to perform ServiceDiscovery requests.
 */
public interface ServiceDiscovery {

    /**
     * Starts a ServiceDiscovery lookup for the given email address
     *
     * @param emailAddress An email address.
     * @param completionHandler Completion handler to call when the lookup is completed
     */
    void startServiceDiscovery(String emailAddress, ServiceDiscoveryCompletionHandler completionHandler);

    /**
     * Cancels a ServiceDiscovery lookup for the email address currently being processed.
     * Does not call the completion handler.
     */
    void cancelServiceDiscovery();

    /**
     * Gets the last email address used for ServiceDiscovery.
     * Callers must gracefully deal with an empty string value.
     *
     * @return The last email address used for ServiceDiscovery, or an empty string if not found.
     */
    String getLastServiceDiscoveryEmailAddress();
}
