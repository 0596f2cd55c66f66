/*
 * Runs off-hook dialling: when an audio device goes off-hook it sets communication audio mode,
 * plays dial tone, creates or reuses one call, and feeds digits into that call's remote address.
 * Digits come from hard dialpad key broadcasts, from redial or from addDigit. startOffHookDialing
 * must run first. It registers the dialpad receiver, the audio device listener, the desk-phone
 * hook and a calls observer, and cleanupExternalState undoes them when dialling ends. Registered
 * OffHookEventsHandlers hear of off-hook, digits, transducer changes, digit completion and
 * on-hook. The call listener silences dial tone on failure and, when digit collection completes,
 * hands the call on and stores the dialled number for redial.
 */
package com.jaltatia.android.flare.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.AddressDigitUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeListener;

import dagger.Lazy;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementation of {@link OffHookDialer}
 */
@Singleton
@SuppressWarnings("WeakerAccess")
public class OffHookDialerImpl implements OffHookDialer {

    private final Logger log = LoggerFactory.getLogger(OffHookDialerImpl.class);
    @Inject protected @DefaultSharedPreferences SharedPreferences preferences;

    /**
     * CopyOnWriteArraySet lets a handler add or remove itself while a notification loop is
     * iterating, and it ignores duplicate registrations.
     */
    private final Set<OffHookEventsHandler> offHookEventsHandlers = new CopyOnWriteArraySet<>();

    /**
     * Lazy wrappers defer creating these collaborators until their first get() call.
     */
    @Inject protected Lazy<RingToneManager> ringToneManagerLazy;
    @Inject protected @ApplicationContext Context context;
    protected CallListAdapter adapter;
    @Inject protected Lazy<DeskPhoneServicesFacade> deskPhoneServicesFacadeLazy;
    @Inject protected Lazy<ActiveVoipCallDetector> activeVoipCallDetector;
    @Inject protected Lazy<AudioDeviceManager> audioDeviceManagerLazy;
    @Inject protected VariableAvailabilityCallService callService;
    @Inject protected Lazy<VoipSessionProvider> voipSessionProvider;
    @Inject protected Lazy<VoipSessionStartedNotifier> voipSessionStartedNotifier;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;

    /**
     * Mirrors the last requested dial-tone state, so setPlayingDialTone calls the ring tone
     * manager only when the state changes.
     */
    private boolean playingDialTone;
    /**
     * True from startOffHookDialing until cleanup or until digit collection completes; isOffHook
     * returns it.
     */
    private boolean isOffHookDialing;
    /**
     * Set by redialLastDialedNumber and cleared once digit collection completes, after redial is
     * recorded as the origination method.
     */
    private boolean redialButtonPressed;
    /**
     * The active transducer, read back from the audio manager; onDeviceOnHook ends dialling only
     * for a matching device, and it is null after cleanup.
     */
    private TransducerType transducerType;
    /**
     * Created at most once per dialling attempt and destroyed and cleared in cleanupExternalState.
     */
    private OffHookCallsObserver offHookCallsObserver;
    /**
     * Digits entered in this attempt; reset on start and saved as the last dialled number when
     * collection completes.
     */
    private String currentNumber = "";
    /**
     * The single off-hook call; while it is non-null, a repeated startOffHookDialing reuses it
     * instead of creating another.
     */
    private Call call;

    @Inject
    public OffHookDialerImpl() {
    }

