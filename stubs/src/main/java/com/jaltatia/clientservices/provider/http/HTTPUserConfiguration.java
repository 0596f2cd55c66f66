// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.http;

import com.jaltatia.clientservices.call.MediaEncryptionType;
import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.MediaTransportPreference;

import java.util.List;

/** Settings of the HTTP (Unified Portal) user agent. */
public class HTTPUserConfiguration {
    private boolean enabled;
    private boolean mediaTunnelingEnabled;
    private boolean mediaTunnelingEnforced;
    private MediaAddressMode mediaAddressMode;
    private List<MediaEncryptionType> mediaEncryptionTypeList;
    private MediaTransportPreference voIPCallingPreference;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMediaTunnelingEnabled(boolean mediaTunnelingEnabled) {
        this.mediaTunnelingEnabled = mediaTunnelingEnabled;
    }

    public boolean isMediaTunnelingEnabled() {
        return mediaTunnelingEnabled;
    }

    public void setMediaTunnelingEnforced(boolean mediaTunnelingEnforced) {
        this.mediaTunnelingEnforced = mediaTunnelingEnforced;
    }

    public boolean isMediaTunnelingEnforced() {
        return mediaTunnelingEnforced;
    }

    public void setMediaAddressMode(MediaAddressMode mediaAddressMode) {
        this.mediaAddressMode = mediaAddressMode;
    }

    public MediaAddressMode getMediaAddressMode() {
        return mediaAddressMode;
    }

    public void setMediaEncryptionTypeList(List<MediaEncryptionType> mediaEncryptionTypeList) {
        this.mediaEncryptionTypeList = mediaEncryptionTypeList;
    }

    public List<MediaEncryptionType> getMediaEncryptionTypeList() {
        return mediaEncryptionTypeList;
    }

    public void setVoIPCallingPreference(MediaTransportPreference voIPCallingPreference) {
        this.voIPCallingPreference = voIPCallingPreference;
    }

    public MediaTransportPreference getVoIPCallingPreference() {
        return voIPCallingPreference;
    }
}
