package com.jaltatia.android.flare.zang;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Thrown if a problem was encountered while trying to obtain a user's credentials.
 * This may happen if the user's email address or password was specified incorrectly,
 * or some other network-related error.
 *
 */
public class ZangCredentialsException extends ZangException {
    private static final long serialVersionUID = 0L;

    /**
     * The message form is used when no underlying exception exists, such as rejected credentials.
     */
    public ZangCredentialsException(String message) { super(message); }
    public ZangCredentialsException(Throwable cause) {
        super(cause);
    }

    /*
    Serialization of this exception is not supported.
     */
    private void writeObject(final ObjectOutputStream oos) throws NotSerializableException {
        // Serialization is refused, like every ZangException subclass.
        throw new NotSerializableException(ZangCredentialsException.class.getName());
    }
    private void readObject(ObjectInputStream oin) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(ZangCredentialsException.class.getName());
    }
}
