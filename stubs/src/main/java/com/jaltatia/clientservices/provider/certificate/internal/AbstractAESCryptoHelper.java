// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Makes AES ciphers of one transformation (ECB, CBC or GCM). CBC and GCM use the given
 * initialization vector, or one derived from the key's alias when none is given, so that what was
 * written can be read back with the same key.
 */
public abstract class AbstractAESCryptoHelper implements AESCryptoHelper {
    private static final int GCM_TAG_BITS = 128;

    protected final Context context;
    protected final SecretKeyParameters.Type parametersType;
    private final byte[] initializationVector;
    private final String transformation;

    protected AbstractAESCryptoHelper(Context context, SecretKeyParameters.Type parametersType, byte[] initializationVector) {
        this.context = context;
        this.parametersType = parametersType;
        this.transformation = SecretKeyParameters.GetTransformation(parametersType);
        this.initializationVector = initializationVector != null ? initializationVector.clone()
                : derive(new SecretKeyParameters(parametersType).Alias, parametersType == SecretKeyParameters.Type.AES_GCM ? 12 : 16);
    }

    private static byte[] derive(String alias, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(alias.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, length);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks that the platform has the transformation. */
    @Override
    public void initialize() throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher.getInstance(transformation);
    }

    protected Cipher getCipher(int opMode, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            switch (parametersType) {
                case AES_CBC:
                    cipher.init(opMode, key, new IvParameterSpec(initializationVector));
                    break;
                case AES_GCM:
                    cipher.init(opMode, key, new GCMParameterSpec(GCM_TAG_BITS, initializationVector));
                    break;
                case AES_ECB:
                default:
                    cipher.init(opMode, key);
                    break;
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }
}
