// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.security;

import com.jaltatia.clientservices.common.TLSProtocolVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;

/** Applies the client's TLS policy (minimum protocol version, configured cipher suites) to connections. */
public final class SecurityUtils {
    private static volatile List<String> configuredCipherSuites = Collections.emptyList();

    private SecurityUtils() {
    }

    /** The cipher suites connections may use (empty: the platform's defaults). */
    public static void updateConfiguredSSLCipherSuites(List<String> cipherSuites) {
        configuredCipherSuites = cipherSuites == null ? Collections.<String>emptyList() : new ArrayList<>(cipherSuites);
    }

    public static void secure(SSLEngine engine, TLSProtocolVersion minimumVersion) {
        engine.setEnabledProtocols(protocols(engine.getSupportedProtocols(), minimumVersion));
        String[] suites = suites(engine.getSupportedCipherSuites(), configuredCipherSuites);
        if (suites != null) {
            engine.setEnabledCipherSuites(suites);
        }
    }

    /** Secures a socket with the given cipher suites (empty: the platform's defaults). */
    static void secure(SSLSocket socket, TLSProtocolVersion minimumVersion, List<String> cipherSuites) {
        socket.setEnabledProtocols(protocols(socket.getSupportedProtocols(), minimumVersion));
        String[] suites = suites(socket.getSupportedCipherSuites(), cipherSuites);
        if (suites != null) {
            socket.setEnabledCipherSuites(suites);
        }
    }

    private static String[] protocols(String[] supported, TLSProtocolVersion minimumVersion) {
        TLSProtocolVersion minimum = minimumVersion == null ? TLSProtocolVersion.TLS1 : minimumVersion;
        List<String> enabled = new ArrayList<>();
        for (String protocol : supported) {
            int rank = rank(protocol);
            if (rank >= 0 && rank >= rank(minimum.getProtocolName())) {
                enabled.add(protocol);
            }
        }
        return enabled.isEmpty() ? supported : enabled.toArray(new String[0]);
    }

    /** TLSv1 = 0, TLSv1.1 = 1, TLSv1.2 = 2, TLSv1.3 = 3, anything else -1. */
    private static int rank(String protocol) {
        switch (protocol) {
            case "TLSv1":
                return 0;
            case "TLSv1.1":
                return 1;
            case "TLSv1.2":
                return 2;
            case "TLSv1.3":
                return 3;
            default:
                return -1;
        }
    }

    private static String[] suites(String[] supported, List<String> configured) {
        if (configured == null || configured.isEmpty()) {
            return null;
        }
        List<String> enabled = new ArrayList<>(configured);
        enabled.retainAll(Arrays.asList(supported));
        return enabled.isEmpty() ? null : enabled.toArray(new String[0]);
    }
}
