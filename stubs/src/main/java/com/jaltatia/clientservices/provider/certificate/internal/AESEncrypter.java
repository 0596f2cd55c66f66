// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.DestroyFailedException;

/** Encrypts the identity certificate store file with a key kept in the Android key store. */
public class AESEncrypter {
    /** The key lives in the Android key store (not in a Bouncy Castle key file). */
    public static final boolean USE_ANDROID_KEYSTORE = true;

    public final SecretKeyParameters.Type cipherType;
    private final AESCryptoHelper helper;

    public AESEncrypter(Context context, SecretKeyParameters.Type cipherType) {
        this.cipherType = cipherType;
        this.helper = new HardwareBackedAESCryptoHelper(context, cipherType);
        try {
            helper.initialize();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    public InputStream getPlainTextInputStream(InputStream encrypted) {
        return new BufferedInputStream(new CipherInputStream(encrypted, helper.getCipher(Cipher.DECRYPT_MODE)));
    }

    public OutputStream getCipherOutputStream(OutputStream plain) {
        return new BufferedOutputStream(new CipherOutputStream(plain, helper.getCipher(Cipher.ENCRYPT_MODE)));
    }

    public void destroyKeys() throws DestroyFailedException {
        helper.destroyKeys();
    }
}
