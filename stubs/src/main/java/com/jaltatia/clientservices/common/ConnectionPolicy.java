// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** How the user's signaling connections are kept up (reconnects and keep-alive pings). */
public class ConnectionPolicy {
    /** The SDK's defaults, in seconds and counts. */
    private static final int DEFAULT_CRLF_PING_TIMEOUT = 10;
    private static final int DEFAULT_TCP_KEEP_ALIVE_INTERVAL = 30;
    private static final int DEFAULT_TCP_KEEP_ALIVE_COUNT = 3;

    private final SignalingServerGroup signalingServerGroup;
    private int initialReconnectInterval;
    private int crlfPingInterval;
    private int crlfPingTimeout = DEFAULT_CRLF_PING_TIMEOUT;
    private int tcpKeepAliveInterval = DEFAULT_TCP_KEEP_ALIVE_INTERVAL;
    private int tcpKeepAliveCount = DEFAULT_TCP_KEEP_ALIVE_COUNT;

    public ConnectionPolicy(SignalingServerGroup signalingServerGroup) {
        this.signalingServerGroup = signalingServerGroup;
    }

    public SignalingServerGroup getSignalingServerGroup() {
        return signalingServerGroup;
    }

    public void setInitialReconnectInterval(int seconds) {
        initialReconnectInterval = seconds;
    }

    public void setOutboundPingPolicy(int crlfPingInterval, int crlfPingTimeout, int tcpKeepAliveInterval, int tcpKeepAliveCount) {
        this.crlfPingInterval = crlfPingInterval;
        this.crlfPingTimeout = crlfPingTimeout;
        this.tcpKeepAliveInterval = tcpKeepAliveInterval;
        this.tcpKeepAliveCount = tcpKeepAliveCount;
    }

    public int getCRLFPingTimeout() {
        return crlfPingTimeout;
    }

    public int getTCPKeepAliveInterval() {
        return tcpKeepAliveInterval;
    }

    public int getTCPKeepAliveCount() {
        return tcpKeepAliveCount;
    }
}
