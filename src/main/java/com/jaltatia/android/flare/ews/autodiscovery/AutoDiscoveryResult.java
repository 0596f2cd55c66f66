package com.jaltatia.android.flare.ews.autodiscovery;

import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Defines the results of an autodiscovery operation.
 */
public final class AutoDiscoveryResult {

    private final String domain;
    private final URL internalEwsURL;
    private final URL externalEwsURL;
    private final long retrievalTime;

    /**
     * Ctor
     * @param domain The domain of the mailbox
     * @param internalEwsURL The internal EWS URL
     * @param externalEwsURL The external EWS URL
     */
    public AutoDiscoveryResult(String domain, URL internalEwsURL, URL externalEwsURL) {
        this.domain = domain;
        this.internalEwsURL = internalEwsURL;
        this.externalEwsURL = externalEwsURL;
        retrievalTime = System.currentTimeMillis();
    }

    /**
     * The domain of the mailbox.
     * @return The domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * The Internal EWS URL
     * @return The internal EWS URL.
     */
    public URL getInternalEwsURL() {
        return internalEwsURL;
    }

    /**
     * The External EWS URL
     * @return The external EWS URL.
     */
    public URL getExternalEwsURL() {
        return externalEwsURL;
    }

    /**
     * Get the age of this autodiscovery result
     * @return The numbers of hours since this result was created.
     */
    public long ageInHours() {
        long ageInMsec = System.currentTimeMillis() - retrievalTime;
        return TimeUnit.HOURS.convert(ageInMsec, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append(domain).append(':');
        if (internalEwsURL != null) {
            builder.append(" internal=").append(internalEwsURL);
        }
        if (externalEwsURL != null) {
            builder.append(" external=").append(externalEwsURL);
        }

        builder.append(" at ").append(retrievalTime);
        return builder.toString();
    }
}
