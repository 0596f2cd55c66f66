/*
 * Connects one call from the call library to Android's self-managed Telecom framework. Telecom
 * callbacks for answer, disconnect, hold and audio state are passed on to the telecom service's
 * shared TelecomServiceEventListener set. A listener added to the call in the constructor moves
 * the connection's Telecom state to active, held or disconnected as call events arrive. The audio
 * route follows the audio interface's user-requested device and is applied whenever the connection
 * becomes active or Telecom reports a new audio state. A static field remembers the connection of
 * a call seen alerting, and two instance fields keep mute state between audio state callbacks.
 */
package com.jaltatia.android.telecomservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class TelecomConnection extends Connection {

    private final Logger log = LoggerFactory.getLogger(getClass());
    private final Call connectionCall;
    private final Context context;

    /**
     * Set owned by the telecom service and read once in the constructor. Iterating a
     * CopyOnWriteArraySet walks a snapshot, so listeners can be added or removed while a
     * notification loop is running.
     */
    private final CopyOnWriteArraySet<TelecomServiceEventListener> telecomServiceEventListeners;

    /**
     * Becomes true after the first handleMuteStateChanged run and then stays true; keptMuteState
     * holds the Telecom mute value seen on the latest run, or a call-side change made while the
     * call is held.
     */
    private boolean muteStateAlreadyKept = false;
    private boolean keptMuteState = false;
    /**
     * Number part of the tel: URI passed to TelecomManager.placeCall in onCallCreated.
     */
    private static final String DUMMY_NUMBER = "54321";

    /**
     * Static, so it is shared by every instance. It is set when an audio state change arrives
     * while the call is ALERTING, and nullifyLastIncoming clears it.
     */
    private static Connection lastIncomingCall = null;

    /**
     * Compared in getAnswerAudioDevice with the value that getAnsweredDeviceDescription reads from
     * the audio manager.
     */
    private static final String WIRED_DEVICE_ANSWERED = "3.5";
    private static final String WIRELESS_DEVICE_ANSWERED = "BT";


    public static final String AUDIO_MANAGER_PARAM_ANSWERED = "answered";



    /**
     * Reads the listener set from TelecomServiceLibrary.getTelecomService(), so the telecom
     * service must already exist. The connection starts self-managed, holdable and mutable, and
     * stays initializing until the call listener or TelecomConnectionService moves it on.
     */
    public TelecomConnection(Context context, Call connectionCall, boolean isOutgoing) {
        log.debug("New TelecomConnection: {}, isOutgoing: {}", this, isOutgoing);

        this.connectionCall = connectionCall;
        // From here on, events on this call drive the connection's Telecom state through
        // createCallListener.
        this.connectionCall.addListener(createCallListener());
        this.context = context;
        telecomServiceEventListeners = TelecomServiceLibrary.getTelecomService().getTelecomServiceEventListeners();

        setConnectionProperties(PROPERTY_SELF_MANAGED);
        setConnectionCapabilities(CAPABILITY_SUPPORT_HOLD | CAPABILITY_HOLD | CAPABILITY_MUTE);
        setInitializing();
        setAudioModeIsVoip(true); // this call is VoIP
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {

        if (connectionCall == null) {
            return;
        }

        log.debug("onCallAudioStateChanged(). New state: {}, previous state: {}",
                state, connectionCall.getState());
        // Remembers this connection as the last incoming one. Later calls for the same connection
        // simply overwrite it.
        if (connectionCall.getState() == CallState.ALERTING) {
            lastIncomingCall = this;
        }

        // An incoming call that already ended is torn down here, and listeners get no route or
        // mute notification.
        if (connectionCall.getState() == CallState.ENDED) {
            log.debug("onCallAudioStateChanged for ended call, isIncoming: {}",
                    connectionCall.isIncoming());
            if (connectionCall.isIncoming()) {
                log.debug("End the incoming call before it was answered");
                endTelecomConnection();
                return;
            }
        }

        // The route is applied before listeners are told. handleMuteStateChanged runs inside the
        // loop, once per listener, and updates the kept mute fields on each run.
        handleCallAudioRouteChanged(state);
        for (TelecomServiceEventListener telecomServiceEventListener : telecomServiceEventListeners) {
            telecomServiceEventListener.onCallTelecomMuteStateChanged(connectionCall, handleMuteStateChanged(state));
            telecomServiceEventListener.onCallAudioRouteChanged(connectionCall, state);
        }

    }

    /**
     * First looks for any call that is ALERTING or IGNORED and already has a Telecom connection.
     * If one is found, the end-button event is sent for that call and this connection is left as
     * is. Example: when a second call is ringing, a disconnect request ends the ringing call
     * rather than this one. Otherwise this connection is destroyed and the event is sent for its
     * own call.
     */
    @Override
    public void onDisconnect() {
        log.debug("onDisconnect()");

        if (TelecomServiceLibrary.getTelecomService() != null) {

            CallService callService = TelecomServiceLibrary.getTelecomService().getCallService();
            if (callService != null) {
                for (Call jaltatiaCall : callService.getCalls()) {
                    if (jaltatiaCall.getState() == CallState.ALERTING || jaltatiaCall.getState() == CallState.IGNORED) {
                        if (TelecomConnectionService.doesConnectionExist(jaltatiaCall)) {
                            log.debug("onDisconnect: End the incoming call.");

                            for (TelecomServiceEventListener telecomServiceEventListener :
                                    telecomServiceEventListeners) {
                                telecomServiceEventListener.onEndButtonClick(jaltatiaCall);
                            }
                            return;
                        }
                    }
                }
            }
        }

        if (connectionCall == null) {
            return; //nothing to be done - and call object could not be found
        }

        // The connection is disconnected and destroyed before listeners get the end-button event.
        endTelecomConnection();
        for (TelecomServiceEventListener telecomServiceEventListener : telecomServiceEventListeners) {
            telecomServiceEventListener.onEndButtonClick(connectionCall);
        }
    }

    @Override
    public void onAbort() {
        log.debug("onAbort(). Invoking onDisconnect()");
        // An abort uses the same path as a user disconnect.
        onDisconnect();
    }

    /**
     * Order matters here. A call that is not alerting is torn down. Otherwise listeners get the
     * accept event, and only then is the answering device picked, on desk phone models only.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAnswer() {
        log.debug("onAnswer()");

        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            log.error("audioManager is null");
        } else {
            AudioDevice userRequested;
            AudioInterface audioInterface = TelecomServiceLibrary.getTelecomService().getAudioInterface();

            // An answer for a call that has left ALERTING, for example one that already ended,
            // only disconnects this connection.
            if (connectionCall != null && connectionCall.getState() != CallState.ALERTING) {
                log.debug("call is not in alerting state ... ignoring answer request.");
                endTelecomConnection();
                return;
            }

            if (connectionCall != null) {
                for (TelecomServiceEventListener telecomServiceEventListener :
                        telecomServiceEventListeners) {
                    telecomServiceEventListener.onAcceptButtonClick(connectionCall, null);
                }
            }

            if (audioInterface == null) {
                log.debug("audioInterface is null. Transducer cannot be changed.");
                return;
            }
            List<AudioDevice> deviceList = audioInterface.getDevices();

            // On desk phones the device comes from the audio manager's answered parameter. On
            // other models userRequested stays null, and the condition below is then false.
            if (AudioDevicesUtils.isDeskPhoneModel()) {
                String answeredDevice = getAnsweredDeviceDescription(audioManager);
                log.debug("Answer device: {}", answeredDevice);
                userRequested = getAnswerAudioDevice(answeredDevice, deviceList);
            } else {
                userRequested = null;
            }

            // The device is set when it differs from the current request. It is also set when it
            // equals the first speaker device, so a speaker choice is applied again even if it did
            // not change.
            if (AudioDevicesUtils.isDeskPhoneModel()
                    && (audioInterface.getUserRequestedDevice() != userRequested
                    || userRequested == (deviceList != null ? AudioDevicesUtils.findFirst(deviceList, AudioDevicesUtils.SPEAKER_DEVICE_TEST) : null))) {
                log.debug("Set UserRequestDevice to {}", (userRequested == null) ? "null" : userRequested.toString());
                audioInterface.setUserRequestedDevice(userRequested);
            }
        }
    }

    /**
     * Maps the answered description to a device. "BT" gives the first Bluetooth device and "3.5"
     * the first wired device. Any other value, or no match, falls back to the first speaker.
     * Example: "BT" with no Bluetooth device in the list returns the speaker. The result is null
     * if the list or description is null, or if no speaker exists.
     */
    private AudioDevice getAnswerAudioDevice(String answeredDevice, List<AudioDevice> deviceList) {

        AudioDevice audioDevice = null;
        if (deviceList != null && answeredDevice != null) {
            if (answeredDevice.equals(WIRELESS_DEVICE_ANSWERED)) {
                audioDevice = AudioDevicesUtils.findFirst(deviceList, AudioDevicesUtils.BLUETOOTH_DEVICE_TEST);

            } else if (answeredDevice.equals(WIRED_DEVICE_ANSWERED)) {
                audioDevice = AudioDevicesUtils.findFirst(deviceList, AudioDevicesUtils.WIRED_DEVICE_TEST);

            }

            if (audioDevice == null) {
                audioDevice = AudioDevicesUtils.findFirst(deviceList, AudioDevicesUtils.SPEAKER_DEVICE_TEST);
            }
        }
        return audioDevice;
    }

    @Override
    public void onHold() {
        log.info("onHold()");

        // Hold requests for IGNORED calls are not passed to listeners.
        if (connectionCall.getState() == CallState.IGNORED) {
            return;
        }

        if (connectionCall == null) {
            return;
        }

        for (TelecomServiceEventListener telecomServiceEventListener : telecomServiceEventListeners) {
            telecomServiceEventListener.onHoldButtonClick(connectionCall);
        }
    }

    @Override
    public void onUnhold() {
        log.info("onUnhold()");

        // Unhold requests for IGNORED calls are not passed to listeners either.
        if (connectionCall.getState() == CallState.IGNORED) {
            return;
        }

        if (connectionCall == null) {
            return;
        }

        for (TelecomServiceEventListener telecomServiceEventListener : telecomServiceEventListeners) {
            telecomServiceEventListener.onUnholdButtonClick(connectionCall);
        }
    }

    /**
     * Places the outgoing call through TelecomManager, with this app's phone account handle in the
     * extras. Telecom answers through TelecomConnectionService.onCreateOutgoingConnection, which
     * returns the connection stored just before this method was called.
     */
    public void onCallCreated(Call jaltatiaCall) {

        log.debug("onCallCreated() - CallId: {}", jaltatiaCall.getCallId());

        PhoneAccountHandle phoneAccountHandle = TelecomServiceUtils.createPhoneAccountHandle(
                context, TelecomServiceUtils.getAccountName());

        TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);


        // require call permission here
        if (this.context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Returning here skips placeCall, so the connection stays initializing.
            log.error("Permission CALL_PHONE was not granted!, call placing operation aborted ...");
            return;
        }


        Bundle extras = new Bundle();
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);

        // Here you have to put real number for number part of Uri.
        Uri uri = Uri.fromParts("tel", DUMMY_NUMBER, null);


        log.info("Placing call into TelecomManager ...");

        manager.placeCall(uri, extras);

        AudioInterface audioInterface = TelecomServiceLibrary.getTelecomService().getAudioInterface();

        if (audioInterface == null) {
            log.error("audioInterface is null.");
            return;
        }

        // After placing the call, a Bluetooth headset or wireless handset request is passed to the
        // audio manager as a voice_device parameter.
        if (audioInterface.getUserRequestedDevice() != null
                && (audioInterface.getUserRequestedDevice().getType() == AudioDevice.Type.BLUETOOTH_HEADSET
                || audioInterface.getUserRequestedDevice().getType() == AudioDevice.Type.WIRELESS_HANDSET)) {
            log.debug("setParameters for BT shall be called");

            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioInterface.getUserRequestedDevice().getType() == AudioDevice.Type.BLUETOOTH_HEADSET) {
                audioManager.setParameters("voice_device=BluetoothHeadset");
            } else {
                audioManager.setParameters("voice_device=WirelessHandset");
            }
        }
    }

    public Call getConnectionCall() {
        return connectionCall;
    }

    /**
     * Clears the static field only when it holds the given connection, so ending one connection
     * does not clear another's entry.
     */
    static void nullifyLastIncoming(Connection connection) {
        if (lastIncomingCall != null) {
            if (lastIncomingCall.equals(connection)) {
                lastIncomingCall = null;
            }
        }
    }


    /**
     * Turns call events into Telecom connection states. A failed, ended or denied call disconnects
     * the connection, and an ignored call is shown as held.
     */
    private CallListener createCallListener() {

        return new BaseCallListener() {
            @Override
            public void onCallEstablished(Call call) {
                log.debug("onCallEstablished - CallId: {}", call.getCallId());
                // A remote call is not set active when established, but the last-incoming entry is
                // still cleared.
                if (!call.isRemote()) {
                    setActive();
                }
                TelecomConnection.nullifyLastIncoming(TelecomConnection.this);
            }

            @Override
            public void onCallHeld(Call call) {
                log.debug("onCallHeld - CallId: {}", call.getCallId());
                setOnHold();
            }

            @Override
            public void onCallUnheld(Call call) {
                log.debug("onCallUnheld - CallId: {}", call.getCallId());
                setActive();
            }

            @Override
            public void onCallFailed(Call call, CallException exception) {
                log.debug("onCallFailed() - CallId: {}, exception: {} ",
                        call.getCallId(), exception.getMessage());
                endTelecomConnection();
            }

            @Override
            public void onCallIgnored(Call call) {
                log.debug("onCallIgnored() - CallId: {}", call.getCallId());
                setOnHold();
            }

            @Override
            public void onCallEnded(Call call, CallEndReason callEndReason) {
                log.debug("onCallEnded() - CallId: {}", call.getCallId());
                endTelecomConnection();
                // After this connection ends, the first connection whose call is ESTABLISHED is
                // moved to hold and straight back to active.
                TelecomConnection activeCallConnection =
                        TelecomConnectionService.getActiveCallConnection();
                if (activeCallConnection != null) {
                    activeCallConnection.setOnHold();
                    activeCallConnection.setActive();
                }
            }

            @Override
            public void onCallDenied(Call call) {
                log.debug("onCallDenied() - CallId: {}", call.getCallId());
                endTelecomConnection();
            }

            @Override
            public void onCallAudioMuteStatusChanged(Call jaltatiaCall, boolean muted) {
                log.debug("onCallAudioMuteStatusChanged CallId: {}, muted? {}", jaltatiaCall.getCallId(), muted);
                // While the call is held, and once a value has been kept, a call-side mute change
                // replaces keptMuteState, so the next Telecom comparison starts from it.
                if ((jaltatiaCall.getState() == CallState.HELD) && muteStateAlreadyKept && keptMuteState != muted) {
                    log.debug("Change keptMuteState to " + muted);
                    keptMuteState = muted;
                }

            }
        };
    }

    /**
     * Common teardown: disconnects with a LOCAL cause, destroys the connection and clears the
     * last-incoming entry if it points here.
     */
    private void endTelecomConnection() {
        setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
        destroy();
        nullifyLastIncoming(this);
    }

    @Override
    public void onStateChanged(int state) {
        log.debug("Changing call state to: {} ", state);
        super.onStateChanged(state);

        // Each move to active applies the user-requested route again.
        if (state == STATE_ACTIVE) {
            updateConnectionAudioRoute();
        }
    }

    /**
     * Returns the call's own mute state by default. It returns Telecom's mute value instead only
     * when a value was kept before, Telecom's value differs from it, and the route is a wired or
     * USB headset. Example: kept false, Telecom true, call unmuted; on a wired headset it returns
     * true, on the earpiece it returns false. Telecom's value is always stored for the next run.
     */
    private boolean handleMuteStateChanged(CallAudioState callAudioState) {

        boolean callTelecomMuteState = callAudioState.isMuted();
        boolean callMuteState = connectionCall.isAudioMuted();
        log.debug("the mute state of call is {} while mute state of telecom is {}", callMuteState, callTelecomMuteState);
        boolean valueToSynch = callMuteState;
        boolean isWiredOrUsbHeadsetConnected = AudioDevice.Type.USB_HEADSET == AudioDevicesUtils.convertRouteToAudioDeviceType(callAudioState.getRoute())
                || AudioDevice.Type.WIRED_HEADSET == AudioDevicesUtils.convertRouteToAudioDeviceType(callAudioState.getRoute());
        // Simple mute state changed check may not work when mute button is used after mute state
        // is changed and undone with gestures so its change must be saved and used with another condition.
        if (muteStateAlreadyKept && ((callTelecomMuteState != keptMuteState) && isWiredOrUsbHeadsetConnected)) {
            valueToSynch = callTelecomMuteState;
        }

        muteStateAlreadyKept = true;
        keptMuteState = callTelecomMuteState;

        return valueToSynch;
    }

    @SuppressLint("NewApi")
    public void handleCallAudioRouteChanged(CallAudioState callAudioState) {
        // Apart from the null check, the state's contents are not used; the route always comes
        // from the user-requested device.
        if (callAudioState == null) {
            return;
        }
        updateConnectionAudioRoute();
    }

    /**
     * Does nothing without an audio interface or a requested device. On models other than desk
     * phones, a Bluetooth headset or wireless handset request restarts Bluetooth SCO before the
     * route is set.
     */
    private void updateConnectionAudioRoute() {
        AudioInterface audioInterface = TelecomServiceLibrary.getTelecomService().getAudioInterface();

        if (audioInterface == null) {
            log.error("audioInterface is null. Can not handle onCallAudioRouteChanged().");
            return;
        }

        AudioDevice device = audioInterface.getUserRequestedDevice();
        if (device == null) {
            return;
        }

        int routeId =
                AudioDevicesUtils.convertAudioDeviceTypeToRoute(device.getType());
        log.debug("Setting audio route to {}", routeId);


        if (!AudioDevicesUtils.isDeskPhoneModel()
                && (audioInterface.getUserRequestedDevice().getType()
                == AudioDevice.Type.BLUETOOTH_HEADSET
                || audioInterface.getUserRequestedDevice().getType()
                == AudioDevice.Type.WIRELESS_HANDSET)) {
            log.debug("setParameters for BT shall be called");

            final AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.stopBluetoothSco();
            audioManager.startBluetoothSco();
        }
        setAudioRoute(routeId);
    }

    public static Connection getLastIncomingCall() {
        return lastIncomingCall;
    }

    //return "BT" for wireless device, "3.5" for wired
    private String getAnsweredDeviceDescription(AudioManager audioManager) {

        String answeredString = null;
        String[] buf = null;

        answeredString = audioManager.getParameters(AUDIO_MANAGER_PARAM_ANSWERED);
        buf = answeredString.split("=");
        if (buf.length > 1) { // if length is 1 >> No answered device found
            answeredString = buf[1]; // answeredString holds value of answered device type
        } else {
            log.error("Answered param is empty or has an invalid format");
            answeredString = null;
        }
        return answeredString;
    }
}
