// Stand-in for the client SDK's VoIP video configuration (media engine), see README.
package com.jaltatia.clientservices.media;

import com.jaltatia.clientservices.common.Layer2PriorityMarking;

/** Holds the video settings the app configures. */
public class VoIPConfigurationVideo {
    private CongestionControlAlgorithm congestionControlAlgorithm;
    private int anyNetworkBandwidthLimitKbps;
    private int cellularNetworkBandwidthLimitKbps;
    private int minPortRange;
    private int maxPortRange;
    private boolean automaticDscpConfigurationEnabled = true;
    private int dscpVideo;
    private ForwardErrorCorrection forwardErrorCorrection;
    private Layer2PriorityMarking layer2Marking;
    private MaxVideoResolution maxVideoResolution;

    public void setCongestionControlAlgorithm(CongestionControlAlgorithm congestionControlAlgorithm) {
        this.congestionControlAlgorithm = congestionControlAlgorithm;
    }

    public void setAnyNetworkBandwidthLimitKbps(int anyNetworkBandwidthLimitKbps) {
        this.anyNetworkBandwidthLimitKbps = anyNetworkBandwidthLimitKbps;
    }

    public void setCellularNetworkBandwidthLimitKbps(int cellularNetworkBandwidthLimitKbps) {
        this.cellularNetworkBandwidthLimitKbps = cellularNetworkBandwidthLimitKbps;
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

    public void setDscpVideo(int dscpVideo) {
        this.dscpVideo = dscpVideo;
    }

    public void setForwardErrorCorrection(ForwardErrorCorrection forwardErrorCorrection) {
        this.forwardErrorCorrection = forwardErrorCorrection;
    }

    public void setLayer2Marking(Layer2PriorityMarking layer2Marking) {
        this.layer2Marking = layer2Marking;
    }

    public void setMaxVideoResolution(MaxVideoResolution maxVideoResolution) {
        this.maxVideoResolution = maxVideoResolution;
    }
}