    @Override
    public void startOffHookDialing(TransducerType type, boolean isDeskPhoneActive) {
        log.info("Off-hook dialling started for device {}", type);
        isOffHookDialing = true;

        AudioDeviceManager audioDeviceManager = audioDeviceManagerLazy.get();
        audioDeviceManager.setAudioMode(AudioMode.IN_COMMUNICATION);
        audioDeviceManager.addAudioDeviceChangeListener(audioDeviceChangeListener);
        audioDeviceManager.onDeviceOffHook(type);
        // Read after onDeviceOffHook, so it follows the device the audio manager actually made
        // active, not the type argument.
        transducerType = TransducerType.fromAudioDeviceType(audioDeviceManager.getActiveAudioDeviceType());

        // Dial tone starts before the call exists; the failure branch below stops it again.
        setPlayingDialTone(true);
        if (call == null) {
            // A local off-hook call is made only when no desk phone is active and the bridge-line
            // preference selects the local user; otherwise the bridge line manager supplies an
            // off-hook bridge-line call.
            call = !isDeskPhoneActive && bridgeLineManager.isCallAsPreferenceSetToLocalUser()
                    ? createCallInOffHookDiallingMode()
                    : bridgeLineManager.makeOffHookBridgeLineCall();
            // On failure it resets state and restores audio mode, and returns before the dialpad
            // receiver and observer are set up.
            if (call == null) {
                log.error("Failed to create call from call service.");
                stopDialtoneIfNeeded();
                cleanupExternalState();
                return;
            }
            // The listener is attached before start() so that callbacks fired during start reach
            // this object.
            call.addListener(callListener);
            call.start();
            log.debug("Starting call : {}", call.getCallId());
        }
        deskPhoneServicesFacadeLazy.get().startOffHookDialling(this);
        // Hard dialpad keys arrive as local broadcasts with this action; cleanupExternalState
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(dialpadKeyReceiver,
                new IntentFilter("com.jaltatia.android.flare.DIALPAD_HARD_KEY_PRESSED"));

        for (OffHookEventsHandler eventsHandler : offHookEventsHandlers) {
            eventsHandler.handleOnDeviceOffHook();
        }
        currentNumber = "";
        // The observer is bound to this call's id and holds offHookStateToggler, through which it
        // can end dialling or trigger cleanup.
        if (offHookCallsObserver == null) {
            offHookCallsObserver = new OffHookCallsObserver(
                    call.getCallId(), voipSessionStartedNotifier.get(), voipSessionProvider.get(),
                    bridgeLineManager, offHookStateToggler);
        }
    }

    @Override
    public boolean isOffHook() {
        return isOffHookDialing;
    }

    @Override
    public TransducerType getTransducerType() {
        return transducerType;
    }

    @Override
    public String getCurrentNumber() {
        return currentNumber;
    }

    @Override
    public boolean isPlayingDialTone() {
        return playingDialTone;
    }

    /**
     * Example: passing true while the tone is already playing makes no ring tone call; the flag is
     * stored either way.
     */
    @Override
    public void setPlayingDialTone(boolean playDialTone) {
        if (playDialTone != playingDialTone) {
            RingToneManager ringToneManager = ringToneManagerLazy.get();

            if (playDialTone) {
                ringToneManager.startDialTone();
            } else {
                ringToneManager.stopDialTone();
            }
        }
        playingDialTone = playDialTone;
    }

    @Override
    public void onDeviceOnHook(TransducerType transducerType) {
        // Ignored when some other device goes on-hook. The call is ended first, and cleanup then
        // detaches it and clears the reference.
        if (transducerType == this.transducerType) {
            log.debug("Ending off-hook dialling attempt because device went on-hook");
            call.end();
            stopDialtoneIfNeeded();
            cleanupExternalState();
        }
    }

    @Override
    public void onDeviceOffHook(TransducerType transducerType) {
        log.debug("Handling {} off-hook while already in off-hook dialling", transducerType);
        // Only routes audio; audioDeviceChangeListener updates transducerType when the active
        // device changes.
        audioDeviceManagerLazy.get().onDeviceOffHook(transducerType);
    }

    /**
     * Filters and normalises a digit, notifies handlers, then appends it. Hard keys and redial use
     * it, while a direct addDigit call skips the filtering.
     */
    private void digitKeyPressed(char digit) {
        if (digit == ',' || digit == '.') {
            // These digits are not valid in off-hook dialling mode
            log.debug("Ignored digit {} in off-hook dialling mode", digit);
            return;
        }

        // Example: typing "+44" keeps "+44", but typing "44+" yields "440".
        if (digit == '+' && !currentNumber.isEmpty()) {
            // '+' is only kept as the first character; later on it is dialled as '0'
            digit = '0';
        }

        log.debug("Digit key {} pressed", digit);
        for (OffHookEventsHandler eventsHandler : offHookEventsHandlers) {
            eventsHandler.handleDigitKeyPressed(digit);
        }

        addDigit(digit);
    }

