/*
 * Wraps the single push-notification enable setting, typed as PushNotificationEnableType with its
 * default from ConfigurationDefaults. It asks for a new login whenever the inherited isUpdated
 * reports a change for this group.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.notifications.PushNotificationEnableType;

public class PushNotificationConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<PushNotificationEnableType>      pushNotificationsEnabled   = new ConfigurationItemImpl<>(ConfigurationAttribute.TELEPHONY_PUSH_NOTIFICATION_ENABLED,
                                                                                                                                 ConfigurationDefaults.DEFAULT_PUSH_NOTIFICATIONS_ENABLED);

    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        return new ConfigurationItem[] {
                pushNotificationsEnabled
        };
    }

}
