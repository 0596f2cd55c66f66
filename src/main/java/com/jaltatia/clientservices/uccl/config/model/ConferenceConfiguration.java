/*
 * Holds five conference settings: the conference factory URI, a UCCP flag that defaults to true,
 * BFCP UDP port bounds of 5204 and 5224, and a BFCP transport value that defaults to 0.
 */
package com.jaltatia.clientservices.uccl.config.model;

public class ConferenceConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<String> conferenceFactoryURI = new ConfigurationItemImpl(ConfigurationAttribute.CONFERENCE_FACTORY_URI, "");
    public final ConfigurationItem<Boolean> uccpEnabled = new ConfigurationItemImpl(ConfigurationAttribute.CONFERENCE_UCCP_ENABLED, true);

    public final ConfigurationItem<Integer> bfcpUdpMinimumPort = new ConfigurationItemImpl(ConfigurationAttribute.BFCP_UDP_MINIMUM_PORT, 5204);
    public final ConfigurationItem<Integer> bfcpUdpMaximumPort = new ConfigurationItemImpl(ConfigurationAttribute.BFCP_UDP_MAXIMUM_PORT, 5224);
    public final ConfigurationItem<Integer> bfcpTransport = new ConfigurationItemImpl(ConfigurationAttribute.BFCP_TRANSPORT, 0);

    /**
     * Creating a raw ConfigurationItem array is an unchecked operation, which is why this method
     * carries the suppression.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[]{
                conferenceFactoryURI,
                uccpEnabled,
                bfcpUdpMinimumPort,
                bfcpUdpMaximumPort,
                bfcpTransport
        };
    }

    /**
     * A change to any of the five items, the port bounds included, makes a re-login required.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }
}
