/*
 * Presents a dialog listing audio routing, volume and voice-processing state read from the
 * injected AudioManager and AudioInterface, one row per AudioManagerStatistic. The values live in
 * the EnumMapAdapter's map: updateAudioManagerStatistics rewrites the entries and then tells the
 * adapter to redraw, and writeDataToLog reads that same map to build a debug report. Injection has
 * to happen in onAttach, because onViewCreated already reads both services. Between onStart and
 * onStop a Handler task repeats the refresh every REFRESH_PERIOD_MS, while the log report is
 * written only once, when the view is created.
 */
package com.jaltatia.android.flare.devtools;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.AudioManagerUtil;
import com.jaltatia.android.flare.util.EnumMapAdapter;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.AutomaticGainControlMode;
import com.jaltatia.clientservices.media.EchoCancellationMode;
import com.jaltatia.clientservices.media.NoiseSuppressionMode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.Map;

import javax.inject.Inject;

/**
 * Shows the current audio statistics collected from {@link AudioManager} and writes them to the log.
 */
public class AudioManagerReporter extends DialogFragment {
    private final Logger log = LoggerFactory.getLogger(AudioManagerReporter.class);

    /**
     * Delay between refreshes, so 5_000 ms re-reads the audio state about every five seconds while
     * the fragment is started.
     */
    protected static final long REFRESH_PERIOD_MS = 5_000;

    /**
     * Holds one display string per statistic and feeds the ListView; writeDataToLog reads the same
     * map, so the log shows exactly what the list shows.
     */
    private final EnumMapAdapter<AudioManagerStatistic> adapter;
    /**
     * Created in onStart with the no-argument constructor, so it is bound to the calling thread's
     * Looper and refreshes run there; onStop uses it to cancel the pending task.
     */
    protected Handler refreshHandler;
    /**
     * Kept in a field so onStop can remove exactly this Runnable from the handler.
     */
    private Runnable refreshTask;

    /**
     * Set by the injector during onAttach and null before that.
     */
    @Inject protected AudioManager audioManager;
    @Inject protected AudioInterface audioInterface;


    /**
     * Default constructor is a part of the Fragment contract.
     */
    public AudioManagerReporter() {
        // The adapter exists from construction, so its map can be filled before onCreateView hands
        // it the inflater.
        adapter = new EnumMapAdapter<>(AudioManagerStatistic.class);
    }

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach sets both services before any later lifecycle step can
        // read them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_manager_statistics, container, false);

