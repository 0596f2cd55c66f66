// Stand-in for the client SDK's certificate manager (in memory; the SCEP server a run names): see README.
package com.jaltatia.clientservices.provider.certificate;

import android.os.Looper;

import com.jaltatia.clientservices.common.ScepConfiguration;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.credentials.EnrollmentCredentialProvider;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Keeps the application's private trust store and the client identity certificate chain in
 * memory, and validates server certificate chains against them (or, when no private store is in
 * use, against the platform's trust store).
 */
public class CertificateManager {
    /** Identity certificates that expire within this many days are reported to listeners. */
    private static final int EXPIRY_WARNING_DAYS = 30;

    private final CopyOnWriteArraySet<CertificateStatusListener> listeners = new CopyOnWriteArraySet<>();
    private X509Certificate[] certificates;
    private X509Certificate[] identityChain;
    private PrivateKey identityKey;
    /** The challenge password of the SCEP server a run names; null: no SCEP server can be reached. */
    private static volatile String scepChallengePassword;
    /** Of the key store the issued certificate and key come in (keytool asks for six characters at least). */
    private static final String STORE_PASSWORD = "scep-issued";

    /** Run: the SCEP server at the configured address issues identity certificates for this challenge password. */
    public static void setScepChallengePassword(String challengePassword) {
        scepChallengePassword = challengePassword;
    }

    public void addCertificateStatusListener(CertificateStatusListener listener) {
        listeners.add(listener);
    }

    public void removeCertificateStatusListener(CertificateStatusListener listener) {
        listeners.remove(listener);
    }

    /** True while the application's private trust store holds certificates. */
    public synchronized boolean isCertificateStoreInUse() {
        return certificates != null;
    }

    public synchronized X509Certificate[] getCertificates() throws AppCertificateStoreNotInUseException {
        if (certificates == null) {
            throw new AppCertificateStoreNotInUseException("The application certificate store is not in use");
        }
        return certificates.clone();
    }

    public synchronized void setCertificates(X509Certificate[] certificates)
            throws AppCertificateStoreException, CertificateEncodingException {
        if (certificates == null) {
            throw new AppCertificateStoreException("No certificates given");
        }
        for (X509Certificate certificate : certificates) {
            // An unencodable certificate could not be stored by the SDK either.
            certificate.getEncoded();
        }
        this.certificates = certificates.clone();
    }

    public synchronized void deleteCertificateStore() throws AppCertificateStoreNotInUseException {
        if (certificates == null) {
            throw new AppCertificateStoreNotInUseException("The application certificate store is not in use");
        }
        certificates = null;
    }

    /** The leaf of the installed identity chain, or null. */
    public synchronized X509Certificate getClientIdentityCertificate() {
        return identityChain == null || identityChain.length == 0 ? null : identityChain[0];
    }

    /** The installed identity chain, or null (used by the stand-in key manager). */
    public synchronized X509Certificate[] getClientIdentityCertificateChain() {
        return identityChain == null ? null : identityChain.clone();
    }

    /** The private key of the installed identity chain, or null (used by the stand-in key manager). */
    public synchronized PrivateKey getClientIdentityPrivateKey() {
        return identityKey;
    }

    public void setClientIdentityCertificateChain(X509Certificate[] chain, PrivateKey key)
            throws CertificateEncodingException, AppCertificateStoreException, InvalidKeyException {
        if (chain == null || chain.length == 0) {
            throw new AppCertificateStoreException("No identity certificate given");
        }
        if (key == null) {
            throw new InvalidKeyException("No private key given");
        }
        for (X509Certificate certificate : chain) {
            certificate.getEncoded();
        }
        synchronized (this) {
            identityChain = chain.clone();
            identityKey = key;
        }
        notifyIfExpiringSoon(chain[0]);
    }

    public synchronized void deleteClientIdentityCertificateChain() throws CertificateStoreException {
        if (identityChain == null) {
            throw new CertificateStoreException("No client identity certificate is installed");
        }
        identityChain = null;
        identityKey = null;
    }

    /**
     * Validates a server chain. Callers wait for the answer on TLS threads, so off the main thread
     * the handler is answered at once on the calling thread; on the main thread after this call
     * returns.
     */
    public void validateCertificates(final X509Certificate[] chain, final CertificateValidationCompletionHandler handler) {
        final CertificateValidationException failure = check(chain);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    handler.onSuccess();
                } else {
                    handler.onError(failure);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            StandInCallbacks.post(answer);
        } else {
            answer.run();
        }
    }

    /**
     * Enrolls for an identity certificate through SCEP: with the SCEP server's challenge password the
     * server issues a certificate for the configured name and key length, installed as the identity
     * chain; a wrong password is refused; with no SCEP server named by a run, it cannot be reached.
     */
    public void enroll(final ScepConfiguration scepConfiguration, EnrollmentCredentialProvider credentialProvider,
                       final CertificateEnrollmentCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                String password = scepChallengePassword;
                if (password == null) {
                    handler.onError(new CertificateEnrollmentException(CertificateEnrollmentResult.CONNECTION_FAILED,
                            "SCEP server " + scepConfiguration.getServerUrl() + " cannot be reached"));
                } else if (!password.equals(scepConfiguration.getChallengePassword())) {
                    handler.onError(new CertificateEnrollmentException(CertificateEnrollmentResult.WRONG_PASSWORD));
                } else {
                    try {
                        KeyStore issued = issue(scepConfiguration);
                        X509Certificate[] chain = Arrays.copyOf(issued.getCertificateChain("scep"), 1, X509Certificate[].class);
                        PrivateKey key = (PrivateKey) issued.getKey("scep", STORE_PASSWORD.toCharArray());
                        setClientIdentityCertificateChain(chain, key);
                        handler.onSuccess(chain, key);
                    } catch (Exception e) {
                        handler.onError(new CertificateEnrollmentException(CertificateEnrollmentResult.FAILED, String.valueOf(e)));
                    }
                }
            }
        });
    }

    /** The SCEP server's certificate for the configured subject (its distinguished or common name) and key length (the JDK's keytool). */
    private static KeyStore issue(ScepConfiguration configuration) throws Exception {
        File file = File.createTempFile("scep", ".p12");
        file.delete();
        String dn = configuration.getCertificateDistinguishedName();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "scep",
                "-keyalg", "RSA", "-keysize", String.valueOf(configuration.getCertificateKeyLength() > 0 ? configuration.getCertificateKeyLength() : 2048),
                "-dname", dn != null && !dn.isEmpty() ? dn : "CN=" + configuration.getCertificateCommonName(), "-validity", "365",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new java.io.IOException("keytool: " + output);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        file.delete();
        return store;
    }

    /** Validates a server chain now, on the calling thread (used by the stand-in TLS trust manager). */
    public void checkServerCertificates(X509Certificate[] chain) throws CertificateValidationException {
        CertificateValidationException failure = check(chain);
        if (failure != null) {
            throw failure;
        }
    }

    private CertificateValidationException check(X509Certificate[] chain) {
        if (chain == null || chain.length == 0) {
            return new CertificateValidationException("Empty certificate chain");
        }
        try {
            for (X509Certificate certificate : chain) {
                certificate.checkValidity();
            }
            X509Certificate[] trusted;
            synchronized (this) {
                trusted = certificates;
            }
            if (trusted != null) {
                X509Certificate last = chain[chain.length - 1];
                for (X509Certificate anchor : trusted) {
                    if (anchor.equals(last)) {
                        return null;
                    }
                    if (anchor.getSubjectX500Principal().equals(last.getIssuerX500Principal())) {
                        try {
                            last.verify(anchor.getPublicKey());
                            return null;
                        } catch (Exception notSignedByThisAnchor) {
                            // try the next anchor
                        }
                    }
                }
                return new CertificateValidationException("Certificate chain is not trusted by the private trust store");
            }
            platformTrustManager().checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
            return null;
        } catch (CertificateException | RuntimeException e) {
            return new CertificateValidationException("Certificate chain is not trusted: " + e.getMessage());
        } catch (Exception e) {
            return new CertificateValidationException("Certificate chain could not be validated: " + e.getMessage());
        }
    }

    private static X509TrustManager platformTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new CertificateException("No platform trust manager: " + Arrays.toString(factory.getTrustManagers()));
    }

    private void notifyIfExpiringSoon(final X509Certificate certificate) {
        long millisLeft = certificate.getNotAfter().getTime() - new Date().getTime();
        final int daysLeft = (int) TimeUnit.MILLISECONDS.toDays(millisLeft);
        if (daysLeft <= EXPIRY_WARNING_DAYS) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (CertificateStatusListener listener : listeners) {
                        listener.onCertificateExpiryNotification(certificate, daysLeft);
                    }
                }
            });
        }
    }
}
