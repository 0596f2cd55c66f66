package com.jaltatia.android.flare.calls;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import butterknife.BindView;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactory;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ErrorCodeUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.MicMutedJoiningMeetingDialog;
import com.jaltatia.android.flare.voip.session.MicrophoneMutedDialogDisplayer;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call screen fragment that tracks one front VoIP session and its call, shows call failure
 * dialogs, and manages immersive mode, video, branding and listeners across the fragment
 * lifecycle.
 */
public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment,
        ContactsItemChangedListener,
        SortOrDisplayChangedListener, CapabilitiesChangedListener, NetworkStatusListener,
        FeatureStatusChangeListener, VoipSessionEndedListener, AudioDeviceManagerListener,
        ConferencePasscodeDialog.ParentFragmentListener,
        ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener,
        BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener,
        SliderFragment.SliderFragmentListener, ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {

    private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

    @Inject protected CallService callService;
    @Inject protected ContactOrderer contactOrderer;
    @Inject protected Capabilities capabilities;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected MuteButtonController muteButtonController;
    @Inject protected ContactsResolver contactsResolver;
    @Inject protected Lazy<UnifiedPortalMeetingsManager> meetingsManagerLazy;
    @Inject protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject protected VoipSessionEndedNotifier voipSessionEndedNotifier;
    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject protected AgentStatusBarViewController agentStatusBarViewController;
    @Inject protected BrandingUrlAvailableNotifier brandingUrlAvailableNotifier;
    @Inject protected Lazy<DownloadBrandingImageAsyncTaskFactory> downloadBrandingImageAsyncTaskFactoryLazy;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected VideoUXManager videoUXManager;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    @BindView(R.id.video_layout) protected ViewGroup videoCallViewGroup;
    @BindView(R.id.advanced_controls_container) protected View advancedControlsContainer;

    private final Handler activityCallHandler = new Handler();
    /**
     * Read by processCleanup to choose endFailedCall over endCall; every path that ends the call
     * resets it to false afterwards.
     */
    private boolean callFailed = false; // Set when a call error is received, so cleanup ends the call as failed

    private TransferContactsResolverCompletionHandler transferResolverCompletionHandler;
    private boolean viewInitialized = false;
    private Conference conference;
    private KeypadFragment keypad;
    private FragmentManager fragmentManager;
    private AlertDialog endHeldCallWarningDialog;

    private LinkQualityIndicator linkQualityIndicator;
    private ContentSharingHandler contentSharingHandler;
    private boolean isInImmersiveMode;
    private boolean inForeground;

    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener =
            (sharedPreferences, key) -> handleSharedPreferenceChanged(key);

    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService service) {
            updateVideoButtons();
        }
    };

    /**
     * Reads the error from frontSession when the runnable runs, not when it is posted, so it must
     * not run after onDestroy has set frontSession to null; onPause and onDestroyView remove
     * pending posts.
     */
    private final Runnable callFailureRunnable = () -> handleCallFailure(frontSession.getCallError());

    private final CanShowKeypadListener canShowKeypadListener = this::toggleKeypadButton;

    /**
     * Uses getActivity() without a null check, so it is only installed while resumed; onPause
     * clears it from the session again.
     */
    private final MicrophoneMutedDialogDisplayer microphoneMutedDialogDisplayer = () -> getActivity()
            .getSupportFragmentManager().beginTransaction()
            .add(new MicMutedJoiningMeetingDialog(), "MicMutedJoiningMeetingDialog").commit();

    @Override
    public void onResume() {
        log.lifecycle("onResume(): {}", this);
        super.onResume();

        // A failure that arrived while the fragment was in the background is replayed here, posted
        // so it runs after onResume returns.
        if (frontSession != null && frontSession.shouldShowCallFailureDialog()) {
            activityCallHandler.post(callFailureRunnable);
        }
        inForeground = true;
        // A call already ending closes this fragment at once and skips all listener registration
        // below; onPause still runs its removals, which must tolerate never having been added.
        if (CallUtil.isCallTerminating(call)) {
            removeThisFragment();
            return;
        }

        // Leaves any leftover immersive state and shows the controls before immersive mode starts
        // again, so the controls are visible on return.
        if (isInImmersiveMode) {
            exitImmersiveMode();
            showControls();
        }
        setActionBar();
        startImmersiveMode();

        addOnTickListener();
        addConferenceListeners();
        muteButtonController.onResume();
        handleDisplayNameUpdate();
        determineVisualState();
        updateProximitySensorState();
        updateCallMenuAndMidCallSpinner();
        addLibrarySharingListener();

        // onResume can run many times per view, and registering an already registered subscriber
        // with EventBus throws, hence the check; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resume video handling for a video call, ignoring idle and alerting calls
        if (CallUtil.isVideoCall(call) && call.getState() != CallState.IDLE && call.getState() != CallState.ALERTING) {
            handleVideoCallResumed();
        }
        brandingUrlAvailableNotifier.addListener(this);
        // Uses call without a null check, so the front session and call must already be set before
        // the fragment resumes.
        if(call.isAnswered()==false) {
            //don't download branding if call already answered
            downloadBrandingImageIfAvailable();
       }

        registerLinkQualityIndicator();
        frontSession.setMicrophoneMutedDialogDisplayer(microphoneMutedDialogDisplayer);

        agentStatusBarViewController.updateAgentStatusBar();
        // Posted to the view so it runs after layout, when the container has its measured size.
        advancedControlsContainer.post(this::updateActiveCallRoundedButton);
    }

    @Override
    public void onStop(){
        agentStatusBarViewController.cleanUp();
        super.onStop();
    }

    /**
     * A null branding string is swapped for a fixed well-formed URL only so the URL constructor
     * cannot fail on it; the null check below still skips the download, so only a real but
     * malformed string logs a warning.
     */
    private void downloadBrandingImageIfAvailable() {
        String brandingUrlString = frontSession.getBrandingURL();
        URL brandingUrl;
        try {
            brandingUrl = new URL(brandingUrlString == null ? "http://example.com/" : brandingUrlString);
        } catch (MalformedURLException e) {
            log.warn("Failed to create branding URL from received branding string: {}", brandingUrlString);
            return;
        }
        if (brandingUrlString != null) {
            downloadBrandingImageAsyncTaskFactoryLazy.get().createDownloadBrandingImageAsyncTask(brandingUrl, this).execute();
        }
    }

    private void setActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);

                // In immersive mode the action bar takes the button colour and hides home;
                // otherwise it is transparent with home shown.
                if (canEnableImmersiveMode()) {
                    actionBar.setDisplayShowHomeEnabled(false);
                    actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.active_call_buttons)));
                } else {
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
    }

    @Override
    public void onPause() {
        log.lifecycle("onPause(): {}", this);
        inForeground = false;
        muteButtonController.onPause();
        removeConferenceListeners();
        removeRemoteVideoPlaneListener();
        removeLibrarySharingListener();
        brandingUrlAvailableNotifier.removeListener(this);
        if (frontSession != null) {
            frontSession.setMicrophoneMutedDialogDisplayer(null);
        }

        // Pending failure runnables are removed after super.onPause, so a failure posted while
        // pausing does not run until onResume replays it through shouldShowCallFailureDialog.
        super.onPause();
        activityCallHandler.removeCallbacks(callFailureRunnable);
        dismissVideoControlsDialogIfShowing();
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView(): {}", this);
        super.onDestroyView();
        // Drops every pending post, including callFailureRunnable, before the view and the session
        // go away.
        activityCallHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        exitImmersiveMode();
        cleanUpListeners();
        removeOnTickListener();

        if (frontSession != null) {
            Collaboration collaboration = frontSession.getCollaboration();
            if (collaboration != null && contentSharingHandler != null) {
                contentSharingHandler.onDestroyView(collaboration);
            }
        }

        // The shared video plane belongs to videoUXManager and outlives this view, so it is
        // detached and the channel reset here; otherwise the next view could not add it.
        if (videoCallViewGroup != null) {
            videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
            videoUXManager.resetVideoChannel();
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScreenUtil.stopOverrideLockScreen(activity);

            setVideoCallScreenOff();
        }

        if (linkQualityIndicator != null) {
            linkQualityIndicator.unregisterListener(this);
        }
        // Cleared so processCleanup does nothing until a new view is set up.
        viewInitialized = false;
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);
        muteButtonController.onDestroy();
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        audioDeviceManager.removeAudioDeviceManagerListener(this);
        removeCollaborationListeners();

        // While the call is still live, the session takes back handling of its own call events; a
        // terminating call is left as is.
        if (!CallUtil.isCallTerminating(call)) {
            frontSession.setHandleCallEvents(true);
        }

        // Both are nulled after the listeners above are removed; code that runs later must check
        // frontSession for null.
        frontSession = null;
        call = null;
        super.onDestroy();
    }

    private void cleanUpListeners() {
        if (frontSession != null) {
            // Guarded by frontSession but uses call, relying on both being set together in
            // setFrontSignallingEngineSession.
            call.removeListener(this);
            frontSession.removeContactsItemChangedListener(this);
            removeConferenceListeners();
            frontSession.removeCanShowKeypadListener(canShowKeypadListener);
        }

        removeRemoteVideoPlaneListener();

        networkStatusReceiver.unregisterListener(this);
        capabilities.removeCapabilityChangedListener(this);
        preferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        contactOrderer.removeSortOrDisplayNotificationListener(this);
        voipSessionEndedNotifier.removeVoipSessionEndedListener(this);
        callService.removeListener(callServiceListener);
        cameraAvailabilityManager.removeListener(usbCameraAvailabilityListener);
        clearTransferResolverCompletionHandler();
    }

    private void clearTransferResolverCompletionHandler() {
        // Do not let the transfer resolver be called after we're destroyed
        if (transferResolverCompletionHandler != null) {
            contactsResolver.cancelRequest(transferResolverCompletionHandler);
            transferResolverCompletionHandler = null;
        }
    }

    @Override
    public void dismissDialogs() {
        dismissKeypad();
        dismissAudioPickerIfShowing();
        dismissEndHeldCallWarningDialog();
        dismissDialpadDialog();
    }

    // -------------------------------------------------------------------------
    // Dialogs
    // -------------------------------------------------------------------------

    private void dismissKeypad() {
        if (isKeypadShowing()) {
            log.debug("Dismissing keypad {}", keypad);
            keypad.dismissAllowingStateLoss();
        }
    }

    private void dismissEndHeldCallWarningDialog() {
        // The reference is only cleared when the dialog was showing, so a dismissed-elsewhere
        // dialog keeps its reference.
        if (endHeldCallWarningDialog != null && endHeldCallWarningDialog.isShowing()) {
            endHeldCallWarningDialog.dismiss();
            endHeldCallWarningDialog = null;
        }
    }

    private void dismissAudioPickerIfShowing() {
        Fragment audioPicker = getFragmentManager().findFragmentByTag("fragment_audio_picker");
        if (audioPicker != null) {
            ((AudioOutputPickerFragment) audioPicker).dismiss();
        }
    }

    private void dismissDialpadDialog() {
        if (isDialpadDialogShowing()) {
            ViewUtil.dismissOpenDialogByTag(fragmentManager, "show_dialpad");
        }
    }

    private void dismissVideoControlsDialogIfShowing() {
        Fragment controlsDialog = getFragmentManager().findFragmentByTag("video_mid_call_controls_dialog");
        if (controlsDialog != null) {
            ((VideoMidCallControlsDialog) controlsDialog).dismiss();
        }
    }

    // -------------------------------------------------------------------------
    // CallListener
    // -------------------------------------------------------------------------

    @Override
    public void onCallFailed(Call call, CallException callException) {
        // Only logs and posts; the work runs on this fragment's handler so it is ordered with the
        // lifecycle and can be cancelled.
        log.debug("Call {} failed: {}", ObjectUtil.getUnqualifiedObjectName(call), callException.getMessage());
        activityCallHandler.post(callFailureRunnable);
    }


    private void handleCallFailure(CallError callError) {
        // Set first so a dialog whose button later calls processCleanup ends the call as failed;
        // branches that end the call directly reset it at once.
        callFailed = true;
        switch (callError) {
            case UNAUTHORIZED_USER_CANNOT_JOIN_VIRTUAL_ROOM:
                showCallFailedConfirmationDialog(R.string.participant_unauthorized_sip_call_error);
                break;
            case USER_TEMPORARILY_UNAVAILABLE:
                /* displays a pop-up which on button press hangs up this call */
                showCallFailedConfirmationDialog(R.string.user_temporarily_unavailable);
                break;
            case USER_NOT_FOUND:
                /* displays a pop-up which on button press hangs up this call */
                showCallFailedConfirmationDialog(R.string.user_not_found);
                break;
            case CELLULAR_CALL_IN_PROGRESS:
                /* cellular call in progress */
                log.debug("Cannot place new call as VoIP calling unavailable while cellular call active");
                ViewUtil.showTransientDialog(getFragmentManager(), R.string.cellular_active_error_message);
                // The call is ended as failed right here, so the flag goes back to false before
                // cleanupCall.
                frontSession.endFailedCall();
                callFailed = false;
                cleanupCall();
                break;
            case ONE_TIME_PIN_REQUIRED_FOR_OWNER_VIRTUAL_ROOM_ACCESS:
                showOneTimePinInputDialog(R.string.enter_otp_message);
                break;
            case ONE_TIME_PIN_REQUIRED_FOR_VIRTUAL_ROOM_ACCESS:
                showOneTimePinErrorDialog();
                break;
            case PIN_IS_TOO_SHORT:
                log.debug("Request to join meeting failed with error: PIN is too short. Showing dialog.");
                showOneTimePinInputDialog(R.string.enter_otp_message_pin_too_short);
                break;
            // Busy and rejected calls show nothing and are not ended here.
            case BUSY:
                //Do not show any error about call failure while originator receive busy
                break;
            case PENDING_APPROVAL:
                /* request to join not approved, so we cancel the call */
                processCleanup();
                break;
            case REJECTED:
                //Do not show any error about call failure while originator receive reject
                break;
            case MEDIA_CREATION_FAILURE:
            case MEDIA_START_FAILURE:
                showConfirmationDialog(R.string.call_failed_media_error);
                break;
            case INCORRECT_PASSCODE_TRY_AGAIN:
                // nothing to display on our side
                processCleanup();
                break;
            case SELF_UNMUTE_NOT_ALLOWED:
                showUnmuteNotAllowedDialog();
                break;
            default:
                // Conference calls always get the generic error; other calls show a localized
                // error only for non HTTP calls that pass canShowCallFailureError. In every case
                // the call is then ended as failed.
                if (CallUtil.isConferenceCall(frontSession.getCall())) {
                    showConfirmationDialog(R.string.ups_error_send_error);
                } else if (!frontSession.isHTTPCall() && canShowCallFailureError()) {
                    showConfirmationDialog(ErrorCodeUtil.getLocalizedCallError(callError));
                }
                frontSession.endFailedCall();
                callFailed = false;
                cleanupCall();
                break;
        }
    }

    /**
     * Checks if we can display the Call failure error message or not.
     *
     * @return true if we can display the error message, false otherwise
     */
    private boolean canShowCallFailureError() {

        // In case Inbound call has not been answered we shouldn't show error dialog
        return ((!call.isIncoming() && !call.isAnswered()) || call.isAnswered() ) && !frontSession.isParked();
    }


    /**
     * This function will display the enter one time pin input dialog.
     */
    private void showOneTimePinInputDialog(int messageId) {
        // The passcode input accepts from 2 to 16 characters.
        UserInputDialog userInputDialog = UserInputDialog.newInstance(R.string.none, messageId, 2, 16);
        ViewUtil.showDialogFragment(getFragmentManager(), UserInputDialog.TAG, userInputDialog);
    }

    private void showUnmuteNotAllowedDialog() {
        ViewUtil.showGenericDialogFragment(24,
                getActivity(),
                R.string.conference_selfunmute_not_allowed, R.string.close, true);
    }

    /**
     * Runs on the main thread. The call is ended after any input event, whether or not the
     * positive button was tapped; a positive tap first starts a new join with the entered PIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInputEvent(UserInputDialog.UserInputEvent userInputEvent) {
        if (userInputEvent.getType() == UserInputDialog.ButtonType.POSITIVE_BUTTON_TAPPED) {
            if (getActivity() instanceof OneTimePinRequest) {
                ((OneTimePinRequest) getActivity()).setOneTimePinRequested(true);
            }
            handleOneTimePinEntered(userInputEvent);
        }
        // End the call after the entered PIN has been handled
        frontSession.endCall();
    }

    private void handleOneTimePinEntered(UserInputDialog.UserInputEvent userInputEvent) {
        log.debug("Conf OTP entered");

        // For an HTTP UA call, join the meeting again with the entered passcode
        HTTPUACallInfo httpuaCallInfo = frontSession.getHttpuaCallInfo();
        if (httpuaCallInfo != null) {
            httpuaCallInfo.setConferencePasscode(userInputEvent.getText());
            joinMeeting(httpuaCallInfo);
        } else {
            // Use remote number if available, otherwise the remote address
            String remoteIdentifier = TextUtils.isEmpty(call.getRemoteNumber()) ? call.getRemoteAddress() : call.getRemoteNumber();
            MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(
                    frontSession.getGroupCallEndpoints(),
                    call.getRemoteAddress(),
                    remoteIdentifier,
                    userInputEvent.getText(),
                    CallUtil.isVideoCall(call),
                    false
            );
            joinMeeting(makeCallConfiguration);
        }
    }

    private void joinMeeting(HTTPUACallInfo httpUACallInfo) {
        UnifiedPortalMeetingsManager meetingsManager = meetingsManagerLazy.get();
        meetingsManager.joinMeeting(httpUACallInfo, getActivity(), meetingsCompletionHandler);
    }

    private void joinMeeting(MakeCallConfiguration makeCallConfig) {
        UnifiedPortalMeetingsManager meetingsManager = meetingsManagerLazy.get();
        meetingsManager.joinMeeting(makeCallConfig, getActivity(), meetingsCompletionHandler);
    }

    private void showOneTimePinErrorDialog() {
        ViewUtil.showGenericDialogFragment(15,
                getActivity(),
                R.string.participant_otp_error,
                R.string.cancel,
                true);
    }

    /**
     * Show a simple confirmation dialog with OK button only
     *
     * @param messageId string resource for the dialog
     */
    private void showConfirmationDialog(int messageId) {
        // Zero or negative values are not string resources, so they are logged and skipped.
        if (messageId <= 0) {
            log.debug("Invalid messageId");
            return;
        }
        // The dialog is shown by MainActivity from the id in the extras; NEW_TASK lets the
        // application context start it outside an activity.
        Intent showDialog = new Intent(getContext(), MainActivity.class);
        showDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("confirmation-dialog-id", messageId);
        showDialog.putExtras(bundle);
        getContext().startActivity(showDialog);
    }

    private void showCallFailedConfirmationDialog(int messageId) {
        ViewUtil.showConfirmationDialog(getActivity(), messageId, R.string.call_failed, 14.0F,
                this::processCleanup,
                false);
    }

    /**
     * Cleanup when call is terminated.
     */
    private void processCleanup() {

        // Does nothing once the view is destroyed or before it is set up, so a late dialog button
        // cannot end the call twice.
        if (viewInitialized) {
            if (callFailed)
                frontSession.endFailedCall();
            else
                frontSession.endCall();

            callFailed = false;
            disableHoldMuteKeypadButtons();
            cleanupCall();

            // Close the recents picker and dialpad
            dismissTransferRecentsPickerIfPresent();
            dismissDialpadDialog();
            updateCallControlButtonsState();
            if(frontSession != null) {
                frontSession.clearShowCallFailureDialog(false);
            }
        }
    }


    private void setCallByCallID(int callID) {
        VoipSession session = null;
        // -1 means no call ID was given, so the active session is used instead.
        if (callID == -1) {
            log.warn("No call ID passed in, so using the active call");
            session = voipSessionProvider.getActiveVoipSession();
        } else {
            session = voipSessionProvider.getVoipSessionByID(callID);
        }

        log.debug("setCallByCallID: {}", callID);
        setFrontSignallingEngineSession(session);

    }

    void setFrontSignallingEngineSession(VoipSession voipSession) {

        // A null session keeps the current front session and call unchanged.
        if(voipSession==null){
            log.warn("New front session is null");
            return;
        }

        log.debug("New front session is {}", voipSession.toString());
        this.frontSession = voipSession;
        // The call must be set before the conference is read from it on the next lines.
        setCall(voipSession.getCall());
        muteButtonController.setVoipSession(voipSession);
        this.conference = call.getConference();
        initializeForCollaboration();
    }

}
