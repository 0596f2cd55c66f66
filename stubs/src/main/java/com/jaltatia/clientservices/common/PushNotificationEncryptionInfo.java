// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** The scheme and key with which the messaging server encrypts push notification payloads. */
public class PushNotificationEncryptionInfo {
    /** Encryption schemes a messaging server may use. */
    public enum PushNotificationEncryptionScheme {
        /** AES in CBC mode with PKCS#5 padding; the payload is Base64 of the IV followed by the cipher text. */
        AES_CBC
    }

    private final PushNotificationEncryptionScheme encryptionScheme;
    private final String encryptionKey;

    public PushNotificationEncryptionInfo(PushNotificationEncryptionScheme encryptionScheme, String encryptionKey) {
        this.encryptionScheme = encryptionScheme;
        this.encryptionKey = encryptionKey;
    }

    public PushNotificationEncryptionScheme getEncryptionScheme() {
        return encryptionScheme;
    }

    public String getEncryptionkey() {
        return encryptionKey;
    }
}
