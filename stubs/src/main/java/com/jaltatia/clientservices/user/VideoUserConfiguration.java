// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.user;

/** When video may be used. */
public class VideoUserConfiguration {
    private MediaTransportPreference enabledPreference;

    public void setEnabledPreference(MediaTransportPreference enabledPreference) {
        this.enabledPreference = enabledPreference;
    }

    public MediaTransportPreference getEnabledPreference() {
        return enabledPreference;
    }
}
