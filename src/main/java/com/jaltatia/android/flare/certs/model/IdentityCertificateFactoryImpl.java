/*
 * Loads PKCS#12 bytes into a key store, then pulls out the one private key it holds and that key's
 * X.509 certificate chain for the two getters to return. Each extraction call builds a new
 * IdentityCertificateExtractor. It finds the sole private-key alias, reads the chain stored under
 * that alias and checks every certificate's validity period against a single current time. Every
 * failure on this path is reported as IdentityCertificateCreationException with an
 * IdentityCertificateImportFailure reason, so callers should see
 * extractIdentityCertificateFromPKCS12 return normally before relying on the getters.
 */
package com.jaltatia.android.flare.certs.model;

import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;

/**
 * An implementation class that will extract a client identity certificate from a PKCS#12 package.
 */
public class IdentityCertificateFactoryImpl implements IdentityCertificateFactory {
    /**
     * Both load-failure branches below share this message; the specific cause travels as the
     * exception's cause.
     */
    private static final String IMPORT_PKCS12_ERROR_MESSAGE = "Failed to read PKCS#12 data";

    /**
     * Null until a key store loads. Each later successful load replaces it, and the getters
     * delegate to whichever extractor was created last.
     */
    private IdentityCertificateExtractor extractor;

    @Inject
    public IdentityCertificateFactoryImpl() {
    }

