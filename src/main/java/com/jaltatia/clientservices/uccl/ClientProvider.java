package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.client.Client;

/**
 * Two ways to reach the client: getClient never waits and may return null, getClientBlocking waits
 * for initialization to finish.
 */
public interface ClientProvider
{
    /**
     * Returns an Jaltatia Client Services Client Object. If UCCL initialization has not completed yet,
     * null will be returned. In that case, use hasClient() to confirm UCCL initialization completion.
     *
     * @return The {@link Client} instance, or null if not yet initialized
     */
    Client getClient();

    /**
     * Returns an Jaltatia Client Services Client Object once the initialization is complete.
     * Blocks until initialization completes.
     *
     * @return The {@link Client} instance
     */
    Client getClientBlocking();

    /**
     * Returns if the SDK Client has been created.
     *
     * @return Returns if the SDK Client has been created.
     */
    boolean hasClient();
}
