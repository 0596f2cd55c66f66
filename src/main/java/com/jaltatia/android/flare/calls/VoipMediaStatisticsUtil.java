/*
 * Turns audio and video call statistics into display strings and writes them into enum-keyed maps
 * for the QoS (audio) and QoV (video) tables. Each public copy method checks for null details and
 * then takes one of two paths. With no details, it fills the map with zero or "None" placeholders.
 * With details, it reads each value through textForEnum or videoTextForEnum. Both paths share the
 * same small formatters and the same format constants, so placeholder rows look like real rows. No
 * state is kept between calls, and only the resource strings for units, yes/no and transport names
 * are looked up in the given Resources.
 */
package com.jaltatia.android.flare.calls;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.VoipQosStatistic;
import com.jaltatia.android.flare.voip.session.VoipQovStatistic;
import com.jaltatia.clientservices.call.AudioDetails;
import com.jaltatia.clientservices.call.VideoDetails;

import java.util.Map;

import org.minidns.util.InetAddressUtil;

/**
 * Utility class populating and obtaining VoIP statistics data for output tables (QoS and QoV).
 */
public final class VoipMediaStatisticsUtil {

    /**
     * Zero is the single placeholder for every numeric statistic, so placeholder rows read like "0
     * ms", "0/0" or "0%/0%".
     */
    private static final int DUMMY_INT = 0;
    /**
     * Placeholder text used for codec, encryption type and RTP transport when no details exist.
     */
    private static final String DUMMY_STRING = "None";
    private static final String DUMMY_HOST = "0.0.0.0";

    /**
     * The doubled percent sign prints a literal percent, e.g. 5 becomes "5%".
     */
    private static final String VALUE_WITH_PERCENT_FORMAT = "%d%%";
    /**
     * A number, a space, then a localized unit, e.g. 20 with the milliseconds abbreviation gives
     * "20" followed by a space and that abbreviation.
     */
    private static final String VALUE_WITH_SUFFIX_FORMAT = "%d %s";
    /**
     * Shared by the int and long overloads of getTwoValuesFormat, since %d accepts both, e.g. 1200
     * and 1180 give "1200/1180".
     */
    private static final String TWO_VALUES_FORMAT = "%d/%d";
    /**
     * Resolution as width then height, e.g. 1280 and 720 give "1280x720".
     */
    private static final String TWO_VALUES_WITH_X_SEPARATOR_FORMAT = "%dx%d";
    /**
     * Both values get a literal percent, e.g. 3 and 1 give "3%/1%".
     */
    private static final String TWO_VALUES_WITH_PERCENT_FORMAT = "%d%%/%d%%";
    /**
     * Each value carries its own copy of the unit, e.g. 12 and 30 give "12 ms/30 ms" when the
     * abbreviation is "ms".
     */
    private static final String TWO_VALUES_WITH_SUFFIX_FORMAT = "%d %s/%d %s";
    /**
     * Joins two strings that are already formatted, such as two resolutions or two millisecond
     * values.
     */
    private static final String TWO_STRING_VALUES_FORMAT = "%s/%s";
    private static final String IPV4_HOST_WITH_PORT_FORMAT = "%s:%d";
    /**
     * IPv6 hosts are bracketed so the port colon is not mistaken for one of the address colons,
     * e.g. "[::1]:5004".
     */
    private static final String IPV6_HOST_WITH_PORT_FORMAT = "[%s]:%d";

    /**
     * Private constructor so the class cannot be instantiated; every member is static.
     */
    private VoipMediaStatisticsUtil() {
    }

    /**
     * Copies data from AudioDetails object representing QoS statistics to map required by QoS statistics table for displaying.
     * When no details are given, the map is filled with placeholder values.
     *
     * @param audioDetails An object representing QoS statistics.
     * @param mapToPopulate A Map required by a QoS table populated with values from an AudioDetails object. Entries are set for all QoS statistics.
     * @param resources {@link Resources} to fetch messages, like localized word "milliseconds"
     */
    public static void copyAudioDetailsToMap(AudioDetails audioDetails, Map<VoipQosStatistic, String> mapToPopulate, Resources resources) {
        // Null details select the placeholder path. Either way the same 15 QoS keys are put, so
        // the table always has a full set of rows.
        if (audioDetails == null) {
            populateMapWithDummyValues(mapToPopulate, resources);
        }
        else {
            populateMapFromAudioDetails(audioDetails, mapToPopulate, resources);
        }
    }

