package com.jaltatia.android.flare.zang;

/**
 * An exception that is thrown when the user identifier for a given email address cannot be found.
 */
public class UnknownUserIdException extends Exception {
    /**
     * Fixed serial version id, unlike the Zang exceptions, which forbid serialization.
     */
    private static final long serialVersionUID = 6077437207184032440L;

    /**
     * Constructs an exception with a detail message of the email address whose corresponding
     * user identifier can't be found.
     * @param message the message of the email address whose corresponding user identifier can't be found
     */
    public UnknownUserIdException(String message) { super(message); }
    /**
     * Constructs an exception with the specified cause.
     * @param cause reason this exception is being thrown.
     */
    public UnknownUserIdException(Throwable cause) {
        // Wraps a lower-level failure encountered while looking up the user id.
        super(cause);
    }
}
