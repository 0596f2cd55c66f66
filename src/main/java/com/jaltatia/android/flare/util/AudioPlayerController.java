package com.jaltatia.android.flare.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Helper class to handle playback and pausing of media file audio. Caller must extend this class and must
 * handle references to the play/pause button display
 */
public abstract class AudioPlayerController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Seekbar refresh period while playing, giving ten updates per second.
     */
    private static final int SEEKBAR_UPDATE_MILLISECONDS = 100;

    private final Logger log = LoggerFactory.getLogger(AudioPlayerController.class);
    private MediaPlayer mediaPlayer;

    private Handler uiHandler = new Handler();
    private TextView currentTimePosition;
    private SeekBar seekBar;
    private boolean mWasPlayingBeforeSeek;
    /**
     * Playback uses the voice-call stream, so volume keys and routing follow call audio.
     */
    private static final int AUDIO_STREAM = AudioManager.STREAM_VOICE_CALL;
    private AudioManager audioManager;
    private static final float DUCKING_VOLUME = 0.3f;
    private static final float FULL_VOLUME = 1.0f;
    protected FragmentActivity callingActivity;
    private boolean mediaPlayerPrepared = false;
    private boolean enableSpeakers = false;
    private File fileToPlay = null;
    private boolean isPaused = false;
    private boolean isStarted = false;

    /**
     * Must be called before any other method; the player, seekbar and audio manager are only
     * created here.
     */
    protected void initialize(FragmentActivity callingActivity, TextView currentTimePosition, SeekBar seekBar,
                              boolean setSpeaker) {
        audioManager = (AudioManager) callingActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.callingActivity = callingActivity;
        this.currentTimePosition = currentTimePosition;
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AUDIO_STREAM);
        enableSpeakers = setSpeaker;
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Volume keys adjust the voice-call stream until playback completes and onCompletion
        // restores the default.
        callingActivity.setVolumeControlStream(AUDIO_STREAM);
    }

    private final Runnable seekbarUpdater = new Runnable() {
        @Override
        public void run() {
            updateSeekbar();

            // keep updating the seekbar while the track is playing
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                uiHandler.postDelayed(this, SEEKBAR_UPDATE_MILLISECONDS);
            }
        }
    };

    public boolean wasPlayingBeforeSeek() {
        return mWasPlayingBeforeSeek;
    }

    /**
     * check to see if the given file is valid to be played.
     *
     * @param filePath          the File to be played
     * @param prepareOnDownload true if we should prepare the MediaPlayer after the file is downloaded,
     *                          false if we should prepare the MediaPlayer now and set the total playable time of the file
     * @return true if the file was successfully set to be played; false otherwise
     */
    public boolean setFileToPlay(File filePath, boolean prepareOnDownload) {
        fileToPlay = filePath;
        if (filePath == null) {
            return false;
        }

        // if we should prepare the media player and set duration now
        // then set the flag to indicate whether the preparation was successful
        mediaPlayerPrepared = !prepareOnDownload && prepareMediaPlayer();

        return mediaPlayerPrepared;
    }

    private boolean prepareMediaPlayer() {
        // Missing files are reported only through the log and do not call onFileErrors.
        if (!fileToPlay.exists()) {
            log.error("Audio file does not exist: {}", fileToPlay.getPath());
            return false;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileToPlay.getPath());
            mediaPlayer.prepare();
            // The seekbar range is in milliseconds, the same unit as getCurrentPosition().
            seekBar.setMax(mediaPlayer.getDuration());
        } catch (FileNotFoundException e) {
            onFileErrors(e.getMessage());
            return false;
        } catch (IOException e) {
            onFileErrors(e.getMessage());
            return false;
        } catch (IllegalStateException e) {
            onFileErrors(e.getMessage());
            return false;
        } catch (IllegalArgumentException e) {
            onFileErrors(e.getMessage());
            return false;
        }
        // The completion listener is set only after a successful prepare.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setVolume(FULL_VOLUME, FULL_VOLUME);
        return true;
    }

    private void updateTimeLabels() {
        int currentSeconds = 0;
        // Shows 0:00 until the duration is known and the file is downloaded.
        if (mediaPlayer.getDuration() > 0 && isFileDownloaded()) {
            currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
        }

        String newElapsedSeconds = DateUtils.formatElapsedTime(currentSeconds);
        // Only sets the text when it differs, which avoids needless redraws.
        if (!newElapsedSeconds.equals(currentTimePosition.getText().toString())) {
            currentTimePosition.setText(newElapsedSeconds);
        }
    }

    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    mediaPlayer.setVolume(FULL_VOLUME, FULL_VOLUME);
                    resume();
                    break;
                // Ducking lowers the volume without pausing; a later AUDIOFOCUS_GAIN restores full
                // volume and resumes.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mediaPlayer.setVolume(DUCKING_VOLUME, DUCKING_VOLUME);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    pause();
                    break;
            }
        }
    };

    public void pause() {
        // Stops the seekbar loop before pausing, so no more updates arrive while paused.
        uiHandler.removeCallbacks(seekbarUpdater);

        // check for null pointer exceptions
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playbackPaused();

        // Turns the speaker off and releases focus so other apps get their audio back.
        audioManager.setSpeakerphoneOn(false);
        audioManager.abandonAudioFocus(focusChangeListener);
    }

    public void stop() {

        uiHandler.removeCallbacks(seekbarUpdater);

        // check for null pointer exceptions
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Rewinds to the start before stopping so the seekbar shows zero.
            mediaPlayer.seekTo(0);
            updateSeekbar();
            mediaPlayer.stop();
            mediaPlayerPrepared = false;
        }
        playbackStopped();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    public void quickStopAndReset() {
        uiHandler.removeCallbacks(seekbarUpdater);

        // check for null pointer exceptions
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || this.isPaused)) {
            mediaPlayer.stop();
            mediaPlayerPrepared = false;

            //Directly reset the seekbar value, if it is not 0, and restore the current time immediately.
            if (seekBar.getProgress() != 0) {
                seekBar.setProgress(0);
            }
            // Resets the label directly rather than through updateSeekbar(), so the player
            // position is not read after stop.
            currentTimePosition.setText(DateUtils.formatElapsedTime(0));
        }
    }

    /**
     * stop player and release the resources
     *
     * @param savingCallStateAndCanDefer flag to indicate if the release is occurring due to a voip-driven activity sequence,
     *                                   and thus the speaker mode should not reset
     */
    public void release(boolean savingCallStateAndCanDefer) {
        // During a call-driven sequence the speaker state is left as it is.
        if (!savingCallStateAndCanDefer) {
            if(audioManager!=null)
            	audioManager.setSpeakerphoneOn(false);
        }
        stop();
        //check for null pointer exceptions
        if (mediaPlayer != null) {
            // After release this player cannot be used again; initialize() must create a new one.
            mediaPlayer.release();
        }
    }

    public boolean resume() {
        // Removing before posting keeps only one updater loop running.
        uiHandler.removeCallbacks(seekbarUpdater);
        uiHandler.post(seekbarUpdater);
        // Transient focus fits a short clip; if it is refused, playback does not start.
        int focusRequestResult = audioManager.requestAudioFocus(focusChangeListener, AUDIO_STREAM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // could not get audio focus.
            log.warn("Failed to get audio focus: {}", focusRequestResult);
            return false;
        }

        try {
            // Calling again while already playing only reports success.
            if (!mediaPlayer.isPlaying()) {
                // re-seek to the current position before starting again

                // get position of song
                int seekPosition = mediaPlayer.getCurrentPosition();

                // now reseek to it - and unpause it
                mediaPlayer.seekTo(seekPosition);
                mediaPlayer.start();

                playbackStarted();
                audioManager.setSpeakerphoneOn(enableSpeakers);
            }
            return true;
        } catch (IllegalStateException exception) {
            log.warn("Media Player failed to start: ", exception);
            return false;
        }
    }

    public void seekMediaToSeekbarPosition() {
        if (mediaPlayer != null && seekBar.isEnabled()) {
            // seek media to spot in seekbar
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    private void updateSeekbar() {

        if (mediaPlayer != null) {
            // update position of seekbar and time label
            int seekbarMax = mediaPlayer.getDuration();
            int seekbarProgress = mediaPlayer.getCurrentPosition();

            // sometimes the current position can be greater than the length so check and correct this
            if (seekbarProgress > seekbarMax) {
                seekbarProgress = seekbarMax;
            }
            // only move the seekbar once the duration is known
            int displayedProgress = seekbarProgress;
            // An unknown duration (zero or less) keeps the bar at the start, while the label still
            // shows the position.
            if (seekbarMax <= 0) {
                displayedProgress = 0;
            }
            if (seekBar.getProgress() != displayedProgress) {
                seekBar.setProgress(displayedProgress);
            }
            currentTimePosition.setText(DateUtils.formatElapsedTime(seekbarProgress / 1000));
        }
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Programmatic updates from updateSeekbar() also trigger this listener and must not
            // cause a seek.
            if (!fromUser || mediaPlayer == null) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            updateTimeLabels();
            mediaPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Remembered so that playback restarts when the user lets go of the seekbar.
            mWasPlayingBeforeSeek = mediaPlayer != null && mediaPlayer.isPlaying();
            if (mWasPlayingBeforeSeek) {
                setProgress();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekMediaToSeekbarPosition();
            if (mWasPlayingBeforeSeek) {
                resume();
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases focus and turns the speaker off the same way as pause, then rewinds for the
        // next play.
        audioManager.abandonAudioFocus(focusChangeListener);

        uiHandler.removeCallbacks(seekbarUpdater);
        mp.seekTo(0);
        updateSeekbar();
        callingActivity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        audioManager.setSpeakerphoneOn(false);
        playbackEnded();
    }


    /**
     * @return Returns true if audio should be playing. Value can be acted on by the calling view elements
     */
    public boolean playOrPause() {
        // A bar at zero means a fresh start, so play() prepares the player and starts from the
        // beginning.
        if (mediaPlayer == null || seekBar.getProgress() == 0) {
            return play();
        } else if (mediaPlayer.isPlaying()) {
            pause();
            // Returns true after pausing as well, to indicate the toggle succeeded.
            return true;
        } else {
            // play position from old point
            return resume();
        }
    }

    public abstract boolean isFileDownloaded();

    public abstract void onFileErrors(String errorMessage);

    public abstract void setPlayPauseVisibility(boolean isPlayable);

    public void playbackStopped() {
    }

    private void playbackEnded() {
        setPlayPauseVisibility(true);
        isStarted = false;
    }

    public boolean play() {

        if (isFileDownloaded()) {
            seekBar.setEnabled(true);
        }

        // prepare the MediaPlayer now if it was not prepared earlier
        if (!mediaPlayerPrepared) {
            // Prepares lazily when setFileToPlay deferred preparation until after the download.
            mediaPlayerPrepared = prepareMediaPlayer();
        }

        if (!mediaPlayerPrepared) {
            // could not prepare the player
            return false;
        }
        int focusRequestResult = audioManager.requestAudioFocus(focusChangeListener, AUDIO_STREAM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                // Speaker routing is applied only after start succeeds.
                mediaPlayer.start();
                audioManager.setSpeakerphoneOn(enableSpeakers);
                playbackStarted();
            } catch (IllegalStateException exception) {
                log.warn("Could not start audio playback", exception);
                return false;
            }
            // The seekbar loop starts only once playback has really started.
            uiHandler.removeCallbacks(seekbarUpdater);
            uiHandler.post(seekbarUpdater);
        } else {
            log.warn("Could not get audio focus");
            return false;
        }

        return true;
    }

    private void setProgress() {
        long currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
        currentTimePosition.setText(DateUtils.formatElapsedTime(currentSeconds));
    }

    /**
     * move the seek bar back to the start
     */
    public void seekToStart() {
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);
    }

    /**
     * set preference for whether or not to send output to the speaker or the earpiece
     */
    public void updateSpeakerState(boolean enableSpeaker) {
        log.debug("Speaker state changing to {}", enableSpeaker);
        enableSpeakers = enableSpeaker;
        // While stopped, the preference is stored and applied at the next start or resume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            audioManager.setSpeakerphoneOn(enableSpeaker);
        }
    }

    public File getFile() {
        return fileToPlay;
    }

    public int getDuration() {

        if (fileToPlay != null && mediaPlayerPrepared) {
            // Returns whole seconds, rounded down from milliseconds.
            return mediaPlayer.getDuration() / 1000;
        } else {
            return 0;
        }
    }

    public void playbackStarted() {
        setPlayPauseVisibility(false);
        isPaused = false;
        isStarted = true;
    }

    private void playbackPaused() {
        setPlayPauseVisibility(true);
        isPaused = true;
        isStarted = false;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // not handled here, so the completion listener gets called
        return false;
    }


}
