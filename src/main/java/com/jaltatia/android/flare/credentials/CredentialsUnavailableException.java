/*
 * Unchecked exception that refuses Java serialization in both directions.
 */
package com.jaltatia.android.flare.credentials;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Cannot be serialized.
 *
 */
public class CredentialsUnavailableException extends RuntimeException {
    private static final long serialVersionUID = 0x0L;

    /**
     * Throwing from both writeObject and readObject makes any attempt to serialize or deserialize
     * an instance fail with a NotSerializableException naming this class.
     */
    private void writeObject(ObjectOutputStream out) throws NotSerializableException {
        throw new NotSerializableException(CredentialsUnavailableException.class.getName());
    }

    private void readObject(ObjectInputStream in) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(CredentialsUnavailableException.class.getName());
    }
}
