package com.jaltatia.android.flare.certs.model;

import android.util.Base64;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Provide static utility methods for converting certificates into different formats.
 */
public final class CertificateUtil {

    /**
     * Digest algorithm names passed to getCertificateDigest.
     */
    public static final String SHA_1 = "SHA1";
    public static final String SHA_256 = "SHA256";

    private static final String BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
    private static final String END_CERTIFICATE = "-----END CERTIFICATE-----";

    private CertificateUtil() {
    }

    /**
     * Encode the certificate in PEM format.
     * @param certificate the certificate to encode
     * @return the PEM encoded certificate
     */
    public static String pemEncodeCertificate(X509Certificate certificate) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(BEGIN_CERTIFICATE).append('\n');
            // Base64.DEFAULT inserts line breaks and ends with a newline, so the END marker starts
            // on its own line.
            sb.append(Base64.encodeToString(certificate.getEncoded(), Base64.DEFAULT));
            sb.append(END_CERTIFICATE);
            return sb.toString();
        } catch (CertificateEncodingException e) {
            // Encoding an already decoded certificate is not expected to fail.
            throw new AssertionError(e);
        }
    }

    /**
     * Extract certificates from the given {@code certificateData}. The certificate can be in one of
     * three formats: <ul> <li>a single binary certificate</li> <li>a single PEM formatted
     * certificate</li> <li>multiple PEM formatted certificate with each certificate one after the
     * other</li> </ul>
     *
     * @param certificateData extract certificates from this
     * @param accumulator called for every certificate found in the given {@code certificateData}
     */
    public static void extractCertificatesFromByteArray(byte[] certificateData, CertificateAccumulator accumulator) {
        // Data is treated as DER when either of its first two bytes has the high bit set;
        // otherwise it is parsed as PEM text.
        if (isBinary(certificateData)) {
            accumulator.onCertificateBytes(certificateData);
        } else {
            extractCertificatesFromPEM(certificateData, accumulator);
        }
    }

    /*
     * Extract certificates from the supplied PEM encoded data
     */
    private static void extractCertificatesFromPEM(byte[] certificateData, CertificateAccumulator accumulator) {
        BufferedReader bufferedReader = createUTF8BufferedReader(certificateData);

        try {
            extractCertificatesFromPEM(bufferedReader, accumulator);
        } catch (IOException ioe) {
            // ByteArrayInputStream won't really generate IO exceptions
            throw new AssertionError(ioe);
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ioe) {
                // Again, won't really get IOExceptions closing a ByteArrayInputStream
            }
        }
    }

    /**
     * Collects each BEGIN to END block, markers included, and hands it to the accumulator; text
     * outside blocks is ignored and a block without an END line is dropped.
     */
    private static void extractCertificatesFromPEM(BufferedReader bufferedReader, CertificateAccumulator accumulator) throws IOException {
        String pemLine = bufferedReader.readLine();
        
        ByteArrayOutputStream out = null;
        boolean certStarted = false;
        try {
            while (pemLine != null) {
                if (certStarted) {
                    out.write(encodeUTF8(pemLine));
                    // need to replace the "\n" because that's what was read in from the PEM?
                    out.write('\n');

                    // The END line was already written above, so the block passed on includes its
                    // closing marker.
                    if (pemLine.startsWith(END_CERTIFICATE)) {
                        certStarted = false;
                        byte[] singleCertificateData = out.toByteArray();
                        try {
                            out.close();
                        } catch (IOException e) {
                            // won't really happen
                        }
                        out = null; // mark out as null, so the "finally" block doesn't try to close it again
                        accumulator.onCertificateBytes(singleCertificateData);
                    }
                } else {
                    // A BEGIN line seen inside an open block is only copied as content, not
                    // treated as a new block.
                    if (pemLine.startsWith(BEGIN_CERTIFICATE)) {
                        certStarted = true;
                        out = new ByteArrayOutputStream();
                        out.write(encodeUTF8(pemLine));
                        // need to replace the "\n" because that's what was read in from the PEM?
                        out.write('\n');
                    }
                }
                pemLine = bufferedReader.readLine();
            }
        } finally {
            if (out != null) {
                // This isn't really necessary, ByteArrayOutputStream ignores close() anyway.
                try {
                    out.close();
                } catch (IOException e) {
                    // won't really happen
                }
            }
        }
    }

    /**
     * Decode the supplied {@code certificateData} binary data into a {@link X509Certificate}.
     * @param certificateFactory used to create the certificate
     * @param certificateData the source binary certificate data
     * @return the decoded certificate
     * @throws CertificateException on failure to create the certificate
     */
    public static X509Certificate decodeX509Certificate(CertificateFactory certificateFactory, byte[] certificateData) throws CertificateException {
        // Only the first certificate in the data is decoded.
        InputStream inputStream = new ByteArrayInputStream(certificateData);
        try {
            return (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                // ByteArrayInputStream won't really generate any IOExceptions
            }
        }
    }

    private static BufferedReader createUTF8BufferedReader(byte[] certificateData) {
        try {
            return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(certificateData), "utf-8"));
        } catch (UnsupportedEncodingException uee) {
            throw new AssertionError(uee);
        }
    }

    private static byte[] encodeUTF8(String s) {
        try {
            return s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /*
     * Could have 2 detection methods, one where only the first byte is checked, and one where both first and second are checked. If only first byte
     * is checked, then false positives happen. If both first and second are checked, false negatives happen.
     */
    private static boolean isBinary(byte[] data) {
        // Needs at least two bytes; shorter data throws ArrayIndexOutOfBoundsException. PEM text
        // is ASCII so both bytes are non-negative, while DER starts with 0x30 followed by a length
        // byte that is negative in long form.
        return (data[0] < 0) || (data[1] < 0);
    }

    /**
     * Returns a hexadecimal representation of the certificate's serial number
     * that can be used for human diagnostics.
     *
     * @param certificate from which to access the serial number
     * @return the hexadecimal serial number
     */
    public static String getSerialNumber(X509Certificate certificate) {
        BigInteger bigInteger = certificate.getSerialNumber();
        // toByteArray is two's complement, so a serial with its top bit set gains a leading 00
        // byte in the output.
        return bigInteger == null ? "" : fingerprint(bigInteger.toByteArray());
    }

    /**
     * Returns a hexadecimal representation of a certificate digest that can be
     * used for human diagnostics.
     *
     * @param certificate from which to access the certificate's encoded form
     * @param algorithm to digest the certificate's encoded form
     * @return the hexadecimal certificate digest
     */
    public static String getCertificateDigest(X509Certificate certificate, String algorithm) {
        try {
            byte[] certificateBytes = certificate.getEncoded();
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] digestBytes = messageDigest.digest(certificateBytes);
            return fingerprint(digestBytes);
        } catch (CertificateEncodingException cee) {
            Logger log = LoggerFactory.getLogger(CertificateUtil.class);
            log.error("Certificate encoding exception getting digest: {}", cee.getMessage());
        } catch (NoSuchAlgorithmException nsae) {
            Logger log = LoggerFactory.getLogger(CertificateUtil.class);
            log.error("No such algorithm exception getting digest: {}", nsae.getMessage());
        }
        // Reached on either error; callers get an empty string rather than an exception.
        return "";
    }

    /*
     * Returns a hexadecimal representation of the parameter with each byte
     * delimited by ":".
     */
    private static String fingerprint(byte[] b) {

        int b_len = b.length;
        // Each byte takes two hex digits plus a colon, for example {0x0a, 0xff} gives "0a:ff".
        StringBuilder sb = new StringBuilder(b_len * 3);

        for (int i = 0; i < b_len; i++) {
            sb.append(String.format("%02x", b[i]));
            if (i + 1 != b_len) {
                sb.append(':');
            }
        }

        return sb.toString();
    }

    public interface CertificateAccumulator {

        void onCertificateBytes(byte[] encodedCertificate);
    }
}
