// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A SIP signaling server: host name and the port for its transport. */
public class SignalingServer {
    public enum TransportType {
        AUTO("auto"),
        TCP("tcp"),
        TLS("tls");

        private final String scheme;

        TransportType(String scheme) {
            this.scheme = scheme;
        }

        /** The value of a "transport=" URI parameter for this transport. */
        public String getScheme() {
            return scheme;
        }
    }

    public enum FailbackPolicy {
        AUTOMATIC
    }

    private final String hostname;
    private final Map<TransportType, Integer> transportTypeToPortMap = new LinkedHashMap<>();
    private final FailbackPolicy failbackPolicy;

    public SignalingServer(TransportType transportType, String hostname, int port, FailbackPolicy failbackPolicy) {
        this.hostname = hostname;
        this.transportTypeToPortMap.put(transportType, port);
        this.failbackPolicy = failbackPolicy;
    }

    public String getHostname() {
        return hostname;
    }

    public Map<TransportType, Integer> getTransportTypeToPortMap() {
        return Collections.unmodifiableMap(transportTypeToPortMap);
    }

    public FailbackPolicy getFailbackPolicy() {
        return failbackPolicy;
    }

    @Override
    public String toString() {
        return "SignalingServer{" + hostname + " " + transportTypeToPortMap + "}";
    }
}
