package com.jaltatia.android.flare.certs.model;

/**
 * An enumeration of specific reasons why importing of identity certificate has failed.
 */
public enum IdentityCertificateImportFailure {
    /**
     * Indicates that the selected file is actually not a proper archive,
     * or that the archive is corrupt, or that the PKCS#12 archive is encrypted using a different password
     * (that is, actually the decryption of the archive failed), or that the archive doesn't contain
     * a valid X.509 certificate. Practically, it doesn't matter what the exact reason for the failure is.
     */
    CORRUPT_FILE_OR_BAD_PASSWORD,

    /**
     * Indicates that the client identity certificate is already expired (its NotValidAfter field is in the past).
     */
    CERTIFICATE_EXPIRED,

    /**
     * Indicates that the client identity certificate won't be valid until some point in future (its NotValidBefore
     * field is in the future).
     */
    CERTIFICATE_NOT_VALID_YET,

    /**
     * Indicates that the identity certificate archive's keystore contained more than one private key entry.
     */
    TOO_MANY_PRIVATE_KEYS,

    /**
     * Indicates that the private key stored in the identity certificate archive has invalid key parameters.
     */
    INVALID_KEY,

    /**
     * Indicates that the private key stored in the identity certificate archive is encoded incorrectly.
     */
    BAD_KEY_ENCODING,
}
