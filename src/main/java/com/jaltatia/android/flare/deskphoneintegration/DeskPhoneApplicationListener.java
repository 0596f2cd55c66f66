package com.jaltatia.android.flare.deskphoneintegration;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.autoconfig.AutoConfigListener;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.VideoMuteToggler;
import com.jaltatia.android.flare.calls.VoipVideoCallMuteListener;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.CompletionHandler;
import com.jaltatia.deskphoneservices.DeskPhoneEventListener;
import com.jaltatia.deskphoneservices.HandsetType;
import com.jaltatia.deskphoneservices.HardButtonType;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Listener to receive various desk phone events from a registered desk phone.
 */
@Singleton
public class DeskPhoneApplicationListener implements DeskPhoneServicesFacade, DeskPhoneEventListener, AutoConfigListener, VoipVideoCallMuteListener {

    /**
     * This is the window, in ms, during which a USB headset on hook is taken as automatic. It is
     * used for the held, resumed, created, and answered checks.
     */
    protected static final int ON_HOOK_SKIP_DELAY_MS = 3000;

    final private Logger log = LoggerFactory.getLogger(DeskPhoneApplicationListener.class);
    @Inject protected ApplicationLifecycleTracker applicationLifecycleTracker;
    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected AutoConfigurationFacade autoConfigurationFacade;
    @ApplicationContext @Inject protected Context context;
    @Inject protected IncomingCallProvider incomingCallProvider;
    @Inject protected KeyguardManager keyguardManager;
    @Inject protected LoginManager loginManager;
    @Inject protected OffHookDialer offHookDialer;
    @Inject protected VideoCaptureManager videoCaptureManager;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected Provider<CallLock> callLockProvider;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    private CallLock callLock; // Null until the desk phone services have been initialised
    private HandsetEventListener offHookDialerListener; // The one and only off hook dialer listener
    private CompletionHandler completionHandler; // Notified when processing of a provided configuration ends
    private Handler handler;
    /**
     * This field is cleared by a delayed main-looper task or by the first skipped on hook,
     * whichever comes first.
     */
    private IncomingCall callAnsweredWithHeadset; // Latch to ensure automatic on hook event is skipped while an incoming call is answered with a headset

    @Inject
    public DeskPhoneApplicationListener() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Register to receive dialling events for keypad and other inputs.
     * @param listener The listener to register.
     */
    @Override
    public void startOffHookDialling(HandsetEventListener listener) {
        offHookDialerListener = listener;
    }

    /**
     * Unregister a receiver that is listening for events relating to dialling buttons.
     * @param listener The receiver that was previous registered to receive such events.
     */
    @Override
    public void stopOffHookDialling(HandsetEventListener listener) {
        if(offHookDialerListener == listener) {
            offHookDialerListener = null;
        } else {
            log.error("Received unexpected stopOffHookDialling() parameter {}", listener);
        }
    }

    /**
     * Callback indicating the Deskphone application has been initialised.
     */
    @Override
    public void onInitialised() {
        log.debug("DeskPhoneServices Initialised");
        autoConfigurationFacade.addListener(this);
        callLock = callLockProvider.get();
    }

    @Override
    public void onConfigurationChange(String configuration, CompletionHandler completionHandler) {
        // A null configuration throws here before any check. Only whitespace is trimmed for the
        // emptiness test; the untrimmed string is what gets applied.
        String configTrimmed = configuration.trim();

        // If an empty configuration was sent so just exit
        if (TextUtils.isEmpty(configTrimmed)) {
            log.warn("Empty configuration was provided by the socket");
            completionHandler.onFinish();
            return;
        }

        log.debug("Processing the Vantage configuration changes");

        // We now store this handler and use this when either a) we receive auto-config success event or b) when
        // we receive auto-config failure event.
        this.completionHandler = completionHandler;

        autoConfigurationFacade.applyProvidedConfiguration(configuration, false, false);
    }

