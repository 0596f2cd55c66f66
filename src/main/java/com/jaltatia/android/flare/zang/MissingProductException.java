package com.jaltatia.android.flare.zang;

/**
 * An exception that is thrown when a user does not have a particular product present in the user's
 * profile.
 */
public class MissingProductException extends Exception {

    /**
     * Fixed serial version id, so serialized forms stay compatible as long as the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = -1555112577716349008L;

    /**
     * Constructs an exception with a detail message of the missing product.
     * @param message the message of the missing product.
     */
    public MissingProductException(String message) {
        // The message names the missing product.
        super(message);
    }
    /**
     * Constructs an exception with the specified cause.
     * @param cause reason this exception is being thrown.
     */
    public MissingProductException(Throwable cause) {
        super(cause);
    }
}
