package com.jaltatia.android.flare.zang;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Thrown if we're unable to connect to the Equinox Cloud service (due to network issues, or server
 * problems on the Equinox Cloud's end), or if we were able to make contact with the Equinox Cloud
 * server, but we did not receive the data we expected in the expected format.
 */
public class ZangConnectionException extends ZangException {
    private static final long serialVersionUID = 0L;

    /**
     * Only wraps a cause; there is no message-only form.
     */
    public ZangConnectionException(Throwable cause) { super(cause); }

    /*
    Serialization of this exception is not supported.
     */
    private void writeObject(final ObjectOutputStream oos) throws NotSerializableException {
        // Serialization is refused for the same reason as in the base class.
        throw new NotSerializableException(ZangConnectionException.class.getName());
    }
    private void readObject(ObjectInputStream oin) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(ZangConnectionException.class.getName());
    }
}
