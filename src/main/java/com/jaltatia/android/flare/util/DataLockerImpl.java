/*
 * Seals and opens strings with AES in GCM mode under one key given at construction. Encryption
 * draws a fresh 12-byte IV on each call, puts it in front of the cipher text and tag, and
 * Base64-encodes the whole without line breaks. Decryption splits that same layout apart again.
 * Both methods turn any security or runtime failure into a DataLockerException, so callers catch
 * one type.
 */
package com.jaltatia.android.flare.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts strings with AES in GCM mode under the given key. The result is the random IV followed
 * by the cipher text (with its tag), as Base64 text; decryption takes that form back.
 */
public class DataLockerImpl implements DataLocker {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH_BYTES = 12;
    private static final int TAG_LENGTH_BITS = 128;

    private final SecretKey key;
    /**
     * One generator serves every call, so each message gets new random IV bytes and no IV is
     * repeated on purpose under the same key.
     */
    private final SecureRandom secureRandom = new SecureRandom();

    public DataLockerImpl(SecretKey key) {
        this.key = key;
    }

    @Override
    public String encryptAsBase64String(String inPlainText) throws DataLockerException {
        try {
            byte[] iv = new byte[IV_LENGTH_BYTES];
            secureRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            byte[] cipherText = cipher.doFinal(inPlainText.getBytes(StandardCharsets.UTF_8));
            // The layout is bytes 0 to 11 for the IV, then the cipher text with its 16-byte tag; a
            // 5-byte plaintext gives 12 + 5 + 16 = 33 bytes before Base64.
            byte[] result = ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new DataLockerException(e);
        }
    }

    @Override
    public String decryptFromBase64String(String inDataAsBase64String) throws DataLockerException {
        try {
            byte[] data = Base64.decode(inDataAsBase64String, Base64.NO_WRAP);
            // With 12 bytes or fewer, nothing follows the IV, so the data is rejected here with a
            // clear message.
            if (data.length <= IV_LENGTH_BYTES) {
                throw new GeneralSecurityException("Encrypted data too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read in place from the first 12 bytes, and doFinal checks the tag over the
            // rest, throwing if the data or the key does not match.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH_BYTES));
            byte[] plainText = cipher.doFinal(data, IV_LENGTH_BYTES, data.length - IV_LENGTH_BYTES);
            return new String(plainText, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new DataLockerException(e);
        }
    }
}
