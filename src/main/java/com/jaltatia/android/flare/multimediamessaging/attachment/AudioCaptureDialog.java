/*
 * Records a voice clip inside a dialog fragment, plays it back, and then either posts it for
 * sending or deletes it so the user can record again. VoiceAmplitudeView callbacks (onRecordStart,
 * onRecordFinish) and MediaRecorder info callbacks drive startRecording and stopRecording. A
 * successful stop switches from the recorder layout to the player layout for the same outputFile.
 * The layout flag, outputFile, recording state and chronometer base are saved in
 * onSaveInstanceState and restored in onViewCreated, and onResume re-applies the chosen layout.
 * The provider's maximum audio size caps the recording as a byte limit and also sets the estimated
 * maximum shown in seconds.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.VoiceAmplitudeView.RecordingState;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AudioCaptureDialog extends DaggerAppCompatDialogFragment
        implements MediaRecorder.OnInfoListener, VoiceAmplitudeView.OnRecordListener {

    /**
     * Saved-state key for the recorded File; the keys below are saved-state keys too, except
     * CONVERSATION_ID, which keys the fragment arguments.
     */
    public static final String OUTPUT_FILE = "recorder_output_file";

    public static final String RECORDER_TIMER = "recorder_timer";

    public static final String SHOWING_RECORDER = "showing_recorder";

    public static final String RECORDER_STATE = "recorder_state";

    public static final String CONVERSATION_ID = "conversationId";

    /**
     * The id is kept in the arguments bundle and also set directly on the field. The field is
     * refreshed from the arguments in onViewCreated, and read there and in startRecording.
     */
    public static AudioCaptureDialog newInstance(String conversationId) {
        Bundle args = new Bundle(1);
        args.putString(CONVERSATION_ID, conversationId);
        AudioCaptureDialog instance = new AudioCaptureDialog();
        instance.setArguments(args);
        instance.conversationId = conversationId;
        return instance;
    }

    @Inject
    protected AudioFocusController audioFocusController;

    @Inject
    protected AnalyticsMessagingCaptureTracking messagingAnalytics;

    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;

    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;

    @Inject
    protected MessagingAttachmentManager messagingAttachmentManager;

    @Inject
    protected MediaRecorderWrapper mediaRecorderWrapper;

    @BindView(R.id.messaging_audio_recorder_layout)
    protected View mediaRecorderLayout;

    @BindView(R.id.messaging_audio_player_layout)
    protected View mediaPlayerLayout;

    @BindView(R.id.messaging_audio_player_timestamp)
    protected TextView timeStamp;

    @BindView(R.id.messaging_audio_player_progress)
    protected SeekBar seekBar;

    @BindView(R.id.messaging_audio_player_play_button)
    protected ImageButton playButton;

    @BindView(R.id.messaging_audio_player_pause_button)
    protected ImageButton pauseButton;

    @BindView(R.id.messaging_audio_player_speaker_button)
    protected ImageView speakerButton;

    @BindView(R.id.audio_capture_timer)
    protected Chronometer audioCaptureTimer;

    @BindView(R.id.messaging_audio_player_duration)
    protected TextView durationLabel;

    @BindView(R.id.record_stop_button)
    protected VoiceAmplitudeView voiceAmplitudeView;

    private final Logger log = LoggerFactory.getLogger(AudioCaptureDialog.class);

    /**
     * One controller for the fragment's lifetime; showPlayer re-initialises it with the current
     * outputFile each time the player layout is shown.
     */
    private final MessagingAudioPlayerController audioPlayer = new MessagingAudioPlayerController();
    /**
     * Divides the provider's maximum audio size in bytes to estimate the longest clip in seconds,
     * e.g. 1,700,000 bytes gives 100 seconds.
     */
    private static final int BYTES_PER_SECOND_ESTIMATE = 17000;
    private Conversation conversation;
    private boolean speakerOn = false;
    private String conversationId;
    /**
     * Null until startRecording or a saved-state restore sets it; the use and discard handlers and
     * showPlayer rely on it being set.
     */
    private File outputFile = null;
    private VoiceAmplitudeView.RecordingState lastRecordingState = VoiceAmplitudeView.RecordingState.STATE_NORMAL;
    /**
     * Chooses which layout onResume shows; showRecorder and showPlayer are the only methods that
     * change it.
     */
    private boolean isShowingRecorder = true;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so a restored flag puts back the player or the recorder, and
        // showPlayer re-initialises playback of the restored file.
        if (isShowingRecorder) {
            showRecorder();
        } else {
            showPlayer();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Read before recordingFinishedAutomatically runs, so the check below uses the state the
        // view had when the dialog closed.
        VoiceAmplitudeView.RecordingState recordingState = voiceAmplitudeView.getRecordingState();
        voiceAmplitudeView.recordingFinishedAutomatically();
        // The recorder is reset and released if it was not recording or if a call is active; a
        // recording still running with no active call skips this step.
        if (recordingState != RecordingState.STATE_RECORDING || activeVoipCallDetector.isActiveCall()) {
            mediaRecorderWrapper.resetRecording();
            mediaRecorderWrapper.releaseMediaRecorderResources();
        }
        audioPlayer.release(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(SHOWING_RECORDER, isShowingRecorder);
        // Refreshed from the view so the saved value matches what is on screen.
        lastRecordingState = voiceAmplitudeView.getRecordingState();
        outState.putSerializable(RECORDER_STATE, lastRecordingState);
        // Only the File path is stored; nothing is written when no recording has been made yet.
        if (outputFile != null) {
            // NOTE: we are saving just a dumb outputFile object, not the actual file contents.
            outState.putSerializable(OUTPUT_FILE, outputFile);
        }

        // save the timer base so the audio capture timer can be restored
        long timerBase = audioCaptureTimer.getBase();
        outState.putLong(RECORDER_TIMER, timerBase);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog does not close it; only the back key or a button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final Dialog finalDialog = dialog;
        // The listener returns true for every key, so all key events are consumed; back acts only
        // on ACTION_UP, which resets the recorder and the view before dismissing.
        finalDialog.setOnKeyListener((keyDialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                mediaRecorderWrapper.resetRecording();
                voiceAmplitudeView.recordingFinishedAutomatically();
                keyDialog.dismiss();
            }
            return true;
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.messaging_audio_dialog, container, false);
        // Views must be bound here, because onViewCreated and the later callbacks use the bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        voiceAmplitudeView.setOnRecordListener(this);
        // The argument value takes priority; the field set in newInstance is used only when the
        // arguments lack the key.
        conversationId = getArguments().getString(CONVERSATION_ID, conversationId);
        // Starts the timer at zero; a restored timer base set below replaces this.
        audioCaptureTimer.setBase(SystemClock.elapsedRealtime());
        if (savedInstanceState != null) {
            updateViewFromSavedState(savedInstanceState);
        }

        // Looked up after any restore; startRecording reads this conversation to get the
        // recorder's size limit.
        conversation = multimediaMessagingManager.getConversationWithId(conversationId);
        MessagingProviderType messagingProviderType = ConversationsKt.getMessagingProviderType(conversation);
        // Integer division truncates, e.g. 1,000,000 / 17000 gives 58 seconds.
        int maxDuration = multimediaMessagingManager.getMessagingLimitsForProvider(messagingProviderType).getMaxAudioSize() / BYTES_PER_SECOND_ESTIMATE;

        Chronometer maxAudioCaptureTimer = view.findViewById(R.id.audio_capture_timer_max);
        // A Chronometer shows the time since its base, so a base set maxDuration seconds in the
        // past makes this unstarted timer display the limit, e.g. 00:58.
        maxAudioCaptureTimer.setBase(SystemClock.elapsedRealtime() - (maxDuration * DateUtils.SECOND_IN_MILLIS));
    }

    /**
     * Restores only the keys that are present, so missing keys keep the field defaults.
     */
    private void updateViewFromSavedState(Bundle savedState) {

        if (savedState.containsKey(SHOWING_RECORDER)) {
            isShowingRecorder = savedState.getBoolean(SHOWING_RECORDER);
        }
        // Reattaches this fragment as the recorder's info listener, so limit and error callbacks
        // reach the new instance.
        if (isShowingRecorder) {
            mediaRecorderWrapper.setOnInfoListener(this);
        }
        if (savedState.containsKey(OUTPUT_FILE)) {
            outputFile = (File) savedState.getSerializable(OUTPUT_FILE);
        }
        if (savedState.containsKey(RECORDER_STATE)) {// also indicates that timer may have been active
            if (savedState.containsKey(RECORDER_TIMER)) {
                // Keeps the elapsed time across the restore, because the base is an absolute
                // elapsedRealtime value.
                audioCaptureTimer.setBase(savedState.getLong(RECORDER_TIMER, SystemClock.elapsedRealtime()));
            }
            RecordingState savedRecordingState = (RecordingState) savedState.getSerializable(RECORDER_STATE);
            lastRecordingState = savedRecordingState;
            voiceAmplitudeView.setRecordingState(savedRecordingState);
            // The timer starts whenever a recording state was saved, whatever that state was.
            audioCaptureTimer.start();
        }
    }

    @OnClick(R.id.messaging_audio_recorder_use_button)
    protected void audioUseButtonTapped() {
        // Converts the player duration from milliseconds to whole seconds by truncation, e.g.
        // 4,900 ms gives 4; outputFile must be set, which it is once the player layout is shown.
        EventBus.getDefault().post(new AudioCaptureDialogEvent(Uri.fromFile(outputFile), (int) (audioPlayer.getDuration() / DateUtils.SECOND_IN_MILLIS)));
        dismiss();
    }

    @OnClick(R.id.messaging_audio_recorder_discard_button)
    protected void audioDiscardButtonTapped() {
        // Stops playback before the file is deleted, and resets the timer to zero before the
        // recorder layout returns.
        audioPlayer.quickStopAndReset();
        audioCaptureTimer.setBase(SystemClock.elapsedRealtime());
        showRecorder();
        String filePath = outputFile.getPath();
        // The result is only logged; the dialog goes back to the recorder whether or not the
        // delete succeeds.
        boolean deleteSuccessful = FileUtil.deleteDir(outputFile);
        log.debug("Attempting to delete file: {}, status: {}", filePath, deleteSuccessful);
    }

    @OnClick(R.id.messaging_audio_player_speaker_button)
    protected void speakerButtonTapped() {
        // Each tap flips the flag, then updates the player and the icon together so they stay in
        // step.
        speakerOn = !speakerOn;
        audioPlayer.updateSpeakerState(speakerOn);
        setSpeakerOn(speakerOn);
    }

    @OnClick(value = {R.id.messaging_audio_player_play_button, R.id.messaging_audio_player_pause_button})
    protected void playOrPauseButtonTapped() {
        // Playback is refused while a local VoIP call is active; the user sees a short toast and
        // the player is left as it was.
        if (activeVoipCallDetector.isActiveLocalVoipCall()) {
            String alert = getString(R.string.messaging_attachments_audio_playback_blocked);
            Toast.makeText(getActivity(), alert, Toast.LENGTH_SHORT).show();
        } else {
            audioPlayer.playOrPause();
        }
    }

    /**
     * Creates a new output file for each recording and requests audio focus before starting.
     * Returns false after deleting the file if the recorder throws IOException, and true once the
     * timer is running.
     */
    private boolean startRecording() {
        mediaRecorderWrapper.setOnInfoListener(this);
        outputFile = new File(messagingAttachmentManager.getOutputMediaFileUri(AttachmentType.AUDIO, conversationId, false).getPath());
        audioFocusController.requestAudioFocus();
        try {
            // The provider's maximum audio size becomes the recorder's file-size limit, which is
            // reported back through onInfo as MAX_FILESIZE_REACHED.
            mediaRecorderWrapper.startRecording(outputFile.getAbsolutePath(), multimediaMessagingManager.getMessagingLimitsForProvider(ConversationsKt.getMessagingProviderType(conversation)).getMaxAudioSize());
        } catch (IOException e) {
            // outputFile.delete() runs as a log argument, so the file is removed and the log shows
            // whether the delete succeeded.
            log.warn("Failed to start media recorder. Cleaning up output file: {} error details: {} ", outputFile.delete(), e.getMessage());
            return false;
        }
        // The timer restarts from zero only after the recorder has started.
        audioCaptureTimer.setBase(SystemClock.elapsedRealtime());
        audioCaptureTimer.start();

        return true;
    }

    /**
     * Releases audio focus first. Records the analytics event only after a successful stop. On a
     * RuntimeException it deletes the file and releases the recorder. The finally block always
     * stops the timer but shows the player only when the stop succeeded, so a failed stop leaves
     * the recorder layout on screen.
     */
    private void stopRecording() {
        audioFocusController.releaseAudioFocus();
        boolean stopped = false;
        try {
            mediaRecorderWrapper.stopRecording();
            messagingAnalytics.analyticsInlineMediaCaptureEvent(AttachmentType.AUDIO, AnalyticsMessagingUtil.CameraFacing.NO_CAMERA);
            stopped = true;
        } catch (RuntimeException e) {
            log.warn("Failed to stop media recorder. Likely, was not fully initialized. Cleaning up output file: {} error details: {} ", outputFile.delete(), e.getMessage());
            mediaRecorderWrapper.releaseMediaRecorderResources();
        } finally {
            audioCaptureTimer.stop();
            if (stopped) {
                showPlayer();
            }
        }
    }

    /**
     * Sets the flag, shows the player layout, and initialises playback from the current outputFile
     * with the current speaker setting.
     */
    private void showPlayer() {
        isShowingRecorder = false;
        mediaPlayerLayout.setVisibility(View.VISIBLE);
        mediaRecorderLayout.setVisibility(View.GONE);
        audioPlayer.init(getActivity(), outputFile, timeStamp, seekBar, speakerOn, playButton, pauseButton);
        setSpeakerOn(speakerOn);
        durationLabel.setText(DateUtils.formatElapsedTime(audioPlayer.getDuration()));
    }

    /**
     * Changes only the flag and the layouts; the player and the file are left alone.
     */
    private void showRecorder() {
        isShowingRecorder = true;
        mediaRecorderLayout.setVisibility(View.VISIBLE);
        mediaPlayerLayout.setVisibility(View.GONE);
    }

    private void setSpeakerOn(boolean speakerOn) {
        int drawable = speakerOn ? R.drawable.voicemail_speaker_active : R.drawable.voicemail_speaker_normal;
        speakerButton.setImageResource(drawable);
    }

    private void releaseMediaResources() {
        mediaRecorderWrapper.releaseMediaRecorderResources();
    }

    @Override
    public void onInfo(MediaRecorder recorderObject, int whatInfo, int extra) {
        log.debug("Media recorder callback. info code: {} extra info: {}", whatInfo, extra);

        // Info codes other than these three are only logged.
        switch (whatInfo) {
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                handleUnknownRecorderError();
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                handleMaxDurationReached();
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                handleMaxFileSizeReached();
                break;
        }
    }

    /**
     * The limit and error handlers share one order: reset the view, stop the recording (which
     * shows the player if the stop succeeds), release the recorder, then show a toast.
     */
    private void handleMaxDurationReached() {
        voiceAmplitudeView.recordingFinishedAutomatically();
        stopRecording();
        releaseMediaResources();
        messagingAnalytics.analyticsCaptureLimitReachedEvent(AttachmentType.AUDIO, 0);
        raiseToast(R.string.messaging_attachments_audio_duration_exceeded_message);
    }

    private void handleMaxFileSizeReached() {
        log.warn("Max file size reached for recording. Estimated duration is not accurate on this device.");
        voiceAmplitudeView.recordingFinishedAutomatically();
        stopRecording();
        releaseMediaResources();
        raiseToast(R.string.messaging_attachments_video_file_size_exceeded_message);
    }

    private void handleUnknownRecorderError() {
        voiceAmplitudeView.recordingFinishedAutomatically();
        stopRecording();
        releaseMediaResources();
        raiseToast(R.string.messaging_attachments_audio_record_failed);
    }

    @Override
    public boolean onRecordStart() {
        boolean isRecordingActive = startRecording();
        if (!isRecordingActive) {
            log.warn("Failed to start recording");
            raiseToast(R.string.messaging_attachments_audio_record_failed);
        }
        return isRecordingActive;
    }

    @Override
    public void onRecordFinish() {
        stopRecording();
    }

    @Override
    public float getVoiceAmplitude() {
        // The view polls this to draw the level meter from the recorder's current amplitude.
        return mediaRecorderWrapper.getAmplitude();
    }

    private void raiseToast(int message) {

        // A long toast placed below the action bar with zero offsets.
        ViewUtil.raiseToastBelowActionBar(getActivity(),
                getString(message),
                Toast.LENGTH_LONG, 0, 0);
    }
}
