package com.jaltatia.clientservices.uccl.config.model;

/**
 * Defines the HTTP configuration group. This class overrides the getter for
 * the array of configuration items, enumerating the configuration items in a fixed order.
 */

public class HttpConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<Boolean> httpUaEnabled;
    public final ConfigurationItem<Boolean> enableMediaHttpTunnel;
    public final ConfigurationItem<Boolean> mediaHttpTunnelEnforced;
    /**
     * An Integer rather than a Boolean; its default comes from ConfigurationDefaults.
     */
    public final ConfigurationItem<Integer> httpProxyEnabled;

    /**
     * Constructor for the HTTP configuration.
     */
    public HttpConfiguration( ) {
        httpUaEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.HTTP_UA_ENABLED,
                Boolean.TRUE);
        enableMediaHttpTunnel = new ConfigurationItemImpl<>(
                ConfigurationAttribute.ENABLE_MEDIA_HTTP_TUNNEL,
                Boolean.TRUE);
        mediaHttpTunnelEnforced = new ConfigurationItemImpl<>(
                ConfigurationAttribute.MEDIA_HTTP_TUNNEL_ENFORCED,
                Boolean.FALSE);
        httpProxyEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.HTTP_PROXY_CSDK_ENABLE,
                Integer.valueOf(ConfigurationDefaults.DEFAULT_HTTP_PROXY_CSDK_ENABLE));
    }

    /**
     * Verifies if this configuration group requires a re-login
     * @return true if a re-login is required
     */
    @Override
    public boolean isReLoginRequired() {
        // Any changed HTTP item, even one that also needs a client change, requires a re-login.
        return isUpdated();
    }
    @Override
    public boolean isClientChangeRequired() {
        // Only these two items need a client change; changing httpUaEnabled or
        // enableMediaHttpTunnel alone does not.
        return mediaHttpTunnelEnforced.isUpdated() || httpProxyEnabled.isUpdated();
    }

    /**
     * Getter for the configuration item array. This method needs to be re-implemented
     * by derived classes in agreement with the elements declared in the array
     * @return an array of configuration items
     */
    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // A new array is built on each call; the group's checks and dump only see items listed
        // here.
        return new ConfigurationItem<?>[]{
                httpUaEnabled,
                enableMediaHttpTunnel,
                mediaHttpTunnelEnforced,
                httpProxyEnabled
       };
    }
}
