package com.jaltatia.android.flare.zang;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base class for the unchecked exceptions thrown while working with the Equinox Cloud service.
 */
public abstract class ZangException extends RuntimeException {
    /**
     * Unchecked, so throws clauses are documentation only; callers are not forced to catch.
     */
    private static final long serialVersionUID = 0L;

    protected ZangException(Throwable cause) { super(cause); }
    protected ZangException(String message) { super(message); }

    /*
    Serialization of this exception is not supported.
     */
    private void writeObject(final ObjectOutputStream oos) throws NotSerializableException {
        // Serialization is refused for the whole hierarchy; each subclass repeats this check.
        throw new NotSerializableException(ZangException.class.getName());
    }
    private void readObject(ObjectInputStream oin) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(ZangException.class.getName());
    }
}
