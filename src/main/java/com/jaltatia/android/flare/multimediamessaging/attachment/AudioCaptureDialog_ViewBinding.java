/*
 * Wires an AudioCaptureDialog to its inflated layout. The constructor looks up each required view
 * by id under the given root, casts it into the dialog's fields, and attaches click listeners that
 * call the dialog's handler methods. Five clicked views are also kept here so that unbind() can
 * later detach their listeners. The constructor must run once the layout exists, and unbind() must
 * run at most once after it; a second call throws.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AudioCaptureDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind() and is null afterwards, which is how a repeated unbind() is
   * detected.
   */
  private AudioCaptureDialog target;

  /**
   * References to the clickable views, kept only so unbind() can remove their listeners; the use
   * and discard views have no matching field on the dialog.
   */
  private View speakerButtonView;
  private View playButtonView;
  private View pauseButtonView;
  private View useButtonView;
  private View discardButtonView;

  public AudioCaptureDialog_ViewBinding(AudioCaptureDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the requested class; the quoted text names the field or method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.record_stop_button, "field 'voiceAmplitudeView'");
    target.voiceAmplitudeView = Utils.castView(view, R.id.record_stop_button, "field 'voiceAmplitudeView'", VoiceAmplitudeView.class);
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_layout, "field 'mediaPlayerLayout'");
    target.mediaPlayerLayout = view;
    view = Utils.findRequiredView(source, R.id.messaging_audio_recorder_layout, "field 'mediaRecorderLayout'");
    target.mediaRecorderLayout = view;
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_speaker_button, "field 'speakerButton' and method 'speakerButtonTapped'");
    target.speakerButton = Utils.castView(view, R.id.messaging_audio_player_speaker_button, "field 'speakerButton'", ImageView.class);
    speakerButtonView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakerButtonTapped();
      }
    });
    // Play and pause both call playOrPauseButtonTapped, so any distinction between the two has to
    // be made inside that one handler.
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_play_button, "field 'playButton' and method 'playOrPauseButtonTapped'");
    target.playButton = Utils.castView(view, R.id.messaging_audio_player_play_button, "field 'playButton'", ImageButton.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPauseButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_pause_button, "field 'pauseButton' and method 'playOrPauseButtonTapped'");
    target.pauseButton = Utils.castView(view, R.id.messaging_audio_player_pause_button, "field 'pauseButton'", ImageButton.class);
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPauseButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_timestamp, "field 'timeStamp'");
    target.timeStamp = Utils.castView(view, R.id.messaging_audio_player_timestamp, "field 'timeStamp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_progress, "field 'seekBar'");
    target.seekBar = Utils.castView(view, R.id.messaging_audio_player_progress, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_duration, "field 'durationLabel'");
    target.durationLabel = Utils.castView(view, R.id.messaging_audio_player_duration, "field 'durationLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_capture_timer, "field 'audioCaptureTimer'");
    target.audioCaptureTimer = Utils.castView(view, R.id.audio_capture_timer, "field 'audioCaptureTimer'", Chronometer.class);
    // This view and the discard button below only receive listeners; nothing is assigned on the
    // dialog for them.
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_use_button, "method 'audioUseButtonTapped'");
    useButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioUseButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.messaging_audio_player_discard_button, "method 'audioDiscardButtonTapped'");
    discardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioDiscardButtonTapped();
      }
    });
  }

  @Override
  public void unbind() {
    AudioCaptureDialog target = this.target;
    // Rejects a second unbind() because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceAmplitudeView = null;
    target.mediaPlayerLayout = null;
    target.mediaRecorderLayout = null;
    target.speakerButton = null;
    target.playButton = null;
    target.pauseButton = null;
    target.timeStamp = null;
    target.seekBar = null;
    target.durationLabel = null;
    target.audioCaptureTimer = null;

    // Each listener captures the dialog, so clearing it stops the views from keeping the dialog
    // reachable after unbinding.
    speakerButtonView.setOnClickListener(null);
    speakerButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    useButtonView.setOnClickListener(null);
    useButtonView = null;
    discardButtonView.setOnClickListener(null);
    discardButtonView = null;
  }
}
