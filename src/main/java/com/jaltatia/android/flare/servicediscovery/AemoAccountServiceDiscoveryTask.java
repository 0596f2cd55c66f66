/*
 * Looks up the configuration URL of an Equinox Meetings account for a user handle and wraps the
 * outcome in a ServiceDiscoveryResult. The handle arrives unchanged because isDomainBasedQuery
 * returns false. A missing URL yields NO_DATA, and proxy authentication and certificate exceptions
 * become their own failure results. Any other exception is not caught here.
 */
package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.util.http.UnacceptableCertificateException;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AemoAccountServiceDiscoveryTask extends AbstractServiceDiscoveryTask {
    private final EquinoxMeetingsAccounts equinoxMeetingsAccounts;

    public AemoAccountServiceDiscoveryTask(ServiceDiscoveryCompletionHandler completionHandler, EquinoxMeetingsAccounts equinoxMeetingsAccounts) {
        super(completionHandler);
        this.equinoxMeetingsAccounts = equinoxMeetingsAccounts;
    }

    @Override
    protected boolean isDomainBasedQuery() {
        return false;
    }

    @Override
    protected ServiceDiscoveryResult performServiceDiscovery(String userHandle) {
        try {
            URL accountConfigUrl = equinoxMeetingsAccounts.getConfigUrlForAccount(userHandle);
            // A null URL means no account configuration exists for this handle; it is reported as
            // NO_DATA rather than thrown as an error.
            if (accountConfigUrl == null) {
                return ServiceDiscoveryResult.createFailureServiceDiscoveryResult(ServiceDiscoveryResult.ServiceDiscoveryResultType.NO_DATA);
            }

            return ServiceDiscoveryResult.createSuccessServiceDiscoveryResult(createResultMap(accountConfigUrl));
        } catch (HttpProxyAuthenticationRequiredException e) {
            return ServiceDiscoveryResult.createProxyAuthenticationRequiredServiceDiscoveryResult(e);
        } catch (UnacceptableCertificateException e) {
            // Only the server name is kept and the exception itself is dropped, unlike the proxy
            // case, which passes e on.
            return ServiceDiscoveryResult.createCertificateFailureServiceDiscoveryResult(e.getServerName());
        }
    }

    /**
     * A capacity of 1 fits the single fixed key, so the map never resizes; callers read the URL
     * under that service name.
     */
    private static Map<String, URL> createResultMap(URL accountConfigUrl) {
        Map<String, URL> resultMap = new HashMap<>(1);
        resultMap.put("Jaltatia Equinox Meetings Online", accountConfigUrl);
        return resultMap;
    }
}
