package com.jaltatia.android.common.db;

/**
 * Thrown when a query expected to return at most one row returns more.
 */
public class NotUniqueResultException extends RuntimeException {
    /**
     * The value is fixed so that serialized forms stay compatible.
     */
    private static final long serialVersionUID = -5799837125404531270L;

    /**
     * Constructor - just calls the one from RuntimeException
     * @param message the message
     */
    public NotUniqueResultException(String message) {
        super(message);
    }

}
