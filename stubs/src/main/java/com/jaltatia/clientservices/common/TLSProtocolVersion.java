// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

public enum TLSProtocolVersion {
    TLS1("TLSv1"),
    TLS1_2("TLSv1.2"),
    TLS1_3("TLSv1.3");

    private final String protocolName;

    TLSProtocolVersion(String protocolName) {
        this.protocolName = protocolName;
    }

    /** The JSSE protocol name ("TLSv1.2", ...). */
    public String getProtocolName() {
        return protocolName;
    }

    /** The version named by a JSSE protocol name or by a constant name; TLS1 when unknown. */
    public static TLSProtocolVersion convert(String version) {
        for (TLSProtocolVersion value : values()) {
            if (value.protocolName.equalsIgnoreCase(version) || value.name().equalsIgnoreCase(version)) {
                return value;
            }
        }
        return TLS1;
    }
}
