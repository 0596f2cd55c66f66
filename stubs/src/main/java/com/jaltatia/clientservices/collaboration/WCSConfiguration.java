// Stand-in for the client SDK's web collaboration server configuration, see README.
package com.jaltatia.clientservices.collaboration;

public class WCSConfiguration {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }
}
