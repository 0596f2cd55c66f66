/*
 * Lists the audio call-quality figures that can be shown for a VoIP call, each tied to a string
 * resource id. Through the Labelled interface, display code can turn any constant into localized
 * text with a Resources object.
 */
package com.jaltatia.android.flare.voip.session;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.Labelled;

/**
 * Statistics of a VoIP call Quality of Service
 */
public enum VoipQosStatistic implements Labelled {
    /**
     * Declaration order is the order values() returns, so any screen that iterates this enum lists
     * the rows in this order.
     */
    AUDIO_CODEC (R.string.audio_codec),
    ENCRYPTION_TYPE (R.string.encryption_type),
    PACKETIZATION_MS (R.string.packetization_ms),
    ROUND_TRIP_TIME_MS (R.string.round_trip_time_ms),
    PACKETS_TRANSMITTED_RECEIVED (R.string.packets_transmitted_received),
    BYTES_TRANSMITTED_RECEIVED (R.string.bytes_transmitted_received),
    LOSS_LOCAL_REMOTE (R.string.loss_local_remote),
    JITTER_LOCAL_REMOTE (R.string.jitter_local_remote),
    BUFFER_CURRENT_PREF (R.string.buffer_current_pref),
    PACKET_LOSS (R.string.packet_loss),
    DISCARD_RATE (R.string.discard_rate),
    EXPAND_RATE (R.string.expand_rate),
    PREEMPTIVE_RATE (R.string.preemptive_rate),
    ACCELERATE_RATE (R.string.accelerate_rate),
    CALL_TYPE (R.string.call_type),
    RTP_TRANSPORT (R.string.rtp_transport);

    /**
     * Android string resource id, resolved only when getLabel is called, so the text follows the
     * current locale and configuration.
     */
    private final int label;

    private VoipQosStatistic(int label) {
        this.label = label;
    }

    /**
     * Looks up the stored id in the given Resources; an id not found there makes getString throw
     * rather than return null.
     */
    @Override
    public String getLabel(Resources resources) {
        return resources.getString(label);
    }

}
