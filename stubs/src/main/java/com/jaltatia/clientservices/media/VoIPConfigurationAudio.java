// Stand-in for the client SDK's VoIP audio configuration (media engine), see README.
package com.jaltatia.clientservices.media;

import com.jaltatia.clientservices.common.Layer2PriorityMarking;

/** Holds the audio settings the app configures. */
public class VoIPConfigurationAudio {
    private int telephonyEventPayloadType;
    private int minPortRange;
    private int maxPortRange;
    private boolean automaticDscpConfigurationEnabled = true;
    private int dscpAudio;
    private OpusCodecProfileMode opusMode;
    private int opusPayloadType;
    private Layer2PriorityMarking layer2Marking;

    public void setTelephonyEventPayloadType(int telephonyEventPayloadType) {
        this.telephonyEventPayloadType = telephonyEventPayloadType;
    }

    public void setMinPortRange(int minPortRange) {
        this.minPortRange = minPortRange;
    }

    public void setMaxPortRange(int maxPortRange) {
        this.maxPortRange = maxPortRange;
    }

    public void setAutomaticDscpConfigurationEnabled(boolean automaticDscpConfigurationEnabled) {
        this.automaticDscpConfigurationEnabled = automaticDscpConfigurationEnabled;
    }

    public void setDscpAudio(int dscpAudio) {
        this.dscpAudio = dscpAudio;
    }

    public void setOpusMode(OpusCodecProfileMode opusMode) {
        this.opusMode = opusMode;
    }

    public void setOpusPayloadType(int opusPayloadType) {
        this.opusPayloadType = opusPayloadType;
    }

    public void setLayer2Marking(Layer2PriorityMarking layer2Marking) {
        this.layer2Marking = layer2Marking;
    }
}
