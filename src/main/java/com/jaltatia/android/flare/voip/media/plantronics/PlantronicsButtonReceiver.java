/*
 * Listens for Bluetooth headset broadcasts and turns them into call actions and listener
 * callbacks. Audio state changes first go to the parent handler, then, if they carry a device,
 * become connect or disconnect notifications to the registered BluetoothHeadsetStateListeners.
 * Vendor events with the vendor category are validated, parsed by XEventMessage as +XEVENT
 * messages, and only single presses of the hook or talk button act on them. A hook press answers a
 * ringing call or ends an active local call routed to the Bluetooth headset, and a talk press
 * notifies listeners of a mute event.
 */
package com.jaltatia.android.flare.voip.media.plantronics;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.media.BluetoothHeadsetStateListener;
import com.jaltatia.android.flare.voip.media.MediaButtonReceiver;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.media.AudioDevice;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Receives and processes Plantronics headset specific button events.
 *
 * Registers to both standard and vendor-specific events in {@link #getIntentFilter()}.
 */
public class PlantronicsButtonReceiver extends MediaButtonReceiver {

    /**
     * Intent category that marks a vendor event as coming from this headset vendor; it is added to
     * the filter and checked again on each received intent.
     */
    public static final String PLANTRONICS_VENDOR_CATEGORY = "android.bluetooth.headset.intent.category.companyid.85";
    private static final String PLANTRONICS_VENDOR = "Plantronics";
    /**
     * AT command name of the extended event messages parsed here, compared case-insensitively
     * against the received command.
     */
    static final String XEVENT_CMD = "+XEVENT";

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected IncomingCallProvider incomingCallProvider;

    @Inject
    protected AudioDeviceManager audioDeviceManager;

    /**
     * Static, so every receiver instance shares one registry. Copy-on-write iteration works on a
     * snapshot, so a listener can unregister itself inside a callback without a
     * ConcurrentModificationException, and registering an equal listener twice stores it once.
     */
    private final static Set<BluetoothHeadsetStateListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public PlantronicsButtonReceiver() {
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Android matches an intent only if all of its categories appear in the filter, so intents
        // carrying the vendor category or no category at all get through, which is why the
        // category is checked again on receipt.
        IntentFilter filter = IntentsKt.createIntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED,
                BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        filter.addCategory(PLANTRONICS_VENDOR_CATEGORY);
        return filter;
    }

    public void registerListener(final BluetoothHeadsetStateListener newListener) {
        listeners.add(newListener);
    }

    public void unregisterListener(final BluetoothHeadsetStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Callbacks run synchronously on the calling thread; a listener that throws stops delivery to
     * the listeners after it.
     */
    private void notifyHeadsetConnect(final BluetoothDevice device) {
        for (final BluetoothHeadsetStateListener listener : listeners) {
            listener.onBluetoothHeadsetConnected(device);
        }
    }

    private void notifyHeadsetDisconnect(final BluetoothDevice device) {
        for (final BluetoothHeadsetStateListener listener : listeners) {
            listener.onBluetoothHeadsetDisconnected(device);
        }
    }

    private  void notifyHeadsetMuted(final BluetoothDevice device) {
        for (final BluetoothHeadsetStateListener listener : listeners) {
            listener.onBluetoothMuteEvent(device);
        }
    }

    @Override
    protected void handleAudioStateChangedEvent(final Bundle bundle) {
        // The parent handles the event first; the extra notifications below are skipped when the
        // device extra is missing.
        super.handleAudioStateChangedEvent(bundle);
        final BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            log.warn("Unable to find device for Bluetooth connection event");
            return;
        }
        // Only the connected and disconnected states notify; a missing EXTRA_STATE reads as 0,
        // which matches neither, and intermediate states such as connecting are ignored.
        final int connectionState = bundle.getInt(BluetoothHeadset.EXTRA_STATE);
        if (connectionState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
            notifyHeadsetConnect(device);
        }
        else if (connectionState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
            notifyHeadsetDisconnect(device);
        }
    }

    @Override
    protected void handleVendorSpecificHeadsetEvent(final Context context, final Intent intent, final Bundle bundle) {
        final Set<String> categories = intent.getCategories();
        // Intents without the vendor category, such as other vendors' events or ones with no
        // categories, fall back to the parent's generic handling.
        if (categories != null && categories.contains(PLANTRONICS_VENDOR_CATEGORY)) {
            handlePlantronicsSpecificHeadsetEvent(bundle);
        }
        else {
            super.handleVendorSpecificHeadsetEvent(context, intent, bundle);
        }
    }

    private void handlePlantronicsSpecificHeadsetEvent(final Bundle bundle) {
        final BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        final String command = bundle.getString(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD);
        final int commandType = bundle.getInt(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE);
        final Object[] rawArguments = (Object[]) bundle.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);

        // Each check that fails logs a warning and drops the event. The checks run in order: no
        // arguments, empty arguments, a first argument that is not a String, then a missing
        // device.
        if (rawArguments == null) {
            log.warn("Plantronics headset event without any arguments");
            return;
        }
        if (rawArguments.length == 0) {
            log.warn("Plantronics headset event with empty arguments");
            return;
        }
        if (!(rawArguments[0] instanceof String)) {
            log.warn("Plantronics headset event first argument is not String");
            return;
        }
        if (device == null) {
            log.warn("Plantronics headset event with empty device");
            return;
        }

        // Only set-type +XEVENT commands are parsed; other commands or command types from this
        // vendor are logged generically and otherwise ignored.
        if (commandType == BluetoothHeadset.AT_CMD_TYPE_SET && XEVENT_CMD.equalsIgnoreCase(command)) {
            final String deviceName = getDeviceName(bundle);
            final XEventMessage xEventMessage;
            try {
                // A parse failure is logged with the raw arguments at debug level plus a warning,
                // and the event is dropped; only IllegalArgumentException is caught here.
                xEventMessage = XEventMessage.parseXEventMessageArguments(rawArguments);
            }
            catch (IllegalArgumentException e) {
                debugLog("Plantronics headset event: args={} on {}",
                        Arrays.toString(rawArguments),
                        deviceName);
                log.warn("Plantronics headset event with unexpected data from device {}: {}",
                        deviceName, e.getMessage());
                return;
            }

            debugLog("Plantronics headset event: {} on {}", xEventMessage, deviceName);
            // Only single presses act, so held or double presses and non-button event types are
            // logged and then ignored.
            if (isButtonPressEvent(xEventMessage)) {
                handleButtonPress(xEventMessage, device);
            }
        }
        else {
            logGenericVendorSpecificHeadsetEvent(bundle, PLANTRONICS_VENDOR);
        }
    }

    private void handleButtonPress(final XEventMessage xEventMessage, final BluetoothDevice device) {
        // Buttons other than hook and talk fall through both branches and do nothing.
        final ButtonType buttonType = (ButtonType) xEventMessage.getProperty("button");

        if (buttonType == ButtonType.HOOK) {
            handleHookButtonPress();
        }
        else if (buttonType == ButtonType.TALK) {
            handleTalkButtonPress(device);
        }
    }

    /**
     * Answers incoming call from Bluetooth headset or ends VoIP call from Bluetooth headset.
     */
    private void handleHookButtonPress() {
        // Answering is tried first; a null result means there was nothing to answer, which leads
        // to the hang-up branch below.
        final IncomingCall incomingCall = incomingCallProvider.tryAnswerIncomingCall(TransducerType.HEADSET);
        if (incomingCall != null) {
            // We need to wait for successful answer (established call) so that we can
            // switch audio device.
            // Add temporal listener until call is established (or failed) and then remove it
            final Call call = incomingCall.getCall();
            // With no Call object to wait on, the route switches to the Bluetooth headset at once.
            if (call == null) {
                audioDeviceManager.switchToDeviceType(AudioDevice.Type.BLUETOOTH_HEADSET);
            }
            else {
                // Both callbacks switch to the Bluetooth headset, so the switch happens whether
                // the answer succeeds or fails.
                call.addListener(new BaseCallListener() {
                    @Override
                    public void onCallEstablished(final Call call) {
                        audioDeviceManager.switchToDeviceType(AudioDevice.Type.BLUETOOTH_HEADSET);
                        call.removeListener(this);
                    }
                    @Override
                    public void onCallFailed(final Call call, final CallException callException) {
                        audioDeviceManager.switchToDeviceType(AudioDevice.Type.BLUETOOTH_HEADSET);
                        call.removeListener(this);
                    }
                });
            }
        }
        else {
            // No incoming call to answer so check if we have active local call to end
            if (voipSessionProvider.isActiveLocalVoipCall()) {
                // A press ends the call only if a session exists, it is not remote, and the
                // user-requested audio device is the Bluetooth headset. A press therefore does not
                // hang up a call routed to another device; every other case reaches the debug log.
                final VoipSession voipSession = voipSessionProvider.getActiveVoipSession();
                if (voipSession != null && !voipSession.isRemote()
                        && audioDeviceManager.getUserRequestedDevice().getType() == AudioDevice.Type.BLUETOOTH_HEADSET) {
                    voipSession.endCall();
                    return;
                }
            }
            log.debug("Ignoring Plantronics hook button press because no active VoIP call");
        }
    }

    private void handleTalkButtonPress(BluetoothDevice device) {
        // The talk button changes nothing itself; it only tells listeners, which decide what a
        // mute event means.
        notifyHeadsetMuted(device);
    }

    private static boolean isButtonPressEvent(final XEventMessage xEventMessage) {
        // Enum constants compare by identity, so == is enough; with the constant on the left the
        // comparison yields false rather than throwing when the property is null.
        return xEventMessage.getEventType() == XEventType.BUTTON_EVENT
                && PressType.PRESSED == xEventMessage.getProperty("pressType");
    }
}
