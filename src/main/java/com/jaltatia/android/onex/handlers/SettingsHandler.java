/*
 * Keeps the user's settings and voicemail PIN state on the device and in step with the server.
 * UserSettings are cached in memory and stored in SharedPreferences as Base64 text of their binary
 * form; getUserSettings loads them lazily and saveSettingsInPrefs writes both copies. A PIN change
 * runs as a chain of two background requests, reading the mailbox data and then setting the new
 * PIN, with each result handled by a listener field that starts the next step or tells the
 * registered listener. The "calls to my phones" preference is kept in line with the active mode's
 * deliverBridgedCalls: modeUpdated copies the server value into the preference and
 * onConfigurationChanged sends the preference to the server.
 */
package com.jaltatia.android.onex.handlers;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Base64;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.TraverseFinishedListener;
import com.jaltatia.android.onex.engine.TraverseThread;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.VoicemailNotifyType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.GetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.SetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.UserSettings;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages user settings support such as voicemail PIN setting.
 */
@Singleton
public class SettingsHandler implements ModeUpdatedListener {

    private final Logger log = LoggerFactory.getLogger(SettingsHandler.class);

    /**
     * Preference key holding the Base64 text of the marshalled UserSettings.
     */
    private static final String PREFS_USER_SETTINGS = "prefs_user_settings";
    /**
     * Preference key whose value is one of the two localized strings read in the constructor.
     */
    private static final String ROUTE_TO_MY_PHONES_KEY = "prefs_calls_my_phones";

    /**
     * In-memory copy of the settings; null until getUserSettings decodes them or
     * saveSettingsInPrefs stores them.
     */
    private UserSettings mUserSettings = null;

    @Inject
    protected CesEngine engine;

    @Inject
    protected ErrorEventNotifier errorEventNotifier;

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected AnalyticsFeatureTracking analyticsFeatureTracking;

    /**
     * These two strings are the only values this class writes under ROUTE_TO_MY_PHONES_KEY, and
     * the preference is read by comparing to allExtensions.
     */
    private final String primaryExtensions;
    private final String allExtensions;

    @Inject
    public SettingsHandler(@ApplicationResources Resources res) {
        primaryExtensions = res.getString(R.string.calls_to_primary_extensions);
        allExtensions = res.getString(R.string.calls_to_all_extensions);
    }

    private CallHandlingMode getActiveCallHandlingMode() {
        return engine.getModeHandler().getActiveCallHandlingMode();
    }

    private boolean getCallsToMyPhonesPreference() {
        // A missing key falls back to primaryExtensions, so it reads as false, as does any stored
        // value other than allExtensions.
        return preferences.getString(ROUTE_TO_MY_PHONES_KEY, primaryExtensions).equals(allExtensions);
    }

    private void setCallsToMyPhonesPreference(boolean getAllExtensions) {
        String prefsValue = getCallsToMyPhonesString(getAllExtensions);
        log.debug("Updating calls to my phones preference to {}", prefsValue);
        // apply updates the preference in memory at once and writes it to disk later.
        preferences.edit().putString(ROUTE_TO_MY_PHONES_KEY, prefsValue).apply();
    }

    private String getCallsToMyPhonesString(boolean getAllExtensions) {
        return getAllExtensions ? allExtensions : primaryExtensions;
    }

    /**
     * Pushes the calls-to-my-phones preference to the server if it differs from the active mode.
     */
    public void onConfigurationChanged() {
        updateCallsToMyPhones();
    }

    /**
     * Starts an attempt to get the voice mail data stored in the box on the CES server. Returns quickly, the result can be
     * obtained through the listener.
     */
    public void beginGetVmBoxData(GetVMBoxData aGetVmBoxData, TraverseFinishedListener aListener, Handler listenerInvoker) {
        log.info("GetVmBoxData|ST ");
        TraverseThread.createTraverseThread("GetVMBoxData", APIType.GET_VM_MAILBOX_DATA, aGetVmBoxData, aListener, listenerInvoker, engine);
    }

    /**
     * Requests the voice mail box data from the CES server. The result is delivered to the response handler.
     */
    public void getVmBoxData(GetVMBoxData aGetVmBoxData, IResponseHandler aRespHandler) {
        log.info("GetVmBoxData:sync:ST ");
        engine.sendRequestForResponse(APIType.GET_VM_MAILBOX_DATA, aGetVmBoxData, "GetVmBoxData", aRespHandler);
    }

    /**
     * Sends the voice mail box data to the CES server. The result is delivered to the response handler.
     */
    public void setVmBoxData(SetVMBoxData aSetVmBoxData, IResponseHandler aRespHandler) {
        log.info("GetVmBoxData:sync:ST ");
        engine.sendRequestForResponse(APIType.SET_VM_MAILBOX_DATA, aSetVmBoxData, "SetVmBoxData", aRespHandler);
    }

