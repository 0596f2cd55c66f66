/*
 * Holds the contact-matching minimum-digits setting, defaulting to 10, and asks for a new login
 * whenever the inherited isUpdated reports a change in this group.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class LocalContactConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Integer>             contactMatchingMinDigits   = new ConfigurationItemImpl<>(ConfigurationAttribute.CONTACT_MATCHING_MIN_DIGITS,
                                                                                                                 10);

    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                contactMatchingMinDigits
        };
    }
}
