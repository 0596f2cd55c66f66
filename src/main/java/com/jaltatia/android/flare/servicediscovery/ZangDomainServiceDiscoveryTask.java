package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.http.HttpErrorException;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.zang.ZangAccounts;

import java.net.URL;
import java.util.Map;

/**
 * Task that performs config URL query based on zang federation domain.
 * Delegates the execution of the query to the Zang accounts client service.
 * <p/>
 * Implementation of <code>AbstractServiceDiscoveryTask</code> base class.
 */
class ZangDomainServiceDiscoveryTask extends AbstractServiceDiscoveryTask {


    private final ZangAccounts zangAccounts;

    public ZangDomainServiceDiscoveryTask(ServiceDiscoveryCompletionHandler serviceDiscoveryCompletionHandler,
                                          ZangAccounts zangAccounts) {
        super(serviceDiscoveryCompletionHandler);
        this.zangAccounts = zangAccounts;
    }

    /**
     * An empty URL map and an HTTP error both fall through to NO_DATA_RESULT, so the caller cannot
     * tell "nothing configured" from "request failed". Only a proxy challenge is reported in its
     * own right.
     */
    @Override
    protected ServiceDiscoveryResult performServiceDiscovery(String domain) {
        log.debug("Querying Zang accounts to get config URLs for domain {}", domain);

        try {
            Map<String, URL> domainConfigUrls = zangAccounts.getConfigUrlsForDomain(domain);
            // A success result is built only from a non-empty map, so a SUCCESS from this task
            // always holds at least one URL.
            if (!domainConfigUrls.isEmpty()) {
                return ServiceDiscoveryResult.createSuccessServiceDiscoveryResult(domainConfigUrls);
            }
        } catch (HttpProxyAuthenticationRequiredException e) {
            return ServiceDiscoveryResult.createProxyAuthenticationRequiredServiceDiscoveryResult(e);
        } catch (HttpErrorException hee) {
            // not treated as an error: only logged, and "no data" is reported
            log.warn("Get config URLs for domain failed: {}", hee.getMessage());
        }
        return ServiceDiscoveryResult.NO_DATA_RESULT;
    }

    /**
     * The argument passed to performServiceDiscovery is a domain, not a full account name.
     */
    @Override
    protected boolean isDomainBasedQuery() {
        return true;
    }

}
