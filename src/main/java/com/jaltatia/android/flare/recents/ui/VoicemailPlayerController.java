package com.jaltatia.android.flare.recents.ui;

import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.util.AudioPlayerController;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailCompletionHandler;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailException;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension of {@link AudioPlayerController} class responsible for voicemail playing.
 */
public class VoicemailPlayerController extends AudioPlayerController implements VisualVoiceMailCompletionHandler {

    private final Logger log = LoggerFactory.getLogger(VoicemailPlayerController.class);

    private final VoicemailHandler vmHandler;
    private final AnalyticsFeatureTracking analyticsFeatureTracking;
    private ImageButton playVoicemail;
    private ImageButton pauseVoicemail;
    private String callLogId;
    private VisualVoiceMailMessage visualVoiceMail;
    private VisualVoiceMailManager visualVoiceMailManager;

    /**
     * The button views and the call log id are set later, through the setters and
     * initVoicemailPlayer. They must be set before playback or visibility changes.
     */
    VoicemailPlayerController(VoicemailHandler vmHandler, AnalyticsFeatureTracking analyticsFeatureTracking) {
        this.vmHandler = vmHandler;
        this.analyticsFeatureTracking = analyticsFeatureTracking;
    }

    /**
     * Initializes the voicemail player (setting current call log id and voicemail file). If call log id is null then voicemail will not be played.
     * @param context activity context
     * @param logId current call log ID {@link String}, null if not set
     * @param playerTimer seek bar timer view
     * @param seekBar seek bar view
     * @param isVVMSupported boolean flag passed on to the player initialization
     * @param visualVoiceMail current visual voice mail
     * @param visualVoiceMailManager current visual voice mail manager
     */
    protected void initVoicemailPlayer(FragmentActivity context, String logId, TextView playerTimer, SeekBar seekBar,
                                       boolean isVVMSupported, VisualVoiceMailMessage visualVoiceMail, VisualVoiceMailManager visualVoiceMailManager) {
        initialize(context, playerTimer, seekBar, isVVMSupported);
        this.callLogId = logId;
        this.visualVoiceMail = visualVoiceMail;
        this.visualVoiceMailManager = visualVoiceMailManager;
        // A null call log id is passed on to the player so it can be set up without a playable
        // file.
        boolean noCallLogId = callLogId == null;
        // When a visual voicemail message is present, the file path comes from the visual
        // voicemail manager. Otherwise it comes from the call log voicemail handler.
        if (visualVoiceMail != null) {
            setFileToPlay(visualVoiceMailManager.getVVMFile(logId), noCallLogId);
        } else {
            final File voicemailFile = vmHandler.getFile(logId);
            setFileToPlay(voicemailFile, noCallLogId);
        }
    }

    /**
     * This method checks if the voicemail file has been downloaded to local cache area (voicemail folder).
     */
    @Override
    public boolean isFileDownloaded() {
        if (visualVoiceMail != null) {
            return visualVoiceMailManager.getVVMFile(callLogId).exists();
        } else {
            final File voicemailFile = vmHandler.getFile(callLogId);
            return voicemailFile != null && voicemailFile.exists();
        }
    }

    /**
     * This method checks if voicemail with specified log id has been downloaded to local cache area (voicemail folder).
     *
     * @param logId voicemail call log id
     * @return true if voicemail has been downloaded
     */
    public boolean isVoicemailFileDownloaded(String logId) {
        // Overwrites the stored call log id as a side effect, so later play and download calls use
        // this id.
        this.callLogId = logId;
        return isFileDownloaded();
    }

    /**
     * Plays or pauses the voicemail if call log id is set; a failure is reported to the user and to analytics.
     */
    @Override
    public boolean playOrPause() {
        // Returns false without any toast or analytics report when no call log id is set.
        if (callLogId == null) {
            return false;
        }

        if (!super.playOrPause()) {
            trackPlaybackError();
            return false;
        }

        return true;
    }

    /**
     * A visual voicemail message reports back through this controller's onSuccess and onError. The
     * server path reports through the async task. Both post the same event types, so listeners
     * need no branch.
     */
    public void downloadVoicemail(CesEngine cesEngine, AnalyticsFeatureTracking analyticsFeatureTracking) {
        if (visualVoiceMail != null) {
            visualVoiceMail.download(visualVoiceMailManager.getVVMFile(callLogId).getAbsolutePath(), this);
        } else {
            new VoicemailDownloadAsyncTask(callingActivity, callLogId, cesEngine, analyticsFeatureTracking).execute();
        }
    }

    /**
     * Starts the playback of voicemail from the beginning if call log id is set.
     *
     * @return true if voicemail playing started successfully, false otherwise
     */
    public boolean playFromBeginning() {
        if (callLogId == null) {
            return false;
        }

        if (!super.play()) {
            trackPlaybackError();
            return false;
        }

        return true;
    }

    private void trackPlaybackError() {
        showErrorToast(R.string.voicemail_playback_failed);
        analyticsFeatureTracking.analyticsSendVoicemailPlayError();
    }

    private void trackVoicemailFileError() {
        analyticsFeatureTracking.analyticsSendVoicemailFileError();
    }

    /**
     * Sets the reference to the play button ImageButton
     */
    public void setPlayVoicemail(ImageButton playVoicemail) {
        this.playVoicemail = playVoicemail;
    }

    /**
     * Sets the reference to the pause button ImageButton
     */
    public void setPauseVoicemail(ImageButton pauseVoicemail) {
        this.pauseVoicemail = pauseVoicemail;
    }

    /**
     * Updates the play/pause button visibility
     *
     * @param showPlay true if Play button should be shown
     */
    @Override
    public void setPlayPauseVisibility(boolean showPlay) {
        // The play and pause buttons must both be set first, or this throws a
        // NullPointerException.
        playVoicemail.setVisibility(ViewUtil.visibleOrGone(showPlay));
        pauseVoicemail.setVisibility(ViewUtil.visibleOrGone(!showPlay));
    }

    /**
     * Displays a toast with the provided error message
     *
     * @param messageResourceId Id of a resource containing a correct error message
     */
    private void showErrorToast(int messageResourceId) {
        final Toast toast =
                Toast.makeText(callingActivity,
                        callingActivity.getResources().getString(messageResourceId),
                        Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void onFileErrors(String errorMessage) {
        log.warn("Voicemail playback error: {}", errorMessage);
        trackVoicemailFileError();
    }

    @Override
    public void playbackStarted() {
        super.playbackStarted();
        analyticsFeatureTracking.analyticsSendVoicemailPlay(getDuration());
    }

    /**
     * The base implementation is not called here; the controller only restores the play button.
     */
    @Override
    public void playbackStopped() {
        setPlayPauseVisibility(true);
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new VoicemailDownloadAsyncTask.VoicemailDownloadSucceedEvent());
    }

    @Override
    public void onError(VisualVoiceMailException vvmException) {
        EventBus.getDefault().post(new VoicemailDownloadAsyncTask.VoicemailDownloadFailedEvent());
    }

}
