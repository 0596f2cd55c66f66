/*
 * Declares the contract for configuration access. It offers typed lookups keyed by
 * ConfigurationAttribute, readiness checks for each service, SIP server details, registration of
 * change listeners, and several ways to persist data. It also inherits the ConfigurationSupplier
 * and UserAgentProducer contracts.
 */
package com.jaltatia.clientservices.uccl.config.store;

import com.jaltatia.clientservices.uccl.config.ConfigurationSupplier;
import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.ServerData;

import java.util.List;
import java.util.Set;

public interface ConfigurationManager extends ConfigurationSupplier, UserAgentProducer {

    ServerData getSipProxyServer();

    boolean isSipEnabled();

    boolean isAcsConfigured();

    boolean isAMMConfigured();

    boolean isWcsConfigured();

    boolean isSipConfigured();

    boolean isIpoEnabled();

    boolean isValidateTlsServerIdentity();

    /**
     * Each listener added here should be removed with removeConfigurationChangeListener once it no
     * longer needs callbacks.
     */
    void addConfigurationChangeListener(ConfigurationChangeListener listener);

    void removeConfigurationChangeListener(ConfigurationChangeListener listener);

    /**
     * Returns an untyped Object, and the typed getters below cover the common value kinds.
     */
    Object getConfigValue(ConfigurationAttribute attribute);

    String getStringConfigValue(ConfigurationAttribute attribute);

    /**
     * Returns a primitive int, so it cannot signal an absent value with null.
     */
    int getIntegerConfigValue(ConfigurationAttribute attribute);

    boolean getBooleanConfigValue(ConfigurationAttribute attribute);

    Set<String> getStringSetConfigValue(ConfigurationAttribute attribute);

    List<Integer> getIntegerListConfigValue(ConfigurationAttribute attribute);

    /**
     * Only this save method takes an isLogin flag.
     */
    void saveConfiguration(ConfigurationData configurationData, boolean isLogin);

    void saveConfigurationData(ConfigurationData configurationData);

    /**
     * One of three variants that accept ConfigurationData. The declarations alone do not say how
     * their effects differ.
     */
    void saveConfigurationDataSilently(ConfigurationData configurationData);

    void saveApplicationData(ApplicationData newPreferences);

    int getNumSimultaneousRegistration();

    List<ServerData> getSipControllerList();
}
