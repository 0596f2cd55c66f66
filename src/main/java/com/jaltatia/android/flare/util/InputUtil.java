package com.jaltatia.android.flare.util;

import android.bluetooth.BluetoothHeadset;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

/**
 * Provides a number of static utility methods for the class {@code InputEvent} and its subclasses.
 */
public final class InputUtil {

    /**
     * Index i names the KeyEvent flag at bit i, so the order must match bits 0 through 10.
     */
    private static final String[] FLAGS = new String[] {
        "FLAG_WOKE_HERE",
        "FLAG_SOFT_KEYBOARD",
        "FLAG_KEEP_TOUCH_MODE",
        "FLAG_FROM_SYSTEM",
        "FLAG_EDITOR_ACTION",
        "FLAG_CANCELED",
        "FLAG_VIRTUAL_HARD_KEY",
        "FLAG_LONG_PRESS",
        "FLAG_CANCELED_LONG_PRESS",
        "FLAG_TRACKING",
        "FLAG_FALLBACK"
    };

    private InputUtil() { }

    /**
     * Converts an input event from one of its source flags to its corresponding name constant.
     */
    public static String sourceToString(int source) {
        switch (source) {
            // The class constants match only when exactly one class bit is set; a source combining
            // classes and device bits usually falls to the hex default.
            case InputDevice.SOURCE_UNKNOWN: return "SOURCE_UNKNOWN";
            case InputDevice.SOURCE_CLASS_BUTTON: return "SOURCE_BUTTON";
            case InputDevice.SOURCE_CLASS_POINTER: return "SOURCE_POINTER";
            case InputDevice.SOURCE_CLASS_TRACKBALL: return "SOURCE_TRACKBALL";
            case InputDevice.SOURCE_CLASS_POSITION: return "SOURCE_POSITION";
            // Class constants come before the full source values; duplicate case values would not
            // compile.
            case InputDevice.SOURCE_CLASS_JOYSTICK: return "SOURCE_JOYSTICK";
            case InputDevice.SOURCE_DPAD: return "SOURCE_DPAD";
            case InputDevice.SOURCE_GAMEPAD: return "SOURCE_GAMEPAD";
            case InputDevice.SOURCE_HDMI: return "SOURCE_HDMI";
            case InputDevice.SOURCE_JOYSTICK: return "SOURCE_JOYSTICK";
            case InputDevice.SOURCE_KEYBOARD: return "SOURCE_KEYBOARD";
            case InputDevice.SOURCE_MOUSE: return "SOURCE_MOUSE";
            case InputDevice.SOURCE_TOUCHPAD: return "SOURCE_TOUCHPAD";
            case InputDevice.SOURCE_TOUCHSCREEN: return "SOURCE_TOUCHSCREEN";
            case InputDevice.SOURCE_TOUCH_NAVIGATION: return "SOURCE_TOUCH_NAVIGATION";
            case InputDevice.SOURCE_TRACKBALL: return "SOURCE_TRACKBALL";
            case InputDevice.SOURCE_STYLUS: return "SOURCE_STYLUS";
            case InputDevice.SOURCE_BLUETOOTH_STYLUS: return "SOURCE_BLUETOOTH_STYLUS";
            default: return "unknown source 0x" + Integer.toHexString(source);
        }
    }

    /**
     * Converts an input event from a bitfield of its flags to a string of all their corresponding name constants.
     */
    public static String flagsToString(int flags) {
        StringBuilder buf = new StringBuilder(64);
        boolean first = true;

        // Bits above 10 have no name here and are silently left out; no flags set gives "".
        for (int i = 0; i <= 10; ++i) {
            // Multiple names are joined by '|', for example bits 0 and 5 give
            // "FLAG_WOKE_HERE|FLAG_CANCELED".
            if ((flags & 1<<i) != 0) {
                if (first) {
                    first = false;
                } else {
                    buf.append('|');
                }

                buf.append(FLAGS[i]);
            }
        }

        return buf.toString();
    }

    /**
     * Converts a state of the Bluetooth audio connection to its corresponding name constant.
     */
    public static String bluetoothAudioStateToString(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTING: return "STATE_AUDIO_CONNECTING";
            case BluetoothHeadset.STATE_AUDIO_CONNECTED: return "STATE_AUDIO_CONNECTED";
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED: return "STATE_AUDIO_DISCONNECTED";
            default: return "unknown state 0x" + Integer.toHexString(state);
        }
    }

    /**
     * Converts a state of the Bluetooth headset connection to its corresponding name constant.
     */
    public static String bluetoothConnectionStateToString(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_CONNECTING: return "STATE_CONNECTING";
            case BluetoothHeadset.STATE_CONNECTED: return "STATE_CONNECTED";
            case BluetoothHeadset.STATE_DISCONNECTING: return "STATE_DISCONNECTING";
            case BluetoothHeadset.STATE_DISCONNECTED: return "STATE_DISCONNECTED";
            default: return "unknown state 0x" + Integer.toHexString(state);
        }
    }

    /**
     * Converts a command type of the Bluetooth AT commands to its corresponding name constant.
     */
    public static String atCommandTypeToString(int type) {
        switch (type) {
            case BluetoothHeadset.AT_CMD_TYPE_ACTION: return "AT_CMD_TYPE_ACTION";
            case BluetoothHeadset.AT_CMD_TYPE_BASIC: return "AT_CMD_TYPE_BASIC";
            case BluetoothHeadset.AT_CMD_TYPE_READ: return "AT_CMD_TYPE_READ";
            case BluetoothHeadset.AT_CMD_TYPE_TEST: return "AT_CMD_TYPE_TEST";
            case BluetoothHeadset.AT_CMD_TYPE_SET: return "AT_CMD_TYPE_SET";
            default: return "unknown command type 0x" + Integer.toHexString(type);
        }
    }

    /**
     * Returns true if any of the following is fulfilled:
     * - the action id is 'IME_ACTION_GO' or KEYCODE_ENTER is key-pressed
     */
    public static boolean isImeActionGoOrEnterKey(int actionId, @Nullable KeyEvent keyEvent) {
        return isImeActionGo(actionId) || isEnterKeyEvent(keyEvent);
    }

    /**
     * Returns true if any of the following is fulfilled:
     * - the action id is 'IME_ACTION_DONE' or KEYCODE_ENTER is key-pressed
     */
    public static boolean isImeActionDoneOrEnterKey(int actionId, @Nullable KeyEvent keyEvent) {
        return isImeActionDone(actionId) || isEnterKeyEvent(keyEvent);
    }

    /**
     * Returns true if KEYCODE_ENTER is pressed
     */
    public static boolean isEnterKeyEvent(@Nullable KeyEvent keyEvent) {
        // Only ACTION_DOWN counts, so one Enter press is not handled twice on key up.
        return keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Returns true if the given action id is 'IME_ACTION_DONE'
     */
    public static boolean isImeActionDone(int actionId) {
        return actionId == EditorInfo.IME_ACTION_DONE;
    }

    /**
     * Returns true if the given action id is 'IME_ACTION_GO'
     */
    public static boolean isImeActionGo(int actionId) {
        return actionId == EditorInfo.IME_ACTION_GO;
    }

    /**
     * Returns true if the given metaState is none or Numlock key is on
     */
    public static boolean isKeyEventMetaStateNoneOrNumLockOn(int metaState) {
        // Exact match: any other modifier, or NumLock combined with another modifier, returns
        // false.
        return metaState == 0 || metaState == KeyEvent.META_NUM_LOCK_ON;
    }
}
