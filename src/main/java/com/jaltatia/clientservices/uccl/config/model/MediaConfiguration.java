/*
 * Holds the media settings for calls as typed ConfigurationItemImpl fields, each bound to a
 * ConfigurationAttribute key and given a default. getConfigurationItems hands all twenty fields
 * over as one array. isReLoginRequired defers wholly to the inherited isUpdated, while
 * isClientChangeRequired checks fifteen of the twenty items one by one. The two answers can
 * therefore differ: enableVideo, enableVideoOverCellular, mediaAddressMode, httpMediaAddressMode
 * and videoCaptureResolution never make isClientChangeRequired true.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.clientservices.media.OpusCodecProfileMode;

import java.util.ArrayList;
import java.util.List;

public class MediaConfiguration extends AbstractConfigurationGroup {

    public final ConfigurationItem<Boolean>                     enableVideo                     = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_VIDEO,
                                                                                                                              true);
    public final ConfigurationItem<Boolean>                     enableVideoOverCellular         = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_VIDEO_CELLULAR,
                                                                                                                              true);
    public final ConfigurationItem<Integer>                     forwardErrorCorrection          = new ConfigurationItemImpl<>(ConfigurationAttribute.FORWARD_ERROR_CORRECTION,
                                                                                                                              3);
    /**
     * The bandwidth caps default to 1280 for any network and 512 on cellular data, and
     * isClientChangeRequired checks both.
     */
    public final ConfigurationItem<Integer>                     videoMaxBandwidthAnyNetwork     = new ConfigurationItemImpl<>(ConfigurationAttribute.VIDEO_MAX_BANDWIDTH_ANY_NETWORK,
                                                                                                                              1280);
    public final ConfigurationItem<Integer>                     videoMaxBandwidthCellularData   = new ConfigurationItemImpl<>(ConfigurationAttribute.VIDEO_MAX_BANDWIDTH_CELLULAR_DATA,
                                                                                                                              512);
    /**
     * With the defaults, rtpPortLow 5000 plus rtpPortRange 60000 comes to 65000.
     * isClientChangeRequired checks the two items separately, so changing either one alone is
     * enough to make it true.
     */
    public final ConfigurationItem<Integer>                     rtpPortLow                      = new ConfigurationItemImpl<>(ConfigurationAttribute.RTP_PORT_LOW,
                                                                                                                              5000);
    public final ConfigurationItem<Integer>                     rtpPortRange                    = new ConfigurationItemImpl<>(ConfigurationAttribute.RTP_PORT_RANGE,
                                                                                                                              60000);
    public final ConfigurationItem<Boolean>                     encryptSrtcp                    = new ConfigurationItemImpl<>(ConfigurationAttribute.ENCRYPT_SRTCP,
                                                                                                                              false);
    /**
     * The field is named for telephony but is bound to the DTMF_PAYLOAD_TYPE attribute. Its
     * default comes from the range object's getDefault rather than from a literal, so it follows
     * whatever that range declares.
     */
    public final ConfigurationItem<Integer>                     telephonyPayloadType            = new ConfigurationItemImpl<>(ConfigurationAttribute.DTMF_PAYLOAD_TYPE,
                                                                                                                              ConfigurationDefaults.DTMF_PAYLOAD_TYPE_RANGE.getDefault());
    public final ConfigurationItem<Integer>                     audioDSCP                       = new ConfigurationItemImpl<>(ConfigurationAttribute.DSCP_AUD,
                                                                                                                              64);
    public final ConfigurationItem<Integer>                     videoDSCP                       = new ConfigurationItemImpl<>(ConfigurationAttribute.DSCP_VID,
                                                                                                                              64);
    public final ConfigurationItem<OpusCodecProfileMode>        opusCodecMode                   = new ConfigurationItemImpl<>(ConfigurationAttribute.OPUS_PROFILE,
                                                                                                                              OpusCodecProfileMode.DEFAULT);
    public final ConfigurationItem<Integer>                     opusPayloadType                 = new ConfigurationItemImpl<>(ConfigurationAttribute.OPUS_PAYLOAD_TYPE,
                                                                                                                              116);
    /**
     * Both address modes take their defaults from ConfigurationDefaults and are left out of
     * isClientChangeRequired.
     */
    public final ConfigurationItem<Integer>                     mediaAddressMode                = new ConfigurationItemImpl<>(ConfigurationAttribute.MEDIA_ADDRESS_MODE,
                                                                                                                              ConfigurationDefaults.DEFAULT_MEDIA_ADDRESS_MODE);
    public final ConfigurationItem<Integer>                     httpMediaAddressMode            = new ConfigurationItemImpl<>(ConfigurationAttribute.HTTP_MEDIA_ADDRESS_MODE,
                                                                                                                              ConfigurationDefaults.DEFAULT_HTTP_MEDIA_ADDRESS_MODE);
    public final ConfigurationItem<Integer>                     layer2AudioPriorityMarking      = new ConfigurationItemImpl<>(ConfigurationAttribute.L2Q_AUD,
                                                                                                                              6);
    public final ConfigurationItem<Integer>                     layer2VideoPriorityMarking      = new ConfigurationItemImpl<>(ConfigurationAttribute.L2Q_VID,
                                                                                                                              5);
    /**
     * Max and capture resolution both default to 0, but only videoMaxResolution is checked in
     * isClientChangeRequired.
     */
    public final ConfigurationItem<Integer>                     videoMaxResolution              = new ConfigurationItemImpl<>(ConfigurationAttribute.VIDEO_MAX_RESOLUTION,
                                                                                                                              0);
    public final ConfigurationItem<Integer>                     videoCaptureResolution          = new ConfigurationItemImpl<>(ConfigurationAttribute.VIDEO_CAPTURE_RESOLUTION,
                                                                                                                              0);
    /**
     * The shared default list is copied into a fresh ArrayList. The list stored as this item's
     * default is therefore not ConfigurationDefaults.DEFAULT_MEDIA_ENCRYPTION itself, and changing
     * one leaves the other alone.
     */
    public final ConfigurationItem<List<MediaEncryptionValue>>  mediaEncryption                 = new ConfigurationItemImpl<>(ConfigurationAttribute.MEDIA_ENCRYPTION,
                                                                                                                              new ArrayList<>(ConfigurationDefaults.DEFAULT_MEDIA_ENCRYPTION));

    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    @Override
    public boolean isClientChangeRequired() {
        // True as soon as any of the fifteen listed items reports an update, and the || chain
        // stops at the first one that does. A new field the client must react to has to be added
        // here as well as to getConfigurationItems.
        return videoMaxBandwidthAnyNetwork.isUpdated() || videoMaxBandwidthCellularData.isUpdated()  || forwardErrorCorrection.isUpdated() ||
               rtpPortLow.isUpdated() || rtpPortRange.isUpdated() || mediaEncryption.isUpdated() || encryptSrtcp.isUpdated() ||
               telephonyPayloadType.isUpdated()|| audioDSCP.isUpdated() || videoDSCP.isUpdated() || layer2AudioPriorityMarking.isUpdated() ||
               layer2VideoPriorityMarking.isUpdated() || opusCodecMode.isUpdated() || opusPayloadType.isUpdated() || videoMaxResolution.isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // Lists all twenty fields. mediaEncryption and encryptSrtcp come before the payload-type
        // and DSCP items here, an order that differs from the field declarations.
        return new ConfigurationItem[] {
                enableVideo,
                enableVideoOverCellular,
                forwardErrorCorrection,
                videoMaxBandwidthAnyNetwork,
                videoMaxBandwidthCellularData,
                rtpPortLow,
                rtpPortRange,
                mediaEncryption,
                encryptSrtcp,
                telephonyPayloadType,
                audioDSCP,
                videoDSCP,
                opusCodecMode,
                opusPayloadType,
                mediaAddressMode,
                httpMediaAddressMode,
                layer2AudioPriorityMarking,
                layer2VideoPriorityMarking,
                videoMaxResolution,
                videoCaptureResolution
        };
    }

}
