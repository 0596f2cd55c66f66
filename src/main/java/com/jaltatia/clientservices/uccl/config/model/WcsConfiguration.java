/*
 * Holds a single flag, on by default, as the only item this group exposes to the inherited
 * configuration handling.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class WcsConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> wcsEnabled = new ConfigurationItemImpl<>(ConfigurationAttribute.WCS_ENABLED, Boolean.TRUE);

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem<?>[]{wcsEnabled};
    }
}