    @Override
    public void onAutoConfigSuccess() {
        // Vantage config has just been processed so notify auto-config success
        if(completionHandler == null) {
            log.warn("Received auto-config success when no completion handler");
        } else {
            // The handler is not cleared after onFinish, so a later success or failure event
            // notifies it again.
            completionHandler.onFinish();
        }
    }

    @Override
    public void onAutoConfigFailure(RetrieveConfigurationResult retrieveConfigurationResult) {
        // Vantage config has just been processed so notify auto-config failure
        if(completionHandler == null) {
            log.warn("Received auto-config failure {} when no completion handler.", retrieveConfigurationResult.getResultCode());
        } else {
            // Failure finishes the handler the same way as success; the caller cannot tell the two
            // outcomes apart through the handler.
            completionHandler.onFinish();
        }
    }

    /**
     * Login callback implementation for getting a login from Vantage with platform enabled.
     * @param configuration The configuration from Vantage.
     * @param completionHandler The completion handler, notified here only when the configuration is empty.
     */
    @Override
    public void onLogin(String configuration, CompletionHandler completionHandler) {
        // If an empty configuration was sent so just exit
        if (TextUtils.isEmpty(configuration)) {
            log.warn("Empty credentials were provided by the socket");
            completionHandler.onFinish();
            return;
        }

        // Unlike onConfigurationChange, this neither stores the completion handler nor trims the
        // input. A non-empty login is therefore never reported finished through this handler.
        autoConfigurationFacade.applyProvidedConfiguration(configuration, true, true);
    }

    /**
     * Handles an off hook event of a handset: answers a ringing incoming call, passes the event
     * to the off hook dialer, shows the active call or opens the dialpad.
     * @param handsetType The handset type that is off hooked -see com.jaltatia.deskphoneservices.HandsetType.
     */
    @Override
    public void offHook(HandsetType handsetType) {
        log.debug("DeskPhoneServices offHook with handset {}", handsetType);

        TransducerType transducerType = TransducerType.fromHandsetType(handsetType);
        IncomingCall incomingCall = incomingCallProvider.tryAnswerIncomingCall(transducerType);
        if (incomingCall != null) {
            // Skip automatic on hook event that will be fired as a result of the incoming call being answered with a headset
            if (transducerType == TransducerType.USB_HEADSET) {
                callAnsweredWithHeadset = incomingCall;
                // The reset runs on the main looper after ON_HOOK_SKIP_DELAY_MS (3000 ms), so the
                // latch covers only the on hook event that follows the answer. The lambda clears
                // the field whatever it holds at that moment, so a later headset answer within
                // those 3 seconds is cleared early.
                handler.postDelayed(() -> callAnsweredWithHeadset = null, ON_HOOK_SKIP_DELAY_MS);
            }
            return;
        } else if (offHookDialer.isOffHook()) {
            //if offhook dialpad is currently off hook -- pass off hook call to handsetOffHookListener,
            //off hook dialpad to off hook Dialer on the framework will decide whether to use audio transducer
            //for offhook dialpad or create new call
            offHookDialerListener.onDeviceOffHook(transducerType);
        } else if (voipSessionProvider.isAnyActiveCall()) {
            audioDeviceManager.onDeviceOffHook(transducerType);
            sendOffHookShowActiveCallIntent(); // Only start ActiveCallActivity if there is a VoIP call in progress
        } else { // OffHook when not in an existing call or on OffHook Dialpad.  Open the dialpad.
            sendOffHookDialpadIntentIfDeviceUnlocked(transducerType);
        }
        // callLock stays null until onInitialised, so handset events before that take no wake
        // lock. The early return above skips the wake lock when a call is answered.
        if (callLock != null) {
            callLock.acquireWakeLock();
        }
    }

