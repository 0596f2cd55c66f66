/*
 * A checked exception that wraps the cause of a password decryption failure.
 */
package com.jaltatia.android.flare.login;

public class PasswordDecryptionException extends Exception {

    private static final long serialVersionUID = -47991684162152835L;

    public PasswordDecryptionException(Throwable cause) {
        super(cause);
    }

}
