/*
 * Chooses and plays the alerting sound for incoming VoIP calls, group-pickup alerts and
 * team-button alerts, and plays the call progress, dial and reorder tones. Incoming-call callbacks
 * record the current callID and a per-call silenced flag in ringerState. processRingAlert or the
 * pickup methods then pick a Ringtone, and startRing vibrates when the ringer settings ask for it,
 * routes audio and plays; stopRing cancels both vibration and ringtone. Session-start events
 * attach a call listener and register for progress tone updates, while call endings, answers and
 * cellular call-state changes decide again whether ringing should continue. Progress, dial and
 * reorder tones share the single callTone slot, so starting any of them stops the previous one
 * first.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.SparseBooleanArray;

import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.CustomRingtone;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.RingtoneUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.AlertType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.RingPattern;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton, so ringTone, callTone, callID and ringerState describe every alerting
 * call in the scope at once, and each entry point below reads and changes this shared state.
 */
@Singleton
public class RingToneManagerImpl implements RingToneManager, VoipSessionStartedListener,
        VoipSessionEndedListener, ProgressToneStatusListener {

    /**
     * Set by getGroupCallPickupRingTone and getTeamButtonRingTone when a user-chosen tone must not
     * loop; while it is true, startRing does not touch the ringtone's looping. stopRing resets it,
     * but only when a ringtone was set.
     */
    private boolean isCustomRingtoneSingle = false;

    private final Logger log = LoggerFactory.getLogger(RingToneManagerImpl.class);
    /**
     * Prefix of android.resource URIs; the tone constants below and the resource branch of
     * getCustomRingtone append a resource id to it, and getRingtoneByUriString parses the result.
     */
    private static final String RESOURCE_PATH = "android.resource://com.jaltatia.android.flare/";
    /**
     * How long a progress tone may play after the session was established before the delayed task
     * in handlePlayCallProgressTone stops it.
     */
    private static final int CALL_END_TONE_DURATION_MS = 400;

    private static final int VIBRATOR_ON_OFF_TOGGLE_TIME_MILLISECONDS = 1000;
    private static final int VIBRATOR_ON_TIME_DURATION_MILLISECONDS = 500;
    private static final int WAIT_TIME_BEFORE_VIBRATOR_ON_MILLISECONDS = 1000;

    /**
     * Settings.System key read by isRingModeVibrate; on devices without it a
     * SettingNotFoundException is logged and the setting counts as off.
     */
    private static final String VIBRATE_WHEN_RINGING_SETTING = "vibrate_when_ringing";

    /**
     * Built-in tone URIs; getVoipRingtone, getGroupCallPickupRingTone and getTeamButtonRingTone
     * choose among them by alert type, ring pattern and whether the user is busy. The two public
     * ones are also what getCustomRingtone returns for a DEFAULT choice.
     */
    private static final String RING_INSIDE_CALL_TONE = RESOURCE_PATH + "2131755054";
    private static final String RING_OUTSIDE_SINGLE_CALL_TONE = RESOURCE_PATH + "2131755059";
    private static final String RING_OUTSIDE_CALL_TONE = RESOURCE_PATH + "2131755058";
    public static final String DEFAULT_RINGTONE = RESOURCE_PATH + "2131755057";
    private static final String DEFAULT_COVERAGE_SINGLE_RINGTONE = RESOURCE_PATH + "2131755051";
    private static final String DEFAULT_COVERAGE_RINGTONE = RESOURCE_PATH + "2131755050";
    private static final String DEFAULT_INTERCOM_SINGLE_RINGTONE = RESOURCE_PATH + "2131755056";
    private static final String DEFAULT_INTERCOM_RINGTONE = RESOURCE_PATH + "2131755055";
    private static final String DEFAULT_ABBREVIATED_RINGTONE = RESOURCE_PATH + "2131755053";
    public static final String DEFAULT_RINGTONE_SHORT = RESOURCE_PATH + "2131755062";
    private static final String PRIORITY_CALL_TONE = RESOURCE_PATH + "2131755060";

    /**
     * Fallback for every ringtone preference read; for the external, internal, group pickup and
     * team button keys a stored value equal to it selects the built-in tones instead of
     * getCustomRingtone.
     */
    private static final String CUSTOM_RINGTONE_DEFAULT_VALUE = CustomRingtone.DEFAULT.toString();

    /**
     * Flags value 0 for adjustStreamVolume, so the volume is raised without showing the volume UI
     * or playing a feedback sound.
     */
    private static final int VOLUME_CONTROL_FLAG_NONE = 0;

    /**
     * Vibrator.vibrate reads this as alternating off and on times: wait 1000 ms, buzz 500 ms,
     * pause 1000 ms. With repeat index 0 the whole array loops, so a 500 ms buzz comes every 2500
     * ms until cancel.
     */
    private static final long[] VIBRATOR_PATTERN = {
            WAIT_TIME_BEFORE_VIBRATOR_ON_MILLISECONDS,
            VIBRATOR_ON_TIME_DURATION_MILLISECONDS,
            VIBRATOR_ON_OFF_TOGGLE_TIME_MILLISECONDS};

    @Inject
    protected Vibrator vibrator;

    @Inject
    protected AudioInterface audioInterface;

    @Inject
    protected AudioManager audioManager;

    @ApplicationContext
    @Inject
    protected Context context;

    @Inject
    protected OffHookDialer offHookDialer;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected IncomingCallProvider incomingCallProvider;

    /**
     * Lazy, so the AudioDeviceManager is only obtained through get() when a ring or tone first
     * needs audio routing.
     */
    @Inject
    protected Lazy<AudioDeviceManager> lazyAudioDeviceManager;

    /**
     * Holds the per-category ringtone choices, read by key in the ringtone selectors below.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected SelfPresenceManager presenceManager;

    @Inject
    protected CellularCallsObserver cellularCallsObserver;

    @Inject
    protected CallTonesProvider callTonesProvider;

    /**
     * Dependencies are filled by field injection after construction; startListeningForEvents is
     * then called by the injector, since method injection runs after field injection.
     */
    @Inject
    public RingToneManagerImpl() {
    }

    /**
     * Runs after field initializers and field injection, so callListener and
     * cellularCallsStateListener are already set. Without this registration onVoipSessionStarted
     * and onTelephonyCallStateChanged would never be called. The parameter shadows the injected
     * field of the same name.
     */
    @Inject
    protected void startListeningForEvents(VoipSessionStartedNotifier sessionStartedNotifier, CellularCallsObserver cellularCallsObserver) {
        sessionStartedNotifier.addVoipSessionStartedListener(this);
        cellularCallsObserver.registerCellularCallsStateListener(cellularCallsStateListener);
    }

    /**
     * Attached to each session's call in onVoipSessionStarted and detached in handleCallEnded.
     */
    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEstablished(final Call call) {
            stopCallProgressTone();

            if (!voipSessionProvider.isAnyAlertingCall()) {
                stopRing();
            }
        }

        @Override
        public void onCallFailed(final Call call, final CallException callException) {
            if (callException.getError() == CallError.CELLULAR_CALL_IN_PROGRESS) {
                stopCallProgressTone();
            }
        }

        @Override
        public void onCallEnded(final Call call, final CallEndReason callEndReason) {
            handleCallEnded(call);
        }
    };

    /**
     * Detaches the listener first so an ended call no longer drives tones, then checks whether the
     * remaining state still justifies ringing.
     */
    private void handleCallEnded(Call call) {
        call.removeListener(callListener);
        processRingAlertAfterSessionEnd();
    }

    @Override
    public void onVoipSessionStarted(int callID) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);

        if (voipSession != null) {
            voipSession.registerForProgressToneUpdates(this);
            Call call = voipSession.getCall();
            call.addListener(callListener);
        }
    }

    @Override
    public void onVoipSessionEnded(int callID) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);

        if (voipSession != null) {
            voipSession.unregisterForProgressToneUpdates(this);
        }
    }

    /**
     * Alerting ringtone now playing or about to play; null when nothing rings. Only stopRing
     * clears it, and every start path calls stopRing first, so the old tone is stopped before the
     * reference is replaced.
     */
    private Ringtone ringTone = null;
    /**
     * Single slot for progress, dial and reorder tones; stopCallTone stops and clears it before
     * any new tone is stored.
     */
    private Ringtone callTone = null;

    /**
     * Set by playTone for both dial and reorder tones and cleared only by stopDialTone;
     * stopCallProgressTone does not reset it.
     */
    private boolean playingDialTone = false;

    /**
     * Id of the latest incoming call, read by the alert type checks, getVoipRingtone and
     * isBLAWithNoRing; reset to NO_CALL_ID only once ringerState is empty.
     */
    private int callID = CallUtil.NO_CALL_ID;

    /***
     * Process ring alert if there is not already ongoing cellular call
     * and there is alerting call
     */
    private void processRingAlert() {
        // The ringtone comes from the latest ringing incoming call, not from callID, and may be
        // null; startRing then only vibrates and logs an error. Stopping first keeps two ringtones
        // from overlapping. With a cellular call or no ringing call, the ring just stops.
        if (!cellularCallsObserver.isThereAnyCellularCall() && incomingCallProvider.isAnyRingingIncomingCalls()) {
            stopRing();
            ringTone = getRingtone();
            startRing("");
        } else {
            stopRing();
        }
    }

    /***
     * Process ring alert after Call Session removal
     * eg. Call is ended, dropped or rejected
     */
    private void processRingAlertAfterSessionEnd() {
        // Only ever stops ringing, never starts it. Any one condition suffices: a cellular call,
        // no ringing incoming call, an established or active local session, or every tracked call
        // silenced. Otherwise the current ring continues unchanged.
        if (cellularCallsObserver.isThereAnyCellularCall() || !incomingCallProvider.isAnyRingingIncomingCalls() || voipSessionProvider.isAnyEstablishedOrActiveLocalVoIPSessions() || isRingerOff()) {
            log.debug("Stop playing ringtone");
            stopRing();
        }
    }

    /**
     * ANDs every silenced flag. Example: {5: true, 7: false} gives false. An empty map gives true,
     * so having no tracked calls counts as ringer off.
     */
    private boolean isRingerOff() {
        boolean isRingerOFF = true;
        for (int i = 0; i < ringerState.size(); i++) {
            int key = ringerState.keyAt(i);
            isRingerOFF &= ringerState.get(key);
        }
        return isRingerOFF;
    }

    /**
     * Null when no incoming call is ringing.
     */
    private Ringtone getRingtone() {
        IncomingCall incomingCall = incomingCallProvider.getLatestRingingIncomingCall();
        return incomingCall == null ? null : incomingCall.getRingtone();
    }

    @Override
    public Ringtone getVoipRingtone() {
        // Priority and busy are evaluated once here; the other type checks look the call up again
        // on each test.
        boolean isCallAlertTypePriority = isCallAlertTypePriority();
        boolean isBusy = isBusy();
        Call call = voipSessionProvider.getCallByID(callID);
        log.debug("Call ID={} isCallAlertTypePriority={} isBusy={}", callID, isCallAlertTypePriority, isBusy);
        if (CallUtil.isBridgedLineCall(call)) {
            // A bridged line call with ring type OFF or alert type NONE gets null, meaning no
            // ringtone; isBLAWithNoRing applies the same test to suppress vibration.
            if (call.getLineAppearanceRingType() == RingType.OFF || call.getAlertType() == AlertType.NONE) {
                return null;
            }
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_bla_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (CallUtil.isDirectAgentCall(call) && isCallAlertTypeInternal()) {
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_internal_direct_agent_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (CallUtil.isDirectAgentCall(call) && isCallAlertTypeExternal()) {
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_external_direct_agent_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (CallUtil.isDirectAgentCall(call) && isCallAlertTypePriority) {
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_priority_direct_agent_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (CallUtil.isVDNCall(call) && isCallAlertTypeInternal()) {
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_internal_vdn_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (CallUtil.isVDNCall(call) && isCallAlertTypeExternal()) {
            return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_external_vdn_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
        } else if (isCallAlertTypePriority) {
            return getRingtoneByUriString(PRIORITY_CALL_TONE);
        } else if (isCallAlertTypeIntercom()) {
            return getRingtoneByUriString(DEFAULT_INTERCOM_RINGTONE);
        } else if (isCallAlertTypeExternal()) {
            // Only a stored choice that differs from the default uses the custom tone; otherwise a
            // busy user gets the single outside tone instead of the repeating one.
            if (!prefs.getString("pref_external_number_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE).
                    equals(CUSTOM_RINGTONE_DEFAULT_VALUE)) {
                return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_external_number_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
            } else if (isBusy) {
                return getRingtoneByUriString(RING_OUTSIDE_SINGLE_CALL_TONE);
            } else {
                return getRingtoneByUriString(RING_OUTSIDE_CALL_TONE);
            }
        } else if (isCallAlertTypeInternal()) {
            // Same rule for internal calls; when busy, the built-in choice is the abbreviated
            // tone.
            if (!prefs.getString("pref_internal_extension_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE).
                    equals(CUSTOM_RINGTONE_DEFAULT_VALUE)) {
                return getRingtoneByUriString(getCustomRingtone(prefs.getString("pref_internal_extension_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE)));
            } else if (isBusy) {
                return getRingtoneByUriString(DEFAULT_ABBREVIATED_RINGTONE);
            } else {
                return getRingtoneByUriString(RING_INSIDE_CALL_TONE);
            }
        } else {
            // Reached by any alert type none of the checks above matched, and also when callID is
            // NO_CALL_ID or the call is no longer known.
            log.debug("Set ring inside call tone");
            return getRingtoneByUriString(RING_INSIDE_CALL_TONE);
        }
    }

    /**
     * Every tone URI in this class, built-in or user-chosen, is turned into a Ringtone here
     * against the application context.
     */
    private Ringtone getRingtoneByUriString(String ringtone) {
        return RingtoneManager.getRingtone(context, Uri.parse(ringtone));
    }

    /**
     * True if any one holds: ringer mode is vibrate, AudioManager.shouldVibrate reports ringer
     * vibration, or the vibrate-when-ringing setting is 1 while the ringer is not silent. Example:
     * setting 1 with ringer mode SILENT is normalized to 0, leaving the decision to the other two
     * checks.
     */
    private boolean isRingModeVibrate() {
        boolean isRingModeVibrate = false;

        int vibrateWhenRingingSetting = 0;
        try {
            vibrateWhenRingingSetting = Settings.System.getInt(context.getContentResolver(),
                    VIBRATE_WHEN_RINGING_SETTING);
            if (vibrateWhenRingingSetting == 1 && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                // Vibrate when ringing setting is set in the profile settings, so ringer mode is vibrate
                vibrateWhenRingingSetting = 1;
            } else {
                vibrateWhenRingingSetting = 0;
            }
        } catch (Settings.SettingNotFoundException e) {
            log.warn("This device does not support vibrate when ringing setting in the sound profile");
        }

        if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) ||
                (audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER))
                || vibrateWhenRingingSetting == 1) {
            isRingModeVibrate = true;
        }

        return isRingModeVibrate;
    }

    /**
     * Repeat index 0 loops the pattern until stopVibrateTone cancels it.
     */
    private void playVibrateTone() {
        vibrator.vibrate(VIBRATOR_PATTERN, 0);
    }

    private void stopVibrateTone() {
        vibrator.cancel();
    }

    /***
     * Select the device for ringing when there is no established or active local call:
     * on a desk phone the default audio device is set up,
     * else if a bluetooth headset is available it is selected.
     */
    private void selectTransducerForRinging() {
        AudioDeviceManager adm = lazyAudioDeviceManager.get();

        if (DeskPhonePlatformFacade.isDeskPhoneModel() &&
                !voipSessionProvider.isAnyEstablishedOrActiveLocalVoIPSessions()) {
            adm.setupAudioDeviceForCall(null);
        } else {
            if (adm.isBluetoothAvailable() && !voipSessionProvider.isAnyEstablishedOrActiveLocalVoIPSessions()) {
                log.debug("Bluetooth available, selecting it");
                adm.selectBluetooth();
            }
        }
    }

    /***
     * @return true if there is either established or unanswered outgoing call
     */
    private boolean isCallWaiting() {
        return voipSessionProvider.isAnyEstablishedOrActiveLocalVoIPSessions() || voipSessionProvider.isAnyUnansweredOutgoingCall();
    }

    /**
     * The four type checks below return false when there is no current call id or the provider no
     * longer knows the call. Priority covers priority, auto callback, hold recall, transfer recall
     * and direct agent priority alerts.
     */
    private boolean isCallAlertTypePriority() {
        boolean isCallAlertTypePriority = false;
        if (callID == CallUtil.NO_CALL_ID) {
            return false;
        }
        Call call = voipSessionProvider.getCallByID(callID);
        if (call != null && (call.getAlertType() == AlertType.PRIORITY ||
                call.getAlertType() == AlertType.AUTO_CALLBACK ||
                call.getAlertType() == AlertType.HOLD_RECALL ||
                call.getAlertType() == AlertType.TRANSFER_RECALL ||
                call.getAlertType() == AlertType.DIRECT_AGENT_CALL_PRIORITY)) {
            isCallAlertTypePriority = true;
        }
        return isCallAlertTypePriority;
    }

    /**
     * External covers plain external, direct agent external and automatic call distribution
     * external alerts.
     */
    private boolean isCallAlertTypeExternal() {
        boolean isCallAlertTypeExternal = false;
        if (callID == CallUtil.NO_CALL_ID) {
            return false;
        }
        Call call = voipSessionProvider.getCallByID(callID);
        if (call != null && (call.getAlertType() == AlertType.EXTERNAL ||
                call.getAlertType() == AlertType.DIRECT_AGENT_CALL_EXTERNAL ||
                call.getAlertType() == AlertType.AUTOMATIC_CALL_DISTRIBUTION_EXTERNAL)) {
            isCallAlertTypeExternal = true;
        }
        return isCallAlertTypeExternal;
    }

    /**
     * Internal also includes UNSPECIFIED, so calls without a stated alert type get internal tones.
     */
    private boolean isCallAlertTypeInternal() {
        boolean isCallAlertTypeInternal = false;
        if (callID == CallUtil.NO_CALL_ID) {
            return false;
        }
        Call call = voipSessionProvider.getCallByID(callID);
        if (call != null && (call.getAlertType() == AlertType.INTERNAL ||
                call.getAlertType() == AlertType.DIRECT_AGENT_CALL_INTERNAL ||
                call.getAlertType() == AlertType.AUTOMATIC_CALL_DISTRIBUTION_INTERNAL ||
                call.getAlertType() == AlertType.UNSPECIFIED)) {
            isCallAlertTypeInternal = true;
        }
        return isCallAlertTypeInternal;
    }

    private boolean isCallAlertTypeIntercom() {
        boolean isCallAlertTypeIntercom = false;
        if (callID == CallUtil.NO_CALL_ID) {
            return false;
        }

        Call call = voipSessionProvider.getCallByID(callID);
        if (call != null && call.getAlertType() == AlertType.INTERCOM) {
            isCallAlertTypeIntercom = true;
        }
        return isCallAlertTypeIntercom;
    }

    /**
     * Busy when any local or remote call is active or established, or automatic presence reports
     * being on a call while the presence service is available. Busy picks shorter or single tones
     * and keeps startRing from setting looping.
     */
    private boolean isBusy() {
        return voipSessionProvider.isAnyActiveEstablishedLocalOrRemoteCalls() || isAutomaticPresenceInACall();

    }

    private boolean isAutomaticPresenceInACall() {
        return (presenceManager.isPresenceServiceAvailable() && presenceManager.isAutomaticPresence() &&
                presenceManager.getPresenceState() == PresenceState.ON_A_CALL);
    }

    /**
     * coverageCallerToneType is compared with RingType names: only ABBREVIATED or SINGLE plays
     * once, and the empty string from processRingAlert loops. Vibration is decided apart from the
     * ringtone, so it can start even when ringTone is null.
     */
    private void startRing(String coverageCallerToneType) {
        log.debug("Start playing ringtone");
        if (isRingModeVibrate() && !isCallWaiting() && !isBLAWithNoRing()) {
            playVibrateTone();
        }

        if (ringTone == null) {
            log.error("Ringtone not set");
        } else {
            AudioDeviceManager audioDeviceManager = lazyAudioDeviceManager.get();
            selectTransducerForRinging();

            // With another call in progress the ring plays as a voice call in IN_COMMUNICATION
            // mode; otherwise the mode is RINGING.
            if (isCallWaiting()) {
                RingtoneUtil.setVoiceCallAudioAttributes(ringTone);
                audioDeviceManager.setAudioMode(AudioMode.IN_COMMUNICATION);
            } else {
                if (DeviceInfoKt.isRunningOnMotorolaDroid()) {
                    RingtoneUtil.setVoiceCallAudioAttributes(ringTone);
                    log.debug("Force set ringtone stream type to voice call on Motorola Droid device");
                }
                audioDeviceManager.setAudioMode(AudioMode.RINGING);
            }

            if (!isCustomRingtoneSingle) {
                // When busy, looping is not set here and the ringtone keeps its current looping
                // setting.
                if (!isBusy()) {
                    // play only once when SINGLE or ABBREVIATED
                    if (coverageCallerToneType.equals(RingType.ABBREVIATED.name())
                            || coverageCallerToneType.equals(RingType.SINGLE.name())) {
                        ringTone.setLooping(false);
                    } else {
                        ringTone.setLooping(true);
                    }
                }
            }
            ringTone.play();
        }
    }

    /**
     * Vibration is cancelled even when ringTone is null, since startRing may vibrate without a
     * ringtone; repeated calls do no harm.
     */
    private void stopRing() {
        stopVibrateTone();
        if (ringTone != null) {
            isCustomRingtoneSingle = false;
            ringTone.stop();
            ringTone = null;
        }
    }

    /**
     * Mirrors the silent bridged line case of getVoipRingtone so that such a call does not vibrate
     * either.
     */
    private boolean isBLAWithNoRing() {
        Call call = voipSessionProvider.getCallByID(callID);
        return (call != null && CallUtil.isBridgedLineCall(call) && (call.getLineAppearanceRingType() == RingType.OFF || call.getAlertType() == AlertType.NONE));
    }

    @Override
    public void onIncomingCall(int callID) {
        // callID is set before processRingAlert so isBLAWithNoRing and the type checks in
        // startRing see the new call. The flag is put afterwards; a repeated id overwrites its
        // entry and clears any earlier silencing.
        this.callID = callID;
        processRingAlert();
        ringerState.put(callID, false);
    }

    @Override
    public void onIncomingCallAnswered(int callID) {
        // Ringing stops, audio is routed to the session's transducer, and the call is forgotten.
        stopRing();
        setActiveDeviceForCallStart(callID);
        removeCallFromRingerStateInfo(callID);
    }

    @Override
    public void onIncomingCallIgnored(int callID) {
        // The call is forgotten first so isRingerOff and the ringing checks only consider the
        // calls that remain.
        removeCallFromRingerStateInfo(callID);
        processRingAlertAfterSessionEnd();
    }

    @Override
    public void onIncomingCallDropped(int callID) {
        removeCallFromRingerStateInfo(callID);
        processRingAlertAfterSessionEnd();
    }

    /**
     * Deleting an unknown id does nothing. callID is not moved to another remaining call; it is
     * reset only when no tracked call remains.
     */
    private void removeCallFromRingerStateInfo(int callID) {
        ringerState.delete(callID);
        if (ringerState.size() == 0) {
            this.callID = CallUtil.NO_CALL_ID;
        }
    }

    /**
     * Registered with the cellular observer in startListeningForEvents.
     */
    private final CellularCallsStateListener cellularCallsStateListener = this::onTelephonyCallStateChanged;

    /**
     * Ringing and off-hook both call processRingAlert, which stops the VoIP ring because a
     * cellular call now exists. Idle restarts the ring for a still-ringing VoIP call unless every
     * tracked call was silenced. Example: a VoIP call rings, a cellular call is answered and then
     * hung up, the VoIP flag is false, so ringing resumes.
     */
    private void onTelephonyCallStateChanged(int state) {
        log.info("onCallStateChanged State: {} ", state);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                processRingAlert();
                log.debug("Cellular call is ringing, stop ringing for VoIP call");
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                processRingAlert();
                log.debug("Cellular call is active, stop ringing for VoIP call");
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                if (!isRingerOff()) {
                    processRingAlert();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps call or session id to true once volume keys silenced it. Entries are added by
     * onIncomingCall and startRingAlertForTeamButtonPickup and removed by
     * removeCallFromRingerStateInfo.
     */
    private final SparseBooleanArray ringerState = new SparseBooleanArray();

    /**
     * Only existing entries are marked, so calls arriving later start unsilenced.
     */
    private void updateRingerStatusToSilence() {
        for (int i = 0; i < ringerState.size(); i++) {
            int key = ringerState.keyAt(i);
            ringerState.put(key, true);
        }
    }

    @Override
    public boolean onVolumeKeysPressed() {
        if (shouldSilenceRingToneOnVolumeButtonPress()) {
            // Mark all ringing calls as silenced so the ringtone is not restarted for them.
            updateRingerStatusToSilence();
            stopRing();
            return true;
        }
        return false;
    }

    private boolean shouldSilenceRingToneOnVolumeButtonPress() {
        // Silencing applies only off desk phones and only when the active audio device is not a
        // Bluetooth headset.
        return !DeskPhonePlatformFacade.isDeskPhoneModel() &&
                audioInterface.getActiveDevice().getType() != AudioDevice.Type.BLUETOOTH_HEADSET;
    }

    /**
     * Play call progress tones
     *
     * @param toneToPlay CallProgressTones to play
     * @param session    VoipSession
     */
    private void handlePlayCallProgressTone(final CallProgressTones toneToPlay, final VoipSession session) {
        // After establishment, tones other than ringback and disconnect are stopped after
        // CALL_END_TONE_DURATION_MS by a Handler bound to the calling thread's looper, through
        // stopCallProgressTone, which does nothing while off hook.
        log.debug("playCallProgressTone requested for tone {} on {}", toneToPlay, session.toShortString());
        // Only one progress tone plays at a time; the old tone is stopped, also while off hook,
        // before the reference is replaced.
        stopCallTone();

        callTone = callTonesProvider.getRingToneForCallProgress(toneToPlay);

        AudioDeviceManager audioDeviceManager = lazyAudioDeviceManager.get();
        audioDeviceManager.setAudioMode(AudioMode.IN_COMMUNICATION);
        if (session.wasSessionEstablished() && toneToPlay != CallProgressTones.TONE_RINGBACK && toneToPlay != CallProgressTones.TONE_DISCONNECT) {
            // Session was established, so do not play the tone indefinitely
            new Handler().postDelayed(
                    this::stopCallProgressTone
                    , CALL_END_TONE_DURATION_MS);
        }

        // If audio stream is muted, increase its volume.
        final int currentStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        log.debug("handlePlayCallProgressTone getStreamVolume {}", currentStreamVolume);
        // A stream that is muted or at volume 0 is raised by one step so the tone can be heard.
        if (isStreamMuted(AudioManager.STREAM_VOICE_CALL, currentStreamVolume)) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_RAISE,
                    VOLUME_CONTROL_FLAG_NONE);
        }

        callTone.play();
    }

    /**
     * Either condition counts; a stream at volume 0 that is not flagged muted is still treated as
     * muted.
     */
    private boolean isStreamMuted(int streamID, int streamVolume) {
        return (audioManager.isStreamMute(streamID) || (streamVolume == 0));
    }

    @Override
    public void playCallProgressTone(final CallProgressTones callProgressTones, final VoipSession session) {
        handlePlayCallProgressTone(callProgressTones, session);
    }

    /**
     * Does nothing while the off-hook dialer reports off hook, so the current tone keeps playing
     * during off-hook dialing.
     */
    @Override
    public void stopCallProgressTone() {
        if (!offHookDialer.isOffHook()) {
            stopCallTone();
        }
    }

    /**
     * Unconditional, unlike stopCallProgressTone; used wherever a new tone replaces the old one.
     */
    private void stopCallTone() {
        if (callTone != null) {
            callTone.stop();
            callTone = null;
        }
    }

    @Override
    public void startRingAlertForGroupCallPickup(CallPickupAlertParameters callPickupAlertParameters) {
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            stopRing();
        } else {
            stopRing();
            boolean isBusy = isBusy();
            if (callPickupAlertParameters.getPickupRingType() == RingType.IFBUSYSILENT && isBusy) {
                log.debug("startRingAlertForGroupCallPickup: do not play ringtone user is busy and ring type is IFBUSYSILENT");
            } else {
                ringTone = getGroupCallPickupRingTone(callPickupAlertParameters, isBusy);
                startRing(callPickupAlertParameters.getPickupRingType().toString());
            }
        }
    }

    @Override
    public void stopRingAlertForGroupCallPickup() {
        processRingAlertAfterSessionEnd();
    }

    /**
     * A user-chosen tone wins and is marked single when the type is SINGLE or the user is busy.
     * Otherwise HALFRING picks the coverage tones and INTERCOM the intercom tones, each in its
     * single form when SINGLE or busy; any other pattern falls back to the inside call tone.
     */
    private Ringtone getGroupCallPickupRingTone(CallPickupAlertParameters callPickupAlertParameters, boolean isBusy) {
        RingType pickupRingType = callPickupAlertParameters.getPickupRingType();
        RingPattern pickupRingPattern = callPickupAlertParameters.getPickupRingPattern();

        String groupCallPickupRingtone = prefs.getString("pref_group_pickup_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE);
        if (!groupCallPickupRingtone.equals(CUSTOM_RINGTONE_DEFAULT_VALUE)) {
            if (pickupRingType == RingType.SINGLE || isBusy) {
                isCustomRingtoneSingle = true;
            }
            return getRingtoneByUriString(getCustomRingtone(groupCallPickupRingtone));
        } else if (pickupRingPattern == RingPattern.HALFRING) {
            if (pickupRingType == RingType.SINGLE || isBusy) {
                return getRingtoneByUriString(DEFAULT_COVERAGE_SINGLE_RINGTONE);
            } else {
                return getRingtoneByUriString(DEFAULT_COVERAGE_RINGTONE);
            }
        } else if (pickupRingPattern == RingPattern.INTERCOM) {
            if (pickupRingType == RingType.SINGLE || isBusy) {
                return getRingtoneByUriString(DEFAULT_INTERCOM_SINGLE_RINGTONE);
            } else {
                return getRingtoneByUriString(DEFAULT_INTERCOM_RINGTONE);
            }
        } else {
            return getRingtoneByUriString(RING_INSIDE_CALL_TONE);
        }
    }

    /**
     * Play required tone
     *
     * @param tone CallProgressTone to play
     */
    private void playTone(CallProgressTones tone) {
        stopCallTone();
        playingDialTone = true;
        callTone = callTonesProvider.getRingToneForCallProgress(tone);
        callTone.play();
    }

    @Override
    public void startDialTone() {
        // The guard avoids calling audioInterface.getMode() when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Starting to play dial tone, in mode {}", audioInterface.getMode());
        }
        playTone(CallProgressTones.TONE_DIAL);
    }

    @Override
    public void playReorderTone() {
        if (log.isDebugEnabled()) {
            log.debug("Starting to play reorder tone, in mode {}", audioInterface.getMode());
        }
        playTone(CallProgressTones.TONE_REORDER);
    }

    @Override
    public void stopDialTone() {
        log.debug("Stopping playing of dial tone");
        playingDialTone = false;
        stopCallTone();
    }

    @Override
    public boolean isPlayingDialTone() {
        return playingDialTone;
    }

    @Override
    public void startRingAlertForTeamButtonPickup(int sessionID, RingType notificationRingType) {
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            stopRing();
        } else {
            stopRing();
            ringTone = getTeamButtonRingTone(notificationRingType);
            startRing(notificationRingType.toString());
            ringerState.put(sessionID, false);
        }
    }

    @Override
    public Ringtone getTeamButtonRingTone(RingType notificationRingType) {
        String groupCallPickupRingtone = prefs.getString("pref_team_button_call_ringtone", CUSTOM_RINGTONE_DEFAULT_VALUE);
        if (!groupCallPickupRingtone.equals(CUSTOM_RINGTONE_DEFAULT_VALUE)) {
            if (isBusy() || notificationRingType == RingType.ABBREVIATED) {
                isCustomRingtoneSingle = true;
            }
            return getRingtoneByUriString(getCustomRingtone(groupCallPickupRingtone));
        } else if (notificationRingType == RingType.INTERCOM) {
            return getRingtoneByUriString(DEFAULT_INTERCOM_RINGTONE);
        } else if (isBusy() || notificationRingType == RingType.ABBREVIATED) {
            return getRingtoneByUriString(DEFAULT_ABBREVIATED_RINGTONE);
        } else {
            return getRingtoneByUriString(RING_INSIDE_CALL_TONE);
        }
    }

    @Override
    public void stopRingAlertForTeamButtonPickup(int sessionID) {
        removeCallFromRingerStateInfo(sessionID);
        processRingAlertAfterSessionEnd();
    }

    /**
     * Skipped when the session is unknown; otherwise the call's audio goes to the session's
     * transducer.
     */
    private void setActiveDeviceForCallStart(int sessionId) {
        final VoipSession session = voipSessionProvider.getVoipSessionByID(sessionId);
        final AudioDeviceManager adm = lazyAudioDeviceManager.get();
        if (session != null && adm != null) {
            adm.setupAudioDeviceForCall(session.getSessionTransducer());
        }
    }

    /**
     * The stored value is upper-cased and matched to a CustomRingtone constant. A value that
     * matches none, such as a stored URI, throws and counts as CUSTOM; it is returned unchanged
     * and used as the URI. DEFAULT gives the short default tone when busy, and any other constant
     * builds a resource URI from its ringtone id. Example: "default" becomes DEFAULT_RINGTONE when
     * not busy.
     */
    private String getCustomRingtone(String ringtoneCategory) {
        CustomRingtone databaseValue;
        try {
            databaseValue = CustomRingtone.valueOf(ringtoneCategory.toUpperCase());
        } catch (Exception e) {
            databaseValue = CustomRingtone.CUSTOM;
        }

        if (databaseValue == CustomRingtone.DEFAULT) {
            return isBusy() ? DEFAULT_RINGTONE_SHORT : DEFAULT_RINGTONE;
        } else if (databaseValue == CustomRingtone.CUSTOM) {
            return ringtoneCategory;
        } else {
            return RESOURCE_PATH + databaseValue.getRingtoneId();
        }
    }

}