    /**
     * Starts an attempt to set the voice mail box data to CES. Returns quickly, the result can be obtained through the traverse listener. 
     */
    public void beginSetVmBoxData(SetVMBoxData aSetVmBoxData, TraverseFinishedListener aListener, Handler listenerInvoker) {
        log.info("SetVmBoxData|ST");
        TraverseThread.createTraverseThread("SetVMBoxData", APIType.SET_VM_MAILBOX_DATA, aSetVmBoxData, aListener, listenerInvoker, engine);
    }

    /**
     * Starts an attempt to update the users settings on the CES server. Returns quickly, the result can be
     * obtained through the listener.
     */
    public void beginUpdateSettings(UserSettings aSettings, TraverseFinishedListener aListener, Handler listenerInvoker) {
        TraverseThread.createTraverseThread("updateSettings", APIType.UPDATE_SETTINGS, aSettings, aListener, listenerInvoker, engine);
    }

    /**
     * Determines if the server sent us valid voice mail box data.
     */
    public static boolean isVMConfigValid(VMailBoxData aVMData) {
        // A null mailbox record counts as invalid.
        boolean validConfig = (aVMData != null)? aVMData.isConfigValid(): false;

        return validConfig;
    }

    /**
     * Returns null when nothing is stored yet, and also when decoding fails, since the cache then
     * stays null and the next call tries again. It is synchronized with saveSettingsInPrefs so a
     * read never sees the cache mid-update.
     */
    public synchronized UserSettings getUserSettings() {
        if (mUserSettings == null) {
            String settings = preferences.getString(PREFS_USER_SETTINGS, null);
            if (settings == null){
                return null;
            }

            // Base64.DEFAULT must match the flag saveSettingsInPrefs encodes with.
            byte[] enc = Base64.decode(settings, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(enc);
            DataInputStream dis = new DataInputStream(bais);
            try {
                // The header is read first because UserSettings.read needs it to parse the body.
                Header header = BinaryFormatMarshaller.readHeader(dis);
                UserSettings mem = new UserSettings();
                mem.read(dis, header);
                mUserSettings = mem;
            } catch (IOException|HSExternalException e) {
                log.error("getUserSettings failed {}", e.toString());
            }
        }
        return mUserSettings;
    }

    /**
     * Besides the full settings, mirrors the external pilot number and the notify type into their
     * own preference keys. A null pilot number is stored as an empty string, and the notify type
     * as its numeric code in decimal, which setVMNotice parses back. On IOException nothing is
     * stored and the cache keeps its old value.
     */
    public synchronized void saveSettingsInPrefs(UserSettings userSettings) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            userSettings.write(dos);
            dos.flush();
            byte[] bytes = baos.toByteArray();
            String settings = Base64.encodeToString(bytes, Base64.DEFAULT);
            dos.close();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREFS_USER_SETTINGS, settings);
            log.debug("External Voicemail Pilot Number Update received: {}", userSettings.getVoicemailPilotNumberExternal());
            editor.putString("prefs_speech_access", userSettings.getVoicemailPilotNumberExternal() == null ? "": userSettings.getVoicemailPilotNumberExternal());
            log.debug("Voicemail Notify Type Update received: {}", userSettings.getVoicemailNotifyType());
            editor.putString("prefs_vm_notice", Integer.toString(userSettings.getVoicemailNotifyType().getCode()));
            editor.apply();
            // The cache is replaced only after the preference write has been queued.
            this.mUserSettings = userSettings;

        } catch (IOException e) {
            log.error("updateSettingsDb failed: {}", e.toString());
        }
    }

    /**
     * Copies presence availability from the stored settings into the outgoing ones, so this
     * request never changes that value on the server. It needs stored settings to exist; the
     * callers in this class check getUserSettings for null first. The stored copy is not updated
     * here, only when saveSettingsInPrefs is called.
     */
    public void sendUserSettings(UserSettings aSettings, IResponseHandler aRespHandler) {
        UserSettings settings = getUserSettings();
        aSettings.setPresenceAvailable(settings.isPresenceAvailable());
        log.debug(aSettings.toDebugString());
        engine.sendRequestWithoutResponse(APIType.UPDATE_SETTINGS, aSettings, null, aRespHandler);
    }


    // Begin VOICE MAIL ACCESS PIN support

    /**
     * Requests the current voice mail box data from the CES server. 
     * The result will be returned via the response handler.
     */
    public void getVMConfigFromServer(IResponseHandler aListener) {
        log.debug("getVMConfigFromServer:ST");
        GetVMBoxData data = new GetVMBoxData(engine.getCesUsername());
        getVmBoxData(data, aListener);
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setVoicemailPinChangeListener(VoicemailPinChangeListener listener) {
        this.voicemailPinChangeListener = listener;
    }

    /**
     * Clears only when the same instance is passed, so a late removal by an old listener does not
     * drop a newer one.
     */
    public void removeVoicemailPinChangeListener(VoicemailPinChangeListener listener) {
        if (this.voicemailPinChangeListener == listener) {
            this.voicemailPinChangeListener = null;
        }
    }

    private VoicemailPinChangeListener voicemailPinChangeListener;

    private void notifyListenerPinChangeFailed(ErrorCode er) {
        // The flag is cleared before the callback, so the listener already sees no change in
        // progress.
        isPinChangeInProgress = false;
        if (voicemailPinChangeListener != null) { 
            voicemailPinChangeListener.onVoicemailPinChangeFailed(er);
        }
    }

    private void notifyListenerPinChangeSucceeded() {
        isPinChangeInProgress = false;
        if (voicemailPinChangeListener != null) { 
            voicemailPinChangeListener.onVoicemailPinChangeSucceeded();
        }
    }

    /**
     * Set by changeVoicemailPin and cleared only by the two notify methods.
     */
    private boolean isPinChangeInProgress = false;

    public boolean isPinChangeInProgress() {
        return isPinChangeInProgress;
    }

    /**
     * Starts the voice mail pin change process:
     * 1) it gets the current voice mail box data from the server, and then in the result handler
     * 2) it sets the new voice mail pin in a subsequent request.
     * 
     * The new pin is the unverified pin stored in the preferences.
     */
    public void changeVoicemailPin() {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the result of the first step comes back on it.
        isPinChangeInProgress = true;
        GetVMBoxData getVMBoxData = new GetVMBoxData(engine.getCesUsername());
        beginGetVmBoxData(getVMBoxData, getVMBoxDataListener, new Handler());
    }

    private String getVoicemailPinHelperPreference() {
        // The unverified PIN becomes prefs_pin_number only once the server accepts it.
        return PreferencesUtil.getStringPreference(preferences, "prefs_pin_number_unverified");
    }

    /**
     * The first step's result goes to onGetVMBoxDataResult, which starts the second step.
     */
    private final TraverseFinishedListener getVMBoxDataListener = new TraverseFinishedListener() {
        @Override
        public void traverseFinished(ServerOpResult aResult) {
            onGetVMBoxDataResult(aResult);
        }
    };

    private void onGetVMBoxDataResult(ServerOpResult aResult) {
        if (aResult == null) {
            log.warn("Server API GETVMBOXDATA returned a null result");
            // A null result fails the change with a null error code.
            notifyListenerPinChangeFailed(null);
            return;
        }

        // If an error was received then return
        ErrorCode errorCode = aResult.getServerErrorCode();
        // ErrorCode.NULL and SUCCESS both count as success; any other code ends the chain.
        if (errorCode != ErrorCode.NULL && errorCode != ErrorCode.SUCCESS) {
            log.warn("Server API GETVMBOXDATA returned an error object: {} Details: {}", 
                           errorCode, aResult.getDetailMessage());
            notifyListenerPinChangeFailed(errorCode);
            return;
        }

        VMailBoxData vmData = aResult.getVMailboxData();
        if (vmData == null) {
            log.warn("Server API GETVMBOXDATA returned empty voicemail data object");
            // Here errorCode is NULL or SUCCESS, since other codes returned above, so the listener
            // gets that value with the failure.
            notifyListenerPinChangeFailed(errorCode);
            return;
        }

        // Build the request that sets the new voice mail pin for this mailbox.
        String mailBox = vmData.getMailBoxId();
        String mbxResourceId = vmData.getMailBoxResourceId();
        // The validity flag is only logged; an invalid mailbox configuration does not stop the PIN
        // request.
        boolean vmValid = vmData.isConfigValid();

        SetVMBoxData mbxData = new SetVMBoxData();
        mbxData.setMailBox(mailBox);
        mbxData.setPassword(getVoicemailPinHelperPreference());
        mbxData.setMbxResourceId(mbxResourceId);
        log.debug("Sending SETVMBOXDATA request to set the mailbox data for mailbox {} with MailboxResourceId {} " +
                        "current mail resource status: {}", mbxData.getMailBox(), mbxData.getMbxResourceId(), vmValid);
        // This Handler binds to the thread running this callback, which is the Looper thread the
        // first step reported on.
        beginSetVmBoxData(mbxData, setVMBoxDataListener, new Handler());
    }

    private final TraverseFinishedListener setVMBoxDataListener = new TraverseFinishedListener() {
        @Override
        public void traverseFinished(ServerOpResult aResult) {
            onSetVMBoxDataResult(aResult);
        }
    };

    /**
     * Uses the same success rule as the first step: only NULL or SUCCESS lets the PIN be saved.
     */
    private void onSetVMBoxDataResult(ServerOpResult aResult) {

        if (aResult == null) {
            notifyListenerPinChangeFailed(null);
            log.warn("Server API SETVMBOXDATA returned a null result");
            return;
        }
        else { // If anything other than success or no error code, then return 
            ErrorCode errorCode = aResult.getServerErrorCode();
            if (errorCode != ErrorCode.NULL && errorCode != ErrorCode.SUCCESS) {
                log.info("Server API SETVMBOXDATA returned errorCode: {} details:{}", errorCode, aResult.getDetailMessage());
                notifyListenerPinChangeFailed(errorCode);
                return;
            }
        }

        // Set the state of the error indication to cleared. 
        errorEventNotifier.notifyClearErrorListeners(Server.ServerType.CES, ErrorEvent.INVALID_VM);

        // The unverified PIN is copied to prefs_pin_number and marked valid only after the server
        // accepted it.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefs_pin_number", getVoicemailPinHelperPreference());
        editor.putBoolean("vm_pin_valid", true);
        editor.apply();
        log.info("Voice mail PIN was set and saved correctly");

        notifyListenerPinChangeSucceeded();
    }

    // End VOICE MAIL ACCESS PIN support
        
    /**
     * Updates the server with the user's current route-to-my-phones preference option.
     */
    private void updateCallsToMyPhones() {
        // Sends the preference to the server and does nothing when no active mode is known.
        CallHandlingMode activeMode = getActiveCallHandlingMode();

        if (activeMode == null) {
            log.warn("Unable to update calls to my phones because active call handling mode is not available");
            return;
        }
        boolean callsToMyPhonesPref = getCallsToMyPhonesPreference();

        // For example, a stored allExtensions gives true; if the active mode has false, an update
        // with true is sent, and if it already has true nothing is sent.
        if (activeMode.isDeliverBridgedCalls() == callsToMyPhonesPref) { // no change
            return; 
        }
        // Changes a copy, so the active mode held by the mode handler is not altered by this call.
        CallHandlingMode updatedMode = activeMode.copy();

        updatedMode.setDeliverBridgedCalls(callsToMyPhonesPref);
        engine.sendCallHandlingModeUpdate(updatedMode);
    }
    
    /**
     * Initializes "calls to my phones" preference to the current value stored in the server if and only if it
     * is unset. Does not update the server value to match the preference value.
     */
    public void initializePreferenceForCallsMyPhones() {
        // Any stored value, even one matching neither string, is kept as it is.
        if (preferences.contains(ROUTE_TO_MY_PHONES_KEY)) {
            return;
        }
        CallHandlingMode activeMode = getActiveCallHandlingMode();

        if (activeMode == null) {
            return;
        }
        boolean callsToMyPhones = activeMode.isDeliverBridgedCalls();

        setCallsToMyPhonesPreference(callsToMyPhones);
    }

    /**
     * Runs the other way from updateCallsToMyPhones: the active mode's value overwrites the
     * preference whenever the two differ.
     */
    @Override
    public void modeUpdated() {
        CallHandlingMode activeMode = getActiveCallHandlingMode();

        if (activeMode == null) {
            return;
        }
        boolean activeModeCallsToMyPhones = activeMode.isDeliverBridgedCalls();
        boolean callsToMyPhonesPref = getCallsToMyPhonesPreference();

        if (activeModeCallsToMyPhones != callsToMyPhonesPref) {
            setCallsToMyPhonesPreference(activeModeCallsToMyPhones);
        }
    }

    /**
     * Works on a deep clone so the stored settings stay as they are until the server update is
     * saved; nothing is sent when no settings are stored.
     */
    public void setVoicemailPilotNumber(String vmEntryNumber) {
        UserSettings userset = getUserSettings();
        if (userset != null) {
            UserSettings settings = userset.deepClone();
            settings.setVoicemailPilotNumberExternal(vmEntryNumber);
            sendUserSettings(settings, null);
        }
    }

    public void setVMNotice(String input) {
        UserSettings userset = getUserSettings();
        if (userset != null) {
            UserSettings settings = userset.deepClone();
            // Expects the decimal notify code as saveSettingsInPrefs stores it; Integer.parseInt
            // throws NumberFormatException on any other text.
            VoicemailNotifyType newVal = VoicemailNotifyType.lookup(Integer.parseInt(input));
            settings.setVoicemailNotifyType(newVal);
            // The choice is recorded for analytics by enum name before the request is sent.
            analyticsFeatureTracking.analyticsSendSelectVoicemailNotifyEvent(newVal.name());
            sendUserSettings(settings, null);
        }
    }
}
