package com.jaltatia.clientservices.uccl.autoconfig;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

/**
 * Exception that indicates that certificate retrieval failed.
 * <B>Note:</B> <code>RetrieveCertificateException</code> cannot legally be serialized.  Therefore,
 * any attempt to serialize this object will result in a <code>NotSerializableException</code>
 * being thrown.
 *
 */
public class RetrieveCertificateException extends AutoConfigException {

    /**
     * Kept although instances can never be serialized because of writeObject() and readObject()
     * below.
     */
    private static final long serialVersionUID = -6276402492091591318L;

    public RetrieveCertificateException(RetrieveConfigurationResultCode resultCode, URL url) {
        super(resultCode, url);
    }

    private void writeObject(ObjectOutputStream out) throws NotSerializableException {
        // Always throws to block serialization; the message names the base class, not this class.
        throw new NotSerializableException(AutoConfigException.class.getName());
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, NotSerializableException {
        throw new NotSerializableException(AutoConfigException.class.getName());
    }

}