    /**
     * Silences dial tone, sends the digit to the call as an address digit and appends it to
     * currentNumber. It needs a live call, so it works only between a successful start and
     * cleanup.
     */
    @Override
    public void addDigit(char digit) {
        setPlayingDialTone(false);
        call.addRemoteAddressDigit(AddressDigitUtil.addressDigitTypeForDigit(digit));
        currentNumber += digit;
    }

    @Override
    public void redialLastDialedNumber() {
        redialButtonPressed = true;
        // The stored number is replayed through the same filter as hard keys; for example, "123"
        // produces three digit events, one per character.
        String lastDialedNumber = PhoneNumberUtil.getLastDialedNumber(preferences);
        for (char digit : lastDialedNumber.toCharArray()) {
            digitKeyPressed(digit);
        }
    }

    @Override
    public void onHookButtonPressed() {
        // The soft on-hook button ends the attempt only when dialling on the speaker; from any
        // other transducer it moves audio to the speaker instead.
        if (transducerType == TransducerType.SPEAKER) {
            log.debug("Ending off-hook dialling attempt because soft on-hook button was pressed");
            stopDialtoneIfNeeded();
            call.end();
            cleanupExternalState();
        } else {
            // switch from the current audio device to the speaker for off-hook dialling
            onDeviceOffHook(TransducerType.SPEAKER);
        }
    }

    /**
     * Asks the call service for a call with off-hook dialling enabled; startOffHookDialing treats
     * a null result as failure.
     */
    private Call createCallInOffHookDiallingMode() {
        CallCreationInfo callCreationInfo = new CallCreationInfo();
        callCreationInfo.setOffHookDialingEnabled(true);
        return callService.createCall(callCreationInfo);
    }

    /**
     * Reverses startOffHookDialing and clears the dialling flags, the observer and the call
     * reference, notifying handlers of on-hook. It does not end the call; callers that end
     * dialling call end() themselves beforehand.
     */
    private void cleanupExternalState() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(dialpadKeyReceiver);
        audioDeviceManagerLazy.get().removeAudioDeviceChangeListener(audioDeviceChangeListener);
        isOffHookDialing = false;
        transducerType = null;

        if (offHookCallsObserver != null) {
            offHookCallsObserver.onDestroy();
            offHookCallsObserver = null;
        }

        for (OffHookEventsHandler eventsHandler : offHookEventsHandlers) {
            eventsHandler.handleOnDeviceOnHook();
        }

        if (call != null) {
            call.removeListener(callListener);
            call = null;
        }

        deskPhoneServicesFacadeLazy.get().stopOffHookDialling(this);

