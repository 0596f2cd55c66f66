/*
 * Holds the messaging-server settings as ten typed configuration items. Each item is tied to a
 * ConfigurationAttribute key and has a default that stands until a value is set. The base class
 * reads the array from getConfigurationItems for iteration, dump, toString, equals and isUpdated,
 * so a field takes part in these only if it is listed there. An update to any item marks the whole
 * group as needing a fresh login.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.credentials.AuthenticationType;

import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ATTACHMENT_FILETYPE_BLACKLIST;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_ALLOW_PREVALIDATION;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_ENABLED;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_PORT;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_PUSH_NOTIFICATION_ENABLED;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_REFRESH;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_SEND_READ_RECEIPTS;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_SRVR;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_SSO;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.ESM_USERNAME;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults.DEFAULT_AMM_AUTH_TYPE;

@SuppressWarnings("unused")
public class AMMConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> ammEnabled = new ConfigurationItemImpl<>(ESM_ENABLED, Boolean.FALSE);
    /**
     * The default auth type is the DEFAULT_AMM_AUTH_TYPE constant from ConfigurationDefaults, so
     * changing that constant changes this default.
     */
    public final ConfigurationItem<AuthenticationType> ammAuthType = new ConfigurationItemImpl<>(ESM_SSO, DEFAULT_AMM_AUTH_TYPE);
    public final ConfigurationItem<Boolean> ammPrevalidationAllowed = new ConfigurationItemImpl<>(ESM_ALLOW_PREVALIDATION, Boolean.FALSE);
    public final ConfigurationItem<String> ammUsername = new ConfigurationItemImpl<>(ESM_USERNAME, "");
    public final ConfigurationItem<String> ammServer = new ConfigurationItemImpl<>(ESM_SRVR, "");
    /**
     * The port defaults to 8443, while the username and server items above start as empty strings
     * rather than null.
     */
    public final ConfigurationItem<Integer> ammPort = new ConfigurationItemImpl<>(ESM_PORT, 8443);
    public final ConfigurationItem<Integer> ammRefresh = new ConfigurationItemImpl<>(ESM_REFRESH, 0);
    public final ConfigurationItem<Boolean> ammAdminSendReadReceipts = new ConfigurationItemImpl<>(ESM_SEND_READ_RECEIPTS, Boolean.FALSE);
    public final ConfigurationItem<String> messagingAttachmentFileTypeBlacklist = new ConfigurationItemImpl<>(ATTACHMENT_FILETYPE_BLACKLIST, "");
    public final ConfigurationItem<Boolean> ammPushNotifications = new ConfigurationItemImpl<>(ESM_PUSH_NOTIFICATION_ENABLED, false);

    /**
     * Replaces the base default of false. It returns true as soon as any of the ten items reports
     * an update, because isUpdated stops at the first changed item it finds.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // A new array is built on each call. Its order sets the iteration and dump order and the
        // index-by-index pairing that equals uses, so a new field must be added here and the order
        // kept the same for every instance.
        return new ConfigurationItem<?>[] {
                ammEnabled,
                ammAuthType,
                ammPrevalidationAllowed,
                ammUsername,
                ammServer,
                ammPort,
                ammRefresh,
                ammAdminSendReadReceipts,
                messagingAttachmentFileTypeBlacklist,
                ammPushNotifications
        };
    }
}
