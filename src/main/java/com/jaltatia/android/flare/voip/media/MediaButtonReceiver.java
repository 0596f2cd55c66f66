/*
 * Logs broadcasts about media button presses and Bluetooth headset audio, connection and
 * vendor-specific events, and takes no other action. getIntentFilter lists the four actions the
 * receiver is meant to get. onReceive drops intents without extras, then dispatches on the action
 * string to one handler per kind. Each handler pulls its values from the extras, turns integer
 * codes into readable names through InputUtil, and writes a debug line that names the device via
 * getDeviceName. The state and vendor handlers are protected so a subclass can replace them, and
 * nothing is kept between broadcasts except the logger.
 */
package com.jaltatia.android.flare.voip.media;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Arrays;

import javax.inject.Inject;

/*
 * Media button listener.
 *
 * <p>Logs media button and Bluetooth headset broadcasts.
 */
public class MediaButtonReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {

    /**
     * Label used for vendor-specific headset events when no vendor-specific handling has chosen a
     * more precise name.
     */
    private static final String UNKNOWN_VENDOR = "vendor";

    /**
     * Created from getClass so that a subclass logs under its own class name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject
    public MediaButtonReceiver() {
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Must stay in step with the branches in onReceive; an action added here but not handled
        // there ends up in the fallback debug line.
        return IntentsKt.createIntentFilter(Intent.ACTION_MEDIA_BUTTON,
                                  BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED,
                                  BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
                                  BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null; every comparison below is called on the constant, so a null
        // action falls through to the final branch.
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        // Without extras no handler could read its values, so the intent is only logged as a
        // warning.
        if (bundle == null) {
            log.warn("{} Intent with no extras", action);
            return;
        }

        bundle.getString(null);

        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            handleMediaButtonAction(bundle);
        } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
            handleAudioStateChangedEvent(bundle);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            handleConnectionStateChangedEvent(bundle);
        } else if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equalsIgnoreCase(action)) {
            handleVendorSpecificHeadsetEvent(context, intent, bundle);
        } else {
            // Reached for any action not matched above, including a null action.
            debugLog("{} Intent: extras={}", action, bundle);
        }
    }

    private void handleMediaButtonAction(Bundle bundle) {
        // The key event extra may be absent, in which case a warning is logged instead of the key
        // details.
        KeyEvent keyEvent = bundle.getParcelable(Intent.EXTRA_KEY_EVENT);

        if (keyEvent == null) {
            log.warn("Media button Intent with null key event");
        } else {
            log.debug("Media button Intent: {} {} {} {}",
                      KeyEvent.keyCodeToString(keyEvent.getKeyCode()),
                      MotionEvent.actionToString(keyEvent.getAction()),
                      InputUtil.sourceToString(keyEvent.getSource()),
                      InputUtil.flagsToString(keyEvent.getFlags()));
        }
    }

    protected void handleAudioStateChangedEvent(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so an absent state extra is logged as
        // whatever name InputUtil gives to 0.
        String previousState = InputUtil.bluetoothAudioStateToString(bundle.getInt(BluetoothProfile.EXTRA_PREVIOUS_STATE));
        String state = InputUtil.bluetoothAudioStateToString(bundle.getInt(BluetoothProfile.EXTRA_STATE));
        String deviceName = getDeviceName(bundle);
        log.debug("Bluetooth audio state change: {}->{} on {}", previousState, state, deviceName);
    }

    protected void handleConnectionStateChangedEvent(Bundle bundle) {
        String previousState = InputUtil.bluetoothConnectionStateToString(bundle.getInt(BluetoothProfile.EXTRA_PREVIOUS_STATE));
        String state = InputUtil.bluetoothConnectionStateToString(bundle.getInt(BluetoothProfile.EXTRA_STATE));
        String deviceName = getDeviceName(bundle);
        log.debug("Bluetooth connection state change: {}->{} on {}", previousState, state, deviceName);
    }

    /**
     * Overridable hook; the default ignores context and intent and logs with the generic vendor
     * label.
     */
    protected void handleVendorSpecificHeadsetEvent(Context context, Intent intent, Bundle bundle) {
        handleGenericVendorSpecificHeadsetEvent(bundle);
    }
    
    private void handleGenericVendorSpecificHeadsetEvent(Bundle bundle) {
        logGenericVendorSpecificHeadsetEvent(bundle, UNKNOWN_VENDOR);
    }

    protected void logGenericVendorSpecificHeadsetEvent(Bundle bundle, String vendor) {
        String deviceName = getDeviceName(bundle);
        String command = bundle.getString(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD);
        int commandType = bundle.getInt(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE);
        // The cast assumes the argument extra is an object array; when the extra is missing, null
        // is cast and Arrays.toString prints "null".
        Object[] args = (Object[]) bundle.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
        log.debug("{} headset event: cmd={} {}, args={} on {}",
                         vendor, InputUtil.atCommandTypeToString(commandType), command, Arrays.toString(args), deviceName);
    }

    protected void debugLog(String format, Object... objects) {
        log.debug(format, objects);
    }

    /**
     * Returns the Bluetooth name when the extra is a BluetoothDevice, the toString of any other
     * parcelable, and the text "null" when the extra is missing.
     */
    protected static String getDeviceName(Bundle bundle) {
        Parcelable device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device instanceof BluetoothDevice) {
            return ((BluetoothDevice) device).getName();
        }
        return device == null ? "null" : device.toString();
    }

    /**
     * Hands this object out as the receiver that goes with the filter from getIntentFilter.
     */
    @Override
    public BroadcastReceiver getBroadcastReceiver() {
        return this;
    }
}
