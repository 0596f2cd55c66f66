/*
 * Collects the TLS and certificate settings: server identity, private trust store use, trust
 * store, SIPS URI enforcement, MAC address publishing, certificate renewal threshold, FIPS mode, a
 * cipher-suite blacklist, a minimum RSA key length and a revocation-check policy.
 * getConfigurationItems and isClientChangeRequired cover the same ten items, so
 * isClientChangeRequired is true exactly when any of them reports an update. isReLoginRequired is
 * not overridden here, so its answer comes from AbstractConfigurationGroup.
 */
package com.jaltatia.clientservices.uccl.config.model;

import java.util.Collections;
import java.util.Set;

public class SecurityConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<Boolean> tlsServerIdentity                   = new ConfigurationItemImpl<>(ConfigurationAttribute.TLS_SRVR_ID, false);
    public final ConfigurationItem<Boolean> privateTrustStoreInUse              = new ConfigurationItemImpl<>(ConfigurationAttribute.PRIVATE_TRUST_STORE_IN_USE, false);
    public final ConfigurationItem<Boolean> trustStore                          = new ConfigurationItemImpl<>(ConfigurationAttribute.TRUST_STORE, true);
    public final ConfigurationItem<Boolean> enforceSipsUri                      = new ConfigurationItemImpl<>(ConfigurationAttribute.ENFORCE_SIPS_URI, true);
    public final ConfigurationItem<Boolean> enablePublishMacAddress             = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_PUBLISH_MAC_ADDRESS, false);
    public final ConfigurationItem<Integer> certRenewThreshold                  = new ConfigurationItemImpl<>(ConfigurationAttribute.MY_CERT_RENEW, 90);
    public final ConfigurationItem<Boolean> fipsEnabled                         = new ConfigurationItemImpl<>(ConfigurationAttribute.FIPS_ENABLED, false );
    /**
     * The default is Collections.emptySet, which is immutable. Code must replace the set with a
     * new one rather than add to the default.
     */
    public final ConfigurationItem<Set<String>> cipherSuiteBlacklist            = new ConfigurationItemImpl<>(ConfigurationAttribute.CIPHER_SUITE_BLACKLIST, Collections.emptySet() );
    public final ConfigurationItem<Integer> minimumRSAKeyLength                 = new ConfigurationItemImpl<>(ConfigurationAttribute.MIN_RSA_KEYLENGTH, -1 );
    /**
     * Stored under the REVOCATION_CHECK_ENABLED attribute with a RevocationCheckPolicyType value,
     * and its default comes from ConfigurationDefaults.
     */
    public final ConfigurationItem<RevocationCheckPolicyType> revocationCheckPolicy = new ConfigurationItemImpl<>( ConfigurationAttribute.REVOCATION_CHECK_ENABLED, ConfigurationDefaults.DEFAULT_REVOCATION_POLICY );

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                tlsServerIdentity,
                privateTrustStoreInUse,
                trustStore,
                enforceSipsUri,
                enablePublishMacAddress,
                certRenewThreshold,
                fipsEnabled,
                cipherSuiteBlacklist,
                minimumRSAKeyLength,
                revocationCheckPolicy
        };
    }

    @Override
    public boolean isClientChangeRequired() {
        // Checks each of the ten items in turn and stops at the first one that is updated. A new
        // security field must be added both here and to getConfigurationItems.
        return tlsServerIdentity.isUpdated() || privateTrustStoreInUse.isUpdated() ||
               trustStore.isUpdated() || enforceSipsUri.isUpdated() ||
               enablePublishMacAddress.isUpdated() || certRenewThreshold.isUpdated() ||
               fipsEnabled.isUpdated() || cipherSuiteBlacklist.isUpdated() ||
               minimumRSAKeyLength.isUpdated() || revocationCheckPolicy.isUpdated();
    }
}
