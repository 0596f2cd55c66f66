package com.jaltatia.android.flare.credentials;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.DataLockerImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for encrypting data, e.g. service passwords, and storing and retrieving the Key used to encrypt them.
 * <p>
 *     The encryption is performed with AES, with the key being stored in a keystore file.
 * </p>
 */
@Singleton
public final class CredentialsEncrypter implements DataLocker {

    /**
     * Both names are package-visible, so other classes in this package refer to the same keystore
     * file and alias.
     */
    private final Logger log = LoggerFactory.getLogger(CredentialsEncrypter.class);
    static final String KEYSTORE_FILENAME = "flare-android.keystore";
    static final String KEY_ALIAS = "credentials-key";
    private final SecretKey key;
    private final DataLockerImpl dataLocker;

    /**
     * Creates a Credentials Encrypter instance. A symmetric key is created for the encryption if
     * necessary, and then saved in a keystore file.
     */
    @Inject
    public CredentialsEncrypter(@ApplicationContext Context context) {
        // The key is fixed for the lifetime of this singleton. If a new key replaces one that
        // could not be read, text encrypted under the old key can no longer be decrypted.
        key = determineSecretKey(context);
        dataLocker = new DataLockerImpl(key);
    }

    SecretKey getKey() {
        return key;
    }

    /**
     * Encrypts {@code plainText} as a Base64 encoded String.
     *
     * @param plainText Data that must be encrypted.
     * @return The Base64 encoded String containing the encrypted data.
     * @throws DataLockerException If the data could not be encrypted.
     */
    @Override
    public String encryptAsBase64String(String plainText) throws DataLockerException {
        return dataLocker.encryptAsBase64String(plainText);
    }

    /**
     * Decrypts {@code plainText} from a Base64 encoded String. If {@code plainText} is an
     * empty String, then an empty String will be returned.
     *
     * @param plainText Data that must be decrypted.
     * @return The decrypted text.
     * @throws DataLockerException If the data could not be decrypted.
     */
    @Override
    public String decryptFromBase64String(String plainText) throws DataLockerException {
        // An empty String is returned if empty string was encrypted.
        if (plainText.isEmpty()){
            // Short-circuits before the underlying locker, so empty input never reaches Base64
            // decoding or decryption. This path is used for unset preferences.
            return "";
        }
        return dataLocker.decryptFromBase64String(plainText);

    }

    /**
     * Order: reuse the stored key if one can be loaded; otherwise generate a new one and try to
     * persist it.
     */
    private SecretKey determineSecretKey(Context context) {
        if (CryptoUtil.doesKeyStoreFileExist(context, KEYSTORE_FILENAME)) {
            log.debug("Retrieving symmetric key from keystore file");
            try {
                return CryptoUtil.getKeyFromKeystore(context, KEY_ALIAS, KEYSTORE_FILENAME);
            } catch (CredentialsStoreException e) {
                log.warn("Failed to retrieve existing key from keystore, so generating a new key.", e);
            }

        }
        // Could not retrieve an existing key, so create a new one.
        log.debug("Generated new symmetric key");
        SecretKey newKey = generateSecretKey();
        try {
            // If saving fails, the new key still works for this process. Next start it cannot be
            // loaded, so data encrypted in this run can no longer be decrypted.
            CryptoUtil.saveKeyInNewKeyStoreFile(context, newKey, KEY_ALIAS, KEYSTORE_FILENAME);
        } catch (CredentialsStoreException e) {
            log.warn("Failed to save new key to file", e);
        }
        return newKey;
    }

    private SecretKey generateSecretKey() {
        try {
            return CryptoUtil.generateAesKey();
        } catch (NoSuchAlgorithmException e) {
            log.error("Error generating secret key", e);
            // AES is expected on every platform, so a missing algorithm is treated as impossible
            // and the app is crashed rather than left running without a key.
            throw new AssertionError(e);
        }
    }

}
