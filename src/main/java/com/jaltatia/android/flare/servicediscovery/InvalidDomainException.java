/*
 * Checked exception that holds the full service name which DNSServiceDiscovery could not parse as
 * a DNS name. DnsServiceDiscoveryTask catches it and maps it to an INVALID_DOMAIN failure.
 */
package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.util.ObjectUtil;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InvalidDomainException extends Exception {

    private static final long serialVersionUID = 0L;

    private final String domain;

    public InvalidDomainException(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String getMessage() {
        return String.format("\"%s\" is not a valid DNS domain label", domain);
    }

    @Override
    public String toString() {
        return '<' + ObjectUtil.getObjectIdentity(this) + " for \"" + domain + "\">";
    }

    /**
     * Both serialization hooks throw, so writing or reading an instance through object streams
     * always fails with NotSerializableException, even though Exception is Serializable.
     */
    private void writeObject(ObjectOutputStream o) throws NotSerializableException {
        throw new NotSerializableException(InvalidDomainException.class.getName());
    }

    private void readObject(ObjectInputStream o) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(InvalidDomainException.class.getName());
    }

}