    /**
     * Interface to handle indicate that a handset has been placed onhook and
     * check if there are any active calls and end them if there are.
     *
     * @param handsetType indicates what type of handset was put on hook.
     */
    @Override
    public void onHook(HandsetType handsetType) {
        log.debug("DeskPhoneServices onHook, HandsetType: {}", handsetType);

        TransducerType transducerType = TransducerType.fromHandsetType(handsetType);
        VoipSession activeSessionToEnd = getActiveSessionToEnd();

        // A skipped event also clears the headset latch, so only one on hook is swallowed for each
        // headset answer. Returning here leaves the wake lock held and keeps the audio device
        // unchanged.
        if (shouldSkipOnHookEvent(transducerType, activeSessionToEnd)) {
            callAnsweredWithHeadset = null;
            return;
        } else if (offHookDialerListener != null) {
            // Pass on hook event to off hook dialer code off hook Dialer on the framework will decide
            // whether to use audio transducer for off hook dialpad or create a new call
            offHookDialerListener.onDeviceOnHook(transducerType);
        } else if(activeSessionToEnd == null) {
            // No active VoIP call, so ignore device on hook
            log.debug("Ignoring on-hook of {} because no active VoIP calls", transducerType);
            sendOnHookDialpadIntentIfDeviceUnlocked();
        } else if(activeSessionToEnd.isUnHeld()) {
            handleActiveSessionOnHook(transducerType, activeSessionToEnd);
        }
        // If the active audio device is a handset then switch to speaker
        if (transducerType.isHandset()) {
            audioDeviceManager.switchToSpeakerIfOnHandset();
        }
        if (callLock != null) {
            callLock.releaseWakeLock();
        }
    }

    private boolean callWasHeldLately(VoipSession session) {
        return session.wasCallHeldLately(ON_HOOK_SKIP_DELAY_MS);
    }

    private boolean callWasResumedLately(VoipSession session) {
        return session.wasCallResumedLately(ON_HOOK_SKIP_DELAY_MS);
    }

