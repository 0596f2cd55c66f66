// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** Signaling servers the user registers with at the same time. */
public class RegistrationGroup {
    private final SignalingServer[] signalingServers;

    public RegistrationGroup(SignalingServer[] signalingServers) {
        this.signalingServers = signalingServers == null ? new SignalingServer[0] : signalingServers.clone();
    }

    public SignalingServer[] getSignalingServers() {
        return signalingServers.clone();
    }
}
