/*
 * Runs DNS-based discovery of the configuration service in a domain and turns the outcome into a
 * ServiceDiscoveryResult for AbstractServiceDiscoveryTask. performServiceDiscovery asks
 * DNSServiceDiscovery for instance URLs, then maps the outcome to a result. A non-empty map
 * becomes success, an empty map becomes either no data or no network, and a rejected domain
 * becomes an invalid-domain failure.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.net.ConnectivityManager;

import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.NetworkUtil;

import java.net.URL;
import java.util.Map;

/**
 * Encapsulates DNS service discovery operation via {@link AbstractServiceDiscoveryTask}.
 *
 */
final class DnsServiceDiscoveryTask extends AbstractServiceDiscoveryTask {

    private final ConnectivityManager connectivityManager;
    private final DNSServiceDiscovery dnsServiceDiscovery;

    public DnsServiceDiscoveryTask(ServiceDiscoveryCompletionHandler completionHandler, ConnectivityManager connectivityManager,
                                   DNSServiceDiscovery dnsServiceDiscovery) {
        super(completionHandler);
        this.connectivityManager = connectivityManager;
        this.dnsServiceDiscovery = dnsServiceDiscovery;
    }

    @Override
    protected boolean isDomainBasedQuery() {
        // Always true, which marks this task as one that queries by domain.
        return true;
    }

    @Override
    protected ServiceDiscoveryResult performServiceDiscovery(String domain) {
        try {
            Map<String, URL> servicesURLs = dnsServiceDiscovery.doServiceURLsLookup(DNSServiceDiscovery.CONFIGURATION_SERVICE, domain);
            // An empty map does not say why nothing was found. The connectivity check tells an
            // unreachable network (NO_NETWORK failure) apart from a domain that has no records
            // (NO_DATA_RESULT).
            if (servicesURLs.isEmpty()) {
                return NetworkUtil.isConnectedToNetwork(connectivityManager) ?
                                ServiceDiscoveryResult.NO_DATA_RESULT :
                                ServiceDiscoveryResult.createFailureServiceDiscoveryResult(ServiceDiscoveryResult.ServiceDiscoveryResultType.NO_NETWORK);
            } else {
                return ServiceDiscoveryResult.createSuccessServiceDiscoveryResult(servicesURLs);
            }
        } catch (InvalidDomainException e) {
            log.warn("Invalid domain \"{}\": {}", domain, e.getMessage());
            return ServiceDiscoveryResult.createFailureServiceDiscoveryResult(ServiceDiscoveryResult.ServiceDiscoveryResultType.INVALID_DOMAIN);
        }
    }

}
