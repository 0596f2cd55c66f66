package com.jaltatia.android.flare.servicediscovery.result;

import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;

import java.net.URL;
import java.util.Map;

/**
 * Represents the result of a domain-to-Web-webapps-URL query.  Specifically, one of the following:
 *  (i)   Service Discovery success result which includes a non-null {@link #getResultMap()} corresponding
 *        to the successfully returned result set
 *  (ii)  one of the various failure-related results excluding certificate failures
 *        (i.e. <code>NO_NETWORK</code>, <code>NO_DATA</code>, or <code>INVALID_DOMAIN</code>)
 *  (iii) Certificate-Acceptance-Failure with a server name.
 *  (iv) Proxy Authentication Required with the proxy URL and realm to use in a challenge response.
 *  (v)  Cancelled
 */
public class ServiceDiscoveryResult {

    public enum ServiceDiscoveryResultType {
        SUCCESS,
        NO_DATA,
        NO_NETWORK,
        INVALID_DOMAIN,
        CERTIFICATE_UNACCEPTABLE,
        CANCELLED,
        PROXY_AUTHENTICATION_REQUIRED
    }

    /**
     * This is one shared instance with no payload; the tasks return it directly, so comparing by
     * reference to NO_DATA_RESULT works for their output.
     */
    public static final ServiceDiscoveryResult NO_DATA_RESULT = new ServiceDiscoveryResult(ServiceDiscoveryResultType.NO_DATA);

    private final ServiceDiscoveryResultType resultType;

    public static ServiceDiscoveryResult createSuccessServiceDiscoveryResult(Map<String, URL> resultMap) {
        return new SuccessServiceDiscoveryResult(resultMap);
    }

    public static ServiceDiscoveryResult createCertificateFailureServiceDiscoveryResult(String serverName) {
        return new CertificateUnacceptableServiceDiscoveryResult(serverName);
    }

    /**
     * Produces a plain result with no payload, so every field accessor on it throws. It is meant
     * for the types that have no subclass here, such as NO_NETWORK, INVALID_DOMAIN or CANCELLED.
     */
    public static ServiceDiscoveryResult createFailureServiceDiscoveryResult(ServiceDiscoveryResultType serviceDiscoveryResult) {
        return new ServiceDiscoveryResult(serviceDiscoveryResult);
    }

    /**
     * Only the URL and realm are kept from the exception; its message and cause are dropped.
     */
    public static ServiceDiscoveryResult createProxyAuthenticationRequiredServiceDiscoveryResult(HttpProxyAuthenticationRequiredException proxyAuthenticationRequired) {
        return new ProxyAuthenticationRequiredServiceDiscoveryResult(proxyAuthenticationRequired.getUrl(), proxyAuthenticationRequired.getRealm());
    }

    /**
     * This constructor is package-private, so payload-carrying types can only come from the
     * subclasses in this package.
     */
    ServiceDiscoveryResult(ServiceDiscoveryResultType resultType) {
        this.resultType = resultType;
    }

    public boolean isSuccess() {
        return resultType == ServiceDiscoveryResultType.SUCCESS;
    }

    public ServiceDiscoveryResultType getResultType() {
        return resultType;
    }

    /**
     * Get the config url resultMap from this result.  Only available when the result type is success.
     * @return the config url resultMap
     * @throws IllegalStateException if result type is not success
     */
    public Map<String/*webapp-name*/, URL/*webapp-url*/> getResultMap() {
        throw createIllegalStateExceptionForFieldAccess("result map", "success");
    }

    /**
     * Gets the server name.  Only use this field when the result type is "certificate failure".
     *
     * @return the server name
     *
     * @throws IllegalStateException if result type is not certificate failure
     */
    public String getServerName() {
        throw createIllegalStateExceptionForFieldAccess("server name", "unacceptable certificate");
    }

    /**
     * Gets the requested URL - only use this field when the result type is "proxy authentication required"
     *
     * @return the requested URL
     *
     * @throws IllegalStateException if result type is not proxy authentication required
     */
    public URL getUrl() {
        throw createIllegalStateExceptionForFieldAccess("requested URL", "proxy authentication required");
    }

    /**
     * Gets the proxy's challenge realm string - only use this field when the result type is "proxy authentication required"
     *
     * @return the proxy's challenge realm string
     *
     * @throws IllegalStateException if result type is not proxy authentication required
     */
    public String getRealm() {
        throw createIllegalStateExceptionForFieldAccess("challenge realm", "proxy authentication required");
    }

    /**
     * Example message: "Can only get the server name when the result type is unacceptable
     * certificate, not NO_DATA".
     */
    private IllegalStateException createIllegalStateExceptionForFieldAccess(String fieldName, String resultTypeWhereAllowed) {
        return new IllegalStateException("Can only get the " + fieldName + " when the result type is " + resultTypeWhereAllowed + ", not " + resultType);
    }

    /**
     * Outputs only the result type.
     */
    @Override
    public String toString() {
        return resultType.toString();
    }

}
