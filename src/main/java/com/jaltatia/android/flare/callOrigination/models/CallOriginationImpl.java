/*
 * Decides which call origination mode the app uses, keeps it in shared preferences under
 * "call_orig_mode", and tells registered listeners when the stored mode changes.
 * getCallOriginationType recomputes the mode from capabilities, the saved mode and the device
 * list, then stores it through setCallOriginationType, which notifies only on a real change.
 * Picking a fallback callback device also writes its ID under "prefs_call_using", so reading the
 * mode can change preferences. A preference listener, attached by registerForEvents once
 * preferences is injected, disables network callback when the callback toggle turns off and clears
 * CM callback data when the SIP user ID changes.
 */
package com.jaltatia.android.flare.callOrigination.models;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.csdk.CmCallbackKt;
import com.jaltatia.android.flare.csdk.FeatureCompletionResultKt;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Determines the current call origination type and notifies listeners registered with
 * {@link #addListener(CallOriginationChangeListener)} when it changes.
 */
@Singleton
public class CallOriginationImpl implements CallOrigination, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Callback mode for each device tag; QUICKENTRY and OTHER share CALLBACK_OTHER, and NULL means
     * no call origination.
     */
    private static final Map<DeviceTagType, CallOriginationType> DEVICE_TYPE_ORIG_TYPES;
    static {
        Map<DeviceTagType, CallOriginationType> deviceToCallOrig = new EnumMap<>(DeviceTagType.class);
        deviceToCallOrig.put(DeviceTagType.MOBILE, CallOriginationType.CALLBACK_MOBILE);
        deviceToCallOrig.put(DeviceTagType.OFFICE, CallOriginationType.CALLBACK_OFFICE);
        deviceToCallOrig.put(DeviceTagType.QUICKENTRY, CallOriginationType.CALLBACK_OTHER);
        deviceToCallOrig.put(DeviceTagType.OTHER, CallOriginationType.CALLBACK_OTHER);
        deviceToCallOrig.put(DeviceTagType.NULL, CallOriginationType.NO_CALL_ORIGINATION);
        // Wrapped read-only so the shared static table cannot be changed after class
        // initialisation.
        DEVICE_TYPE_ORIG_TYPES = Collections.unmodifiableMap(deviceToCallOrig);
    }

    private final Logger log;

    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected Capabilities capabilities;
    @Inject protected DeviceHandler deviceHandler;
    @Inject protected CallFeatureService callFeatureService;

    /**
     * A copy-on-write set ignores duplicate listeners, and notifyObservers iterates a snapshot, so
     * listeners may add or remove themselves during a callback without a
     * ConcurrentModificationException.
     */
    private final Set<CallOriginationChangeListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Last SIP user ID seen, compared with the stored value on each username change; null until
     * registerForEvents runs.
     */
    private String sipUserId = null;

    @Inject
    public CallOriginationImpl() {
        this.log = LoggerFactory.getLogger(CallOriginationImpl.class);
    }

    /**
     * Reads saved SIP user ID and registers for event notifications
     */
    @Inject
    public void registerForEvents(){
        // Seeding from the stored value means the first later change is compared with the real
        // previous ID rather than null.
        sipUserId = preferences.getString("prefs_voip_account_username", null);

        /** Preference changes are watched to react to the callback service being disabled and to SIP user ID changes.
         */
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void addListener(CallOriginationChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CallOriginationChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Acts only when this key changed and now reads false (a missing value also counts as
        // false); it sends an empty callback number list to the network, and the outcome is only
        // logged, with no retry.
        if ("prefs_enable_callback_service".equals(key) && !preferences.getBoolean("prefs_enable_callback_service", false)) {
            callFeatureService.setSimRingCallbackStatusParameters(CmCallbackKt.createSimRingCallbackStatusParameters(Collections.emptyList()), new FeatureCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Successfully disabled CM callback in network");
                }

                @Override
                public void onError(FeatureException exception) {
                    log.warn("Failed to disable CM callback in network: {}", FeatureCompletionResultKt.getReason(exception));
                }
            });
        }

        if ("prefs_voip_account_username".equals(key)) {
            // The field is read rather than the listener parameter, which shadows it.
            String storedSipUserId = this.preferences.getString("prefs_voip_account_username", null);
            // A change from an empty or null ID clears nothing; for example "u1" to "u2" clears
            // the CM callback number and, if the saved mode is CM_CALLBACK, resets it to
            // NO_CALL_ORIGINATION, which notifies listeners.
            if (!TextUtils.isEmpty(sipUserId) && !sipUserId.equals(storedSipUserId)) {
                log.debug("Clearing CM callback number because SIP user ID changed");
                this.preferences.edit().remove("prefs_cm_callback_number").apply();

                if (getCallOriginationTypeFromPrefs() == CallOriginationType.CM_CALLBACK) {
                    setCallOriginationType(CallOriginationType.NO_CALL_ORIGINATION);
                }
            }
            // Updated on every username change, including to null when the key is removed, so the
            // next comparison uses the latest value.
            sipUserId = storedSipUserId;
        }
    }

    private CallOriginationType determineModeIfAnyConfigured() {
        // With nothing configured, the saved mode is not read at all.
        if (capabilities.isAnyCallOriginationTypeConfigured()) {
            return determineCallOriginationType();
        }

        return CallOriginationType.NO_CALL_ORIGINATION;
    }

    /**
     * Synchronized because each call may rewrite the saved mode, the callback device ID and notify
     * listeners, not just read.
     */
    @Override
    public synchronized CallOriginationType getCallOriginationType() {

        CallOriginationType callOriginationType = determineModeIfAnyConfigured();
        log.debug("Determined new call origination mode: {}", callOriginationType);
        setCallOriginationType(callOriginationType);
        return callOriginationType;
    }

    private CallOriginationType getCallOriginationTypeFromPrefs(){
        // The stored name must match a constant exactly, since valueOf throws
        // IllegalArgumentException otherwise; a missing key yields NO_CALL_ORIGINATION.
        return CallOriginationType.valueOf(preferences.getString("call_orig_mode", CallOriginationType.NO_CALL_ORIGINATION.name()));
    }

    /**
     * Chooses call origination mode according to following algorithm
     *  1. if saved mode is NO_CALL_ORIGINATION, returns the default mode from determineDefaultCallOrig()
     *  2. if saved mode is a CES callback and the selected callback device no longer exists, picks a default callback
     *     device and returns the callback mode matching its DeviceTagType, or the default mode if there is none
     *  3. otherwise returns the saved mode
     */
    private CallOriginationType determineCallOriginationType(){
        final CallOriginationType callOriginationTypeFromPrefs = getCallOriginationTypeFromPrefs();

        if (callOriginationTypeFromPrefs == CallOriginationType.NO_CALL_ORIGINATION) {
            return determineDefaultCallOrig();
        }

        // Only CES callback modes are checked against the device list; any other saved mode is
        // returned unchanged.
        if (callOriginationTypeFromPrefs.isCesCall()) {
            final Device selectedCallbackDevice = getSelectedCallbackDevice();
            if (selectedCallbackDevice == null) {       // Selected callback device is gone, pick another one
                final Device anyCallbackDevice = getAndSetDefaultCallbackDevice();
                if (anyCallbackDevice == null) {        // No callback device available at all
                    return determineDefaultCallOrig();
                }
                // For example a saved CALLBACK_OFFICE whose office device is gone, with a mobile
                // device that has a number, becomes CALLBACK_MOBILE and that mobile's ID is stored
                // as the callback device.
                return DEVICE_TYPE_ORIG_TYPES.get(anyCallbackDevice.getDeviceTagType());
            }
        }

        return callOriginationTypeFromPrefs;
    }

    /**
     * Priority is VoIP, then CES callback if a device with a number exists, then direct dial; for
     * example no VoIP, CES allowed but no numbered device, and direct dial allowed gives
     * DIRECT_DIAL.
     */
    private CallOriginationType determineDefaultCallOrig(){
        if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            return CallOriginationType.VOIP;
        }

        if (capabilities.can(Capabilities.Capability.CES_CALL_BACK)) {
            Device device = getAndSetDefaultCallbackDevice();
            if (device != null) {
                return DEVICE_TYPE_ORIG_TYPES.get(device.getDeviceTagType());
            }
        }

        if (capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
            return CallOriginationType.DIRECT_DIAL;
        }

        return CallOriginationType.NO_CALL_ORIGINATION;
    }

    private Device getAndSetDefaultCallbackDevice() {
        final Device defaultCallbackDevice = getDefaultCesCallbackDevice();
        if (defaultCallbackDevice != null) {
            // Storing the ID lets later getSelectedCallbackDevice calls find this device and keep
            // the callback mode stable.
            setCallUsingDevice(defaultCallbackDevice.getId());
            log.debug("Found default CES call back device");
            return defaultCallbackDevice;
        } else {
            log.debug("No default CES call back device");
            return null;
        }
    }

    @Override
    public Device getDefaultCesCallbackDevice() {
        // Two passes in list order: first a mobile device with a number, else any device with a
        // number; for example [office "123", mobile ""] yields the office device, and null comes
        // back when no device has a number.
        List<Device> allDevices = deviceHandler.getAllNotDeleted();
        if (allDevices.isEmpty()) {
            return null;
        }

        // Mobile is first choice as callback device
        for (Device device : allDevices) {
            if (device.isMobile() && !TextUtils.isEmpty(device.getNumber())) {
                return device;
            }
        }

        // At least find some device with number
        for (Device device : allDevices) {
            if (!TextUtils.isEmpty(device.getNumber())) {
                return device;
            }
        }

        return null;
    }

    @Override
    public void setCallOriginationType(CallOriginationType mode) {

        // Comparing with the stored value skips redundant writes and notifications; apply updates
        // the in-memory value at once, so a following read sees the new mode.
        if (mode != getCallOriginationTypeFromPrefs()) {
            saveCallOriginationTypeToPreferences(mode);
            log.debug("setCallOriginationType: {}", mode);
            notifyObservers(mode);
        }
    }

    @Override
    public boolean canChangeCallOriginationToVoIP() {
        return capabilities.can(Capabilities.Capability.VOIP_CALL);
    }

    @Override
    public boolean isCallOriginationTypeVoIP() {
        // Goes through getCallOriginationType, so it carries the same preference writes and
        // notifications.
        return getCallOriginationType() == CallOriginationType.VOIP;
    }

    @Override
    public Device getSelectedCallbackDevice() {
        String selectedCallbackDeviceId = getCallUsingDevice();
        List<Device> devices = deviceHandler.getAllNotDeleted();

        // An empty stored ID skips the scan; a device whose ID matches but has an empty number is
        // treated as gone.
        if (!selectedCallbackDeviceId.isEmpty()) {
            for (Device device : devices) {
                if (selectedCallbackDeviceId.equals(device.getId())) {
                    if (!TextUtils.isEmpty(device.getNumber())) {
                        log.debug("Selected callback device exists");
                        return device;
                    }
                }
            }
        }

        log.debug("Selected callback device no longer exists");
        return null;
    }

    @Override
    public boolean isCallingModeEnabled(){
        return capabilities.isCallingModeEnabled();
    }

    @Override
    public void setCallingMode(boolean enabled) {
        // Only writes the flag; isCallingModeEnabled answers from capabilities, not from this key
        // directly.
        preferences.edit().putBoolean("calling_mode_is_enabled", enabled).apply();
    }

    /**
     * Stores the ID of the callback device
     */
    private void setCallUsingDevice(String deviceId) {
        preferences.edit().putString("prefs_call_using", deviceId).apply();
    }

    /**
     * @return ID of the callback device, or an empty string if none is stored
     */
    private String getCallUsingDevice() {
        return preferences.getString("prefs_call_using", "");
    }

    @Override
    public boolean isCmCallbackActive() {
        // Three checks in order, each logging its reason and returning false: CSDK capability, a
        // stored non-empty number, and that number appearing among the network's configured
        // callback numbers.
        if (!callFeatureService.getCallbackCallCapability().isAllowed()) {
            log.warn("CM callback is inactive because lacking CSDK capability");
            return false;
        }

        String callbackNumber = preferences.getString("prefs_cm_callback_number", null);
        if (TextUtils.isEmpty(callbackNumber)) {
            log.warn("CM callback is inactive because missing callback number");
            return false;
        }

        // Needs an exact string match, so differently formatted forms of the same number do not
        // count.
        if (!CmCallbackKt.getCallbackNumbers(callFeatureService).contains(callbackNumber)) {
            log.warn("CM callback is inactive because callback number is not configured");
            return false;
        }

        return true;
    }

    private void saveCallOriginationTypeToPreferences(CallOriginationType mode){
        preferences.edit().putString("call_orig_mode", mode.name()).apply();
    }

    private void notifyObservers(CallOriginationType mode) {
        // Listeners run synchronously on the caller's thread in registration order, inside
        // getCallOriginationType's lock when reached from there.
        for (CallOriginationChangeListener listener : listeners) {
            listener.onCallOriginationChanged(mode);
        }
    }
}