    /**
     * The PKCS#12 password opens the store and, inside the extractor, also unlocks each key entry.
     * Load errors, whether CryptoUtil's import exception or an AssertionError, become
     * CORRUPT_FILE_OR_BAD_PASSWORD. Extraction runs outside the try block, so its own reasons,
     * such as TOO_MANY_PRIVATE_KEYS or CERTIFICATE_EXPIRED, reach the caller unchanged.
     */
    @Override
    public void extractIdentityCertificateFromPKCS12(byte[] pkcs12Data, char[] password)
            throws IdentityCertificateCreationException {
        try {
            KeyStore keyStore = CryptoUtil.loadKeyStoreFromPkcs12Data(pkcs12Data, password);
            extractor = new IdentityCertificateExtractor(keyStore, password);
        } catch (CryptoUtil.Pkcs12ImportException e) {
            // convert to generic error
            throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                    IMPORT_PKCS12_ERROR_MESSAGE, e);
        } catch (AssertionError e) {
            // keystore implementation has thrown an error; convert to generic error
            throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                    IMPORT_PKCS12_ERROR_MESSAGE, e.getCause());
        }
        extractor.extractIdentityCertificate();
    }

    @Override
    public X509Certificate[] getIdentityCertificateChain() {
        // Null before any key store has loaded; otherwise the latest extractor's chain, which is
        // still null if its extraction stopped before the chain was read.
        return extractor == null ? null : extractor.getCertificateChain();
    }

    @Override
    public PrivateKey getIdentityPrivateKey() {
        return extractor == null ? null : extractor.getPrivateKey();
    }

    /**
     * Fills alias, privateKey and certificateChain in that order as extractIdentityCertificate
     * proceeds. alias is never reset, so a second extraction on the same instance would meet the
     * earlier alias and fail with TOO_MANY_PRIVATE_KEYS.
     */
    private static class IdentityCertificateExtractor {
        private static final String CERTIFICATE_NOT_YET_VALID_MESSAGE =
                "Certificate %s in identity certificate chain is not yet valid.";

        private static final String CERTIFICATE_EXPIRED_MESSAGE =
                "Certificate %s in identity certificate chain has expired.";

        private final Logger log = LoggerFactory.getLogger(IdentityCertificateExtractor.class);

        private final KeyStore keyStore;
        private final char[] password;

        /**
         * Alias of the single private-key entry. Whether it is still null is how
         * determineSolePrivateKey tells a first key from a second one.
         */
        private String alias;
        private PrivateKey privateKey;

        private X509Certificate[] certificateChain;

        public IdentityCertificateExtractor(KeyStore keyStore, char[] password) {
            this.keyStore = keyStore;
            this.password = password;
        }

        public X509Certificate[] getCertificateChain() {
            return certificateChain;
        }

        public PrivateKey getPrivateKey() {
            return privateKey;
        }

        /**
         * The chain is looked up under the alias chosen by determineSolePrivateKey, so that step
         * must come first. Validity is then checked on the converted X.509 chain only. A missing
         * chain counts as a corrupt file, just like a missing key.
         */
        public void extractIdentityCertificate() throws IdentityCertificateCreationException {
            determineSolePrivateKey();

            certificateChain = getX509CertificateChain(alias);
            if (certificateChain == null) {
                String errorMessage = "Unable to find certificate chain for alias \"" + alias + '"';
                log.warn(errorMessage);
                throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                        errorMessage);
            }

            checkCertificateChainValidityPeriods();
        }

        /**
         * Walks every alias and keeps the one whose entry yields a PrivateKey; certificate-only
         * entries and non-private keys are skipped. For aliases "ca" (certificate only) and "user"
         * (private key), alias becomes "user". If a second alias also yields a private key, the
         * walk stops with TOO_MANY_PRIVATE_KEYS. An empty store, or one with no private key, fails
         * as CORRUPT_FILE_OR_BAD_PASSWORD.
         */
        private void determineSolePrivateKey() throws IdentityCertificateCreationException {
            Enumeration<String> aliases;
            try {
                aliases = keyStore.aliases();
            } catch (KeyStoreException e) {
                String errorMessage = "Error accessing aliases in keystore: " + e.getMessage();
                log.warn(errorMessage);
                throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                        errorMessage, e);
            }

            while (aliases.hasMoreElements()) {
                String upnAlias = aliases.nextElement();
                PrivateKey privateKey = getPrivateKey(upnAlias);
                if (privateKey != null) {
                    if (alias != null) {
                        String errorMessage = "More than one private key entry found in keystore";
                        log.warn(errorMessage);
                        throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.TOO_MANY_PRIVATE_KEYS,
                                errorMessage);
                    }

                    alias = upnAlias;
                    this.privateKey = privateKey;
                }
            }

            if (alias == null) {
                String errorMessage = "No private key entry found in keystore";
                log.warn(errorMessage);
                throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                        errorMessage);
            }
        }

        /**
         * Returns null for entries the caller should skip: entries without a key and keys that are
         * not PrivateKey. The PKCS#12 password is reused as the entry password, and a key that
         * cannot be recovered with it counts as a corrupt file or bad password.
         */
        private PrivateKey getPrivateKey(String alias) throws IdentityCertificateCreationException {

            try {
                if (!keyStore.isKeyEntry(alias)) {
                    log.debug("Ignoring entry for alias \"{}\" which does not contain a key", alias);
                    return null;
                }
            } catch (KeyStoreException e) {
                log.error("Failed to check if entry in a keystore is a key");
                // A failure of isKeyEntry is raised as an AssertionError wrapping the
                // KeyStoreException rather than as an import failure.
                throw new AssertionError(e);
            }

            Key key;
            try {
                key = keyStore.getKey(alias, password);
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
                String errorMessage = "Failed to get key for alias \"" + alias + "\": " + e.getMessage();
                log.warn(errorMessage);
                throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                        errorMessage, e);
            }

            if (key instanceof PrivateKey) {
                return (PrivateKey)key;
            } else {
                log.debug("Ignoring entry for alias \"{}\" which does not contain a private key", alias);
                return null;
            }
        }

        /**
         * Keeps the stored order and drops non-X.509 certificates with a warning. A stored chain
         * of three with one non-X.509 entry yields a two-element array. Returns null only when the
         * store has no chain for the alias, which the caller turns into an import failure.
         */
        private X509Certificate[] getX509CertificateChain(String alias) throws IdentityCertificateCreationException {
            Certificate[] certificateChain = null;
            try {
                certificateChain = keyStore.getCertificateChain(alias);
            } catch (KeyStoreException e) {
                String errorMessage = "Failed to get certificate chain for alias \"" + alias + "\": " + e.getMessage();
                log.warn(errorMessage);
                throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD,
                        errorMessage, e);
            }

            if (certificateChain == null) {
                log.warn("No certificate chain found in keystore for alias \"{}\"", alias);
                return null;
            }

            List<X509Certificate> x509CertificateChain = new ArrayList<>(certificateChain.length);
            for (Certificate certificate : certificateChain) {
                if (certificate instanceof X509Certificate) {
                    x509CertificateChain.add((X509Certificate)certificate);
                } else {
                    log.warn("Found non-X.509 certificate in certificate chain for alias \"{}\"", alias);
                }
            }

            return x509CertificateChain.toArray(new X509Certificate[x509CertificateChain.size()]);
        }

        /**
         * Every certificate in the chain, not only the first, is checked against one Date taken
         * once, so all are judged at the same instant. The first certificate outside its period
         * ends the check with CERTIFICATE_NOT_VALID_YET or CERTIFICATE_EXPIRED, because the
         * handler always throws.
         */
        private void checkCertificateChainValidityPeriods() throws IdentityCertificateCreationException {
            Date now = new Date();
            for (X509Certificate certificate : certificateChain) {
                try {
                    certificate.checkValidity(now);
                } catch (CertificateNotYetValidException e) {
                    handleCertificateValidityException(certificate, CERTIFICATE_NOT_YET_VALID_MESSAGE,
                            IdentityCertificateImportFailure.CERTIFICATE_NOT_VALID_YET, e);
                    break;
                } catch (CertificateExpiredException e) {
                    handleCertificateValidityException(certificate, CERTIFICATE_EXPIRED_MESSAGE,
                            IdentityCertificateImportFailure.CERTIFICATE_EXPIRED, e);
                }
            }
        }

        /**
         * Puts the certificate's common name into the message, logs it, and always throws with the
         * original CertificateException as cause.
         */
        private void handleCertificateValidityException(X509Certificate certificate, String message,
                IdentityCertificateImportFailure failureReason, CertificateException e)
                throws IdentityCertificateCreationException {
            String errorMessage = String.format(message, CryptoUtil.getCertificateCommonName(certificate));
            log.warn(errorMessage);
            throw new IdentityCertificateCreationException(failureReason, errorMessage, e);
        }
    }
}
