/*
 * Adapts the shared audio player controller to the messaging attachment screen. init hands the
 * activity, time label and seek bar to the base class, stores the play and pause buttons, shows
 * the initial button state and loads the file. Playback errors are only logged.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.AudioPlayerController;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;

public class MessagingAudioPlayerController extends AudioPlayerController {

    private final Logger log = LoggerFactory.getLogger(MessagingAudioPlayerController.class);

    private ImageButton playButton;
    private ImageButton pauseButton;

    public void init(FragmentActivity activity, File file,
                     TextView timeStamp, SeekBar seekBar,
                     boolean keepScreenOnWhilePlaying, ImageButton playButton, ImageButton pauseButton) {
        // The buttons are null until the assignments below, so setPlayPauseVisibility works only
        // after them.
        initialize(activity, timeStamp, seekBar, keepScreenOnWhilePlaying);
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        setPlayPauseVisibility(true);
        setFileToPlay(file, false);
    }

    @Override
    public boolean isFileDownloaded() {
        return getFile() != null && getFile().exists();
    }

    @Override
    public void setPlayPauseVisibility(boolean isPlaying) {
        // The two buttons get opposite flags. init passes true, which gives the play button
        // visibleOrGone(true) and the pause button visibleOrGone(false).
        playButton.setVisibility(ViewUtil.visibleOrGone(isPlaying));
        pauseButton.setVisibility(ViewUtil.visibleOrGone(!isPlaying));
    }

    @Override
    public void onFileErrors(String errorMsg) {
        log.warn("Audio playback error: {}", errorMsg);
    }

}
