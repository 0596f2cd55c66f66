package com.jaltatia.android.flare.credentials;

/**
 * Reveals the occurrence of a problem while attempting to retrieve credentials from a {@link CredentialsStore}.
 *
 */
public class CredentialsStoreException extends Exception {
    /**
     * The serialVersionUID must stay fixed so that serialized instances remain readable.
     */
    private static final long serialVersionUID = 0x2AL;

    /**
     * Constructor.
     *
     * @param cause the cause of the problem
     */
    public CredentialsStoreException(Throwable cause) {
        super(cause);
    }
}
