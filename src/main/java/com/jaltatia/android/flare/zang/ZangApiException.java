package com.jaltatia.android.flare.zang;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Thrown if a problem occurs while making a Zang Network API call.
 *
 */
public class ZangApiException extends ZangException {
    private static final long serialVersionUID = 0L;

    private final ZangApiError zangApiError;

    /**
     * Initialize a new ZangApiException using a cause with no Zang API error info.
     *
     * @param cause the Throwable that caused this exception
     */
    public ZangApiException(Throwable cause) {
        // The single-argument form leaves the error null, so getZangApiError may return null.
        this(cause, null);
    }

    /**
     * Initialize a new ZangApiException using a cause and a Zang API error parsed from the server
     * response in cause.
     *
     * @param cause the Throwable that caused this exception
     * @param zangApiError the error parsed from the server response in cause
     */
    public ZangApiException(Throwable cause, ZangApiError zangApiError) {
        super(cause);
        this.zangApiError = zangApiError;
    }

    public ZangApiError getZangApiError() {
        return zangApiError;
    }

    /*
    Serialization of this exception is not supported.
     */
    private void writeObject(final ObjectOutputStream oos) throws NotSerializableException {
        // Blocks serialization; the parsed error field is not serializable.
        throw new NotSerializableException(ZangApiException.class.getName());
    }
    private void readObject(ObjectInputStream oin) throws NotSerializableException, ClassNotFoundException {
        // Symmetric with writeObject, so no instance can be restored from a stream.
        throw new NotSerializableException(ZangApiException.class.getName());
    }
}
