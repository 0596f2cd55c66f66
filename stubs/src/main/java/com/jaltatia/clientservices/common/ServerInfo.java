// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** Address of an HTTP(S) server the SDK talks to. */
public class ServerInfo {
    private final String hostName;
    private final int port;
    private final boolean secure;

    public ServerInfo(String hostName, int port, boolean secure) {
        this.hostName = hostName;
        this.port = port;
        this.secure = secure;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public boolean isSecure() {
        return secure;
    }

    @Override
    public String toString() {
        return (secure ? "https://" : "http://") + hostName + ":" + port;
    }
}
