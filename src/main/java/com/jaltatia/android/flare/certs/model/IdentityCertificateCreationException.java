/*
 * This checked exception carries an IdentityCertificateImportFailure reason alongside the message
 * and optional cause, so callers can branch on getReason() instead of parsing text.
 */
package com.jaltatia.android.flare.certs.model;

public class IdentityCertificateCreationException extends Exception {
    private static final long serialVersionUID = -7004143398043339687L;
    /**
     * The reason is set once by either constructor and is null if the caller passes null.
     */
    private final IdentityCertificateImportFailure reason;

    public IdentityCertificateCreationException(IdentityCertificateImportFailure reason, String detailMessage) {
        super(detailMessage);
        this.reason = reason;
    }

    public IdentityCertificateCreationException(IdentityCertificateImportFailure reason, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.reason = reason;
    }

    public IdentityCertificateImportFailure getReason() {
        return reason;
    }
}
