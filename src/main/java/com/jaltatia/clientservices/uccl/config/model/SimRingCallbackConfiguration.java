/*
 * Holds the single callback-service enable flag, off by default, and asks for a new login whenever
 * the inherited isUpdated reports a change in this group.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class SimRingCallbackConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean>             simRingCallbackEnabled       = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_CALLBACK_SERVICE,
                                                                                                                   false);

    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                simRingCallbackEnabled
        };
    }
}