    /**
     * Copies data from VideoDetails object representing QoV statistics to map required by QoV statistics table for displaying.
     * When no details are given, the map is filled with placeholder values.
     *
     * @param videoDetails An object representing QoV statistics.
     * @param mapToPopulate A Map required by a QoV table populated with values from an VideoDetails object. Entries are set for all QoV statistics.
     */
    public static void copyVideoDetailsToMap(VideoDetails videoDetails, Map<VoipQovStatistic, String> mapToPopulate, Resources resources) {
        // Same null split as the audio method. Either path puts the same 22 QoV keys.
        if (videoDetails == null) {
            populateMapWithDummyVideoValues(mapToPopulate, resources);
        }
        else {
            populateMapFromVideoDetails(videoDetails, mapToPopulate, resources);
        }
    }

    /**
     * Puts exactly the 15 keys that populateMapFromAudioDetails puts. A key added to one method
     * must be added to the other, or the row appears only in one state. put overwrites earlier
     * values for these keys and leaves any other keys in the map alone.
     */
    private static void populateMapWithDummyValues(Map<VoipQosStatistic, String> mapToPopulate, Resources resources) {
        mapToPopulate.put(VoipQosStatistic.AUDIO_CODEC, dummyTextForEnum(VoipQosStatistic.AUDIO_CODEC, resources));
        mapToPopulate.put(VoipQosStatistic.ENCRYPTION_TYPE, dummyTextForEnum(VoipQosStatistic.ENCRYPTION_TYPE, resources));
        mapToPopulate.put(VoipQosStatistic.PACKETIZATION_MS, dummyTextForEnum(VoipQosStatistic.PACKETIZATION_MS, resources));
        mapToPopulate.put(VoipQosStatistic.ROUND_TRIP_TIME_MS, dummyTextForEnum(VoipQosStatistic.ROUND_TRIP_TIME_MS, resources));
        mapToPopulate.put(VoipQosStatistic.PACKETS_TRANSMITTED_RECEIVED, dummyTextForEnum(VoipQosStatistic.PACKETS_TRANSMITTED_RECEIVED, resources));
        mapToPopulate.put(VoipQosStatistic.BYTES_TRANSMITTED_RECEIVED, dummyTextForEnum(VoipQosStatistic.BYTES_TRANSMITTED_RECEIVED, resources));
        mapToPopulate.put(VoipQosStatistic.LOSS_LOCAL_REMOTE, dummyTextForEnum(VoipQosStatistic.LOSS_LOCAL_REMOTE, resources));
        mapToPopulate.put(VoipQosStatistic.JITTER_LOCAL_REMOTE, dummyTextForEnum(VoipQosStatistic.JITTER_LOCAL_REMOTE, resources));
        mapToPopulate.put(VoipQosStatistic.BUFFER_CURRENT_PREF, dummyTextForEnum(VoipQosStatistic.BUFFER_CURRENT_PREF, resources));
        mapToPopulate.put(VoipQosStatistic.PACKET_LOSS, dummyTextForEnum(VoipQosStatistic.PACKET_LOSS, resources));
        mapToPopulate.put(VoipQosStatistic.DISCARD_RATE, dummyTextForEnum(VoipQosStatistic.DISCARD_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.EXPAND_RATE, dummyTextForEnum(VoipQosStatistic.EXPAND_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.PREEMPTIVE_RATE, dummyTextForEnum(VoipQosStatistic.PREEMPTIVE_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.ACCELERATE_RATE, dummyTextForEnum(VoipQosStatistic.ACCELERATE_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.RTP_TRANSPORT, dummyTextForEnum(VoipQosStatistic.RTP_TRANSPORT, resources));
    }


    /**
     * Each key is formatted through textForEnum, one put at a time in this order. If an accessor
     * throws, the keys before it are already updated and the later ones keep their old values.
     */
    private static void populateMapFromAudioDetails(AudioDetails audioDetails, Map<VoipQosStatistic, String> mapToPopulate, Resources resources) {
        mapToPopulate.put(VoipQosStatistic.AUDIO_CODEC, textForEnum(audioDetails, VoipQosStatistic.AUDIO_CODEC, resources));
        mapToPopulate.put(VoipQosStatistic.ENCRYPTION_TYPE, textForEnum(audioDetails, VoipQosStatistic.ENCRYPTION_TYPE, resources));
        mapToPopulate.put(VoipQosStatistic.PACKETIZATION_MS, textForEnum(audioDetails, VoipQosStatistic.PACKETIZATION_MS, resources));
        mapToPopulate.put(VoipQosStatistic.ROUND_TRIP_TIME_MS, textForEnum(audioDetails, VoipQosStatistic.ROUND_TRIP_TIME_MS, resources));
        mapToPopulate.put(VoipQosStatistic.PACKETS_TRANSMITTED_RECEIVED, textForEnum(audioDetails, VoipQosStatistic.PACKETS_TRANSMITTED_RECEIVED, resources));
        mapToPopulate.put(VoipQosStatistic.BYTES_TRANSMITTED_RECEIVED, textForEnum(audioDetails, VoipQosStatistic.BYTES_TRANSMITTED_RECEIVED, resources));
        mapToPopulate.put(VoipQosStatistic.LOSS_LOCAL_REMOTE, textForEnum(audioDetails, VoipQosStatistic.LOSS_LOCAL_REMOTE, resources));
        mapToPopulate.put(VoipQosStatistic.JITTER_LOCAL_REMOTE, textForEnum(audioDetails, VoipQosStatistic.JITTER_LOCAL_REMOTE, resources));
        mapToPopulate.put(VoipQosStatistic.BUFFER_CURRENT_PREF, textForEnum(audioDetails, VoipQosStatistic.BUFFER_CURRENT_PREF, resources));
        mapToPopulate.put(VoipQosStatistic.PACKET_LOSS, textForEnum(audioDetails, VoipQosStatistic.PACKET_LOSS, resources));
        mapToPopulate.put(VoipQosStatistic.DISCARD_RATE, textForEnum(audioDetails, VoipQosStatistic.DISCARD_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.EXPAND_RATE, textForEnum(audioDetails, VoipQosStatistic.EXPAND_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.PREEMPTIVE_RATE, textForEnum(audioDetails, VoipQosStatistic.PREEMPTIVE_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.ACCELERATE_RATE, textForEnum(audioDetails, VoipQosStatistic.ACCELERATE_RATE, resources));
        mapToPopulate.put(VoipQosStatistic.RTP_TRANSPORT, textForEnum(audioDetails, VoipQosStatistic.RTP_TRANSPORT, resources));
    }

    /**
     * Puts the same 22 keys as populateMapFromVideoDetails, each with the matching placeholder
     * from dummyVideoTextForEnum.
     */
    private static void populateMapWithDummyVideoValues(Map<VoipQovStatistic, String> mapToPopulate, Resources resources) {
        mapToPopulate.put(VoipQovStatistic.CODEC, dummyVideoTextForEnum(VoipQovStatistic.CODEC, resources));
        mapToPopulate.put(VoipQovStatistic.ENCRYPTION_TYPE, dummyVideoTextForEnum(VoipQovStatistic.ENCRYPTION_TYPE, resources));
        mapToPopulate.put(VoipQovStatistic.PAYLOAD_TYPE, dummyVideoTextForEnum(VoipQovStatistic.PAYLOAD_TYPE, resources));
        mapToPopulate.put(VoipQovStatistic.ROUND_TRIP_TIME_MS, dummyVideoTextForEnum(VoipQovStatistic.ROUND_TRIP_TIME_MS, resources));
        mapToPopulate.put(VoipQovStatistic.LOCAL_ADDRESS, dummyVideoTextForEnum(VoipQovStatistic.LOCAL_ADDRESS, resources));
        mapToPopulate.put(VoipQovStatistic.REMOTE_ADDRESS, dummyVideoTextForEnum(VoipQovStatistic.REMOTE_ADDRESS, resources));
        mapToPopulate.put(VoipQovStatistic.RTCP_ENCRYPTED, dummyVideoTextForEnum(VoipQovStatistic.RTCP_ENCRYPTED, resources));
        mapToPopulate.put(VoipQovStatistic.CHANNEL_ID, dummyVideoTextForEnum(VoipQovStatistic.CHANNEL_ID, resources));
        mapToPopulate.put(VoipQovStatistic.TARGET_FRAME_RATE, dummyVideoTextForEnum(VoipQovStatistic.TARGET_FRAME_RATE, resources));
        mapToPopulate.put(VoipQovStatistic.ACTUAL_FRAME_RATE, dummyVideoTextForEnum(VoipQovStatistic.ACTUAL_FRAME_RATE, resources));
        mapToPopulate.put(VoipQovStatistic.RESOLUTION, dummyVideoTextForEnum(VoipQovStatistic.RESOLUTION, resources));
        mapToPopulate.put(VoipQovStatistic.JITTER_BUFFER_SIZE_MS, dummyVideoTextForEnum(VoipQovStatistic.JITTER_BUFFER_SIZE_MS, resources));
        mapToPopulate.put(VoipQovStatistic.TARGET_BITRATE, dummyVideoTextForEnum(VoipQovStatistic.TARGET_BITRATE, resources));
        mapToPopulate.put(VoipQovStatistic.ACTUAL_BITRATE, dummyVideoTextForEnum(VoipQovStatistic.ACTUAL_BITRATE, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_COUNT, dummyVideoTextForEnum(VoipQovStatistic.PACKET_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.BYTE_COUNT, dummyVideoTextForEnum(VoipQovStatistic.BYTE_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.KEY_FRAME_COUNT, dummyVideoTextForEnum(VoipQovStatistic.KEY_FRAME_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_LOSS_TOTAL, dummyVideoTextForEnum(VoipQovStatistic.PACKET_LOSS_TOTAL, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_LOSS_FRACTION, dummyVideoTextForEnum(VoipQovStatistic.PACKET_LOSS_FRACTION, resources));
        mapToPopulate.put(VoipQovStatistic.RTP8021P_TAG, dummyVideoTextForEnum(VoipQovStatistic.RTP8021P_TAG, resources));
        mapToPopulate.put(VoipQovStatistic.RTP_DSCP, dummyVideoTextForEnum(VoipQovStatistic.RTP_DSCP, resources));
        mapToPopulate.put(VoipQovStatistic.RTP_TRANSPORT, dummyVideoTextForEnum(VoipQovStatistic.RTP_TRANSPORT, resources));
    }

    /**
     * Each key is formatted through videoTextForEnum in turn. As with audio, a throwing accessor
     * leaves the map partly updated.
     */
    private static void populateMapFromVideoDetails(VideoDetails videoDetails, Map<VoipQovStatistic, String> mapToPopulate, Resources resources) {
        mapToPopulate.put(VoipQovStatistic.CODEC, videoTextForEnum(videoDetails, VoipQovStatistic.CODEC, resources));
        mapToPopulate.put(VoipQovStatistic.ENCRYPTION_TYPE, videoTextForEnum(videoDetails, VoipQovStatistic.ENCRYPTION_TYPE, resources));
        mapToPopulate.put(VoipQovStatistic.PAYLOAD_TYPE, videoTextForEnum(videoDetails, VoipQovStatistic.PAYLOAD_TYPE, resources));
        mapToPopulate.put(VoipQovStatistic.ROUND_TRIP_TIME_MS, videoTextForEnum(videoDetails, VoipQovStatistic.ROUND_TRIP_TIME_MS, resources));
        mapToPopulate.put(VoipQovStatistic.LOCAL_ADDRESS, videoTextForEnum(videoDetails, VoipQovStatistic.LOCAL_ADDRESS, resources));
        mapToPopulate.put(VoipQovStatistic.REMOTE_ADDRESS, videoTextForEnum(videoDetails, VoipQovStatistic.REMOTE_ADDRESS, resources));
        mapToPopulate.put(VoipQovStatistic.RTCP_ENCRYPTED, videoTextForEnum(videoDetails, VoipQovStatistic.RTCP_ENCRYPTED, resources));
        mapToPopulate.put(VoipQovStatistic.CHANNEL_ID, videoTextForEnum(videoDetails, VoipQovStatistic.CHANNEL_ID, resources));
        mapToPopulate.put(VoipQovStatistic.TARGET_FRAME_RATE, videoTextForEnum(videoDetails, VoipQovStatistic.TARGET_FRAME_RATE, resources));
        mapToPopulate.put(VoipQovStatistic.ACTUAL_FRAME_RATE, videoTextForEnum(videoDetails, VoipQovStatistic.ACTUAL_FRAME_RATE, resources));
        mapToPopulate.put(VoipQovStatistic.RESOLUTION, videoTextForEnum(videoDetails, VoipQovStatistic.RESOLUTION, resources));
        mapToPopulate.put(VoipQovStatistic.JITTER_BUFFER_SIZE_MS, videoTextForEnum(videoDetails, VoipQovStatistic.JITTER_BUFFER_SIZE_MS, resources));
        mapToPopulate.put(VoipQovStatistic.TARGET_BITRATE, videoTextForEnum(videoDetails, VoipQovStatistic.TARGET_BITRATE, resources));
        mapToPopulate.put(VoipQovStatistic.ACTUAL_BITRATE, videoTextForEnum(videoDetails, VoipQovStatistic.ACTUAL_BITRATE, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_COUNT, videoTextForEnum(videoDetails, VoipQovStatistic.PACKET_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.BYTE_COUNT, videoTextForEnum(videoDetails, VoipQovStatistic.BYTE_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.KEY_FRAME_COUNT, videoTextForEnum(videoDetails, VoipQovStatistic.KEY_FRAME_COUNT, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_LOSS_TOTAL, videoTextForEnum(videoDetails, VoipQovStatistic.PACKET_LOSS_TOTAL, resources));
        mapToPopulate.put(VoipQovStatistic.PACKET_LOSS_FRACTION, videoTextForEnum(videoDetails, VoipQovStatistic.PACKET_LOSS_FRACTION, resources));
        mapToPopulate.put(VoipQovStatistic.RTP8021P_TAG, videoTextForEnum(videoDetails, VoipQovStatistic.RTP8021P_TAG, resources));
        mapToPopulate.put(VoipQovStatistic.RTP_DSCP, videoTextForEnum(videoDetails, VoipQovStatistic.RTP_DSCP, resources));
        mapToPopulate.put(VoipQovStatistic.RTP_TRANSPORT, videoTextForEnum(videoDetails, VoipQovStatistic.RTP_TRANSPORT, resources));
    }

    /**
     * Public so a caller can format one QoS statistic alone. Each case reads one or two
     * AudioDetails accessors and passes them through a formatter. Any constant without a case
     * returns an empty string.
     */
    public static String textForEnum(AudioDetails audioDetails, VoipQosStatistic statistic, Resources resources) {
        switch (statistic) {
            case AUDIO_CODEC:
                // The codec string is returned as AudioDetails gives it, with no formatting.
                return audioDetails.getCodec();
            case ENCRYPTION_TYPE:
                // The encryption enum name has every underscore replaced by a space, so a name
                // such as A_B shows as "A B".
                return getEncryptionType(audioDetails.getEncryptionType().toString());
            case PACKETIZATION_MS:
                // A single value followed by the localized milliseconds abbreviation, e.g. a
                // packetization of 20 shows as "20" plus that abbreviation.
                return getValueFormatWithMillis(audioDetails.getPacketizationMillis(), resources);
            case ROUND_TRIP_TIME_MS:
                return getValueFormatWithMillis(audioDetails.getRoundTripTimeMillis(), resources);
            case PACKETS_TRANSMITTED_RECEIVED:
                // Transmitted count comes first and received count second, e.g. "1200/1180".
                return getTwoValuesFormat(audioDetails.getPacketsTransmitted(), audioDetails.getPacketsReceived());
            case BYTES_TRANSMITTED_RECEIVED:
                return getTwoValuesFormat(audioDetails.getBytesTransmitted(), audioDetails.getBytesReceived());
            case LOSS_LOCAL_REMOTE:
                // Local loss first, remote second. The values are printed as given with a percent
                // sign, with no scaling, e.g. 2 and 0 give "2%/0%".
                return getTwoValuesFormatWithPercent(audioDetails.getFractionLostLocal(), audioDetails.getFractionLostRemote());
            case JITTER_LOCAL_REMOTE:
                // Local and remote average jitter, each followed by the milliseconds abbreviation.
                return getTwoValuesFormatWithMillis(audioDetails.getAverageJitterLocalMillis(), audioDetails.getAverageJitterRemoteMillis(), resources);
            case BUFFER_CURRENT_PREF:
                // Current buffer size then preferred buffer size, both shown with the milliseconds
                // suffix.
                return getTwoValuesFormatWithMillis(audioDetails.getCurrentBufferSize(), audioDetails.getPreferredBufferSize(), resources);
            case PACKET_LOSS:
                // The rates from here down are each one value with a percent sign, e.g. a loss
                // rate of 4 shows as "4%".
                return getValueFormatWithPercent(audioDetails.getCurrentPacketLossRate());
            case DISCARD_RATE:
                return getValueFormatWithPercent(audioDetails.getCurrentDiscardRate());
            case EXPAND_RATE:
                return getValueFormatWithPercent(audioDetails.getCurrentExpandRate());
            case PREEMPTIVE_RATE:
                return getValueFormatWithPercent(audioDetails.getCurrentPreemptiveRate());
            case ACCELERATE_RATE:
                return getValueFormatWithPercent(audioDetails.getCurrentAccelerateRate());
            case RTP_TRANSPORT:
                // The transport label is derived from the two flags by getRtpTunnelingStatus, not
                // read as text.
                return getRtpTunnelingStatus(audioDetails.isMediaTunneled(), audioDetails.isMediaProxied(), resources);
            default:
                return "";
        }
    }

    /**
     * Tunneled and proxied gives the TLS-through-proxy string. Tunneled alone gives the TLS
     * string. Not tunneled always gives the UDP string, whatever the proxied flag says.
     */
    private static String getRtpTunnelingStatus(boolean isMediaTunneled, boolean isMediaProxied, Resources resources) {
        if (isMediaTunneled) {
            return isMediaProxied ? resources.getString(R.string.tls_through_proxy) : resources.getString(R.string.tls);
        }
        else {
            return resources.getString(R.string.udp);
        }
    }

    /**
     * Mirrors textForEnum case by case, but passes zero or "None" into the same formatters. That
     * way a placeholder row has the same shape and units as a live row.
     */
    private static String dummyTextForEnum(VoipQosStatistic statistic, Resources resources) {
        switch (statistic) {
            case AUDIO_CODEC:
                return DUMMY_STRING;
            case ENCRYPTION_TYPE:
                // "None" has no underscores, so this returns "None" unchanged; it still goes
                // through the formatter to match the live path.
                return getEncryptionType(DUMMY_STRING);
            case PACKETIZATION_MS:
                return getValueFormatWithMillis(DUMMY_INT, resources);
            case ROUND_TRIP_TIME_MS:
                return getValueFormatWithMillis(DUMMY_INT, resources);
            case PACKETS_TRANSMITTED_RECEIVED:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case BYTES_TRANSMITTED_RECEIVED:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case LOSS_LOCAL_REMOTE:
                return getTwoValuesFormatWithPercent(DUMMY_INT, DUMMY_INT);
            case JITTER_LOCAL_REMOTE:
                return getTwoValuesFormatWithMillis(DUMMY_INT, DUMMY_INT, resources);
            case BUFFER_CURRENT_PREF:
                return getTwoValuesFormatWithMillis(DUMMY_INT, DUMMY_INT, resources);
            case PACKET_LOSS:
                return getValueFormatWithPercent(DUMMY_INT);
            case DISCARD_RATE:
                return getValueFormatWithPercent(DUMMY_INT);
            case EXPAND_RATE:
                return getValueFormatWithPercent(DUMMY_INT);
            case PREEMPTIVE_RATE:
                return getValueFormatWithPercent(DUMMY_INT);
            case ACCELERATE_RATE:
                return getValueFormatWithPercent(DUMMY_INT);
            case RTP_TRANSPORT:
                // The transport placeholder is the literal "None", not one of the localized
                // transport strings used on the live path.
                return DUMMY_STRING;
            default:
                return "";
        }
    }


    /**
     * Public so a caller can format one QoV statistic alone. Paired values are always transmit
     * statistics first and receive statistics second, separated by a slash. Any constant without a
     * case returns an empty string.
     */
    public static String videoTextForEnum(VideoDetails videoDetails, VoipQovStatistic statistic, Resources resources) {
        switch (statistic) {
            case ENCRYPTION_TYPE:
                // The underscores in the encryption name become spaces, the same as on the audio
                // path.
                return getEncryptionType(videoDetails.getEncryption().toString());
            case CODEC:
                return videoDetails.getCodec();
            case PAYLOAD_TYPE:
                // Payload type and channel ID are shown as bare decimal numbers with no unit.
                return Integer.toString(videoDetails.getPayloadType());
            case ROUND_TRIP_TIME_MS:
                return getValueFormatWithMillis(videoDetails.getRoundTripTimeMillis(), resources);
            case LOCAL_ADDRESS:
                // The local address and port are joined by getHostWithPortFormat, which brackets
                // IPv6 hosts.
                return getHostWithPortFormat(videoDetails.getLocalIPAddress(), videoDetails.getLocalPort());
            case REMOTE_ADDRESS:
                return getHostWithPortFormat(videoDetails.getRemoteIPAddress(), videoDetails.getRemotePort());
            case RTCP_ENCRYPTED:
                // The boolean becomes the localized yes or no string.
                return yesOrNo(videoDetails.isRTCPEncrypted(), resources);
            case CHANNEL_ID:
                return Integer.toString(videoDetails.getChannelId());
            case TARGET_FRAME_RATE:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getTargetFrameRate(), videoDetails.getReceiveStatistics().getTargetFrameRate());
            case ACTUAL_FRAME_RATE:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getActualFrameRate(), videoDetails.getReceiveStatistics().getActualFrameRate());
            case RESOLUTION:
                // Each side is formatted first as "WxH", and the two strings are joined with the
                // String overload, e.g. "1280x720/640x360".
                return getTwoValuesFormat(
                        getTwoValuesFormatWithXSeparator(videoDetails.getTransmitStatistics().getResolutionWidth(), videoDetails.getTransmitStatistics().getResolutionHeight()),
                        getTwoValuesFormatWithXSeparator(videoDetails.getReceiveStatistics().getResolutionWidth(), videoDetails.getReceiveStatistics().getResolutionHeight()));
            case JITTER_BUFFER_SIZE_MS:
                // Each side becomes "N" plus the milliseconds abbreviation before joining, which
                // gives the same shape as getTwoValuesFormatWithMillis, e.g. "40 ms/60 ms".
                return getTwoValuesFormat(
                        getValueFormatWithMillis(videoDetails.getTransmitStatistics().getJitterBufferSizeMillis(), resources),
                        getValueFormatWithMillis(videoDetails.getReceiveStatistics().getJitterBufferSizeMillis(), resources));
            case TARGET_BITRATE:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getTargetBitRate(), videoDetails.getReceiveStatistics().getTargetBitRate());
            case ACTUAL_BITRATE:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getActualBitRate(), videoDetails.getReceiveStatistics().getActualBitRate());
            case PACKET_COUNT:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getPacketCount(), videoDetails.getReceiveStatistics().getPacketCount());
            case BYTE_COUNT:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getByteCount(), videoDetails.getReceiveStatistics().getByteCount());
            case KEY_FRAME_COUNT:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getKeyFrameCount(), videoDetails.getReceiveStatistics().getKeyFrameCount());
            case PACKET_LOSS_TOTAL:
                return getTwoValuesFormat(videoDetails.getTransmitStatistics().getPacketLossTotal(), videoDetails.getReceiveStatistics().getPacketLossTotal());
            case PACKET_LOSS_FRACTION:
                // The transmit and receive loss fractions are printed as given, each with a
                // percent sign.
                return getTwoValuesFormatWithPercent(videoDetails.getTransmitStatistics().getPacketLossFraction(), videoDetails.getReceiveStatistics().getPacketLossFraction());
            case RTP8021P_TAG:
                // The 802.1p tag and DSCP are read only from the transmit statistics, so these
                // rows show a single value rather than a pair.
                return Integer.toString(videoDetails.getTransmitStatistics().getRTP8021pTag());
            case RTP_DSCP:
                return Integer.toString(videoDetails.getTransmitStatistics().getRTPDSCP());
            case RTP_TRANSPORT:
                return getRtpTunnelingStatus(videoDetails.isMediaTunneled(), videoDetails.isMediaProxied(), resources);
            default:
                return "";
        }
    }

    /**
     * The video counterpart of dummyTextForEnum. It keeps the formatting of videoTextForEnum but
     * feeds it zero, "None", false or the placeholder host.
     */
    private static String dummyVideoTextForEnum(VoipQovStatistic statistic, Resources resources) {
        switch (statistic) {
            case ENCRYPTION_TYPE:
                return getEncryptionType(DUMMY_STRING);
            case CODEC:
                return DUMMY_STRING;
            case PAYLOAD_TYPE:
                return Integer.toString(DUMMY_INT);
            case ROUND_TRIP_TIME_MS:
                return getValueFormatWithMillis(DUMMY_INT, resources);
            case LOCAL_ADDRESS:
                return getHostWithPortFormat(DUMMY_HOST, DUMMY_INT);
            case REMOTE_ADDRESS:
                return getHostWithPortFormat(DUMMY_HOST, DUMMY_INT);
            case RTCP_ENCRYPTED:
                // The placeholder RTCP row shows the localized "no", not "None".
                return yesOrNo(false, resources);
            case CHANNEL_ID:
                return Integer.toString(DUMMY_INT);
            case TARGET_FRAME_RATE:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case ACTUAL_FRAME_RATE:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case RESOLUTION:
                // Gives "0x0/0x0".
                return getTwoValuesFormat(getTwoValuesFormatWithXSeparator(DUMMY_INT, DUMMY_INT), getTwoValuesFormatWithXSeparator(DUMMY_INT, DUMMY_INT));
            case JITTER_BUFFER_SIZE_MS:
                // Gives "0" plus the milliseconds abbreviation on each side of the slash.
                return getTwoValuesFormat(getValueFormatWithMillis(DUMMY_INT, resources), getValueFormatWithMillis(DUMMY_INT, resources));
            case TARGET_BITRATE:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case ACTUAL_BITRATE:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case PACKET_COUNT:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case BYTE_COUNT:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case KEY_FRAME_COUNT:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case PACKET_LOSS_TOTAL:
                return getTwoValuesFormat(DUMMY_INT, DUMMY_INT);
            case PACKET_LOSS_FRACTION:
                return getTwoValuesFormatWithPercent(DUMMY_INT, DUMMY_INT);
            case RTP8021P_TAG:
                return Integer.toString(DUMMY_INT);
            case RTP_DSCP:
                return Integer.toString(DUMMY_INT);
            case RTP_TRANSPORT:
                return DUMMY_STRING;
            default:
                return "";
        }
    }

    /**
     * Replaces every underscore, not just the first.
     */
    private static String getEncryptionType(String encryptionTypeString) {
        return encryptionTypeString.replace('_', ' ');
    }

    /**
     * The abbreviation is looked up in Resources on every call, so it follows the current locale's
     * strings.
     */
    private static String getValueFormatWithMillis(int value, Resources resources) {
        String millisecondsAbbreviation = getMillisecondsAbbrev(resources);
        return String.format(VALUE_WITH_SUFFIX_FORMAT, value, millisecondsAbbreviation);
    }

    /**
     * String.format without a Locale argument uses the default locale, so the digits follow that
     * locale's conventions.
     */
    private static String getTwoValuesFormat(int value1, int value2) {
        return String.format(TWO_VALUES_FORMAT, value1, value2);
    }

    /**
     * Long overload for counters that can exceed the int range. Java overload resolution picks it
     * when either argument is a long.
     */
    private static String getTwoValuesFormat(long value1, long value2) {
        return String.format(TWO_VALUES_FORMAT, value1, value2);
    }

    /**
     * Used to combine strings that are already formatted, such as resolutions or millisecond
     * values, with a slash.
     */
    private static String getTwoValuesFormat(String value1, String value2) {
        return String.format(TWO_STRING_VALUES_FORMAT, value1, value2);
    }

    private static String getTwoValuesFormatWithPercent(int value1, int value2) {
        return String.format(TWO_VALUES_WITH_PERCENT_FORMAT, value1, value2);
    }

    /**
     * The abbreviation is fetched once and placed after both values.
     */
    private static String getTwoValuesFormatWithMillis(int value1, int value2, Resources resources) {
        String millisecondsAbbreviation = getMillisecondsAbbrev(resources);
        return String.format(TWO_VALUES_WITH_SUFFIX_FORMAT, value1, millisecondsAbbreviation, value2, millisecondsAbbreviation);
    }

    private static String getValueFormatWithPercent(int value) {
        return String.format(VALUE_WITH_PERCENT_FORMAT, value);
    }

    /**
     * Uses minidns InetAddressUtil to choose the format. Anything it does not treat as IPv6,
     * including host names, gets the plain host:port form.
     */
    private static String getHostWithPortFormat(String host, int port) {
        boolean isIpv6Address = InetAddressUtil.isIpV6Address(host);
        return isIpv6Address ? String.format(IPV6_HOST_WITH_PORT_FORMAT, host, port) : String.format(IPV4_HOST_WITH_PORT_FORMAT, host, port);
    }

    /**
     * Maps the boolean to the resource ID of the localized yes or no string.
     */
    private static String yesOrNo(boolean isTrue, Resources resources) {
        int resourceId = isTrue ? R.string.yes : R.string.no;
        return resources.getString(resourceId);
    }

    /**
     * Joins width and height with a lowercase x, with no spaces.
     */
    private static String getTwoValuesFormatWithXSeparator(int value1, int value2) {
        return String.format(TWO_VALUES_WITH_X_SEPARATOR_FORMAT, value1, value2);
    }

    /**
     * Every millisecond formatter gets its suffix here, so changing this resource changes every
     * millisecond row in both tables.
     */
    private static String getMillisecondsAbbrev(Resources resources) {
        return resources.getString(R.string.milliseconds_abbrev);
    }
}
