/*
 * Enumerates the rows of the audio report, each tied to a string resource that getLabel resolves
 * against the Resources passed in. Declaration order is the order in which the log report lists
 * them. A static lookup maps seven AudioManager stream constants to their volume rows, so each
 * stream's volume reading is stored under the matching statistic.
 */
package com.jaltatia.android.flare.devtools;

import android.content.res.Resources;
import android.media.AudioManager;

import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.Labelled;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Audio statistics that are read from various audio-related properties and services
 */
public enum AudioManagerStatistic implements Labelled {
    AUDIO_MODE(R.string.audio_mode),
    MUSIC_ACTIVE(R.string.music_active),
    MICROPHONE_MUTED(R.string.microphone_muted),
    A2DP_ON(R.string.a2dp_on),
    SCO_OFF_CALL(R.string.sco_off_call),
    SCO_ON(R.string.sco_on),
    SPEAKERPHONE_ON(R.string.speakerphone_on),
    HEADSET_CONNECTED(R.string.headset_connected),
    VOLUME_CONTROL_STREAM(R.string.volume_control_stream),

    VOICE_CALL_VOLUME(R.string.voice_call_volume),
    SYSTEM_VOLUME(R.string.system_volume),
    RING_VOLUME(R.string.ring_volume),
    MUSIC_VOLUME(R.string.music_volume),
    ALARM_VOLUME(R.string.alarm_volume),
    NOTIFICATION_VOLUME(R.string.notification_volume),
    DTMF_VOLUME(R.string.dtmf_volume),

    ANDROID_NS_ALGORITHM(R.string.android_ns),
    ANDROID_AGC_ALGORITHM(R.string.android_agc),
    ANDROID_EC_ALGORITHM(R.string.android_ec),
    SOFTWARE_NS_ALGORITHM(R.string.software_ns),
    SOFTWARE_AGC_ALGORITHM(R.string.software_agc),
    SOFTWARE_EC_ALGORITHM(R.string.software_ec),
    ;

    /**
     * String resource id; it is turned into text only when getLabel is called, using the Resources
     * the caller supplies.
     */
    private final int label;

    AudioManagerStatistic(@StringRes int label) {
        this.label = label;
    }

    @Override
    public String getLabel(Resources resources) {
        return resources.getString(label);
    }

    /**
     * Fixed after class initialisation; looking up a stream constant not listed below returns
     * null.
     */
    public static final Map<Integer, AudioManagerStatistic> STREAM_TYPES_TO_STATS;
    static {
        Map<Integer, AudioManagerStatistic> map = new HashMap<>(7);
        map.put(AudioManager.STREAM_VOICE_CALL, VOICE_CALL_VOLUME);
        map.put(AudioManager.STREAM_SYSTEM,     SYSTEM_VOLUME);
        map.put(AudioManager.STREAM_RING,       RING_VOLUME);
        map.put(AudioManager.STREAM_MUSIC,      MUSIC_VOLUME);
        map.put(AudioManager.STREAM_ALARM,      ALARM_VOLUME);
        map.put(AudioManager.STREAM_NOTIFICATION,NOTIFICATION_VOLUME);
        map.put(AudioManager.STREAM_DTMF,       DTMF_VOLUME);
        // Wrapping it means callers cannot add, replace or remove mappings.
        STREAM_TYPES_TO_STATS = Collections.unmodifiableMap(map);
    }
}
