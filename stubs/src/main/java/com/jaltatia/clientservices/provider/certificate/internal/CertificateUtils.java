// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

/** Converting certificates and keys between PEM text and Java objects. */
public final class CertificateUtils {
    private static final String CERTIFICATE = "CERTIFICATE";
    private static final String PRIVATE_KEY = "PRIVATE KEY";

    private CertificateUtils() {
    }

    public static X509Certificate generateX509Certificate(byte[] encoded) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    /** The certificate in a PEM string, or null when it cannot be read. */
    public static X509Certificate convertToX509Certificate(String pem) {
        try {
            return generateX509Certificate(decode(pem));
        } catch (CertificateException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static String convertRawCertificateToPEM(byte[] encoded) {
        return encoded == null ? null : encode(CERTIFICATE, encoded);
    }

    /** The RSA private key in a PEM (PKCS#8) text, or null when it cannot be read. */
    public static PrivateKey convertPKCS8StringToRSAPrivateKey(char[] pem) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode(new String(pem))));
        } catch (Exception e) {
            return null;
        }
    }

    public static String convertPrivateKeyToPEMString(PrivateKey key) {
        return key == null || key.getEncoded() == null ? null : encode(PRIVATE_KEY, key.getEncoded());
    }

    private static byte[] decode(String pem) {
        StringBuilder body = new StringBuilder();
        for (String line : pem.split("\\r?\\n")) {
            String trimmed = line.trim();
            if (!trimmed.startsWith("-----") && !trimmed.isEmpty()) {
                body.append(trimmed);
            }
        }
        return Base64.decode(body.toString(), Base64.DEFAULT);
    }

    private static String encode(String type, byte[] data) {
        return "-----BEGIN " + type + "-----\n" + Base64.encodeToString(data, Base64.DEFAULT) + "-----END " + type + "-----\n";
    }
}
