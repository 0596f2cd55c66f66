// Stand-in for the client SDK's AddressValidationResponse (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import java.util.List;

/** The answer to one address of {@link MessagingService#validateAddresses}. */
public class AddressValidationResponse {
    private final String query;
    private final List<String> validAddresses;

    public AddressValidationResponse(String query, List<String> validAddresses) {
        this.query = query;
        this.validAddresses = validAddresses;
    }

    public String getQuery() {
        return query;
    }

    public List<String> getValidAddresses() {
        return validAddresses;
    }
}
