/*
 * Keeps the incoming and outgoing call origination types and the outgoing device id in
 * SharedPreferences, and keeps them in line with the device ids enabled in the active call
 * handling mode. Enabled ids are matched against the device handler's not-deleted devices, and
 * each device's tag type is turned into a stored callback type through DEVICE_TYPE_ORIG_TYPE_MAP.
 * determinateCallingDeviceIfVoipEnabled only narrows the enabled list.
 * determinateCallingDeviceIfVoipDisabled first fills in a missing outgoing mode, then either keeps
 * an enabled non-office device or enables the first mobile one. Changes to the enabled list are
 * sent with CesEngine.sendCallHandlingModeUpdate.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CallOriginationUtil {

    /**
     * A tag absent from this map gives null from get. QUICKENTRY and OTHER both map to
     * CALLBACK_OTHER. The double-brace EnumMap is wrapped as unmodifiable, so the map cannot
     * change after class initialization.
     */
    public static final Map<DeviceTagType, CallOrigination.CallOriginationType> DEVICE_TYPE_ORIG_TYPE_MAP = Collections.unmodifiableMap(
            new EnumMap<DeviceTagType, CallOrigination.CallOriginationType>(DeviceTagType.class) {{
                put(DeviceTagType.MOBILE, CallOrigination.CallOriginationType.CALLBACK_MOBILE);
                put(DeviceTagType.OFFICE, CallOrigination.CallOriginationType.CALLBACK_OFFICE);
                put(DeviceTagType.QUICKENTRY, CallOrigination.CallOriginationType.CALLBACK_OTHER);
                put(DeviceTagType.OTHER, CallOrigination.CallOriginationType.CALLBACK_OTHER);
            }});

    /**
     * setIncomingCallOriginationType stores the value as the enum's name; if the key is absent
     * this returns NO_INCOMING_CALL_ORIGINATION.
     */
    public static CallOrigination.CallOriginationType getIncomingCallOrigTypeFromPrefs(SharedPreferences sharedPreferences) {
        return PreferencesUtil.getEnumPreference(
                sharedPreferences,
                "incoming_call_orig_mode",
                CallOrigination.CallOriginationType.NO_INCOMING_CALL_ORIGINATION);
    }

    public static void setIncomingCallOriginationType(SharedPreferences preferences, CallOrigination.CallOriginationType type) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once. A
        // later read in the same method, as in handleIfNoActiveDevices, therefore already sees the
        // new type.
        preferences.edit()
                .putString("incoming_call_orig_mode", type.name())
                .apply();
    }

    public static void setOutgoingCallOriginationType(SharedPreferences preferences, CallOrigination.CallOriginationType type) {
        preferences.edit()
                .putString("call_orig_mode", type.name())
                .apply();
    }

    /**
     * Reads the key call_orig_mode, which setOutgoingCallOriginationType writes; if the key is
     * absent this returns NO_CALL_ORIGINATION.
     */
    public static CallOrigination.CallOriginationType getOutgoingCallOrigTypeFromPrefs(SharedPreferences sharedPreferences) {
        return PreferencesUtil.getEnumPreference(
                sharedPreferences,
                "call_orig_mode",
                CallOrigination.CallOriginationType.NO_CALL_ORIGINATION);
    }

    /**
     * Persists the id of the device used for outgoing calls.
     *
     * @param preferences - the persisted preferences map
     * @param deviceId    - a string identifying the Device
     */
    public static void setCallDeviceId(SharedPreferences preferences, String deviceId) {
        // Callers in this class write the device id together with a callback outgoing type. The
        // one exception is the DIRECT_DIAL case, where no id is written.
        preferences.edit()
                .putString("prefs_call_using", deviceId)
                .apply();
    }

    /**
     * Adjusts the enabled devices of the active call handling mode for the selected incoming call mode
     * when VoIP is enabled.
     */
    public static void determinateCallingDeviceIfVoipEnabled(CallHandlingModeHandler callHandlingModeHandler, CesEngine engine, DeviceHandler deviceHandler, SharedPreferences preferences, Capabilities capabilities) {
        CallOrigination.CallOriginationType incomingCallOrigType = getIncomingCallOrigTypeFromPrefs(preferences);
        // VOIP is handled only when calling mode is enabled, while EC500 is handled either way. At
        // the isCallingModeEnabled branch below, VOIP therefore always takes the first path, and
        // EC500 takes the second path only when calling mode is off.
        if ((incomingCallOrigType == CallOrigination.CallOriginationType.VOIP && capabilities.isCallingModeEnabled()) || incomingCallOrigType == CallOrigination.CallOriginationType.EC500) {
            CallHandlingMode callHandlingMode = callHandlingModeHandler.getActiveCallHandlingMode();
            if (callHandlingMode == null) {
                return;
            }

            if (capabilities.isCallingModeEnabled()) {

                // This is set when an enabled device is not the office phone.
                boolean nonOfficeDeviceSelected = false;
                // The loop does not break, and one enabled device with any tag other than OFFICE
                // is enough to set the flag. Example: enabled ids {office O, mobile M} set the
                // flag and the list is cleared. Enabled {O} alone leaves the mode untouched and
                // sends nothing.
                for (Device device : deviceHandler.getAllNotDeleted()) {
                    // if selected DeviceID != office Phone
                    if (callHandlingMode.getListOfEnabledDeviceIDs().contains(device.getId()) && device.getDeviceTagType() != DeviceTagType.OFFICE) {
                        nonOfficeDeviceSelected = true;
                    }
                }
                // clear all enabled devices
                if (nonOfficeDeviceSelected) {
                    callHandlingMode.setListOfEnabledDeviceIDs(Collections.emptyList());
                    engine.sendCallHandlingModeUpdate(callHandlingMode);
                }
            } else {
                // Reached only for EC500 when calling mode is off.
                List<String> listOfEnabledDeviceIDs = callHandlingMode.getListOfEnabledDeviceIDs();

                boolean mobilePhoneSelected = false;
                // Stops at the first enabled MOBILE device. If no mobile device is enabled, the
                // mode is left as it is.
                for (Device device : deviceHandler.getAllNotDeleted()) {
                    // if selected DeviceID == mobile Phone
                    if (device.getDeviceTagType() == DeviceTagType.MOBILE && listOfEnabledDeviceIDs.contains(device.getId())) {
                        mobilePhoneSelected = true;
                        break;
                    }
                }

                // no mobile device selected, nothing to change
                if (!mobilePhoneSelected) {
                    return;
                }

                // Collects the enabled devices tagged neither OFFICE nor MOBILE, and drops enabled
                // ids that match no not-deleted device. Example: enabled {mobile M, quick entry Q,
                // office O} becomes {Q}. Enabled {M, O} gives an empty list, so no update is sent
                // and M stays enabled.
                List<String> listOfNewCheckNoOfficeDeviceIDs = new ArrayList<>(10);
                for (Device device : deviceHandler.getAllNotDeleted()) {
                    if (listOfEnabledDeviceIDs.contains(device.getId())
                            && device.getDeviceTagType() != DeviceTagType.OFFICE
                            && device.getDeviceTagType() != DeviceTagType.MOBILE) {
                        listOfNewCheckNoOfficeDeviceIDs.add(device.getId());
                    }
                }

                // keep only the enabled devices that are neither office nor mobile
                if (!listOfNewCheckNoOfficeDeviceIDs.isEmpty()) {
                    callHandlingMode.setListOfEnabledDeviceIDs(listOfNewCheckNoOfficeDeviceIDs);
                    engine.sendCallHandlingModeUpdate(callHandlingMode);
                }
            }
        }
    }

    /**
     * Determines the outgoing call device and, for VoIP or EC500 incoming mode, the incoming call device
     * when VoIP is disabled.
     */
    public static void determinateCallingDeviceIfVoipDisabled(CallHandlingModeHandler callHandlingModeHandler, CesEngine engine, DeviceHandler deviceHandler, SharedPreferences preferences, Capabilities capabilities) {
        // Runs first, whatever the incoming type. A missing outgoing mode is therefore filled from
        // an enabled MOBILE or OTHER device before handleNotChangedDevices checks
        // isOutgoingConfigured.
        determinateOutgoingCallDevice(callHandlingModeHandler, deviceHandler, capabilities, preferences);
        CallOrigination.CallOriginationType incomingCallOrigType = getIncomingCallOrigTypeFromPrefs(preferences);
        // Any other incoming type leaves the enabled devices and the incoming type unchanged.
        if (incomingCallOrigType == CallOrigination.CallOriginationType.VOIP || incomingCallOrigType == CallOrigination.CallOriginationType.EC500) {

            // An enabled non-office device is kept as it is; the first mobile device is enabled
            // only when no such device exists.
            if (handleNotChangedDevices(callHandlingModeHandler, deviceHandler, capabilities, preferences)) {
                return;
            }

            handleIfNoActiveDevices(callHandlingModeHandler, deviceHandler, engine, capabilities, preferences);
        }
    }

    /**
     * Scans the not-deleted devices in handler order and returns true at the first one whose id is
     * enabled and whose tag is not OFFICE. Returns false when there is no active mode or no such
     * device. It writes preferences only and sends no engine update.
     */
    private static boolean handleNotChangedDevices(CallHandlingModeHandler callHandlingModeHandler,
                                                   DeviceHandler deviceHandler,
                                                   Capabilities capabilities,
                                                   SharedPreferences preferences) {

        // If an enabled device other than the office phone exists, store its call modes and return true.
        CallHandlingMode callHandlingMode = callHandlingModeHandler.getActiveCallHandlingMode();
        if (callHandlingMode != null) {
            List<String> listOfEnabledDeviceIDs = callHandlingMode.getListOfEnabledDeviceIDs();
            for (Device device : deviceHandler.getAllNotDeleted()) {
                // if selected DeviceID != office Phone
                if (listOfEnabledDeviceIDs.contains(device.getId()) && device.getDeviceTagType() != DeviceTagType.OFFICE) {
                    if (!getOutgoingCallOrigTypeFromPrefs(preferences).isOutgoingConfigured(capabilities)) {
                        // The outgoing type and device id are replaced only when no outgoing mode
                        // is configured yet.
                        setOutgoingCallOriginationType(preferences, DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType()));
                        setCallDeviceId(preferences, device.getId());
                    }
                    // The incoming type changes from VOIP or EC500 to the device's callback type;
                    // for example, a MOBILE device stores CALLBACK_MOBILE.
                    setIncomingCallOriginationType(preferences, DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType()));
                    return true;
                }
            }
        }
        return false;
    }

    private static void handleIfNoActiveDevices(CallHandlingModeHandler callHandlingModeHandler,
                                                DeviceHandler deviceHandler,
                                                CesEngine engine,
                                                Capabilities capabilities,
                                                SharedPreferences preferences) {

        // No device active, enable the first mobile device.
        for (Device device : deviceHandler.getAllNotDeleted()) {
            // Only the first MOBILE device is handled, because the break below ends the loop even
            // when there is no active mode. With no MOBILE device at all, nothing changes.
            if (device.getDeviceTagType() != DeviceTagType.MOBILE) {
                continue;
            }
            CallHandlingMode callHandlingMode = callHandlingModeHandler.getActiveCallHandlingMode();
            if (callHandlingMode != null) {
                // Replaces the enabled list with this single id, held in a mutable ArrayList.
                callHandlingMode.setListOfEnabledDeviceIDs(new ArrayList<>(Collections.singletonList(device.getId())));
                // Only MOBILE devices get this far, so the map returns CALLBACK_MOBILE.
                CallOrigination.CallOriginationType deviceType = DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType());
                if (deviceType != null) {
                    setIncomingCallOriginationType(preferences, deviceType);
                    engine.sendCallHandlingModeUpdate(callHandlingMode);
                    if (!getOutgoingCallOrigTypeFromPrefs(preferences).isOutgoingConfigured(capabilities)) {
                        // With the DIRECT_DIAL capability, the outgoing type needs no device id,
                        // so none is written. Otherwise the mobile device becomes the callback
                        // device and its id is stored.
                        if (capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
                            setOutgoingCallOriginationType(preferences, CallOrigination.CallOriginationType.DIRECT_DIAL);
                        } else {
                            setOutgoingCallOriginationType(preferences, deviceType);
                            setCallDeviceId(preferences, device.getId());
                        }
                    }
                }
            }
            break;
        }
    }

    private static void determinateOutgoingCallDevice(CallHandlingModeHandler callHandlingModeHandler,
                                                      DeviceHandler deviceHandler,
                                                      Capabilities capabilities,
                                                      SharedPreferences preferences) {
        // An outgoing mode that is already configured is never overwritten here.
        if (getOutgoingCallOrigTypeFromPrefs(preferences).isOutgoingConfigured(capabilities)) {
            return;
        }

        CallHandlingMode callHandlingMode = callHandlingModeHandler.getActiveCallHandlingMode();
        if (callHandlingMode == null) {
            return;
        }

        List<String> listOfEnabledDeviceIDs = callHandlingMode.getListOfEnabledDeviceIDs();
        // Picks the first enabled device tagged MOBILE or OTHER, in handler order, and skips
        // QUICKENTRY and OFFICE. Example: enabled {office O, quick entry Q, other X} stores
        // CALLBACK_OTHER with X's id. If no such device is found, the preferences stay unchanged.
        for (Device device : deviceHandler.getAllNotDeleted()) {
            if (device.getDeviceTagType() == DeviceTagType.MOBILE
                    || device.getDeviceTagType() == DeviceTagType.OTHER) {
                if (listOfEnabledDeviceIDs.contains(device.getId())) {
                    setOutgoingCallOriginationType(preferences, DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType()));
                    setCallDeviceId(preferences, device.getId());
                    break;
                }
            }
        }
    }

    /**
     * Clears the incoming call mode and, if no outgoing call mode is configured, uses the first
     * mobile or other device for outgoing calls.
     *
     * @param modeHandler  the DeviceHandler providing the user's devices
     * @param capabilities the Capabilities used to check whether the outgoing call mode is configured
     * @param preferences  the persisted preferences map
     */
    public static void handleCesOnly(DeviceHandler modeHandler, Capabilities capabilities, SharedPreferences preferences) {
        // The incoming type is cleared before the outgoing check, so it is reset even when the
        // method returns early.
        setIncomingCallOriginationType(preferences, CallOrigination.CallOriginationType.NO_INCOMING_CALL_ORIGINATION);
        // set outgoingCallMode only if it isn't configured
        if (getOutgoingCallOrigTypeFromPrefs(preferences).isOutgoingConfigured(capabilities)) {
            return;
        }

        // Unlike determinateOutgoingCallDevice, this picks the first MOBILE or OTHER device
        // whether or not it is enabled in any call handling mode.
        for (Device device : modeHandler.getAllNotDeleted()) {
            if (device.getDeviceTagType() == DeviceTagType.MOBILE
                    || device.getDeviceTagType() == DeviceTagType.OTHER) {
                setOutgoingCallOriginationType(preferences, DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType()));
                setCallDeviceId(preferences, device.getId());
                break;
            }
        }
    }

    /**
     * Resets the calling mode flag to disabled.
     *
     * @param preferences The shared preferences for Flare
     */
    public static void resetCallingMode(SharedPreferences preferences) {
        preferences.edit().putBoolean("calling_mode_is_enabled", false).apply();
    }
}
