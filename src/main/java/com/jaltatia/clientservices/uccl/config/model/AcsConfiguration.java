/*
 * Holds the seven settings for the ACS server connection, each a typed item tied to an ACS_*
 * attribute with its own default. The defaults are: disabled, login on, empty server and username,
 * port 443, SSL on, and the shared default auth type. The items reach the base class through
 * getConfigurationItems, and a change to any of them calls for a re-login.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.credentials.AuthenticationType;

import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_ENABLED;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_LOGIN;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_PORT;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_SECURE;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_SRVR;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_SSO;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ACS_USERNAME;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults.DEFAULT_ACS_AUTH_TYPE;

@SuppressWarnings("unused")
public class AcsConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> acsEnabled = new ConfigurationItemImpl<>(ACS_ENABLED, Boolean.FALSE);
    public final ConfigurationItem<Boolean> acsLogin = new ConfigurationItemImpl<>(ACS_LOGIN, Boolean.TRUE);
    public final ConfigurationItem<String> acsServer = new ConfigurationItemImpl<>(ACS_SRVR, "");
    public final ConfigurationItem<Integer> acsPort = new ConfigurationItemImpl<>(ACS_PORT, 443);
    public final ConfigurationItem<Boolean> acsUseSSL = new ConfigurationItemImpl<>(ACS_SECURE, Boolean.TRUE);
    public final ConfigurationItem<AuthenticationType> acsAuthType = new ConfigurationItemImpl<>(ACS_SSO, DEFAULT_ACS_AUTH_TYPE);
    public final ConfigurationItem<String> acsUsername = new ConfigurationItemImpl<>(ACS_USERNAME, "");

    /**
     * Delegates to isUpdated, so a change to any single item, even acsEnabled alone, makes a
     * re-login required.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // The order of this array, not the field order, decides how equals pairs items and the
        // order in which dump prints them.
        return new ConfigurationItem<?>[]{
                acsEnabled,
                acsLogin,
                acsServer,
                acsPort,
                acsUseSSL,
                acsAuthType,
                acsUsername
        };
    }
}
