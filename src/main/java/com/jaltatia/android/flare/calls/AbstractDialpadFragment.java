/*
 * Abstract dialog fragment for a phone dialpad. It collects characters from on-screen buttons,
 * hardware keys and an off-hook dialer, keeps them in currentNumber mirrored by the dialed number
 * view, and turns them into a call through CallMaker, a bridge line request, or a
 * NumberEnteredEvent on the EventBus, depending on the origination context read from the
 * arguments. onCreate registers with callOrigination and capabilities and may start off-hook
 * dialing. onViewCreated asks the subclass to bind its views before wiring listeners. onStart and
 * onStop add and remove the call service and camera listeners. Button enabled states and the call
 * button's click target are rebuilt by updateCallButtonsState on resume, after any origination,
 * capability, call service or USB camera change, and on off-hook transitions.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.BackHandler;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.camera.UsbCameraAvailabilityListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneServicesFacade;
import com.jaltatia.android.flare.dialogs.DialpadServiceUnavailableDialog;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the origination, capability, back and service-unavailable callbacks itself, so this
 * fragment is registered directly as a listener in onCreate and as the target of the
 * service-unavailable dialog.
 */
public abstract class AbstractDialpadFragment extends DaggerAppCompatDialogFragment implements CallOriginationChangeListener,
        CapabilitiesChangedListener, BackHandler, DialpadServiceUnavailableDialog.OnServiceUnavailableDialogButtonClickListener {

    public static final String DIALPAD_FRAGMENT_TAG = "show_dialpad";
    /**
     * Key for a serialized DialpadOriginationContext in the arguments; getOriginationContext falls
     * back to ENTER_NUMBER_FOR_DEFAULT when it is missing.
     */
    public static final String DIALPAD_ORIGINATION_EXTRA = "origination";

    /**
     * Argument keys read once in onCreate: a non-empty initial dial string seeds currentNumber,
     * the fullscreen flag changes the dismissal rules, and the target call id goes into mid-call
     * NumberEnteredEvents.
     */
    protected static final String INITIAL_DIAL_STRING = "initial-dial-string";
    protected static final String FULLSCREEN_EXTRA = "fullscreen";
    protected static final String TARGET_CALL_ID = "TARGET_CALL_ID";

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Pending caret position to apply after the next text update. Only positive values are
     * applied, and updateCursorPosition resets it to 0 afterwards, so 0 means nothing is pending.
     */
    private int cursorIndex = 0;

    @Inject
    protected VariableAvailabilityCallService callService;
    @Inject
    protected VoipSessionProvider voipSessionProvider;

    /**
     * Key label view ids in keypad order: 1 to 9, then 0, star and pound.
     */
    public static final int[] TEXTVIEW_NUMBER_IDS = new int[] {
            R.id.text_view_one,
            R.id.text_view_two,
            R.id.text_view_three,
            R.id.text_view_four,
            R.id.text_view_five,
            R.id.text_view_six,
            R.id.text_view_seven,
            R.id.text_view_eight,
            R.id.text_view_nine,
            R.id.text_view_zero,
            R.id.text_view_star,
            R.id.text_view_pound
    };

    public static final int[] TEXTVIEW_LETTERS_IDS = new int[] {
            R.id.text_view_without_letters,
            R.id.textViewABC,
            R.id.textViewDEF,
            R.id.textViewGHI,
            R.id.textViewJKL,
            R.id.textViewMNO,
            R.id.textViewPQRS,
            R.id.textViewTUV,
            R.id.textViewWXYZ,
            R.id.textViewPlusSign
    };

    /**
     * Holds only the ten digit buttons; star and pound are wired separately in setUpDialpadButtons
     * because they also take long presses.
     */
    protected static final int[] DIGIT_BUTTON_IDS = {
            R.id.dialpad_one,
            R.id.dialpad_two,
            R.id.dialpad_three,
            R.id.dialpad_four,
            R.id.dialpad_five,
            R.id.dialpad_six,
            R.id.dialpad_seven,
            R.id.dialpad_eight,
            R.id.dialpad_nine,
            R.id.dialpad_zero
    };

    @Inject
    protected CallOrigination callOrigination;
    @Inject
    protected Capabilities capabilities;

    @Inject
    protected AudioInterface audioInterface;
    @Inject
    protected CallMaker callMaker;

    @Inject
    protected AudioDeviceManager audioDeviceManager;
    @Inject
    protected RingToneManager ringToneManager;

    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;

    @Inject
    protected OffHookDialer offHookDialer;

    @Inject
    protected DeskPhoneServicesFacade deskPhoneServicesFacade;
    
    @Inject
    protected TtsManager ttsManager;

    @Inject
    protected BridgeLineManager bridgeLineManager;

    /**
     * The redial and double-tap flags choose the analytics origination method in
     * analyticsSetMethodOfMakeCall. Each press path sets one and clears the other, and any digit
     * edit clears both.
     */
    private boolean doubleTapCallButtonPressed = false;
    private boolean redialButtonPressed = false;
    /**
     * Set just before a programmatic setText so the text watcher can tell button or key edits
     * apart from direct typing; the watcher consumes the flag and clears it.
     */
    protected boolean addDigitOrDeleteDigitButtonPressed = false;

    /**
     * The entered string that calls and events are built from; the dialed number view is kept in
     * step with it through setEnteredText.
     */
    protected String currentNumber = "";
    protected String dialpadMessage = "";

    /**
     * Replaced from the arguments in onCreate. It selects the header message, which buttons are
     * enabled, and whether a number becomes a call or an event.
     */
    private DialpadOriginationContext originationContext = DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT;
    /**
     * Set only by onHookDismissDialpad, so that the unbind in onStop and onDestroy also sends the
     * on-hook action.
     */
    private boolean quitOffHookDialingOnExit = false;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    /**
     * Read from the arguments. When true, dismissIfNotTopOfMindOrFullScreen always dismisses, even
     * for a top-of-mind dialpad.
     */
    protected boolean isFullScreen;
    /**
     * Defaults to 0 when the TARGET_CALL_ID argument is absent; used as the target of mid-call
     * NumberEnteredEvents.
     */
    private int midCallTargetCallId;
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;
    protected View dialField;
    protected ImageView onOffHookButton;
    protected View deleteButton;
    View clearButton;
    TextView dialedNumberView;
    protected ImageButton callButton;
    protected ImageButton videoCallButton;
    protected ImageButton redialAddPersonButton;
    View dialpadHeaderView;
    TextView dialpadMessageTextView;
    /**
     * Set from the OFFHOOK_DEVICE argument or by offHookTriggered, and passed back to the dialer
     * when sending on-hook in unbindOffHookDialer.
     */
    private TransducerType transducerType;

    public static final boolean ENABLE_SOFT_OFFHOOK = false;

    /**
     * True for the transfer and add-participant contexts. ENTER_NUMBER_FOR_GROUP_CALL is excluded
     * here but counted by isDialpadForMidCallTarget. The result lets the dialog show over the lock
     * screen and bypasses the audio capability check.
     */
    protected boolean isActiveCallDialpad() {
        switch (originationContext) {
            case ENTER_NUMBER_FOR_TRANSFER:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Listener registration here is paired with removal in onDestroy. The origination context must
     * be resolved before the header message is built and before off-hook dialing starts, since
     * both depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("{} created with savedInstanceState {}", this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // Replace the injected preferences with the application's default shared preferences.
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());

        // If the dialer is already off hook from an earlier dialpad, re-attach the shared handler
        // so digit and hook events reach this instance.
        if (offHookDialer.isOffHook()) {
            offHookDialer.addOffHookEventsHandler(offHookEventsHandler);
        }

        callOrigination.addListener(this);
        capabilities.addCapabilityChangedListener(this);
        originationContext = getOriginationContext();
        dialpadMessage = getDialpadMessageFromOrigContext(originationContext);
        Bundle args = getArguments();
        if (args != null) {
            String initialDialString = args.getString(INITIAL_DIAL_STRING);
            if (!TextUtils.isEmpty(initialDialString)) {
                currentNumber = initialDialString;
            }
            if (args.containsKey(FULLSCREEN_EXTRA)) {
                isFullScreen = args.getBoolean(FULLSCREEN_EXTRA);
            }
            if (args.containsKey(TARGET_CALL_ID)) {
                midCallTargetCallId = args.getInt(TARGET_CALL_ID);
            }
            // An OFFHOOK_DEVICE argument starts off-hook dialing at once. The second argument to
            // startOffHookDialing is true only for the bridge line context.
            if (args.containsKey("OFFHOOK_DEVICE")) {
                transducerType = (TransducerType) args.getSerializable("OFFHOOK_DEVICE");
                offHookDialer.addOffHookEventsHandler(offHookEventsHandler);
                offHookDialer.startOffHookDialing(
                        transducerType,
                        originationContext == DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL);
            }
        }
        ttsManager.announceText(getContext(), R.string.dialpad);
    }

    /**
     * Must assign the view fields. setOnClickListeners, called right after, dereferences
     * redialAddPersonButton, videoCallButton and deleteButton without null checks.
     */
    protected abstract void initializeViews(View view);

    /**
     * Views are bound before listeners. When the dialer is off hook, its collected number replaces
     * currentNumber so the field shows what was already dialed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("{} view {} created", this, view);
        super.onViewCreated(view, savedInstanceState);

        initializeViews(view);

        setOnClickListeners();
        if (offHookDialer.isOffHook()) {
            setEnteredText(offHookDialer.getCurrentNumber());
        }
    }

    /**
     * The call service and camera listeners are registered only while started. Changes that arrive
     * while stopped are picked up by the recompute in onResume.
     */
    @Override
    public void onStart() {
        log.lifecycle("{} started", this);
        super.onStart();
        callService.addListener(callServiceListener);

        cameraAvailabilityManager.addListener(usbCameraAvailabilityListener);

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to fill the screen in both directions.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onResume() {
        log.lifecycle("{} resumed", this);
        super.onResume();
        // Rebuilds the enabled states and the call button listener, since capability events may
        // have been missed while the listeners were removed.
        updateCallButtonsState();
    }

    @Override
    public void onPause() {
        log.lifecycle("{} paused", this);
        super.onPause();
    }

    /**
     * Unbinds the off-hook dialer here and again in onDestroy. Each call acts only while the
     * dialer reports off hook, and sends on-hook only when quitOffHookDialingOnExit is set.
     */
    @Override
    public void onStop() {
        log.lifecycle("{} stopped", this);
        super.onStop();

        callService.removeListener(callServiceListener);
        cameraAvailabilityManager.removeListener(usbCameraAvailabilityListener);
        unbindOffHookDialer(quitOffHookDialingOnExit);
    }

    @Override
    public void onDestroy() {
        log.lifecycle("{} destroyed", this);
        callOrigination.removeListener(this);
        capabilities.removeCapabilityChangedListener(this);
        unbindOffHookDialer(quitOffHookDialingOnExit);
        super.onDestroy();
    }

    /**
     * A full-screen dialpad sets the flag and dismisses, so the lifecycle unbind sends on-hook. An
     * embedded dialpad stays open and sends on-hook right away.
     */
    public void onHookDismissDialpad() {
        if (isFullScreen()) {
            quitOffHookDialingOnExit = true;
            dismiss();
        } else {
            unbindOffHookDialer(true);
        }
    }

    /**
     * Does nothing unless the dialer is off hook. When sendOnHookAction is true, the stored
     * transducerType is reported before the handler is detached.
     */
    private void unbindOffHookDialer(boolean sendOnHookAction) {
        if (offHookDialer.isOffHook()) {
            if (sendOnHookAction) {
                offHookDialer.onDeviceOnHook(transducerType);
            }
            offHookDialer.removeOffHookEventsHandler(offHookEventsHandler);
        }
    }

    /**
     * The window feature is requested on the freshly created dialog, because Android only accepts
     * requestFeature before content is added.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        log.lifecycle("{} creating dialog", this);

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        if (isActiveCallDialpad()) {
            // Let the active call dialpad show over the lock screen.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Enable animation on the dialpad dialog.
        dialogWindow.getAttributes().windowAnimations = R.style.ListDialogAnimation;

        return dialog;
    }

    /**
     * Returns ENTER_NUMBER_FOR_DEFAULT when there are no arguments, no key, or a null value.
     */
    DialpadOriginationContext getOriginationContext() {
        Bundle args = getArguments();
        DialpadOriginationContext origination = null;
        if (args != null && args.containsKey(DIALPAD_ORIGINATION_EXTRA)) {
            origination = (DialpadOriginationContext) args.getSerializable(DIALPAD_ORIGINATION_EXTRA);
        }
        if (origination == null) {
            origination = DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT;
        }
        return origination;
    }

    /**
     * Maps each context to its header text. NONE and DIALPAD_FOR_TOM_LITE get an empty string,
     * which updateDialpadMessage treats as hidden. Any enum value not listed throws
     * AssertionError, so a new context needs a case here.
     */
    private String getDialpadMessageFromOrigContext(DialpadOriginationContext currentOriginationContext) {
        String message;
        switch (currentOriginationContext) {
            case NONE:
            case DIALPAD_FOR_TOM_LITE:
                message = "";
                break;
            case ENTER_NUMBER_FOR_DEFAULT:
            case ENTER_NUMBER_FOR_OFFHOOK_DIAL:
                message = getString(R.string.dialpad_message);
                break;
            case ENTER_NUMBER_FOR_TRANSFER:
                message = getString(R.string.blind_transfer_dialpad_message);
                break;
            case ENTER_NUMBER_FOR_GROUP_CALL:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL:
                message = getString(R.string.dialpad_message_add_number_to_call);
                break;
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS:
                message = getString(R.string.dialpad_message_add_number_or_ip_address);
                break;
            case ENTER_NUMBER_FOR_BRIDGE_LINE_CALL:
                message = getString(R.string.bridged_line_call_dialpad_title);
                break;

            default: throw new AssertionError("Unexpected DialpadOriginationContext " + currentOriginationContext);
        }
        return message;
    }

    /**
     * When already off hook, the event goes to the dialer. Otherwise it starts off-hook handling
     * with the given transducer.
     */
    public void onDeviceOffHook(TransducerType type) {
        if (offHookDialer.isOffHook()) {
            offHookDialer.onDeviceOffHook(type);
        } else {
            // we are not in offhook mode
            offHookTriggered(type);
        }
    }

    /**
     * The soft hook button always starts with the speaker transducer.
     */
    protected void handleOffHookButtonPressed(View view) {
        log.info("Off-hook soft button pressed");
        offHookTriggered(TransducerType.SPEAKER);
    }

    /**
     * With nothing entered, any active call is put on hold and off-hook digit collection starts.
     * With a number already typed, an audio call is placed at once on that transducer, for example
     * "5551" plus HANDSET gives initCall(false, HANDSET).
     */
    private void offHookTriggered(TransducerType type) {
        transducerType = type;
        if (TextUtils.isEmpty(currentNumber)) {
            holdOngoingCallIfAny();
            offHookDialer.addOffHookEventsHandler(offHookEventsHandler);
            offHookDialer.startOffHookDialing(
                    type, originationContext == DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL);
        } else {
            initCall(
                    false,
                    type);
        }
    }

    /**
     * Prefers the established unheld session and falls back to an unanswered outgoing one.
     * holdStateToggled flips the state, so it is called only when the session is not held and can
     * hold.
     */
    private void holdOngoingCallIfAny() {
        VoipSession voipSession = voipSessionProvider.getEstablishedUnheldSession();
        if (voipSession == null) {
            voipSession = voipSessionProvider.getUnAnsweredOutgoingSession();
        }
        if (voipSession != null && !voipSession.isHeld() && voipSession.canHold()) {
            voipSession.holdStateToggled();
        }
    }

    /**
     * Records the analytics method first, so it is set before the call request is made.
     */
    private void initCall(boolean isVideoEnabled, TransducerType type) {
        analyticsSetMethodOfMakeCall();
        makeCallUsingEnteredString(isVideoEnabled, type);
    }

    /**
     * The soft keyboard is suppressed for the field. setCursorIndexToEnd runs before
     * updateDialpadTextView, so an initial "123" leaves the caret at 3. The watcher is already
     * attached when that text is set.
     */
    protected void setUpDialpadEditText() {
        dialedNumberView.setShowSoftInputOnFocus(false);
        dialedNumberView.setOnLongClickListener(v -> longClickPressed());
        KeyboardUtil.closeKeyboard(dialedNumberView);
        clearButton.setOnClickListener(v -> clearButtonPressed());

        setDialpadEditTextChangeListener();
        setCursorIndexToEnd(currentNumber);
        updateDialpadTextView(currentNumber);
    }

    /**
     * Shows the caret on long press. It returns false so the view's default long-click handling
     * still runs.
     */
    private boolean longClickPressed() {
        dialedNumberView.setCursorVisible(true);
        return false;
    }

    /**
     * The call button is not wired here; setUpCallButtonOnClickListener binds it each time button
     * state is rebuilt.
     */
    protected void setOnClickListeners() {
        redialAddPersonButton.setOnClickListener(v -> redialButtonPressed());
        videoCallButton.setOnClickListener(v -> callButtonPressed(true));
        deleteButton.setOnClickListener(v -> deleteButtonPressed());
    }

    /**
     * An empty string leaves any pending cursorIndex unchanged.
     */
    protected void setCursorIndexToEnd(String newCursorString) {
        if (!newCursorString.isEmpty()) {
            cursorIndex = newCursorString.length();
        }
    }

    protected void setDialpadEditTextChangeListener() {
        dialedNumberView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                onDialedNumberTextChanged(sequence);
            }
        });
    }

    /**
     * The watcher fires for every setText, including the ones from the digit and delete buttons.
     * Those set addDigitOrDeleteDigitButtonPressed first, so this path only clears the flag and
     * the analytics method. The view text is copied into currentNumber first, and only direct
     * edits clear the redial/double-tap state.
     */
    private void onDialedNumberTextChanged(CharSequence sequence) {
        setEnteredTextWithoutUpdateDialpad(sequence.toString());
        // Becoming an emergency number rebuilds button state, so the call button is bound to start
        // the call even when audio calling is disabled.
        if (isEmergencyNumberDialed(sequence.toString())) {
            updateCallButtonsState();
        }
        if (clearButton != null) {
            clearButton.setVisibility(ViewUtil.visibleOrInvisible(sequence.length() > 0));
        }
        if (addDigitOrDeleteDigitButtonPressed) {
            addDigitOrDeleteDigitButtonPressed = false;
            analyticsCallsTracking.setMethodOfCallOrigination("");
            return;
        }
        // copy entered string to runtime variable without changing the value in dialpadEditText
        setEnteredTextWithoutUpdateDialpad(dialedNumberView.getText().toString());
        resetRedialDoubleTapButtonsPressed();
    }

    /**
     * Every button's tag must be a one-character string, because getDigitFromButton reads the
     * digit from it. Long presses are wired only on 0, star and pound.
     */
    protected void setUpDialpadButtons(View view) {
        for (int buttonId : DIGIT_BUTTON_IDS) {
            view.findViewById(buttonId).setOnClickListener(digitButtonHandler);
        }

        View zeroButton = view.findViewById(R.id.dialpad_zero);
        zeroButton.setOnLongClickListener(this::digitLongButtonPressed);

        View poundButton = view.findViewById(R.id.dialpad_pound);
        poundButton.setOnClickListener(digitButtonHandler);
        poundButton.setOnLongClickListener(this::digitLongButtonPressed);

        View starButton = view.findViewById(R.id.dialpad_star);
        starButton.setOnClickListener(digitButtonHandler);
        starButton.setOnLongClickListener(this::digitLongButtonPressed);
    }

    /**
     * Shown and wired only on desk phone models; elsewhere the button keeps its layout visibility
     * and gets no listener here.
     */
    protected void setUpOffHookButtonOnBrio() {
        if (onOffHookButton != null && DeskPhonePlatformFacade.isDeskPhoneModel()) {
            onOffHookButton.setVisibility(View.VISIBLE);
            onOffHookButton.setOnClickListener(offHookButtonPressed);
        }
    }

    /**
     * The call button is enabled whenever the dialer is not off hook, whatever the audio
     * capability; that capability instead chooses its click listener. The toggles are posted in
     * order, so when IPO is enabled the second videoCallButton toggle decides its final state, for
     * example enabled in the default context even without video capability.
     */
    protected void updateCallButtonsState() {
        CallOrigination.CallOriginationType callOriginationType = callOrigination.getCallOriginationType();
        boolean isAudioCallingEnabled = isAudioCallingEnabled(callOriginationType);
        boolean isVideoCallingEnabled = isVideoCallingEnabled(callOriginationType);

        toggleButtonState(callButton, !offHookDialer.isOffHook());
        toggleButtonState(videoCallButton,
                isVideoCallingEnabled &&
                        !offHookDialer.isOffHook() &&
                        originationContext != DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL &&
                        bridgeLineManager.isCallAsPreferenceSetToLocalUser());

        if (PreferencesUtil.isIPOEnabled(preferences)) {
            boolean enabled = originationContext != DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL &&
                    originationContext != DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS &&
                    originationContext != DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST;
            toggleButtonState(videoCallButton, enabled);
        }

        if (onOffHookButton != null) {
            toggleButtonState(onOffHookButton, isAudioCallingEnabled || isVideoCallingEnabled);
        }
        setUpCallButtonOnClickListener(isAudioCallingEnabled);
    }

    /**
     * Example: audio disabled and "911" on the emergency list binds startCallOnCallPressed, while
     * audio disabled and "1234" binds the service-unavailable dialog.
     */
    protected void setUpCallButtonOnClickListener(boolean isAudioCallingEnabled) {
        if (callButton != null) {
            callButton.setOnClickListener(
                    !isAudioCallingEnabled && !isEmergencyNumberDialed(getDialedDigits())
                            ? showServiceUnavailableDialogOnCallPressed
                            : startCallOnCallPressed
            );
        }
    }

    /**
     * Kept as fields so setUpCallButtonOnClickListener can swap between the same two instances on
     * every rebuild.
     */
    final View.OnClickListener showServiceUnavailableDialogOnCallPressed = this::showServiceUnavailableDialog;
    final View.OnClickListener startCallOnCallPressed = view -> callButtonPressed(false);

    /**
     * Emergency number is considered dialed when it is on the emergency number list and Cellular Direct is
     * configured and enabled.
     * @param dialedNumber string that contains numbers and key words like +, # or *
     * @return true if the given dialedNumber is an emergency number
     */
    private boolean isEmergencyNumberDialed(String dialedNumber){
        // The list lookup uses the form returned by stripDialStringOfInvalidCharacters, not the
        // raw text, and always returns false unless Cellular Direct is enabled and configured.
        return PreferencesUtil.isCellularDirectEnabledAndConfigured(preferences) &&
                PreferencesUtil.getEmergencyNumbersList(preferences).contains(PhoneNumberUtil.stripDialStringOfInvalidCharacters(dialedNumber));
    }

    /**
     * Checks whether it should be possible to make audio call from this dialpad fragment.
     *
     * @param callOriginationType call origination method.
     * @return true if it should be possible to make audio call using given call origination method.
     */
    private boolean isAudioCallingEnabled(CallOrigination.CallOriginationType callOriginationType) {
        if (isActiveCallDialpad()) {
            // If this is active call dialpad, then call button should not be blindly disabled. Rather then that,
            // we should let MakeCall algorithm determine what has to be done with usage of certain call origination method.
            return true;
        }
        // Any origination type not listed throws AssertionError.
        switch (callOriginationType) {
            case NO_CALL_ORIGINATION:
                return false;

            case VOIP:
                return isSdkVoipCallCapabilityAllowed();

            case CM_CALLBACK:
                return capabilities.can(Capabilities.Capability.CM_CALL_BACK);

            case CALLBACK_MOBILE:
            case CALLBACK_OFFICE:
            case CALLBACK_OTHER:
                return capabilities.can(Capabilities.Capability.CES_CALL_BACK);

            case EC500:
            case DIRECT_DIAL:
                // EC500 and direct dial also need the call service to report itself available.
                return capabilities.can(Capabilities.Capability.DIRECT_DIAL) && callService.isServiceAvailable();

            default:
                throw new AssertionError("Unexpected CallOriginationType " + callOriginationType);
        }
    }

    /**
     * Checks whether it should be possible to make video call from this dialpad screen.
     *
     * @param callOriginationType call origination method.
     * @return true if it should be possible to make video call using given call origination method.
     */
    protected boolean isVideoCallingEnabled(CallOrigination.CallOriginationType callOriginationType) {
        // Video is offered only for the VOIP origination type.
        return callOriginationType == CallOrigination.CallOriginationType.VOIP && isSdkVideoCallCapabilityAllowed();
    }

    /**
     * Subclasses may override this method if they need to modify the result of the VoIP and video
     * capability checks implemented in this class.
     *
     * @return true, if application has the VOIP_CALL capability on.
     */
    protected boolean isApplicationVoipCapabilityAllowed() {
        return capabilities.can(Capabilities.Capability.VOIP_CALL);
    }

    /**
     * Needs both the application VOIP capability, which subclasses may override, and the SDK VoIP
     * capability.
     */
    private boolean isSdkVoipCallCapabilityAllowed() {
        return isApplicationVoipCapabilityAllowed() && callService.getVoIPCallingCapability().isAllowed();
    }

    /**
     * Video also needs an available camera; the USB camera listener rebuilds state when that
     * changes.
     */
    private boolean isSdkVideoCallCapabilityAllowed() {
        return isApplicationVoipCapabilityAllowed() &&
                callService.getVideoCapability().isAllowed() &&
                cameraAvailabilityManager.isCameraAvailable();
    }

    /**
     * Skipped when the button is null or the fragment is detached. runOnUiThread runs at once on
     * the UI thread and otherwise posts, so toggles apply in call order.
     */
    private void toggleButtonState(View button, boolean enabled) {
        Activity activity = getActivity();
        if (button != null && activity != null) {
            activity.runOnUiThread(new ToggleViewButtonTask(button, enabled));
        }
    }

    /**
     * An empty dialed string is logged and dropped. The bridge line path uses currentNumber
     * directly, and only its length is logged.
     */
    protected void makeCallUsingEnteredString(boolean isVideoEnabled, TransducerType type) {
        String number = getDialedDigits();
        if (number.isEmpty()) {
            log.warn("Ignoring call attempt because no digits in entered string");
        } else if (originationContext == DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL) {
            log.debug("Bridge line call number selected: {}", currentNumber.length());
            makeAndHandleBridgeLineCall(type);
        } else {
            makeCall(number, isVideoEnabled, type);
        }
    }

    /**
     * Mid-call contexts post an event to the target call instead of calling. In the default
     * context the dialog may be dismissed before CallMaker runs; the activity is read first. Both
     * paths then store the number as last dialed and clear the field.
     */
    private void makeCall(String number, boolean isVideoEnabled, TransducerType type) {
        if (isDialpadForMidCallTarget()) {
            createEvent(number, midCallTargetCallId);
            dismissIfNotTopOfMindOrFullScreen();
        } else {
            FragmentActivity callingActivity = getActivity();
            if (originationContext == DialpadOriginationContext.ENTER_NUMBER_FOR_DEFAULT) {
                dismissIfNotTopOfMindOrFullScreen();
            }
            callMaker.makeCallWithCallAsConfirmation(
                    new MakeCallConfiguration(
                            number,
                            type,
                            isVideoEnabled
                    ),
                    callingActivity
            );
        }
        PhoneNumberUtil.setLastDialedNumber(preferences, number);
        clearDigits();
    }

    /**
     * Adds ENTER_NUMBER_FOR_GROUP_CALL to the active-call contexts. Numbers from these contexts
     * become events, not calls.
     */
    private boolean isDialpadForMidCallTarget() {
        switch (originationContext) {
            case ENTER_NUMBER_FOR_TRANSFER:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS:
            case ENTER_NUMBER_FOR_GROUP_CALL:
                return true;
            default: return false;
        }
    }

    /**
     * The conference contexts keep the raw text, since stripSeparators would drop characters such
     * as '.', which a long press on # inserts. Other contexts strip, for example "555-1234"
     * becomes "5551234".
     */
    protected String getDialedDigits() {
        switch (originationContext) {
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST:
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS:
                return currentNumber;

            default:
                return PhoneNumberUtils.stripSeparators(currentNumber);
        }
    }

    /**
     * setText fires the text watcher, which copies the view text back into currentNumber.
     */
    protected void setEnteredText(String currentNumber) {
        this.currentNumber = currentNumber;
        updateDialpadTextView(this.currentNumber);
    }

    /**
     * Used from the text watcher, where setting the view text again would fire the watcher once
     * more.
     */
    private void setEnteredTextWithoutUpdateDialpad (String currentNumber) {
        this.currentNumber = currentNumber;
    }

    /**
     * A long press on hardware 0 goes through addDigit, so the off-hook dialer also receives the
     * '+'.
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                addDigit('+');
                return true;
            default:
                return false;
        }
    }

    /**
     * While the text field has focus the key is left to the field. A '+' that would not be first
     * becomes '0', so "12" plus '+' gives "120". Enter clicks the call button, so it follows
     * whichever listener is bound.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (dialedNumberView.hasFocus()) {
            return false;
        } else {
            Character digitCharacter = CallUtil.getDigitFromKeyEvent(keyCode, event);

            if (digitCharacter != null) {
                char newChar = digitCharacter;
                if (digitCharacter == '+' && !currentNumber.isEmpty()) {
                    // Character '+' is useless when we want to add it not at the beginning of a digit string.
                    newChar = '0';
                }
                digitKeyPressed(newChar);
                return true;
            }

            if (InputUtil.isKeyEventMetaStateNoneOrNumLockOn(event.getMetaState())
                    && keyCode == KeyEvent.KEYCODE_DEL) {
                deleteDigit();
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                callButton.callOnClick();
                return true;
            }

            return false;
        }
    }

    /**
     * Ignored while off hook. Unlike addDigit, it never forwards to the dialer.
     */
    private void digitKeyPressed(char newChar) {
        if (!offHookDialer.isOffHook()) {
            log.debug("Digit key {} pressed", newChar);
            addDigitToTextOnly(newChar);
        }
    }

    /**
     * The flag must be set before setEnteredText, because setText fires the watcher synchronously.
     */
    protected void addDigitToTextOnly(char newChar) {
        addDigitOrDeleteDigitButtonPressed = true;
        setEnteredText(determineDigitAddedString(newChar));
        resetRedialDoubleTapButtonsPressed();
    }

    protected void addDigit(char newChar) {
        addDigitToTextOnly(newChar);
        if (offHookDialer.isOffHook()) {
            offHookDialer.addDigit(newChar);
        }
    }

    /**
     * Inserts at the view's selection end and queues the caret after it. For "1234" with selection
     * 2 and '9', the result is "12934" with cursorIndex 3. When the selection is -1, the string
     * comes back unchanged.
     */
    protected String determineDigitAddedString(char newChar) {
        String newNumber = currentNumber;
        int selectionEnd = dialedNumberView.getSelectionEnd();
        cursorIndex = selectionEnd + 1;
        int initialLength = newNumber.length();
        if (selectionEnd >= initialLength) {
            newNumber += newChar;
        } else if (selectionEnd >= 0) {
            newNumber = newNumber.substring(0, selectionEnd) + newChar + newNumber.substring(selectionEnd, initialLength);
        }

        return newNumber;
    }

    /**
     * Does nothing while off hook. On an empty number the flag is set but no text changes, so it
     * stays set until the next watcher callback.
     */
    protected void deleteDigit() {
        if (offHookDialer.isOffHook()) {
            return;
        }
        addDigitOrDeleteDigitButtonPressed = true;
        if (!currentNumber.isEmpty()) {
            setEnteredText(determineDigitDeletedString());
            resetRedialDoubleTapButtonsPressed();
        }
    }

    /**
     * Removes the character before the selection end. With "1234": caret 4 gives "123" with
     * cursorIndex 3, caret 2 gives "134" with cursorIndex 1, and caret 0 leaves it unchanged with
     * cursorIndex -1, which updateCursorPosition ignores.
     */
    protected String determineDigitDeletedString() {
        String newNumber = currentNumber;
        int selectionEnd = dialedNumberView.getSelectionEnd();
        cursorIndex = selectionEnd - 1;
        int initialLength = newNumber.length();
        if (selectionEnd >= initialLength) {
            newNumber = newNumber.substring(0, initialLength - 1);
        } else if (selectionEnd > 0) {
            newNumber = newNumber.substring(0, selectionEnd - 1) + newNumber.substring(selectionEnd, initialLength);
        }

        return newNumber;
    }

    /**
     * The watcher resets the redial and double-tap flags through setText as well; they are also
     * reset here directly.
     */
    protected void clearDigits() {
        setEnteredText("");
        resetRedialDoubleTapButtonsPressed();
    }

    @Override
    public void onBackPressed() {
        dismissIfNotTopOfMindOrFullScreen();
    }

    /**
     * The watcher runs inside setText before the caret moves, so currentNumber is already updated
     * when updateCursorPosition runs.
     */
    protected void updateDialpadTextView(String newNumber) {
        dialedNumberView.setText(newNumber);
        updateCursorPosition();
    }

    /**
     * Hidden when the message is empty or the context is NONE; does nothing if the header view was
     * not bound.
     */
    protected void updateDialpadMessage(String message) {
        if (dialpadHeaderView == null) {
            return;
        }
        if (TextUtils.isEmpty(message) || (originationContext == DialpadOriginationContext.NONE)) {
            dialpadHeaderView.setVisibility(View.GONE);
        } else {
            dialpadMessageTextView.setText(message);
            dialpadHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a pending positive caret index once, then clears it.
     */
    private void updateCursorPosition() {
        if (cursorIndex > 0) {
            setSelection(cursorIndex);
            cursorIndex = 0;
        }
    }

    /**
     * Clamps to the text length, for example index 5 on "123" selects 3. The cast requires the
     * dialed number view to be an EditText.
     */
    protected void setSelection(int index) {
        int maxPosition = dialedNumberView.length();

        if (index > maxPosition) {
            index = maxPosition;
        }
        ((EditText)dialedNumberView).setSelection(index);
    }

    int getSelection() {
        return dialedNumberView.getSelectionEnd();
    }

    /**
     * The first tap on an empty field fills in the last dialed number and marks a double tap; a
     * second tap places the call. The transducer is passed as null.
     */
    protected void callButtonPressed(boolean isVideoEnabled) {
        log.debug("Call button pressed{}", isVideoEnabled ? " (video)" : "");
        if (currentNumber.isEmpty()) {
            populateLastDialedNumber();
            doubleTapCallButtonPressed = true;
            redialButtonPressed = false;
        } else {
            initCall(isVideoEnabled, null);
        }
    }

    /**
     * Stores currentNumber, not the stripped digits, and always dismisses, regardless of
     * top-of-mind or full screen.
     */
    private void makeAndHandleBridgeLineCall(TransducerType type) {
        PhoneNumberUtil.setLastDialedNumber(preferences, currentNumber);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new NumberEnteredEvent(currentNumber, CallUtil.NO_CALL_ID, NumberEnteredEvent.NumberPurpose.START_BRIDGE_LINE_CALL, type));
        dismiss();
    }

    /**
     * Double tap takes precedence over redial. The plain dialpad method is written only when
     * nothing is recorded yet; button edits reset it to "" in the watcher.
     */
    private void analyticsSetMethodOfMakeCall() {
        if (doubleTapCallButtonPressed) {
            analyticsCallsTracking.setMethodOfCallOrigination(getString(R.string.ga_dialpad_double_tap_call));
        } else if (redialButtonPressed) {
            analyticsCallsTracking.setMethodOfCallOrigination(getString(R.string.ga_dialpad_redial));
        } else if (TextUtils.isEmpty(analyticsCallsTracking.getMethodOfCallOrigination())) {
            analyticsCallsTracking.setMethodOfCallOrigination(getString(R.string.ga_dialpad_call));
        }
    }

    private void clearButtonPressed() {
        log.debug("Clear button pressed");
        clearDigits();
    }

    /**
     * Does nothing if there is no stored number. While off hook, the dialer redials itself and the
     * field is not repopulated.
     */
    protected void redialButtonPressed() {
        log.debug("Redial button pressed");
        if (PhoneNumberUtil.getLastDialedNumber(preferences).isEmpty()) {
            return;
        }
        if (offHookDialer.isOffHook()) {
            offHookDialer.redialLastDialedNumber();
        } else {
            populateLastDialedNumber();
            redialButtonPressed = true;
            doubleTapCallButtonPressed = false;
        }
    }

    /**
     * The caret index is set before the text, so updateDialpadTextView places the caret at the end
     * of the redialed number.
     */
    private void populateLastDialedNumber() {
        setCursorIndexToEnd(PhoneNumberUtil.getLastDialedNumber(preferences));
        setEnteredText(PhoneNumberUtil.getLastDialedNumber(preferences));
    }

    protected void deleteButtonPressed() {
        log.debug("Delete button pressed");
        deleteDigit();
    }

    /**
     * Hides the caret that a long press on the field made visible, then adds the button's digit
     * through addDigit.
     */
    protected void digitButtonPressed(View view) {
        if (dialedNumberView.isCursorVisible()) {
            dialedNumberView.setCursorVisible(false);
        }
        char digit = getDigitFromButton(view);
        log.debug("Digit button {} pressed", digit);
        addDigit(digit);
    }

    /**
     * While off hook only the 0 long press acts. Returning true consumes the press so no click
     * follows; 0 gives '+', star gives ',' and pound gives '.'.
     */
    boolean digitLongButtonPressed(View view) {
        char digit = getDigitFromButton(view);
        if (offHookDialer.isOffHook() && (digit != '0')) {
            return false;
        }
        log.debug("Digit button {} long pressed", digit);
        switch (digit) {
            case '0': addDigit('+');
                return true;
            case '*': addDigit(',');
                return true;
            case '#': addDigit('.');
                return true;
        }
        return false;
    }

    private final View.OnClickListener digitButtonHandler = this::digitButtonPressed;

    /**
     * Installed only by updateForOffHookMode, which is why it asserts that the dialer is off hook.
     */
    private final View.OnClickListener onHookButtonPressed = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!offHookDialer.isOffHook()) {
                throw new AssertionError();
            }
            log.info("On-hook soft button pressed");
            offHookDialer.onHookButtonPressed();
        }
    };

    private final View.OnClickListener offHookButtonPressed = this::handleOffHookButtonPressed;

    /**
     * The tag must be a one-character CharSequence. Any other length throws AssertionError, and a
     * missing tag fails on length().
     */
    protected static char getDigitFromButton(View view) {
        CharSequence digitToAppend = (CharSequence) view.getTag();
        if (digitToAppend.length() != 1) {
            throw new AssertionError();
        }
        return digitToAppend.charAt(0);
    }

    /**
     * Both flags are cleared together so analyticsSetMethodOfMakeCall falls back to the plain
     * dialpad method.
     */
    private void resetRedialDoubleTapButtonsPressed() {
        redialButtonPressed = false;
        doubleTapCallButtonPressed = false;
    }

    /**
     * The update is moved to the UI thread, since the callback is not assumed to arrive there.
     */
    @Override
    public void onCallOriginationChanged(final CallOrigination.CallOriginationType type) {
        ThreadUtil.runOnUiThread(this, () -> {
            log.debug("Updating dialpad buttons state for change to call origination type {}", type);
            updateCallButtonsState();
        });
    }

    /**
     * Only CES, EC500 and SM changes matter here; other server types are ignored.
     */
    @Override
    public void capabilitiesChanged(final Server.ServerType serverType,
            Set<Capabilities.Capability> capabilities, boolean modified) {
        if (serverType == Server.ServerType.CES || serverType == Server.ServerType.EC500 || serverType == Server.ServerType.SM) {
            ThreadUtil.runOnUiThread(this, () -> {
                log.debug("Updating dialpad buttons state for change in server {}", serverType);
                updateCallButtonsState();
            });
        }
    }

    /**
     * Registered in onStart and removed in onStop; any capability change rebuilds the buttons.
     */
    protected final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService service) {
            log.debug("Updating dialpad buttons state for change in {} capabilities", ObjectUtil.getUnqualifiedObjectName(service));
            updateCallButtonsState();
        }
    };

    /**
     * A context with purpose UNKNOWN posts nothing, and the number is dropped without a message.
     */
    private void createEvent(String number, int targetCallId) {
        NumberEnteredEvent.NumberPurpose selfPurpose = getNumberPurpose();
        if (selfPurpose != NumberEnteredEvent.NumberPurpose.UNKNOWN) {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new NumberEnteredEvent(number, targetCallId, selfPurpose));
        }
    }

    /**
     * Maps the five mid-call contexts to invite purposes. Every other context yields UNKNOWN.
     */
    private NumberEnteredEvent.NumberPurpose getNumberPurpose () {
        NumberEnteredEvent.NumberPurpose purpose = NumberEnteredEvent.NumberPurpose.UNKNOWN;

        switch (originationContext) {
            case ENTER_NUMBER_FOR_TRANSFER:
                purpose = NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_BLIND_TRANSFER;
                break;
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL:
                purpose = NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL;
                break;
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST:
                purpose = NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_ROSTER_LIST;
                break;
            case ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS:
                purpose = NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_CALL_CONTROLS;
                break;
            case ENTER_NUMBER_FOR_GROUP_CALL:
                purpose = NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_GROUPCALL;
                break;
            default:
                break;
        }

        return purpose;
    }

    /**
     * A single instance is added and removed in several places, so the dialer sees this fragment
     * as one handler. Digits typed on the device update only the text, never feeding back to the
     * dialer.
     */
    protected final OffHookEventsHandler offHookEventsHandler = new OffHookEventsHandler() {
        @Override
        public void handleDigitCollectionComplete(Call call) {
            AbstractDialpadFragment.this.handleDigitCollectionComplete();
        }

        @Override
        public void handleOnDeviceOnHook() {
            AbstractDialpadFragment.this.handleOnDeviceOnHook();
        }

        @Override
        public void handleOnDeviceOffHook() {
            updateForOffHookMode();
        }

        @Override
        public void handleDigitKeyPressed(char c) {
            addDigitToTextOnly(c);
        }

        @Override
        public void handleOffHookTransducerChange() {
            updateOffHookButtonIcon();
        }
    };

    /**
     * Opens the outgoing call mode screen when the service-unavailable dialog's button is chosen.
     */
    @Override
    public void onOutgoingCallButtonClicked() {
        Intent outgoingCallModeActivityIntent = new Intent(getActivity(), OutgoingCallModeActivity.class);
        startActivity(outgoingCallModeActivityIntent);
    }

    /**
     * A connected or removed USB camera changes isCameraAvailable, so the video button state is
     * rebuilt.
     */
    private final UsbCameraAvailabilityListener usbCameraAvailabilityListener = new UsbCameraAvailabilityListener() {

        @Override
        public void onUsbCameraConnected() {
            updateCallButtonsState();
        }

        @Override
        public void onUsbCameraDisconnected() {
           updateCallButtonsState();
        }
    };

    /**
     * The event targets CallUtil.NO_CALL_ID rather than midCallTargetCallId. Empty input is
     * ignored.
     */
    protected void addNumberToCall() {
        String number = getDialedDigits();
        if (!number.isEmpty()) {
            createEvent(number, CallUtil.NO_CALL_ID);
            dismissIfNotTopOfMindOrFullScreen();
            PhoneNumberUtil.setLastDialedNumber(preferences, number);
            clearDigits();
        }
    }

    /**
     * A top-of-mind dialpad stays open unless it is full screen. The off-hook handler is detached
     * before dismissing so no late events arrive.
     */
    protected void dismissIfNotTopOfMindOrFullScreen() {
        if (!isTOMDialpad() || isFullScreen()) {
            offHookDialer.removeOffHookEventsHandler(offHookEventsHandler);
            dismiss();
        }
    }

    /**
     * True either for the DIALPAD_FOR_TOM_LITE context or on the K155 desk phone model, whatever
     * the context.
     */
    private boolean isTOMDialpad() {
        return (originationContext == DialpadOriginationContext.DIALPAD_FOR_TOM_LITE) || DeskPhonePlatformFacade.isVantageK155();
    }

    private static final String SERVICE_UNAVAILABLE_DIALOG_TAG = "SERVICE_UNAVAILABLE_DIALOG_TAG";
    /**
     * Sets this fragment as the target with the dialpad dialog id, so the dialog can reach the
     * listener interface this class implements.
     */
    protected void showServiceUnavailableDialog(View button) {
        DialogFragment dialog = DialpadServiceUnavailableDialog.newInstance();
        FragmentManager manager = getFragmentManager();
        dialog.setTargetFragment(this, GenericDialogIdentifiers.DIAL_PAD_SERVICE_UNAVAILABLE_DIALOG_ID);
        dialog.show(manager, SERVICE_UNAVAILABLE_DIALOG_TAG);
    }

    /**
     * Returns 0 when the fragment has no context, so the background color becomes transparent.
     */
    private int getColor(@ColorRes int colorResId) {
        return getContext() != null ? ContextCompat.getColor(getContext(), colorResId) : 0;
    }

    /**
     * Disables editing, tints the field and swaps the hook button to its on-hook listener. Call
     * button states are rebuilt, which disables the call and video buttons.
     */
    public void updateForOffHookMode() {
        if (clearButton != null) {
            ViewUtil.disableView(clearButton);
        }
        if (deleteButton != null) {
            ViewUtil.disableView(deleteButton);
        }
        updateCallButtonsState();

        if (dialField != null) {
            dialField.setBackgroundColor(getColor(R.color.off_hook_dial_field_background));
        }

        updateOffHookButtonIcon();
        if (onOffHookButton != null) {
            onOffHookButton.setOnClickListener(onHookButtonPressed);
        }
    }

    private void updateOffHookButtonIcon() {
        if (onOffHookButton != null) {
            onOffHookButton.setImageResource(getImageResourceForSoftHookButton());
        }
    }

    /**
     * The speaker-on icon is shown only when the dialer's transducer is the speaker.
     */
    private int getImageResourceForSoftHookButton() {
        return (offHookDialer.getTransducerType() == TransducerType.SPEAKER)
                ? R.drawable.ic_activecall_audio_speaker_on
                : R.drawable.ic_activecall_audio_speaker;
    }

    /**
     * Undoes updateForOffHookMode. deleteButton and redialAddPersonButton are used without null
     * checks.
     */
    public void updateForOnHookMode() {
        if (clearButton != null) {
            ViewUtil.enableView(clearButton);
        }
        ViewUtil.enableView(deleteButton);
        ViewUtil.enableView(redialAddPersonButton);
        updateCallButtonsState();
        if (dialField != null) {
            dialField.setBackgroundColor(getColor(R.color.on_hook_dial_field_background));
        }

        if (onOffHookButton != null) {
            onOffHookButton.setImageResource(R.drawable.ic_activecall_audio_speaker);
            onOffHookButton.setOnClickListener(offHookButtonPressed);
        }
    }

    /**
     * A static class holds only the view and target state, so the posted runnable does not keep
     * the fragment itself.
     */
    private static final class ToggleViewButtonTask implements Runnable {

        private final View button;
        private final boolean enable;

        private ToggleViewButtonTask(View button, boolean enable) {
            this.button = button;
            this.enable = enable;
        }

        @Override
        public void run() {
            ViewUtil.toggleViewEnable(button, enable);
        }

    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * The handler is removed first, so no further dialer events arrive. A top-of-mind or embedded
     * dialpad resets to on-hook and clears; the origination context is re-read from the arguments
     * here.
     */
    private void handleDigitCollectionComplete() {
        offHookDialer.removeOffHookEventsHandler(offHookEventsHandler);
        updateCallButtonsState();
        if (getOriginationContext() == DialpadOriginationContext.DIALPAD_FOR_TOM_LITE || !isFullScreen()) {
            updateForOnHookMode();
            clearDigits();
        }
        dismissIfNotTopOfMindOrFullScreen();
    }

    /**
     * The field and listeners are always reset. Only a full-screen dialpad that is still attached
     * dismisses.
     */
    private void handleOnDeviceOnHook() {
        clearDigits();
        updateForOnHookMode();
        offHookDialer.removeOffHookEventsHandler(offHookEventsHandler);
        updateCallButtonsState();
        if (isFullScreen() && getActivity() != null) {
            dismissIfNotTopOfMindOrFullScreen();
        }
    }
}
