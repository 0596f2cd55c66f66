/*
 * Holds four messaging VVM settings: an enable flag, an auth type that defaults to
 * DEFAULT_MESSAGING_AUTH_TYPE, a server name, and a port that defaults to 443. The items reach the
 * base class through getConfigurationItems, which drives iteration, dump, equals and the update
 * checks.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.credentials.AuthenticationType;

import static com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults.DEFAULT_MESSAGING_AUTH_TYPE;

@SuppressWarnings("unused")
public class JaltatiaMessagingConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> vvmEnabled = new ConfigurationItemImpl<>(ConfigurationAttribute.MESSAGING_VVM_ENABLED, Boolean.FALSE);
    public final ConfigurationItem<AuthenticationType> messagingAuthType = new ConfigurationItemImpl<>(ConfigurationAttribute.MESSAGING_SSO, DEFAULT_MESSAGING_AUTH_TYPE);
    public final ConfigurationItem<String> messagingVvmServer = new ConfigurationItemImpl<>(ConfigurationAttribute.MESSAGING_VVM_SRVR, "");
    public final ConfigurationItem<Integer> messagingVvmPort = new ConfigurationItemImpl<>(ConfigurationAttribute.MESSAGING_VVM_PORT, 443);

    /**
     * A change to any item, even the port alone, requires a new login.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem<?>[]{
                vvmEnabled,
                messagingAuthType,
                messagingVvmServer,
                messagingVvmPort
        };
    }
}
