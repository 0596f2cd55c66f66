// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.media;

import com.jaltatia.clientservices.media.VoIPConfigurationAudio;
import com.jaltatia.clientservices.media.VoIPConfigurationVideo;

/** Media engine settings for audio and video. */
public class MediaConfiguration {
    private VoIPConfigurationAudio voIPConfigurationAudio;
    private VoIPConfigurationVideo voIPConfigurationVideo;

    public void setVoIPConfigurationAudio(VoIPConfigurationAudio voIPConfigurationAudio) {
        this.voIPConfigurationAudio = voIPConfigurationAudio;
    }

    public VoIPConfigurationAudio getVoIPConfigurationAudio() {
        return voIPConfigurationAudio;
    }

    public void setVoIPConfigurationVideo(VoIPConfigurationVideo voIPConfigurationVideo) {
        this.voIPConfigurationVideo = voIPConfigurationVideo;
    }

    public VoIPConfigurationVideo getVoIPConfigurationVideo() {
        return voIPConfigurationVideo;
    }
}
