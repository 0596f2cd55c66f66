// Stand-in for the messaging (AMM) server's push notification registration (no push server): see README.
// Used by the user (UserStandIn) when it creates its messaging service.
package com.jaltatia.clientservices.pushnotification;

import android.util.Base64;

import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.provider.amm.AMMConfiguration;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

/**
 * The messaging server registers the device for push notifications when the user's AMM
 * configuration enables them, and answers with the scheme and a key of its own making (AES, 128
 * bits, as Base64 text) with which it encrypts the payloads of the messaging pushes it sends.
 */
public final class MessagingPushServerStandIn {
    private static final int KEY_BITS = 128;

    private MessagingPushServerStandIn() {
    }

    /**
     * @return the encryption info of the registration, or null when the configuration enables no
     * messaging push notifications
     */
    public static PushNotificationEncryptionInfo register(AMMConfiguration configuration) {
        if (configuration == null || !configuration.isEnabled() || !configuration.isPushNotificationsEnabled()) {
            return null;
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_BITS);
            return new PushNotificationEncryptionInfo(PushNotificationEncryptionInfo.PushNotificationEncryptionScheme.AES_CBC,
                    Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No AES on this platform", e);
        }
    }
}