        // getDialog returns null when the fragment is not shown as a dialog, so the title and
        // outside-touch cancelling are set only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(getString(R.string.audio_manager_reporter_report_title));
            dialog.setCanceledOnTouchOutside(true);
        }

        // The adapter needs the inflater to build its rows.
        adapter.setInflater(inflater);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Filling the map before attaching the adapter lets the first draw show values, and gives
        // the log report below data instead of empty entries.
        updateAudioManagerStatistics();
        writeDataToLog();
        ListView listView = view.findViewById(R.id.audio_manager_statistics_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each run refreshes and then posts itself again, forming a chain that only
        // removeCallbacks in onStop breaks.
        refreshTask = new Runnable() {
            @Override public void run() {
                updateAudioManagerStatistics();

                // reschedule
                refreshHandler.postDelayed(this, REFRESH_PERIOD_MS);
            }
        };

        refreshHandler = new Handler();
        // The first run waits a full period, because onViewCreated has already done an immediate
        // refresh.
        refreshHandler.postDelayed(refreshTask, REFRESH_PERIOD_MS);
    }

    @Override
    public void onStop() {
        // Without this removal the task would keep reposting itself after the fragment stops.
        refreshHandler.removeCallbacks(refreshTask);
        super.onStop();
    }

    private void writeDataToLog() {
        // The report string is built only when debug logging is enabled, which avoids the string
        // work otherwise.
        if (log.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder(1024);
            builder.append(getString(R.string.audio_manager_reporter_report_title)).append('\n');

            Resources resources = getResources();
            // values() yields declaration order; a statistic with no map entry is appended as the
            // text null.
            for (AudioManagerStatistic audioManagerStatistic : AudioManagerStatistic.values()) {
                builder.append(audioManagerStatistic.getLabel(resources))
                       .append(": ")
                       .append(adapter.getMap().get(audioManagerStatistic))
                       .append('\n');
            }

            log.debug(builder.toString());
        }
    }

    protected void updateAudioManagerStatistics() {
        Map<AudioManagerStatistic, String> map = adapter.getMap();

        // Every value is stored as display text: mode and stream names through AudioManagerUtil,
        // flags through Boolean.toString.
        map.put(AudioManagerStatistic.AUDIO_MODE, AudioManagerUtil.audioModeString(audioManager.getMode()));
        map.put(AudioManagerStatistic.MUSIC_ACTIVE, Boolean.toString(audioManager.isMusicActive()));
        map.put(AudioManagerStatistic.MICROPHONE_MUTED, Boolean.toString(audioManager.isMicrophoneMute()));
        map.put(AudioManagerStatistic.A2DP_ON, Boolean.toString(audioManager.isBluetoothA2dpOn()));
        map.put(AudioManagerStatistic.SCO_OFF_CALL, Boolean.toString(audioManager.isBluetoothScoAvailableOffCall()));
        map.put(AudioManagerStatistic.SCO_ON, Boolean.toString(audioManager.isBluetoothScoOn()));
        map.put(AudioManagerStatistic.SPEAKERPHONE_ON, Boolean.toString(audioManager.isSpeakerphoneOn()));
        map.put(AudioManagerStatistic.HEADSET_CONNECTED, Boolean.toString(audioManager.isWiredHeadsetOn()));
        // The volume-control stream comes from the hosting activity, not from the AudioManager.
        map.put(AudioManagerStatistic.VOLUME_CONTROL_STREAM, AudioManagerUtil.streamTypeString(getActivity().getVolumeControlStream()));


        updateMediaAlgorithmUsage(map);

        // Each stream's row reads current/max; a stream at volume 5 out of 15 shows 5/15, stored
        // under the statistic found in STREAM_TYPES_TO_STATS.
        for (int streamType : AudioManagerUtil.STREAM_TYPES) {
            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            int currentVolume = audioManager.getStreamVolume(streamType);
            AudioManagerStatistic audioManagerStatistic = AudioManagerStatistic.STREAM_TYPES_TO_STATS.get(streamType);
            map.put(audioManagerStatistic, currentVolume + "/" + maxVolume);
        }

        // Notifying after all puts makes the list redraw once with the complete snapshot.
        adapter.broadcastDataSetChange();
    }

    /**
     * Splits each processing mode into two flags: NATIVE sets only the android flag, OFF sets
     * neither, and any other mode sets only the software flag. For example, a noise-suppression
     * mode that is neither OFF nor NATIVE gives ANDROID_NS_ALGORITHM false and
     * SOFTWARE_NS_ALGORITHM true.
     */
    private void updateMediaAlgorithmUsage(Map<AudioManagerStatistic, String> map) {
        boolean androidNSEnabled;
        boolean androidAGCEnabled;
        boolean androidECEnabled;
        boolean softwareNSEnabled;
        boolean softwareAGCEnabled;
        boolean softwareECEnabled;

        NoiseSuppressionMode nsMode = audioInterface.getNoiseSuppressionMode();
        androidNSEnabled = nsMode == NoiseSuppressionMode.NATIVE;
        softwareNSEnabled = nsMode != NoiseSuppressionMode.OFF && nsMode != NoiseSuppressionMode.NATIVE;

        AutomaticGainControlMode agcMode = audioInterface.getAutomaticGainControlMode();
        androidAGCEnabled = agcMode == AutomaticGainControlMode.NATIVE;
        softwareAGCEnabled = agcMode != AutomaticGainControlMode.OFF && agcMode != AutomaticGainControlMode.NATIVE;

        EchoCancellationMode ecMode = audioInterface.getEchoCancellationMode();
        androidECEnabled = ecMode == EchoCancellationMode.NATIVE;
        softwareECEnabled = ecMode != EchoCancellationMode.OFF && ecMode != EchoCancellationMode.NATIVE;

        map.put(AudioManagerStatistic.ANDROID_NS_ALGORITHM,  Boolean.toString(androidNSEnabled));
        map.put(AudioManagerStatistic.ANDROID_AGC_ALGORITHM, Boolean.toString(androidAGCEnabled));
        map.put(AudioManagerStatistic.ANDROID_EC_ALGORITHM,  Boolean.toString(androidECEnabled));
        map.put(AudioManagerStatistic.SOFTWARE_NS_ALGORITHM, Boolean.toString(softwareNSEnabled));
        map.put(AudioManagerStatistic.SOFTWARE_AGC_ALGORITHM,Boolean.toString(softwareAGCEnabled));
        map.put(AudioManagerStatistic.SOFTWARE_EC_ALGORITHM, Boolean.toString(softwareECEnabled));
    }
}
