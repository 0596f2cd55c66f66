/*
 * Builds a plain text description of an X.509 certificate and shows it in an AlertDialog titled
 * with the certificate's common name, with a single OK button that only closes it.
 * describeCertificate lays out label and value pairs separated by blank lines, and fingerprint
 * turns a digest of the DER encoding into colon-separated hex.
 */
package com.jaltatia.android.flare.certs.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.CryptoUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;

/**
 * Shows the details of a certificate: to whom and by whom it was issued, when it is valid, its
 * serial number and its fingerprints.
 */
public final class CertificateDetailsDialog {

    /**
     * Only the static methods are used, so there is never an instance.
     */
    private CertificateDetailsDialog() {
    }

    public static AlertDialog showCertificateDetailsDialog(@NonNull X509Certificate certificate, @NonNull Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(CryptoUtil.getCertificateCommonName(certificate))
                .setMessage(describeCertificate(activity, certificate))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    @NonNull
    static String describeCertificate(@NonNull Context context, @NonNull X509Certificate certificate) {
        // Uses the default locale's date and time style, so the validity dates follow the device
        // settings.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        StringBuilder details = new StringBuilder(512);
        appendLine(details, context.getString(R.string.certificate_details_issued_to), certificate.getSubjectX500Principal().getName());
        appendLine(details, context.getString(R.string.certificate_details_issued_by), certificate.getIssuerX500Principal().getName());
        appendLine(details, context.getString(R.string.certificate_details_valid_from), dateFormat.format(certificate.getNotBefore()));
        appendLine(details, context.getString(R.string.certificate_details_valid_until), dateFormat.format(certificate.getNotAfter()));
        // The serial is printed in lowercase base 16 with no leading zeros or separators; for
        // example, 255 shows as ff.
        appendLine(details, context.getString(R.string.certificate_details_serial_number), certificate.getSerialNumber().toString(16));
        appendLine(details, context.getString(R.string.certificate_details_sha256_fingerprint), fingerprint(certificate, "SHA-256"));
        appendLine(details, context.getString(R.string.certificate_details_sha1_fingerprint), fingerprint(certificate, "SHA-1"));
        // trim removes the blank line that appendLine leaves after the last value.
        return details.toString().trim();
    }

    private static void appendLine(StringBuilder details, String label, String value) {
        // Each entry is the label, a newline, the value, then a blank line.
        details.append(label).append('\n').append(value).append("\n\n");
    }

    @NonNull
    private static String fingerprint(X509Certificate certificate, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(certificate.getEncoded());
            // Sized for three characters per byte, two hex digits and a colon; for example, bytes
            // 0x0A and 0xFF give "0A:FF".
            StringBuilder hex = new StringBuilder(digest.length * 3);
            for (byte b : digest) {
                // The colon goes only before bytes after the first, so there is no trailing colon.
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // The formatter treats a negative byte as its unsigned value, so -1 prints FF
                // rather than FFFFFFFF.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            // If the algorithm or the encoding is unavailable, the label still appears, followed
            // by an empty value line.
            return "";
        }
    }
}
