// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.DestroyFailedException;

/** An AES key and the ciphers made with it. */
public interface AESCryptoHelper {
    void initialize() throws NoSuchAlgorithmException, NoSuchPaddingException;

    Cipher getCipher(int opMode);

    void destroyKeys() throws DestroyFailedException;
}
