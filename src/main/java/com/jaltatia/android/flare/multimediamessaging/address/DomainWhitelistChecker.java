package com.jaltatia.android.flare.multimediamessaging.address;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Simple implementation for checking addresses against a whitelist of domains.
 */
public class DomainWhitelistChecker {

    private static final String DOMAIN_SEPARATOR = "@";
    private final List<String> domains;

    public DomainWhitelistChecker(Collection<String> validDomains) {
        // Empty domain strings are dropped, so a list holding only empty strings means every
        // address matches.
        this.domains = normalizeDomains(validDomains);
    }

    /**
     * Returns only the addresses matching one of known domains
     * @param addresses original list of addresses
     * @param <T> class of Addresses
     * @return subset of addresses
     */
    public <T extends Address> List<T> getAddressesMatchingDomains(final List<T> addresses) {
        List<T> returned = new ArrayList<>(addresses.size());
        for (T wrapper : addresses) {
            if (matchesDomain(wrapper.getAddress())) {
                returned.add(wrapper);
            }
        }
        return returned;
    }

    /**
     * Returns only the addresses matching one of known domains
     * @param addresses original list of addresses
     * @return subset of addresses
     */
    public List<String> getAddressesMatchingDomains(Collection<String> addresses) {
        List<String> returned = new ArrayList<>(addresses.size());
        for (String address : addresses) {
            if (matchesDomain(address)) {
                returned.add(address);
            }
        }
        return returned;
    }

    private boolean matchesDomain(String address) {
        // an empty domain list is allowed, thus all domains match
        if (domains.isEmpty()) {
            return true;
        }

        for (String domain : domains) {
            if (getDomainPart(address).equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> normalizeDomains(final Collection<String> inputDomains) {
        List<String> normalizedDomains = new ArrayList<>(inputDomains.size());

        for (String domain : inputDomains) {
            // A null entry in the domain collection would throw here.
            if (!domain.isEmpty()) {
                normalizedDomains.add(domain);
            }
        }
        return normalizedDomains;
    }

    private static String getDomainPart(final String address) {
        return address.substring(address.lastIndexOf(DOMAIN_SEPARATOR) + 1);
    }
}
