/*
 * Shows one voicemail entry's details and either plays its recording in place or, when downloading
 * is not allowed, offers a button that dials the voicemail number. onViewCreated binds the
 * inflated player views and onResume builds a VoicemailPlayerController for them. The seek
 * position and started flag are carried through onPause, onSaveInstanceState, onDestroyView and
 * onActivityCreated in savedVmState, so a recreated view resumes where it stopped. Cellular and
 * VoIP call listeners enable or disable the player controls, and EventBus download events start
 * playback or report failure.
 */
package com.jaltatia.android.flare.recents.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.EngineStatus;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.onex.hss.shared.objects.UserSettings;

import dagger.Lazy;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoicemailDetailsFragment extends RecentsDetailsFragment implements CellularCallsStateListener, VoipSessionStartedListener, VoipAllSessionsEndedListener, DeleteVoicemailClickedListener, VoicemailToggleClickedListener {
    @Inject
    protected VisualVoiceMailManager visualVoiceMailManager;
    @Inject
    protected Lazy<CallMaker> lazyCallMaker;
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject
    protected AnalyticsFeatureTracking analyticsFeatureTracking;
    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject
    protected CellularCallsObserver cellularCallsObserver;
    @Inject
    protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;
    @Inject
    protected CesEngine engine;

    @BindString(R.string.recents_delete_voicemail)
    protected String deleteVoicemail;
    @BindString(R.string.cancel)
    protected String cancel;

    /**
     * Views below are found in the inflated voicemail panel in onViewCreated; methods that touch
     * them without a null check need that call to have happened first.
     */
    private View callVoicemail;
    private View vControlPanel;
    private TextView voicemailProgress;
    private TextView voicemailDuration;
    private SeekBar seekBar;
    private ImageButton playVoicemailButton;
    private ImageButton pauseVoicemailButton;
    private ImageView voiceMailSpeakerToggle;
    /**
     * Refreshed from the engine on every resume with an item, and used to mark non-visual
     * voicemails as listened or unlistened.
     */
    private VoicemailHandler vmHandler;
    private Toast toastPlayVoiceMail;
    /**
     * In-memory speaker choice, loaded from preferences when the player is built, flipped by the
     * speaker toggle and written back in onPause only while a player exists.
     */
    private boolean voiceMailSpeakerState;

    /**
     * Null until onResume builds it, and null again after enableCallVoicemailButton or
     * cleanupVoicemailPlayer; onResume only builds a new one while this is null.
     */
    private VoicemailPlayerController vmPlayer;

    /**
     * Holds a bundle with the seek bar progress under KEY_VM_POSITION; onResume consumes it once
     * and then resets it to null.
     */
    private Bundle savedVmState = null;
    private static final String KEY_VM_STATE = "vmstatekey";
    private static final String KEY_STATE_IS_STARTED = "KEY_STATE_IS_STARTED";
    private static final String KEY_VM_POSITION = "vmPosition";
    /**
     * Read from the saved state in onViewCreated, so it is true only when a recreated fragment was
     * playing at save time; onResume then restarts playback.
     */
    private boolean isPlaybackStarted;

    private static final String DIALOG_TAG = "voicemail_details_dialog";
    private static final int NO_VOICEMAIL_DIALOG_FRAGMENT = 1;
    private static final String DELETE_VOICEMAIL_DIALOG_TAG = "DELETE_VOICEMAIL_DIALOG_TAG";

    ImageView getVoicemailSpeakerView() {
        return voiceMailSpeakerToggle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.voicemail_details);
        }
        // A null bundle, as on first creation, gives false, so nothing auto-plays on a fresh open.
        isPlaybackStarted = isPlaybackStarted(savedInstanceState);
        // The stub can only be inflated once per view hierarchy, which is why the panel is looked
        // up here and not in onResume.
        View vmPanel = ((ViewStub) view.findViewById(R.id.stub_vm_panel)).inflate();
        callVoicemail = vmPanel.findViewById(R.id.recent_call_voicemail_button);
        vControlPanel = vmPanel.findViewById(R.id.vm_play_panel);
        seekBar = (SeekBar) vmPanel.findViewById(R.id.vm_progress);
        playVoicemailButton = (ImageButton) vmPanel.findViewById(R.id.play_voicemail_Button);
        pauseVoicemailButton = (ImageButton) vmPanel.findViewById(R.id.pause_voicemail_Button);
        voicemailProgress = (TextView) vmPanel.findViewById(R.id.vm_timestamp);
        voicemailDuration = (TextView) vmPanel.findViewById(R.id.vm_duration);
        voiceMailSpeakerToggle = (ImageView) vmPanel.findViewById(R.id.speaker_voicemail_Button);
    }

    private static boolean isPlaybackStarted(Bundle savedInstanceState) {
        return savedInstanceState != null &&
                savedInstanceState.getBoolean(KEY_STATE_IS_STARTED);
    }

    @Override
    public RecentDetailsCoalescedListAdapter createAdapter() {
        return new VoicemailDetailsCoalescedListAdapter(callLogFormatter, contactMatcher, bridgeLineManager, preferences, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        log.debug("VoicemailDetailsFragment onResume");

        // With no recents item there is nothing to play or dial, so all player setup is skipped.
        if (recentsItem == null) {
            log.debug("recentsItem equals null during onResume()");
            return;
        }

        vmHandler = engine.getVoicemailHandler();
        // Not allowed means the player panel is swapped for the call-voicemail button. When
        // allowed and a player already exists, as after a plain pause and resume, nothing is
        // rebuilt and playback state is kept.
        if (!isVoicemailDownloadAllowed()) {
            enableCallVoicemailButton();
        } else if (vmPlayer == null) {
            // A deleted item gets its controls disabled and no player is built for it.
            if (recentsItemDeleted) {
                disableVoicemailPlayer();
            } else {
                log.debug("Voicemail speaker state: {}", getVoicemailSpeakerPreference());
                initializeVoicemailPlayer();

                // With no saved bundle the media is still seeked to the seek bar's current
                // progress, keeping the player and the bar in step.
                if (savedVmState == null) {
                    vmPlayer.seekMediaToSeekbarPosition();
                } else {
                    // Example: a saved progress of 42 is put on the bar first and then the media
                    // is seeked to it, so the order of these two calls matters; a missing key
                    // falls back to 0.
                    seekBar.setProgress(savedVmState.getInt(KEY_VM_POSITION, 0));
                    vmPlayer.seekMediaToSeekbarPosition();
                    if (isPlaybackStarted) {
                        vmPlayer.play();
                    }
                    // Cleared so a later resume does not apply this old position again.
                    savedVmState = null;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads seekBar progress, so the view must still exist; the saved position is only used if
        // onResume later has to build a new player.
        savedVmState = saveVmPosition();
        log.debug("VoicemailDetailsFragment onPause");
        if (null != vmPlayer) {
            saveVoicemailSpeakerPreference(voiceMailSpeakerState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedVmState = saveVmPosition();
        if (vmPlayer != null) {
            // The started flag is only written when a player exists; otherwise isPlaybackStarted
            // reads it as false.
            outState.putBoolean(KEY_STATE_IS_STARTED, vmPlayer.isStarted());
        }
        outState.putBundle(KEY_VM_STATE, savedVmState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Captured before the player is released so a recreated view can seek back to the same
        // point.
        savedVmState = saveVmPosition();
        if (vmPlayer != null) {
            cleanupVoicemailPlayer();
        }
    }

    private Bundle saveVmPosition() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VM_POSITION, seekBar.getProgress());
        return bundle;
    }

    @Override
    public void onCallStateChanged(int state) {
        // Off-hook means a cellular call is active, so playback controls are disabled. Any other
        // state re-enables them only when no local VoIP call is active as well.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            disableVoicemailPlayer();
        } else if (!activeVoipCallDetector.isActiveLocalVoipCall()) {
            enableVoicemailPlayer();
        }
    }

    @Override
    public void onVoipSessionStarted(int callFlowMask) {
        log.debug("VoicemailDetailsFragment onVoipSessionStarted");
        // A new VoIP session re-runs the active-call check, which disables the controls while a
        // local VoIP call exists.
        checkActiveCall();
    }

    @Override
    public void onAllVoipSessionsEnded() {
        log.debug("VoicemailDetailsFragment onAllVoipSessionsEnded");
        enableVoicemailPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the no-voicemail-number request code is handled here; all others go to the base
        // class.
        if (requestCode != NO_VOICEMAIL_DIALOG_FRAGMENT) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            handleActivityResultNoVoicemailDialog(resultCode);
        }
    }

    private void handleActivityResultNoVoicemailDialog(int resultCode) {
        switch (resultCode) {
            // OK opens settings with an extra naming the voicemail preference category, where the
            // number can be entered. Cancel and any other code do nothing.
            case Activity.RESULT_OK:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_vm_category");
                startActivity(intent);
                break;
            case Activity.RESULT_CANCELED:
            default:
                break;
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Registered with the base listeners so call state changes reach onCallStateChanged and
        // onAllVoipSessionsEnded; the matching removal is in unregisterListeners.
        cellularCallsObserver.registerCellularCallsStateListener(this);
        voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
    }

    @Override
    protected void unregisterListeners() {
        super.unregisterListeners();
        cellularCallsObserver.unregisterCellularCallsStateListener(this);
        voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
    }

    private boolean isVoicemailDownloadAllowed() {
        // Visual voicemail items carry their own download permission, which wins over the account
        // setting.
        if (recentsItem != null && recentsItem.isVisualVoiceMail()) {
            return recentsItem.isVisualVoiceMailDownloadAllowed();
        }
        UserSettings userSettings = engine.getSettingsHandler().getUserSettings();
        // Missing user settings count as not allowed, leading to the call-voicemail button.
        return userSettings != null && userSettings.isDownloadingOfVMAllowed();
    }

    private void initializeVoicemailPlayer() {
        log.debug("VoicemailDetailsFragment initializeVoicemailPlayer");
        // The speaker state must be loaded before the controller is built, because the controller
        // and the toggle drawable both take it.
        voiceMailSpeakerState = getVoicemailSpeakerPreference();
        initializeVoicemailPlayerController();
        initializeVoicemailPlayerView();
        updateSpeakerViewBackground(voiceMailSpeakerState);
        // Run last so that an ongoing local VoIP call disables the controls right after they are
        // set up.
        checkActiveCall();
    }

    private boolean getVoicemailSpeakerPreference() {
        return preferences.getBoolean("prefs_vm_speaker_state", false);
    }

    private void initializeVoicemailPlayerController() {
        vmPlayer = new VoicemailPlayerController(engine.getVoicemailHandler(), analyticsFeatureTracking);
        // Gives the controller the progress label and seek bar, so it updates them itself during
        // playback.
        vmPlayer.initVoicemailPlayer(getActivity(), recentsItem.getID(), voicemailProgress, seekBar, voiceMailSpeakerState, recentsItem.getVisualVoiceMailMessage(), visualVoiceMailManager);
        vmPlayer.setPlayVoicemail(playVoicemailButton);
        vmPlayer.setPauseVoicemail(pauseVoicemailButton);
        vmPlayer.setPlayPauseVisibility(true);
    }

    private void initializeVoicemailPlayerView() {
        callVoicemail.setVisibility(View.GONE);
        vControlPanel.setVisibility(View.VISIBLE);
        // The seek bar is enabled only when the controller reports it was playing before a seek
        // and the file for this item is already downloaded; otherwise it stays disabled until
        // enableVoicemailPlayer re-checks the download.
        seekBar.setEnabled(vmPlayer.wasPlayingBeforeSeek() && vmPlayer.isVoicemailFileDownloaded(recentsItem.getID()));
        playVoicemailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicemailPlayButtonPressed();
            }
        });

        pauseVoicemailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                voicemailPauseButtonPressed();
            }
        });
        voiceMailSpeakerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The new state goes both to the controller and to the toggle's drawable; it is
                // persisted later in onPause.
                voiceMailSpeakerState = !voiceMailSpeakerState;
                vmPlayer.updateSpeakerState(voiceMailSpeakerState);
                updateSpeakerViewBackground(voiceMailSpeakerState);
            }
        });

        // The item's length is formatted as elapsed time, so 75 is shown as 01:15.
        voicemailDuration.setText(DateUtils.formatElapsedTime(recentsItem.getVoicemailLength()));
    }

    private void checkActiveCall() {
        // Only a local VoIP call is checked here; cellular calls are handled through
        // onCallStateChanged.
        if (activeVoipCallDetector.isActiveLocalVoipCall()) {
            disableVoicemailPlayer();
        } else {
            enableVoicemailPlayer();
        }
    }

    private void enableCallVoicemailButton() {
        log.debug("VoicemailDetailsFragment enableCallVoicemailButton");
        vControlPanel.setVisibility(View.GONE);
        // Dropping the controller means onPause skips saving the speaker preference and
        // onDestroyView skips the release.
        vmPlayer = null;
        callVoicemail.setVisibility(View.VISIBLE);
        // The number is read once here, so a number entered in settings takes effect the next time
        // this method runs, as on the next resume.
        final String voicemailNumber = preferences.getString("prefs_speech_access", "");

        // An empty or unset number gets a dialog instead of a dial attempt.
        if (voicemailNumber.isEmpty()) {
            callVoicemail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(NO_VOICEMAIL_DIALOG_FRAGMENT);
                }
            });
        } else {
            callVoicemail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTapOnCallVoicemailButton(voicemailNumber);
                }
            });
        }
    }

    private void handleTapOnCallVoicemailButton(String number) {
        // The call origin is recorded for analytics before the call is placed.
        analyticsSetMethodOfMakeCall(getString(R.string.ga_recents_details_voicemail));
        FragmentActivity fragmentActivity = getActivity();
        // The CallMaker is created lazily, on the first tap that dials.
        lazyCallMaker.get().makeCall(number, null, false, fragmentActivity);
    }

    private void analyticsSetMethodOfMakeCall(String lineLaunch) {
        analyticsCallsTracking.setMethodOfCallOrigination(lineLaunch);
    }

    private void showDialog(int id) {
        // Any dialog already shown under this tag is removed first, so at most one is visible. Ids
        // other than NO_VOICEMAIL_DIALOG_FRAGMENT only do this removal.
        Fragment fragment = getFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }

        switch (id) {
            case NO_VOICEMAIL_DIALOG_FRAGMENT:
                showAddVoicemailNumberDialogFragment();
                break;
        }
    }

    private void showAddVoicemailNumberDialogFragment() {
        ViewUtil.showGenericDialogFragment(getActivity(), R.string.recents_no_voicemail_number);
    }

    @Override
    public void voicemailToggleClicked() {
        // Visual voicemail items change their own listened flag; other items go through the
        // handler with the inverse of the current flag.
        if (recentsItem.isVisualVoiceMail()) {
            recentsItem.toggleVisualVoicemailListenedState();
        } else {
            String recentsId = recentsItem.getID();
            boolean markListened = !recentsItem.isVoicemailListenedTo();
            vmHandler.markAsListenedOrUnlistened(recentsId, markListened);
        }
    }

    @Override
    public void deleteVoicemailClicked() {
        // Two options, delete and cancel, are built; the result is tied to this dialog by its id
        // and tag.
        ArrayList<ListOptionsItem> optionsItemsList = new ArrayList<>(2);
        optionsItemsList.add(new ListOptionsItem(deleteVoicemail, presenceRed, DeleteVoicemailActionOptions.DELETE_VOICEMAIL));
        optionsItemsList.add(new ListOptionsItem(cancel, DeleteVoicemailActionOptions.CANCEL));

        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.DELETE_VOICEMAIL_DIALOG_ID, "", optionsItemsList, "");
        ViewUtil.showDialogFragment(getFragmentManager(), DELETE_VOICEMAIL_DIALOG_TAG, listDialog);
    }

    protected void markAsReviewed(String recentId) {
        // Skips the handler call when the item is already listened to, so replays cause no repeat
        // updates.
        if (!recentsItem.isVoicemailListenedTo()) {
            vmHandler.markAsListenedOrUnlistened(recentId, true);
        }
    }

    protected void voicemailPlayButtonPressed() {
        vmPlayer.setPlayPauseVisibility(false);
        // A missing file starts an asynchronous download, and playback then starts from the
        // download success event. If the file exists but playOrPause returns false, the play/pause
        // visibility is restored and a toast is shown.
        if (!vmPlayer.isFileDownloaded()) {
            log.debug("Voicemail file does not exist, need to download");
            startVoicemailDownload();
        } else if (!vmPlayer.playOrPause()) {
            vmPlayer.setPlayPauseVisibility(true);
            showUnableToPlayVoicemailToast();
        }
        // The item is marked as reviewed on every press, including the download and failure cases.
        markAsReviewed();
    }

    /**
     * Delivered on the main thread, since it touches dialogs and the player's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicemailDownloadSucceedEvent(VoicemailDownloadAsyncTask.VoicemailDownloadSucceedEvent event) {
        dismissVoicemailDownloadDialog();
        // A freshly downloaded file is always played from the start, not from the seek bar's
        // position.
        vmPlayer.playFromBeginning();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicemailDownloadFailedEvent(VoicemailDownloadAsyncTask.VoicemailDownloadFailedEvent event) {
        dismissVoicemailDownloadDialog();
        handleDownloadError();
    }

    public void handleDownloadError() {
        ViewUtil.showToast(R.string.unable_to_download_voicemail, getActivity());
        vmPlayer.setPlayPauseVisibility(true);
    }

    private void dismissVoicemailDownloadDialog() {
        ViewUtil.dismissOpenDialog(getActivity(), R.string.voicemail_downloading);
    }

    private void startVoicemailDownload() {
        log.debug("Voicemail file does not exist, need to download");
        // The progress dialog shown here is closed by dismissVoicemailDownloadDialog in both the
        // success and failure handlers, matched by the same string resource.
        ViewUtil.showProgressDialog(getActivity(), R.string.voicemail_downloading);
        vmPlayer.downloadVoicemail(engine, analyticsFeatureTracking);
    }

    private void markAsReviewed() {
        // Visual voicemail is marked on the item directly. Other voicemail is only marked while
        // the engine is logged in; otherwise nothing is recorded.
        if (recentsItem.isVisualVoiceMail()) {
            recentsItem.voiceMailMarkedListened();
        } else if (engine.getStatus() == EngineStatus.LOGGED_IN) {
            markAsReviewed(recentsItem.getID());
        }
    }

    private void showUnableToPlayVoicemailToast() {
        // Any toast still showing is cancelled first, so repeated failed presses show only one.
        if (toastPlayVoiceMail != null)
            toastPlayVoiceMail.cancel();
        toastPlayVoiceMail = Toast.makeText(getActivity(), R.string.unable_to_play_voicemail, Toast.LENGTH_SHORT);
        toastPlayVoiceMail.show();
    }

    protected void voicemailPauseButtonPressed() {
        // For a deleted item the controls are disabled, but the pause still goes through below.
        if (recentsItemDeleted) {
            disableVoicemailPlayer();
        }

        // Buttons are swapped here before playOrPause, which pauses the playback that is running.
        playVoicemailButton.setVisibility(View.VISIBLE);
        pauseVoicemailButton.setVisibility(View.GONE);
        vmPlayer.playOrPause();
    }

    private void enableVoicemailPlayer() {
        // Each view is null-checked before use, since call and session callbacks may arrive before
        // the panel views are bound.
        if (playVoicemailButton != null) {
            playVoicemailButton.setEnabled(true);
        }
        if (voiceMailSpeakerToggle != null) {
            enableSpeakerView(true);
        }
        // The seek bar is only re-enabled when it is currently disabled and the file for this item
        // is downloaded, so it stays off until there is a file to seek in.
        if (vmPlayer != null && seekBar != null && !seekBar.isEnabled()) {
            seekBar.setEnabled(vmPlayer.isVoicemailFileDownloaded(recentsItem.getID()));
        }
    }

    private void disableVoicemailPlayer() {
        // Unlike enableVoicemailPlayer this has no null checks, so it needs onViewCreated to have
        // bound the views.
        playVoicemailButton.setEnabled(false);
        enableSpeakerView(false);
        seekBar.setEnabled(false);
    }

    private void cleanupVoicemailPlayer() {
        // The release is told whether a local VoIP call is active, and the reference is dropped so
        // onResume builds a new controller.
        vmPlayer.release(activeVoipCallDetector.isActiveLocalVoipCall());
        vmPlayer = null;
    }

    private void saveVoicemailSpeakerPreference(boolean state) {
        // apply() writes the preference asynchronously; getVoicemailSpeakerPreference reads the
        // same key with false as default.
        preferences.edit().putBoolean("prefs_vm_speaker_state", state).apply();
    }

    private void enableSpeakerView(boolean enable) {
        voiceMailSpeakerToggle.setEnabled(enable);
        // Enabling restores the drawable for the current speaker state; disabling always shows the
        // disabled drawable whatever the state.
        if (enable) {
            updateSpeakerViewBackground(voiceMailSpeakerState);
        } else {
            voiceMailSpeakerToggle.setImageResource(R.drawable.voicemail_speaker_disabled);
        }
    }

    private void updateSpeakerViewBackground(boolean selected) {
        int drawableRes = selected ? R.drawable.voicemail_speaker_active : R.drawable.voicemail_speaker_normal;
        voiceMailSpeakerToggle.setImageResource(drawableRes);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the position bundle saved in onSaveInstanceState; it runs before onResume,
        // which applies it when building the player.
        if (savedInstanceState != null) {
            savedVmState = (Bundle) savedInstanceState.get(KEY_VM_STATE);
        }
    }
}
