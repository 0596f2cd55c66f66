/*
 * An immutable value naming a server by host, port and whether TLS is used. Its value equality
 * lets two instances with the same three fields match in sets and maps.
 */
package com.jaltatia.android.flare.login;

public class ServerAddress {

    private final String hostName;
    private final int port;
    private final boolean useSsl;

    public ServerAddress(String hostName, int port, boolean useSsl) {
        this.hostName = hostName;
        this.port = port;
        this.useSsl = useSsl;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public boolean useSsl() {
        return useSsl;
    }

    /**
     * hostName must be non-null here and in hashCode. Because the check uses getClass rather than
     * instanceof, a subclass instance never equals a plain ServerAddress.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ServerAddress that = (ServerAddress) object;
        if (port != that.port) {
            return false;
        }
        if (useSsl != that.useSsl) {
            return false;
        }
        return hostName.equals(that.hostName);
    }

    @Override
    public int hashCode() {
        // The hash combines the same three fields that equals compares, so equal addresses always
        // get the same hash.
        int result = hostName.hashCode();
        result = 31 * result + port;
        result = 31 * result + (useSsl ? 1 : 0);
        return result;
    }

    /**
     * Example: host alpha, port 5061 with TLS on gives alpha:5061 (TLS); with TLS off the suffix
     * is dropped.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append(hostName);
        builder.append(':');
        builder.append(port);
        if (useSsl) {
            builder.append(" (TLS)");
        }
        return builder.toString();
    }
}
