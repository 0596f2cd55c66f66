// Stand-in for the client SDK's PresenceConfiguration (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

/** Presence settings of a user. */
public class PresenceConfiguration {
    private boolean enabled;
    private String serverAddress;
    private long awayTimeout;
    private boolean sendAllCallsOnDoNotDisturb;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public long getAwayTimeout() {
        return awayTimeout;
    }

    public void setAwayTimeout(long awayTimeout) {
        this.awayTimeout = awayTimeout;
    }

    public boolean getSendAllCallsOnDoNotDisturb() {
        return sendAllCallsOnDoNotDisturb;
    }

    public void setSendAllCallsOnDoNotDisturb(boolean sendAllCallsOnDoNotDisturb) {
        this.sendAllCallsOnDoNotDisturb = sendAllCallsOnDoNotDisturb;
    }
}
