package com.jaltatia.android.flare.certs.model;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Factory interface to extract an identity certificate from a PKCS#12 keystore.
 */
public interface IdentityCertificateFactory {

    /**
     * Attempts to extract an identity certificate's private key and certificate chain from the
     * specified keystore data.
     * 
     * @param keyStoreData a byte array containing the keystore data to extract
     * @param password the password required to access the keystore data
     */
    public abstract void extractIdentityCertificateFromPKCS12(byte[] keyStoreData, char[] password) 
        throws IdentityCertificateCreationException;

    /**
     * @return the previously extracted identity certificate's private key
     */
    public abstract PrivateKey getIdentityPrivateKey();

    /**
     * @return the previously extracted identity certificate chain
     */
    public abstract X509Certificate[] getIdentityCertificateChain();
}
