/*
 * Checked exception that wraps the cause when DataLocker encryption or decryption fails.
 */
package com.jaltatia.android.flare.util;

public class DataLockerException extends Exception {

    private static final long serialVersionUID = -4651738893191436103L;

    public DataLockerException(Throwable cause) {
        super(cause);
    }

}
