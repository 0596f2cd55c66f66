/*
 * Groups the cloud account and spaces settings: an enabled flag, a login flag, three server hosts
 * with built-in defaults, and the user address. Any update reported by the inherited isUpdated()
 * requires a fresh login.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class ZangConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<Boolean> zangEnabled = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_JALTATIA_CLOUD_ACCOUNTS, Boolean.TRUE);

    public final ConfigurationItem<Boolean> zangLogin = new ConfigurationItemImpl<>(ConfigurationAttribute.ZANG_LOGIN, Boolean.TRUE);

    /**
     * The server host defaults apply whenever no configured value has replaced them.
     */
    public final ConfigurationItem<String> accountsServer = new ConfigurationItemImpl<>(ConfigurationAttribute.JALTATIA_CLOUD_ACCOUNTS_URI, "auth.hosted.example");

    public final ConfigurationItem<String> spacesApiServer = new ConfigurationItemImpl<>(ConfigurationAttribute.JALTATIA_CLOUD_SPACES_API_URI, "api.hosted.example");

    public final ConfigurationItem<String> spacesServer = new ConfigurationItemImpl<>(ConfigurationAttribute.JALTATIA_CLOUD_SPACES_URI, "app.hosted.example");

    public final ConfigurationItem<String> zangUserAddress = new ConfigurationItemImpl<>(ConfigurationAttribute.ZANG_USER_ADDRESS, "");

    /**
     * Re-login depends only on the inherited group-wide isUpdated(). Unlike SipConfiguration, the
     * client-change decision is left to the base class.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem<?>[]{
                zangEnabled,
                zangLogin,
                accountsServer,
                spacesApiServer,
                spacesServer,
                zangUserAddress
        };
    }
}
