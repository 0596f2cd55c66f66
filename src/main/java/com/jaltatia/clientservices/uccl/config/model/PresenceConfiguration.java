/*
 * Holds the presence settings: an auto-away timeout defaulting to 10, a DND link flag, the
 * presence server address, and a presence-enabled state typed as Integer with its default from
 * ConfigurationDefaults.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class PresenceConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Integer>     autoAwayTimeout         = new ConfigurationItemImpl<>(ConfigurationAttribute.AUTO_AWAY_TIME, 10);
    public final ConfigurationItem<Boolean>     dndSacLink              = new ConfigurationItemImpl<>(ConfigurationAttribute.DND_SAC_LINK, false);
    public final ConfigurationItem<String>      presenceServerAddress   = new ConfigurationItemImpl<>(ConfigurationAttribute.PRESENCE_SERVER, "");
    public final ConfigurationItem<Integer>     presenceEnabled         = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_PRESENCE,
                                                                                                      ConfigurationDefaults.DEFAULT_ENABLE_PRESENCE_STATE);

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                autoAwayTimeout,
                dndSacLink,
                presenceServerAddress,
                presenceEnabled
        };
    }

    /**
     * Only a new presence server address asks for a new login. Changes to the timeout, the DND
     * link flag or the enabled state do not, unlike groups that defer to the inherited isUpdated.
     */
    @Override
    public boolean isReLoginRequired() {
        return presenceServerAddress.isUpdated();
    }
}