    /**
     * Returns true when automaticOnHookEvent must be skipped.
     */
    private boolean shouldSkipOnHookEvent(TransducerType transducerType, VoipSession session) {
        if (transducerType == TransducerType.USB_HEADSET && session != null) {
            VoipSession heldSession = voipSessionProvider.getMostRecentlyHeldSession();
            // An on hook from a USB headset is treated as automatic, and is dropped, when any of
            // these happened within the last 3000 ms: a call was held, the session was resumed,
            // the session was created, or this same call was answered with the headset.
            if ((heldSession != null && callWasHeldLately(heldSession))
                    || callWasResumedLately(session)
                    || (callAnsweredWithHeadset != null && callAnsweredWithHeadset.getCallId() == session.getCallId())
                    || session.getTimeSinceCreationMillis() < ON_HOOK_SKIP_DELAY_MS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback implementation for when Vantage has indicated a call hold, resume or state has
     * changed. Here we just need to trigger an offHook event.
     */
    @Override
    public void onHoldResumeEvent() {
        log.debug("DeskPhoneServices onHoldResumeEvent");
        // The hold or resume is replayed as a USB headset off hook, so it goes through the same
        // answer, dialer, or active call routing.
        offHook(HandsetType.WIRED_USB_HEADSET);
    }

    @Override
    public void onRedialEvent(AudioDevice device) {
    }

    /**
     * Method called whenever user reject incoming call
     */
    @Override
    public void onRejectEvent() {
        IncomingCall incomingCall = incomingCallProvider.getLatestRingingIncomingCall();
        if (incomingCall != null) {
            incomingCall.ignore();
            log.info("Call has been rejected.");
        } else {
            log.debug("Call to ignore not found.");
        }
    }

    /**
     * Handles an on hook when there is an active session
     */
    private void handleActiveSessionOnHook(TransducerType transducerType, VoipSession activeVoipSession) {
        TransducerType activeTransducerType = TransducerType.fromAudioDeviceType(audioDeviceManager.getActiveAudioDeviceType());
        // The call ends only when the hung up transducer is the one carrying audio; an on hook of
        // some other device leaves the call up.
        if (activeTransducerType == transducerType) {
            if (!activeVoipSession.isIgnored()) {
                log.info("Ending active VoIP call due to {} on-hook event", transducerType);
                activeVoipSession.endCall();
            }
        } else {
            // NOTE The active audio device could be a handset or a headset
            if (!activeTransducerType.isHandset() && transducerType.isHandset()) {
                // Ignore on-hook event for a device like a desk phone when we have a device like a headset already on a call
                log.warn("Ignoring on-hook of {} because another active audio device exists", transducerType);
            }
        }
    }

    /**
     * Callback implementation for when Vantage has indicated a user has just logged out of their phone.
     * Here we log out of all signed in services.
     */
    @Override
    public void onLogout() {
        log.debug("Logout received from Vantage platform");
        loginManager.logoutAllSignedInServices(true);
    }

    @Override
    public void onKeyDown(HardButtonType hardButtonType) {
        // Key press handling is only performed on key up
        log.debug("Key down {} received from Vantage platform", hardButtonType);
    }

    @Override
    public void onKeyUp(HardButtonType hardButtonType) {
        log.debug("Key up {} received from Vantage platform", hardButtonType);
        switch (hardButtonType) {
            case SPEAKER:
            case HEADSET:
                // Here we are going to handle speaker or headset button presses
                // like a handset/headset offhook event.
                HandsetType handsetType = getTransducerFromButtonType(hardButtonType);
                handleTransducerKeyPress(handsetType);
                break;

            case AUDIO_MUTE:
                // This is triggered if the audio mute button is pressed.
                // Here we have to mute/unmute active call
                handleAudioMuteButtonPress();
                break;

            case VIDEO_MUTE:
                // This is triggered if the video mute button is pressed.
                // Here we have to toggle video mute of the active call
                handleVideoMuteButtonPress();
                break;

            default:
                log.error("Unexpected key {} received", hardButtonType);
                break;
        }
    }

    /**
     * Converts button type to handset type
     * For the headset button a USB headset is kept when it is the active audio device,
     * otherwise the headset transducer type is used
     *
     * @param buttonType of button pressed
     * @return corresponding HandsetType
     */
    private HandsetType getTransducerFromButtonType(HardButtonType buttonType) {
        TransducerType transducer;
        switch (buttonType) {
            case SPEAKER:
                transducer = TransducerType.SPEAKER;
            break;

            case HEADSET:
                TransducerType userRequestedTransducerType = TransducerType.fromAudioDeviceType
                        (audioDeviceManager.getActiveAudioDeviceType());
                // Any active device other than a USB headset, including none, maps the headset
                // button to the plain HEADSET transducer.
                if(userRequestedTransducerType != TransducerType.USB_HEADSET) {
                    userRequestedTransducerType = TransducerType.HEADSET;
                }
                transducer = userRequestedTransducerType;
            break;

            default:
                transducer = null;
            break;
        }

        // Buttons other than SPEAKER and HEADSET yield null. onKeyUp only calls this for those
        // two, so null does not reach the caller here.
        return transducer == null ? null : transducer.toHandsetType();
    }

    /**
     * Handles transducer key presses:
     *   1.  No active calls / no ringing calls - offHook using the handsetType, or switch
     *       the transducer of the off hook dialer
     *   2.  Active call in progress - If the pressed transducer is the audio device already
     *       in use an onHook event is sent, otherwise an offHook event
     *   3.  Call is being established while a call rings - We always fire off an off hook
     *       event with this scenario
     *   4.  Call is held - switch the transducer of the off hook dialer or open the dialpad
     *
     * @param handsetType User selected handsetType (transducer type)
     */
    private void handleTransducerKeyPress(HandsetType handsetType) {
        VoipSession sessionToDisplay = getVoipSessionToDisplay();
        TransducerType transducerType = TransducerType.fromHandsetType(handsetType);
        // Remote sessions count as no call in progress, so the key acts on the dialer or opens an
        // off hook instead.
        boolean callInProgress = sessionToDisplay != null && !sessionToDisplay.isRemote();

        if(callInProgress) {
            // While a call is ringing and the displayed session is not yet established, even the
            // speaker key must answer, so it is routed as an off hook.
            if (isAnyCallRinging() && !sessionToDisplay.isEstablished()) {
                //when call is RINGING/PROCESSING, we need to answer the call, so we should use offHook even for speaker button
                offHook(handsetType);
            //current advisable behavior when off hook dial pad and active call on hold
            } else if (sessionToDisplay.isHeld()) {
                if (offHookDialer.isOffHook()) {
                    handleOffHookTransducerSwitch(transducerType);
                } else { // offHook Dialpad when call is held
                    sendOffHookDialpadIntentIfDeviceUnlocked(transducerType);
                }
            } else {
                handleTransducerKeypressInActiveCall(transducerType);
            }
        } else {
            if (offHookDialer.isOffHook()) {
                //if offhook dialpad is currently off hook
                handleOffHookTransducerSwitch(transducerType);
            } else {
                //offhook dialpad button is pressed, and no active call exists
                offHook(handsetType);
            }
        }
    }

    private void handleTransducerKeypressInActiveCall(TransducerType transducerType) {
        AudioDevice currentAudioDevice = audioDeviceManager.getUserRequestedDevice();

        // Pressing the key of the device already in use hangs up; any other key moves the call to
        // that device.
        if (currentAudioDevice.getType() == audioDeviceManager.getAudioDeviceForHandsetType(transducerType).getType()) {
            onHook(transducerType.toHandsetType());
        } else {
            offHook(transducerType.toHandsetType());
        }
    }

    private void handleOffHookTransducerSwitch(TransducerType transducerType) {
        TransducerType currentTransducer = TransducerType.fromAudioDevice(audioDeviceManager.getUserRequestedDevice());
        // Pressing the transducer key already in use hangs up the dialer; a different key switches
        // the dialer to that transducer.
        if (currentTransducer == transducerType) {
            offHookDialerListener.onDeviceOnHook(transducerType);
        } else {
            offHookDialerListener.onDeviceOffHook(transducerType);
        }
    }

    /**
     * Returns true when there are incoming calls in ringing state
     */
    private boolean isAnyCallRinging() {
        return incomingCallProvider.isAnyRingingIncomingCalls();
    }

    /**
     * Handles audio mute button press
     * Toggles mute of the displayed session when it can be muted or unmuted,
     * otherwise opens the home tab if the app is not in foreground
     */
    private void handleAudioMuteButtonPress() {
        VoipSession sessionToDisplay = getVoipSessionToDisplay();
        if (sessionToDisplay != null && sessionToDisplay.canMuteOrUnmute()) {
            // When the session cannot be muted and the app is in the foreground, the press does
            // nothing.
            sessionToDisplay.muteStateToggled();
        } else if (!applicationLifecycleTracker.isApplicationInForeground()){
            //No active call in progress. Open home tab.
            openHomeTab();
        }
    }

    /**
     * Handles video mute button press.  If a call is present, toggle video mute, else
     * open the app at the Home Tab if it is not in foreground
     */
    private void handleVideoMuteButtonPress() {
        VoipSession sessionToDisplay = getVoipSessionToDisplay();
        if (sessionToDisplay != null) {
            Call call = sessionToDisplay.getCall();
            toggleVideoMute(call);
        } else if (!applicationLifecycleTracker.isApplicationInForeground()) {
            //No active call in progress. Open home tab.
            openHomeTab();
        }
    }

    /**
     * Toggles video mute if and only if:
     *  (a) UpdateVideoMode capability is allowed;
     *  (b) camera is available;
     *  (c) app in foreground
     */
    private void toggleVideoMute(Call call) {
        // All three must hold; otherwise only a warning is logged and the mute state stays as it
        // is.
        if (call.getUpdateVideoModeCapability().isAllowed() && cameraAvailabilityManager.isCameraAvailable() && applicationLifecycleTracker.isApplicationInForeground()) {
            log.info("Call {}: Attempting to toggle video mute", call.getCallId());
            VideoMuteToggler.toggleVideoMute(call, videoCaptureManager, this);
        } else {
            log.warn("Video cannot be renegotiated in current state of call. State is {}", call.getState());
        }
    }

    /**
     * Opens home tab.
     * For this reason MainActivity is started with intent extra TAB_SWITCH set to HOME_TAB
     */
    private void openHomeTab() {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("TAB_SWITCH",
                NavigationDrawer.TabType.HOME_TAB));
    }

    @Override
    public void onBlockLocalVideoRequested(Call call) {
        log.debug("DeskPhoneApplicationListener::onBlockLocalVideoRequested");
    }

    @Override
    public void onUnblockLocalVideoRequested(Call call) {
        log.debug("DeskPhoneApplicationListener::onUnblockLocalVideoRequested");
    }

    private VoipSession getVoipSessionToDisplay() {
        // Priority is the foreground session first, then the provider's session to display, then
        // an unanswered outgoing call. May return null.
        VoipSession voipSessionToDisplay = voipSessionProvider.getForegroundVoipSession();
        if (voipSessionToDisplay == null) {
            voipSessionToDisplay = voipSessionProvider.getVoipSessionToDisplay();
        }
        return voipSessionToDisplay == null ? voipSessionProvider.getUnAnsweredOutgoingSession() : voipSessionToDisplay;
    }

    private VoipSession getActiveSessionToEnd() {
        VoipSession activeSession = voipSessionProvider.getForegroundVoipSession();
        // The foreground session wins over the provider's choice of session to end. May return
        // null.
        return activeSession != null ? activeSession : voipSessionProvider.getActiveSessionToEnd();
    }

    private void sendOffHookDialpadIntentIfDeviceUnlocked(TransducerType transducerType) {
        // The dialpad is not opened over the lock screen.
        if (!keyguardManager.isKeyguardLocked()) {
            sendOffHookDialpadIntent(transducerType);
        }
    }

    private void sendOffHookDialpadIntent(TransducerType transducerType) {
        Intent openDialpadIntent = new Intent(context, MainActivity.class);
        openDialpadIntent.setAction("com.jaltatia.android.flare.OPEN_DIALPAD");
        openDialpadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        openDialpadIntent.putExtra("OFFHOOK_DEVICE", transducerType);

        // Request code 29 is shared with the close dialpad intent. FLAG_UPDATE_CURRENT makes the
        // most recent one replace the other's extras.
        PendingIntent openDialpad = PendingIntent.getActivity(context, IntentConstants.OFF_HOOK_DIALPAD_DEVICE_UNLOCKED_REQUEST_CODE, openDialpadIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        try {
            openDialpad.send();
        } catch (PendingIntent.CanceledException e) {
            log.warn("Unable to send pending intent to show dialpad after off hook from unlocked device: {}", e.getMessage());
        }
    }

    private void sendOnHookDialpadIntentIfDeviceUnlocked() {
        if (!keyguardManager.isKeyguardLocked()) {
            sendOnHookDialpadIntent();
        }
    }

    private void sendOnHookDialpadIntent() {
        Intent openDialpadIntent = new Intent(context, MainActivity.class);
        openDialpadIntent.setAction("com.jaltatia.android.flare.ONHOOK_CLOSE_DIALPAD");
        openDialpadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent closeDialpadIntent = PendingIntent.getActivity(context, IntentConstants.OFF_HOOK_DIALPAD_DEVICE_UNLOCKED_REQUEST_CODE, openDialpadIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        try {
            closeDialpadIntent.send();
        } catch (PendingIntent.CanceledException e) {
            log.warn("Unable to send pending intent to show dialpad after off hook from unlocked device: {}", e.getMessage());
        }
    }

    private void sendOffHookShowActiveCallIntent() {
        Intent openActiveCallIntent = new Intent(context, ActiveCallActivity.class);
        openActiveCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openActiveCallIntent.putExtra("ACTIVE_CALL", true);

        // This uses a different request code from the dialpad intents so it does not overwrite
        // their pending intent.
        PendingIntent openActiveCall = PendingIntent.getActivity(context, IntentConstants.OFF_HOOK_DIALPAD_ACTIVE_CALL_REQUEST_CODE, openActiveCallIntent, PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        try {
            openActiveCall.send();
        } catch (PendingIntent.CanceledException e) {
            log.warn("Unable to send pending intent to show active call after off hook: {}", e.getMessage());
        }
    }
}
