/*
 * Groups three meeting settings: a Pexip on/off flag defaulting to false, a flag for showing the
 * Equinox meeting panel defaulting to true, and a Pexip URL defaulting to the empty string.
 * getConfigurationItems returns all three. isReLoginRequired defers wholly to the inherited
 * isUpdated, so it singles out no item.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class PexipMeetingConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<Boolean>                     pexipEnabled                    = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_PEXIP,
                                                                                                                              false);
    public final ConfigurationItem<Boolean>                     equinoxMeetingEnabled           = new ConfigurationItemImpl<>(ConfigurationAttribute.SHOW_EQUINOX_MEETING_PANEL_IN_TOM,
                                                                                                                              true);
    public final ConfigurationItem<String>                      pexipUrl                        = new ConfigurationItemImpl<>(ConfigurationAttribute.PEXIP_URL, "");

    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                pexipEnabled,
                equinoxMeetingEnabled,
                pexipUrl
        };
    }
}
