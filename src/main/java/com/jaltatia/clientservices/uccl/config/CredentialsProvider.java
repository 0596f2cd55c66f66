package com.jaltatia.clientservices.uccl.config;

import java.net.URI;

/**
 * <p>Called by the auto configuration mechanism when new credentials are obtained.</p>
 */
public interface CredentialsProvider {
    /**
     * <p>Called when an attempt to retrieve credentials has been made.</p>
     *
     * @param currentEndUserDisplayName Current end-user display name
     *        or an empty string if end-user display name has not been set.
     * @param currentEndUserPassword Current end-user password
     *        or an empty string if password has not been set.
     * @param configURL URL from which the configuration was retrieved.
     * @param handler Credentials handler that should be used by the implementation for providing
     *                a result back to credentials provider.
     */
    void getCredentials(
            String currentEndUserDisplayName,
            String currentEndUserPassword,
            URI configURL,
            CredentialsHandler handler);
}
