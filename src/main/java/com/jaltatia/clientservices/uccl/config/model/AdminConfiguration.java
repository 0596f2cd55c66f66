/*
 * Groups two admin settings, analytics enablement and an enforced TLS version that defaults to 0.
 * A change to either calls for a client change; re-login keeps the base answer of false.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class AdminConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> analyticsEnabled = new ConfigurationItemImpl<>(ConfigurationAttribute.ANALYTICS_ENABLED, Boolean.FALSE);
    public final ConfigurationItem<Integer> enforceTlsVersion = new ConfigurationItemImpl<>(ConfigurationAttribute.TLS_VERSION, 0);

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem<?>[] {
                analyticsEnabled,
                enforceTlsVersion
        };
    }

    /**
     * Checks the two items by name, so a newly added item would not count here unless it is listed
     * too.
     */
    @Override
    public boolean isClientChangeRequired() {
        return analyticsEnabled.isUpdated() || enforceTlsVersion.isUpdated();
    }
}
