package com.jaltatia.android.flare.util;

import android.util.Base64;

import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo.PushNotificationEncryptionScheme;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the payload of a push notification with the key the messaging server gave at
 * registration. The payload is Base64 text of an AES (CBC) cipher text whose first block is the IV.
 */
public final class PushNotificationsMessagesDecryptionUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int BLOCK_SIZE = 16;

    private PushNotificationsMessagesDecryptionUtil() {
        // no instances - static utility class only
    }

    /**
     * @param encryptionScheme the scheme the server named for its notifications
     * @param encryptedMessage the Base64 payload
     * @param encryptionKey the key, as Base64 text
     * @return the decrypted text
     * @throws GeneralSecurityException if the payload cannot be decrypted with the key
     */
    public static String decryptPushMessage(PushNotificationEncryptionScheme encryptionScheme, String encryptedMessage,
                                            String encryptionKey) throws GeneralSecurityException {
        if (encryptionKey == null || encryptedMessage == null) {
            throw new GeneralSecurityException("No key or payload for scheme " + encryptionScheme);
        }
        byte[] key;
        byte[] data;
        try {
            key = Base64.decode(encryptionKey, Base64.DEFAULT);
            data = Base64.decode(encryptedMessage, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Payload or key is not Base64", e);
        }
        if (data.length <= BLOCK_SIZE) {
            throw new GeneralSecurityException("Payload too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, BLOCK_SIZE));
        byte[] plainText = cipher.doFinal(data, BLOCK_SIZE, data.length - BLOCK_SIZE);
        return new String(plainText, StandardCharsets.UTF_8);
    }
}
