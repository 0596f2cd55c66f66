/*
 * An immutable value holding a hostname, port and transport. Two instances are equal when all
 * three fields match, and toString prints them in a URI-like form.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.clientservices.common.SignalingServer;

/**
 * A class representing a SIP server.
 */
public final class ServerData {
    private static final int MAX_PORT_NUMBER = 65535;
    private final String                      hostname;
    private final int                         port;
    private final SignalingServer.TransportType transport;

    /**
     * Creates {@link ServerData}.
     * @param hostname The server hostname or IP address.
     * @param port The port.
     * @param transport The transport.
     */
    public ServerData(String hostname, int port, SignalingServer.TransportType transport) {
        // Nothing is checked here. Hostname and transport must be non-null because equals,
        // hashCode and toString dereference them, and the port is stored as given.
        this.hostname = hostname;
        this.port = port;
        this.transport = transport;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    public SignalingServer.TransportType getTransport() {
        return transport;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ServerData that = (ServerData) o;

        if (port != that.port) return false;
        if (!hostname.equals(that.hostname)) return false;
        return transport == that.transport;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields that equals compares, so equal objects hash alike. The result
        // is 31 * (31 * hostname hash + port) + transport hash.
        int result = hostname.hashCode();
        result = 31 * result + port;
        result = 31 * result + transport.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return transport.toString().toLowerCase() + "://" + hostname + ":" + port;
    }
}
