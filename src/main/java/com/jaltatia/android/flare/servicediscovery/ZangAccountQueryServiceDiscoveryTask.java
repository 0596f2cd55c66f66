package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.zang.ZangAccounts;

/**
 * Task that performs Zang account existence query based on provided service discovery sub-query.
 * Delegates the execution of the query to the Zang accounts client service.
 * <p/>
 * Implementation of <code>AbstractServiceDiscoveryTask</code> base class.
 */
class ZangAccountQueryServiceDiscoveryTask extends AbstractServiceDiscoveryTask {

    private final ZangAccounts zangAccounts;

    public ZangAccountQueryServiceDiscoveryTask(
            ServiceDiscoveryCompletionHandler serviceDiscoveryCompletionHandler,
            ZangAccounts zangAccounts) {
        super(serviceDiscoveryCompletionHandler);
        this.zangAccounts = zangAccounts;
    }

    /**
     * Null means the account exists; callers must treat null as "stop here, do not go on to the
     * config URL query", not as a failure.
     */
    @Override
    protected ServiceDiscoveryResult performServiceDiscovery(String accountName) {
        boolean accountExists;
        try {
            // A proxy authentication challenge from the accounts service is turned into a result
            // that carries the proxy URL and realm, so the caller can answer the challenge instead
            // of treating it as no data.
            accountExists = zangAccounts.doesAccountExist(accountName);
        } catch (HttpProxyAuthenticationRequiredException e) {
            return ServiceDiscoveryResult.createProxyAuthenticationRequiredServiceDiscoveryResult(e);
        }
        if (accountExists) {
            // If the account name exists, return null so that the caller stops early and does not go on to
            // query for config URL information.
            return null;
        }

        // The account doesn't exist, so report "no data" and leave the result to the subsequent query.
        return ServiceDiscoveryResult.NO_DATA_RESULT;
    }

    /**
     * This query takes the account name as it is rather than a domain taken from it.
     */
    @Override
    protected boolean isDomainBasedQuery() {
        return false;
    }

}