        // Audio returns to normal mode only when no local session remains, so a session that took
        // over the call keeps communication mode.
        if (!activeVoipCallDetector.get().isAnyLocalSession()) {
            log.debug("Setting Audio mode to normal, no calls present");
            audioDeviceManagerLazy.get().setAudioMode(AudioMode.NORMAL);
        }
    }

    private final BroadcastReceiver dialpadKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int keyCode = intent.getIntExtra("keyCode", -1);
            final KeyEvent keyEvent = intent.getParcelableExtra("keyEvent");

            // Broadcasts without a keyCode extra (read as -1), and keys that CallUtil maps to no
            // digit, are ignored.
            if (keyCode != -1) {
                Character digit = CallUtil.getDigitFromKeyEvent(keyCode, keyEvent);
                if (digit != null) {
                    digitKeyPressed(digit);
                }
            }
        }
    };

    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallFailed(Call call, CallException ce) {
            log.debug("state: {} id: {} reason: {}", OffHookDialerImpl.this.call.getState(),
                    OffHookDialerImpl.this.call.getCallId(), CallUtil.getCallExceptionReason(ce));

            RingToneManager ringToneManager = ringToneManagerLazy.get();
            ringToneManager.stopDialTone();
            // The reorder tone plays only for CallError.FAILED; other errors just silence the dial
            // tone.
            if (ce.getError() == CallError.FAILED) {
                ringToneManager.playReorderTone();
            }
        }

        @Override
        public void onCallDigitCollectionPlayDialTone(Call call) {
            // Restarts dial tone when the call requests it; setPlayingDialTone skips it if the
            // tone is already playing.
            setPlayingDialTone(true);
        }

        @Override
        public void onCallDigitCollectionCompleted(Call call) {
            // Leaves dialling mode without running cleanup. Bridged-line calls are started by
            // posting a NumberEnteredEvent with an empty number to the default EventBus; other
            // calls go to CallUtil.switchToActiveCall.
            isOffHookDialing = false;

            if (CallUtil.isBridgedLineCall(call)) {
                EventBus.getDefault().post(new NumberEnteredEvent("", call.getCallId(),
                        NumberEnteredEvent.NumberPurpose.START_BRIDGE_LINE_CALL));
            } else {
                CallUtil.switchToActiveCall(context, call.getCallId());
            }

            // Redial overrides any origination method already set; otherwise the dialpad-call
            // method is recorded only if none was set earlier.
            if (redialButtonPressed) {
                analyticsCallsTracking.setMethodOfCallOrigination(context.getString(R.string.ga_dialpad_redial));
                redialButtonPressed = false;
            } else if (TextUtils.isEmpty(analyticsCallsTracking.getMethodOfCallOrigination())) {
                analyticsCallsTracking.setMethodOfCallOrigination(context.getString(R.string.ga_dialpad_call));
            }
            // Saved so that the next redialLastDialedNumber replays it.
            PhoneNumberUtil.setLastDialedNumber(preferences, currentNumber);

            for (OffHookEventsHandler eventsHandler : offHookEventsHandlers) {
                eventsHandler.handleDigitCollectionComplete(call);
            }
        }

    };

    /**
     * Gives OffHookCallsObserver two ways back: stopOffHookDialing acts like the active device
     * going on-hook and ends the call, while onOffHookVoipSessionCreated only cleans up and leaves
     * the call running.
     */
    private final OffHookCallsObserver.OffHookStateToggler offHookStateToggler = new OffHookCallsObserver.OffHookStateToggler() {
        @Override
        public void stopOffHookDialing() {
            onDeviceOnHook(transducerType);
        }

        @Override
        public void onOffHookVoipSessionCreated() {
            cleanupExternalState();
        }
    };

    private void stopDialtoneIfNeeded() {
        if (playingDialTone) {
            setPlayingDialTone(false);
        }
    }

    /**
     * Handlers receive every later event until removed; adding the same handler twice has no
     * effect.
     */
    @Override
    public void addOffHookEventsHandler(OffHookEventsHandler eventHandler) {
        offHookEventsHandlers.add(eventHandler);
    }

    @Override
    public void removeOffHookEventsHandler(OffHookEventsHandler eventHandler) {
        offHookEventsHandlers.remove(eventHandler);
    }

    private AudioDeviceChangeListener audioDeviceChangeListener = new AudioDeviceChangeListener() {
        @Override
        public void onAudioDeviceListChanged(Collection<AudioDevice> audioDevices) {
        }

        @Override
        public void onAudioDeviceChanged(AudioDevice activeAudioDevice, boolean localAudio) {
            // transducerType changes and handlers are notified only when the mapped type differs,
            // so repeated reports for the same type stay silent.
            if (TransducerType.fromAudioDeviceType(activeAudioDevice.getType()) != transducerType) {
                transducerType = TransducerType.fromAudioDeviceType(activeAudioDevice.getType());
                for (OffHookEventsHandler eventsHandler : offHookEventsHandlers) {
                    eventsHandler.handleOffHookTransducerChange();
                }
            }
        }
    };
}
