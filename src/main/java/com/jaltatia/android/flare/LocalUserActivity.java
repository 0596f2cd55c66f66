/*
 * Runs the local user profile screen, which shows and edits the user's presence, incoming and
 * outgoing call origination, calling mode and customer service agent state, and offers sign out.
 * onCreate binds the views and registers listeners that stay active until onDestroy: network,
 * feature status, incoming call features, call origination, presence, CES mode and EventBus.
 * onResume adds the login, local user, session-ended, agent and capability listeners, which
 * onPause removes, and then refreshes every section. Each listener callback re-runs the matching
 * update methods, mostly through runOnUiThread. The injected managers and the default
 * SharedPreferences hold the state that the toggles, the summaries and the admin-password sign-out
 * flow read and write.
 */
package com.jaltatia.android.flare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.callOrigination.CmCallbackKt;
import com.jaltatia.android.flare.callOrigination.IncomingCallModeActivity;
import com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManagerStatusListener;
import com.jaltatia.android.flare.csdk.FeatureCompletionResultKt;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.presence.PresenceChangeListener;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.presence.SelfPresenceDialogFragment;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.settings.ringphones.RingMyPhonesRingphones;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentOperationActivity;
import com.jaltatia.android.flare.voip.agent.AgentOperationType;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.agent.BaseAgentServiceListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureActivity;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureChangeListener;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity showing all user attributes available locally or stored on remote services
 * like Session Manager or CM advanced settings (e.g. call origination).
 *
 * @see android.app.Activity
 */
public class LocalUserActivity extends FlareDaggerAppCompatActivity implements CapabilitiesChangedListener,
        NetworkStatusListener, CallOriginationChangeListener, PresenceChangeListener, FeatureStatusChangeListener,
        IncomingCallFeatureChangeListener, LoginManagerListener, LocalUserManagerStatusListener,
        VoipSessionEndedListener, ModeUpdatedListener {

    /**
     * Queried for which servers and call origination types are configured; its answers decide
     * which sections are visible and enabled. Change notifications arrive only while the activity
     * is resumed.
     */
    @Inject protected Capabilities capabilities;
    /**
     * Holds the current outgoing call origination type and the calling mode flag; its listener is
     * registered from onCreate until onDestroy.
     */
    @Inject protected CallOrigination callOrigination;
    /**
     * The call origination areas are shown or hidden as a group by
     * updateCallOriginationWidgetsVisibility and updateVisibilityForCallingMode.
     */
    @BindView(R.id.outgoing_calls_area) protected View outgoingCallsArea;
    @BindView(R.id.outgoing_calls) protected CallOriginationView outgoingCalls;
    @BindView(R.id.incoming_calls_area) protected View incomingCallsArea;
    @BindView(R.id.incoming_calls) protected CallOriginationView incomingCalls;
    /**
     * Supplies the selected incoming call feature's icon and label, plus whether the feature row
     * is shown at all.
     */
    @Inject protected IncomingCallFeatureList incomingCallFeatureList;
    @BindView(R.id.tvName) protected TextView tvName;
    @BindView(R.id.local_user_avatar) protected ImageView localUserAvatar;
    @BindView(R.id.local_user_avatar_background) protected ImageView localUserAvatarBackground;
    @BindView(R.id.localUserPhoneNumber) protected TextView localUserPhoneNumber;
    @BindView(R.id.my_presence) protected TextView myPresence;
    /**
     * Mirrors agent registration. Its listener ignores checks made by code, so setChecked in
     * updateCustomerService does not trigger a login or logout.
     */
    @BindView(R.id.customer_service_switch) protected SwitchCompat customerServiceSwitch;
    /**
     * Turning this on applies the Incoming Calls choice to outgoing origination; its listener also
     * ignores checks made by code.
     */
    @BindView(R.id.calling_mode_switch) protected SwitchCompat callingModeSwitch;
    @BindView(R.id.calling_mode_area) protected View callingModeArea;
    @BindView(R.id.presence_input) protected TextView presenceInput;
    @BindView(R.id.incoming_call_features) protected TextView incomingCallFeatures;
    @BindView(R.id.my_presence_label) protected TextView myPresenceLabel;
    @BindView(R.id.incoming_calls_label) protected TextView incomingCallsLabel;
    @BindView(R.id.outgoing_calls_label) protected TextView outgoingCallsLabel;
    @BindView(R.id.incoming_call_features_text) protected TextView incomingCallFeaturesLabel;
    @Inject protected CesEngine cesEngine;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected VoipSessionManager voipSessionManager;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject protected VoipSessionEndedNotifier sessionEndedNotifier;
    @Inject protected RingMyPhonesRingphones ringMyPhoneManager;
    /**
     * Default preferences that supply the admin password, agent login id, saved incoming
     * origination type, CM callback number and VoIP username.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;
    @BindView(R.id.signout) protected View signOut;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected LoginManager loginManager;
    @Inject protected LocalUserManager localUserManager;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected AgentService agentService;
    @Inject protected AgentRegistrationManager agentRegistrationManager;

    @BindView(R.id.agentName) protected TextView agentName;
    /**
     * Format string that takes the agent login id and is shown under the customer service switch
     * while the agent is registered.
     */
    @BindString(R.string.registered_agent) protected String registeredAgent;

    private final Logger log = LoggerFactory.getLogger(LocalUserActivity.class);

    /**
     * Maximum number of characters accepted by the admin password input dialog.
     */
    private static final int MAX_EDIT_LENGTH = 31;

    /**
     * Loaded once in onCreate. When empty, sign out proceeds with no prompt; otherwise the typed
     * text must equal it exactly.
     */
    private String adminPasswordDec = "";
    /**
     * Set by signOutUser and kept while the password dialog is open, so that a later successful
     * entry passes the same flag to loginManager.signOutUser.
     */
    boolean activatedCallAlertConfirmed = false;

    /**
     * Lets the first presence change re-apply the note length filter exactly once, using the
     * manager's limit at that point.
     */
    private boolean presenceInputInitialized = false;

    /**
     * Read in onLogoutCompleted: when this is true and no service is still connected, the screen
     * returns to MainActivity instead of refreshing.
     */
    private boolean manuallySigningOut = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any bound field is used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_user_view);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar_local_user);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // Applies the note length limit now; onPresenceChanged applies it once more on the first
        // presence update.
        configurePresenceInput();

        // The Done key commits the presence note. Returning false keeps the editor's default Done
        // handling.
        presenceInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updatePresenceMessage();
            }
            return false;
        });

        // Sets the switch's initial state before its change listener is attached.
        updateCustomerService();

        customerServiceSwitch.setOnCheckedChangeListener(this::customerServiceSwitchToggledWithState);

        // Sign out is hidden when the SDK phone app is active on a desk phone.
        signOut.setVisibility(ViewUtil.visibleOrGone(!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()));
        // false: this sign out did not come from the active call alert dialog.
        signOut.setOnClickListener(view -> signOutUser(false));

        callingModeSwitch.setOnCheckedChangeListener(this::callingModeSwitchToggledWithState);

        // The listeners registered here, unlike those in addListeners, keep firing while the
        // activity is paused and are removed only in onDestroy.
        networkStatusReceiver.registerListener(this);

        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        incomingCallFeatureList.addIncomingCallFeatureChangeListener(this);

        callOrigination.addListener(this);
        selfPresenceManager.addPresenceChangeListener(this);
        cesEngine.addModeUpdatedListener(this);

        // Read once per activity instance, so a later change to the preference is not seen until
        // the screen is recreated.
        adminPasswordDec = PreferencesUtil.getAdminPassword(sharedPreferences, getApplicationContext());
        // Delivers onUserInputEvent and onGenericDialogEvent on the main thread; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles a user toggle of the customer service switch. Checking it logs the agent in.
     * Unchecking logs out with reason code 0 when no logout reason codes are configured; otherwise
     * it opens AgentOperationActivity so the user can pick one.
     */
    private void customerServiceSwitchToggledWithState(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when setChecked is called from code, so only touches by the user get
        // past this check.
        if (!buttonView.isPressed()) {
            return;
        }

        if (isChecked) {
            agentRegistrationManager.login();
        } else {
            if (PreferencesUtil.getAgentLogoutReasonCodes(sharedPreferences).isEmpty()) {
                agentRegistrationManager.logoutWithReasonCode(0);
            } else {
                Intent intent = new Intent(this, AgentOperationActivity.class);
                intent.putExtra("AGENT_OPERATION_TYPE", AgentOperationType.AGENT_LOGOUT);
                startActivity(intent);
            }
        }
        // Stores the requested state right away, whatever the login or logout result turns out to
        // be.
        sharedPreferences.edit().putBoolean("prefs_customer_service_toggled", isChecked).apply();
    }

    /**
     * Handles a user toggle of calling mode, checked against the incoming origination type saved
     * by the Incoming Calls screen.
     */
    private void callingModeSwitchToggledWithState(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        CallOrigination.CallOriginationType incomingCallOrigTypeFromPref =
            CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences);

        // CM callback chosen for incoming calls but no callback number saved means calling mode
        // cannot work, so the switch is forced back off and an error toast is shown.
        if (isChecked && incomingCallOrigTypeFromPref == CallOrigination.CallOriginationType.CM_CALLBACK &&
                CmCallbackKt.getCmCallbackNumber(sharedPreferences) == null) {
            // Prohibit turning on calling mode if remote call origination is selected on Incoming Calls screen, but remote
            // number is not set on Outgoing Calls screen.
            buttonView.setChecked(false);
            // Keeps the incoming area and outgoing label visible so the user can correct the
            // setup.
            updateVisibilityForCallingMode(false);
            Toast.makeText(this, getString(R.string.call_orig_error_missing_callback_number), Toast.LENGTH_LONG).show();
        } else {
            callOrigination.setCallingMode(isChecked);
            // When switched on with any incoming origination chosen, that choice becomes the
            // outgoing origination too.
            if (isChecked && (incomingCallOrigTypeFromPref != CallOrigination.CallOriginationType.NO_INCOMING_CALL_ORIGINATION)) {
                // For mobile or other callback, the first CES-enabled device becomes both the
                // "call using" preference and the only ring-back device.
                if (incomingCallOrigTypeFromPref == CallOrigination.CallOriginationType.CALLBACK_MOBILE || incomingCallOrigTypeFromPref == CallOrigination.CallOriginationType.CALLBACK_OTHER) {
                    List<Device> activeDevices = getActiveDevices();
                    if (!activeDevices.isEmpty()) {
                        // For example, with enabled devices [A, B], prefs_call_using becomes A's
                        // id and the CES enabled list is reduced to [A].
                        String deviceID = activeDevices.get(0).getId();
                        FlareApplication.getDefaultSharedPreferences(LocalUserActivity.this)
                            .edit().putString("prefs_call_using", deviceID).apply();
                        if (cesEngine.getCallHandlingMode() != null) {
                            List<String> listOfDeviceIDs = new ArrayList<>(1);
                            listOfDeviceIDs.add(deviceID);
                            activateRingBackDevice(listOfDeviceIDs);
                        }
                    }
                } else {
                    // For every other incoming type, the CES ring-back device list is emptied.
                    activateRingBackDevice(Collections.emptyList());
                }
                callOrigination.setCallOriginationType(incomingCallOrigTypeFromPref);
                // EC500 is not kept as the outgoing type: it is replaced by DIRECT_DIAL right
                // after being set.
                if (incomingCallOrigTypeFromPref == CallOrigination.CallOriginationType.EC500) {
                    callOrigination.setCallOriginationType(CallOrigination.CallOriginationType.DIRECT_DIAL);
                }
                // Turns off simultaneous ring for all CM callback destinations in the network.
                clearCmSimRingPreferences();
            }
            updateVisibilityForCallingMode(isChecked);
        }
        // Runs after every user toggle, including one that was refused.
        updateCallOrigination();
    }

    /**
     * Rebuilds each network callback destination with the same number and label but ring set to
     * false, then sends them all in one update. The result is only logged.
     */
    private void clearCmSimRingPreferences() {
        List<SimRingCallbackDestination> simRingDestinations = new ArrayList<>();
        for (SimRingCallbackDestination destination : com.jaltatia.android.flare.csdk.CmCallbackKt.getCallbackDestinations(callFeatureService)) {
            simRingDestinations.add(new SimRingCallbackDestination(destination.getNumber(), destination.getLabel(), false));
        }
        callFeatureService.setSimRingCallbackStatusParameters(
                com.jaltatia.android.flare.csdk.CmCallbackKt.createSimRingCallbackStatusParameters(simRingDestinations),
                new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Successfully disabled CM callback in network");
            }

            @Override
            public void onError(FeatureException e) {
                log.warn("Failed to disable CM callback in network: {}", FeatureCompletionResultKt.getReason(e));
            }
        });
    }

    /**
     * Replaces the enabled device list on the current CES call handling mode and pushes the mode
     * to the server. Does nothing when no mode is available.
     */
    private void activateRingBackDevice(List<String> listOfEnabledDeviceIDs) {
        CallHandlingMode callHandlingMode = cesEngine.getCallHandlingMode();
        if (callHandlingMode != null) {
            callHandlingMode.setListOfEnabledDeviceIDs(listOfEnabledDeviceIDs);
            cesEngine.sendCallHandlingModeUpdate(callHandlingMode);
        }
    }

    /**
     * Returns the ring-my-phones devices (not deleted, office excluded) whose ids are in the CES
     * enabled list, in ring-list order. The list is empty when CES is not enabled or there is no
     * handling mode.
     */
    private List<Device> getActiveDevices() {
        // 5 is only the starting capacity; the list grows as needed.
        List<Device> devices = new ArrayList<>(5);
        if (capabilities.can(Capabilities.Capability.CES_ENABLED)) {
            CallHandlingMode callHandlingMode = cesEngine.getCallHandlingMode();
            if (callHandlingMode != null) {
                List<String> listOfEnabledDeviceIDs = callHandlingMode.getListOfEnabledDeviceIDs();
                for (Device device : ringMyPhoneManager.getAllNotDeletedExcludingOffice()) {
                    if (listOfEnabledDeviceIDs.contains(device.getId())) {
                        devices.add(device);
                    }
                }
            }
        }

        return devices;
    }

    /**
     * Numbers of the CM callback destinations that have simultaneous ring on; empty when the
     * CM_SIM_RING capability is missing.
     */
    private List<String> getCmSimRingNumbers() {
        return capabilities.can(Capabilities.Capability.CM_SIM_RING) ?
            getNumbers(com.jaltatia.android.flare.csdk.CmCallbackKt.getCallbackDestinations(callFeatureService)) :
            Collections.emptyList();
    }

    private List<String> getNumbers(List<SimRingCallbackDestination> callbackDestinations) {
        List<String> phoneNumbers = new ArrayList<>();
        for (SimRingCallbackDestination destination : callbackDestinations) {
            // Destinations with simultaneous ring off are skipped.
            if (destination.isSimultaneousRingEnabled()) {
                phoneNumbers.add(destination.getNumber());
            }
        }
        return phoneNumbers;
    }

    /**
     * With calling mode on, the incoming row and the outgoing label are hidden; with it off, both
     * are shown.
     */
    private void updateVisibilityForCallingMode(boolean isChecked) {
        if (isChecked) {
            incomingCallsArea.setVisibility(View.GONE);
            outgoingCallsLabel.setVisibility(View.GONE);
        } else {
            incomingCallsArea.setVisibility(View.VISIBLE);
            outgoingCallsLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the customer service switch. It is visible when agent service is enabled in
     * preferences and checked when the agent is registered. It is enabled only when the service is
     * available, the last login did not fail on credentials, and no customer service call is
     * active.
     */
    private void updateCustomerService() {
        // An empty default means the registered-agent text shows no id when the preference is
        // missing.
        String loginId = sharedPreferences.getString("prefs_agent_login_id", "");

        int visible = ViewUtil.visibleOrGone(PreferencesUtil.isAgentServiceEnabled(sharedPreferences));
        customerServiceSwitch.setVisibility(visible);
        if (agentRegistrationManager.isRegistered()) {
            customerServiceSwitch.setChecked(true);
            agentName.setVisibility(View.VISIBLE);
            agentName.setText(String.format(registeredAgent, loginId));
        } else {
            agentName.setVisibility(View.GONE);
            customerServiceSwitch.setChecked(false);
        }

        LoginResult agentLoginResult = agentRegistrationManager.getLastLoginResult();
        boolean isWrongCredential = agentLoginResult == LoginResult.WRONG_CREDENTIALS || agentLoginResult == LoginResult.MISSING_CREDENTIALS;

        boolean enable = agentService.isAgentServiceAvailable() && !isWrongCredential && !voipSessionManager.isCustomerServiceCallActive();
        customerServiceSwitch.setEnabled(enable);

        // A disabled switch is drawn at half opacity.
        customerServiceSwitch.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * Limits the presence note editor to the manager's maximum note length.
     */
    private void configurePresenceInput() {
        int maxPresenceNoteLength = selfPresenceManager.getMaxPresenceNoteLength();
        presenceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPresenceNoteLength)});
    }

    /**
     * Listeners added in addListeners are inactive while paused, so every section is redrawn from
     * current state here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addListeners();

        updatePresence();
        updateIncomingCallFeatures();
        updateCallOrigination();
        updateSignOutButtonState();
        updateUsernameAndAvatar();
        updateCustomerService();
        // Runs last because it also syncs the calling mode switch and may hide the incoming area
        // again.
        updateCallOriginationWidgetsVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        networkStatusReceiver.unregisterListener(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        incomingCallFeatureList.removeIncomingCallFeatureChangeListener(this);
        callOrigination.removeListener(this);
        selfPresenceManager.removePresenceChangeListener(this);
        loginManager.removeLoginManagerListener(this);
        cesEngine.removeModeUpdatedListener(this);
    }

    @Override
    public void onBackPressed() {
        updatePresenceMessage(); // in case user pressed back and missed done editor action
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up also commits the note, then returns to the parent activity.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                updatePresenceMessage(); // in case user pressed back and missed done editor action
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with removeListeners in onPause. Login and logout callbacks are therefore received
     * only while this screen is in the foreground.
     */
    private void addListeners() {
        capabilities.addCapabilityChangedListener(this);
        loginManager.addLoginManagerListener(this);
        localUserManager.addListener(this);
        sessionEndedNotifier.addVoipSessionEndedListener(this);
        agentService.addListener(agentServiceListener);
    }

    private void removeListeners() {
        loginManager.removeLoginManagerListener(this);
        localUserManager.removeListener(this);
        sessionEndedNotifier.removeVoipSessionEndedListener(this);
        agentService.removeListener(agentServiceListener);
        capabilities.removeCapabilityChangedListener(this);
    }

    /**
     * Opens settings from the avatar area; the extra tells SettingsActivity where it was opened
     * from.
     */
    @OnClick(R.id.local_user_avatar_and_details_area)
    protected void launchPreferences() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("KEY_EXTRA_FROM_LOCAL_USER_SCREEN", true);
        startActivity(intent);
    }

    /**
     * Saves whatever the editor holds, already capped by its length filter.
     */
    private void updatePresenceMessage() {
        selfPresenceManager.setPresenceNote(presenceInput.getText().toString());
    }

    @OnClick(R.id.my_presence)
    protected void handlePresenceClick() {
        // The dialog itself changes the presence, and the result comes back through
        // onPresenceChanged.
        DialogFragment dialog = SelfPresenceDialogFragment.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Communicator_Light_NoActionBar);
        dialog.show(getSupportFragmentManager(), "Self Presence Dialog");
    }

    @OnClick(R.id.incoming_call_features)
    protected void handleIncomingCallFeaturesClick() {
        startActivity(new Intent(this, IncomingCallFeatureActivity.class));
        overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
    }

    @OnClick(R.id.incoming_calls)
    protected void handleIncomingCallsClick() {
        startActivity(new Intent(this, IncomingCallModeActivity.class));
        overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
    }

    @OnClick(R.id.outgoing_calls)
    protected void handleCallOriginationClick() {
        startActivity(new Intent(this, OutgoingCallModeActivity.class));
        overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
    }

    /**
     * In named user mode, opens MainActivity on the home tab with a guest-logout flag; otherwise
     * it marks a manual logout. Either way this screen finishes.
     */
    private void goBackToMainActivity() {
        if (capabilities.isNamedUserMode()) {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("TAB_SWITCH", NavigationDrawer.TabType.HOME_TAB)
                    .putExtra("LOGGED_OUT_FROM_GUEST_NAMED_MODE", true));
        } else {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", true));
        }
        finish();
    }

    /**
     * Starts sign out. With an admin password configured, the dialog must be confirmed first, and
     * onUserInputEvent completes the sign out; otherwise loginManager is called directly.
     */
    private void signOutUser(boolean isSigningOutFromActiveAlert) {
        log.info("User has pressed the Sign Out button");
        activatedCallAlertConfirmed = isSigningOutFromActiveAlert;

        if (!TextUtils.isEmpty(adminPasswordDec)) {
            log.info("Requesting admin password for sign out...");
            showAdminPasswordInputDialog(R.string.enter_admin_password_for_sign_out);
        } else {
            manuallySigningOut = true;
            loginManager.signOutUser(activatedCallAlertConfirmed, this, true);
        }
    }

    /**
     * Shows a password-type input dialog limited to MAX_EDIT_LENGTH characters, with a sign-out
     * button. Its result arrives as a UserInputEvent over EventBus.
     */
    private void showAdminPasswordInputDialog(int stringResourceIdForSubtitle) {
        UserInputDialog userInputDialog = UserInputDialog.newInstance(
                R.string.none, stringResourceIdForSubtitle,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                MAX_EDIT_LENGTH, R.string.signout_caps);

        ViewUtil.showDialogFragment(getSupportFragmentManager(), UserInputDialog.TAG, userInputDialog);
    }

    /**
     * Handles only the positive button. An exact match signs out; any other text re-opens the
     * dialog with the wrong-password subtitle, repeating until a match or cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInputEvent(UserInputDialog.UserInputEvent event) {
        if (event.getType() == UserInputDialog.ButtonType.POSITIVE_BUTTON_TAPPED) {
            if (event.getText().equals(adminPasswordDec)) {
                manuallySigningOut = true;
                loginManager.signOutUser(activatedCallAlertConfirmed, this, true);
            } else {
                log.info("Requesting again admin password for sign out...");
                showAdminPasswordInputDialog(R.string.wrong_admin_password);
            }
        }
    }

    /**
     * Chooses one presence layout per availability state; UNKNOWN and UNAVAILABLE_NOT_CONFIGURED
     * hide the presence widgets.
     */
    private void updatePresence() {
        switch (selfPresenceManager.getPresenceAvailability()) {
            case AVAILABLE:
                updateForAvailablePresence();
                break;

            case UNAVAILABLE_SERVICE_NOT_AVAILABLE:
                updateForPresenceServiceNotAvailable();
                break;

            case UNAVAILABLE_NOT_LOGGED_IN:
                updateForNotLoggedIn();
                break;

            case UNKNOWN:
            case UNAVAILABLE_NOT_CONFIGURED:
                changePresenceWidgetsVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the presence state, enabled only when the note can be selected. Automatic presence
     * inserts the state name into a short template; manual presence shows the state text alone.
     */
    private void updateForAvailablePresence() {
        changePresenceWidgetsVisibility(View.VISIBLE);
        changePresenceWidgetsEnabled(selfPresenceManager.isPresenceNoteSelectable());

        PresenceState presenceState = selfPresenceManager.getPresenceState();
        if (selfPresenceManager.isAutomaticPresence()) {
            myPresence.setText(String.format(getResources().getString(R.string.presence_automatic_state_short), getString(presenceState.text)));
        } else {
            myPresence.setText(presenceState.text);
        }
        // Left icon is the state's large image; right icon is the navigation chevron.
        myPresence.setCompoundDrawablesWithIntrinsicBounds(presenceState.largeImage, 0, R.drawable.ic_common_right32, 0);

        final String presenceNote = selfPresenceManager.getPresenceNote();
        presenceInput.setHint(getResources().getString(R.string.up_to));
        presenceInput.setText(presenceNote);
        // An agent note that cannot be selected is shown neither as editable nor visible. The next
        // update that runs changePresenceWidgetsVisibility makes it visible again.
        if (PresenceUtil.isAnAgentNote(presenceNote) && !selfPresenceManager.isPresenceNoteSelectable()) {
            presenceInput.setEnabled(false);
            presenceInput.setVisibility(View.GONE);
        }
    }

    /**
     * Presence service down: widgets shown but disabled, with only the chevron icon.
     */
    private void updateForPresenceServiceNotAvailable() {
        changePresenceWidgetsVisibility(View.VISIBLE);
        changePresenceWidgetsEnabled(false);

        myPresence.setText(getString(R.string.presence_service_not_available));
        presenceInput.setHint(getString(R.string.presence_service_not_available));
        myPresence.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_common_right32, 0);
    }

    /**
     * Not signed in: widgets shown disabled with the offline image.
     */
    private void updateForNotLoggedIn() {
        changePresenceWidgetsVisibility(View.VISIBLE);
        changePresenceWidgetsEnabled(false);

        myPresence.setText(getString(R.string.presence_not_signed_in));
        myPresence.setCompoundDrawablesWithIntrinsicBounds(PresenceState.OFFLINE.largeImage, 0, R.drawable.ic_common_right32, 0);
        presenceInput.setHint(getString(R.string.presence_not_signed_in));
    }

    /**
     * Sets user name and associated photo
     */
    private void updateUsernameAndAvatar() {
        localUserManager.setUsernameAndPicture(tvName, localUserAvatar);

        localUserManager.setPicture(localUserAvatarBackground);

        // The VoIP account username is preferred; an empty preference falls back to the manager's
        // phone number.
        String voipAccountUsername = sharedPreferences.getString("prefs_voip_account_username", "");
        voipAccountUsername = voipAccountUsername.isEmpty() ? localUserManager.getPhoneNumber() : voipAccountUsername;
        localUserPhoneNumber.setText(voipAccountUsername);
    }

    /**
     * Presence input, label and state text always share one visibility.
     */
    private void changePresenceWidgetsVisibility(int visibility) {
        presenceInput.setVisibility(visibility);
        myPresenceLabel.setVisibility(visibility);
        myPresence.setVisibility(visibility);
    }

    /**
     * Enabling sets the darker hint colour. Disabling clears any typed note and uses the lighter
     * hint colour.
     */
    private void changePresenceWidgetsEnabled(boolean isEnabled) {
        presenceInput.setEnabled(isEnabled);
        myPresence.setEnabled(isEnabled);
        if (isEnabled) {
            presenceInput.setHintTextColor(ContextCompat.getColor(this, R.color.mid_blue));
        } else {
            presenceInput.setText("");
            presenceInput.setHintTextColor(ContextCompat.getColor(this, R.color.light_blue));
        }
    }

    /**
     * Starts by hiding all three call origination areas, then shows them according to the
     * configuration. IPO shows only outgoing, and only if some type is configured. VoIP alone
     * without CM callback shows none. CES alone shows incoming and outgoing without calling mode.
     * Otherwise all show, unless nothing is configured.
     */
    private void updateCallOriginationWidgetsVisibility() {
        callingModeArea.setVisibility(View.GONE);
        outgoingCallsArea.setVisibility(View.GONE);
        incomingCallsArea.setVisibility(View.GONE);

        if (PreferencesUtil.isIPOEnabled(sharedPreferences)) {
            outgoingCallsArea.setVisibility(!capabilities.isAnyCallOriginationTypeConfigured() ? View.GONE : View.VISIBLE);
            incomingCallsArea.setVisibility(View.GONE);
        } else {
            if (capabilities.isOnlyVoipConfigured() && !capabilities.can(Capabilities.Capability.CM_CALL_BACK)) {
                callingModeArea.setVisibility(View.GONE);
                outgoingCallsArea.setVisibility(View.GONE);
                incomingCallsArea.setVisibility(View.GONE);
                incomingCallFeatures.setClickable(true);
            } else if (capabilities.isOnlyCesConfigured()) {
                callingModeArea.setVisibility(View.GONE);
                outgoingCallsArea.setVisibility(View.VISIBLE);
                incomingCallsArea.setVisibility(View.VISIBLE);
            } else {
                if (!capabilities.isAnyCallOriginationTypeConfigured()) {
                    callingModeArea.setVisibility(View.GONE);
                    outgoingCallsArea.setVisibility(View.GONE);
                    incomingCallsArea.setVisibility(View.GONE);
                } else {
                    callingModeArea.setVisibility(View.VISIBLE);
                    outgoingCallsArea.setVisibility(View.VISIBLE);
                    // EC500 plus CES only: the calling mode switch is hidden and the incoming
                    // features row does not respond to taps.
                    if (capabilities.isOnlyEC500AndCESConfigured()) {
                        callingModeArea.setVisibility(View.GONE);
                        incomingCallFeatures.setClickable(false);
                    } else {
                        incomingCallFeatures.setClickable(true);
                    }

                    // Syncs the switch from stored state; updateVisibilityForCallingMode then
                    // reveals the incoming area only when calling mode is off.
                    boolean callingModeEnabled = callOrigination.isCallingModeEnabled();
                    callingModeSwitch.setChecked(callingModeEnabled);
                    updateVisibilityForCallingMode(callingModeEnabled);
                }
            }
        }
    }

    /**
     * Used by callbacks that may arrive off the main thread.
     */
    private void refreshIncomingCallFeatures() {
        runOnUiThread(this::updateIncomingCallFeatures);
    }

    /**
     * Draws the incoming call features row with its left and right icons, enabled or disabled
     * together. The label text is set even while the row is hidden.
     */
    private void updateIncomingCallFeatures() {
        Drawable leftImage = ContextCompat.getDrawable(getApplicationContext(), incomingCallFeatureList.getSelectedIcon());
        Drawable rightImage = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_common_right32);

        if (incomingCallFeatureList.isIncomingCallFeaturesEnabled()) {
            incomingCallFeatures.setVisibility(View.VISIBLE);
            incomingCallFeaturesLabel.setVisibility(View.VISIBLE);

            ViewUtil.enableDrawable(leftImage);
            ViewUtil.enableDrawable(rightImage);
        } else {
            incomingCallFeatures.setVisibility(View.GONE);
            incomingCallFeaturesLabel.setVisibility(View.GONE);

            ViewUtil.disableDrawable(leftImage);
            ViewUtil.disableDrawable(rightImage);
        }

        incomingCallFeatures.setCompoundDrawablesWithIntrinsicBounds(leftImage, null, rightImage, null);

        incomingCallFeatures.setText(incomingCallFeatureList.getSelectedLabel());
    }

    /**
     * Both rows are enabled only when at least one call origination type is configured.
     */
    private void updateCallOrigination() {
        updateOutgoingCallsOrigination(capabilities.isAnyCallOriginationTypeConfigured());
        updateIncomingCallsOrigination(capabilities.isAnyCallOriginationTypeConfigured());
    }

    /**
     * CES types take their title and summary from the selected callback device; other types take
     * them from the type. The icon is the active one only when isOutgoingCallModeActive returns
     * true.
     */
    private void updateOutgoingCallsOrigination(boolean isCallOriginationSwitchEnabled) {
        outgoingCalls.setEnabled(isCallOriginationSwitchEnabled);

        CallOrigination.CallOriginationType origType = callOrigination.getCallOriginationType();
        String details =
                origType.isCesCall() ? origType.getSummaryText(getResources(), callOrigination.getSelectedCallbackDevice())
                        : origType.getOutgoingSummaryText(getResources(), sharedPreferences);
        String title =
                origType.isCesCall() ? callOrigination.getSelectedCallbackDevice().getLabel() : origType.getLabelText(getResources());
        int icon = isOutgoingCallModeActive(origType)
                ? origType.getActiveIcon()
                : origType.getErrorIcon();

        outgoingCalls.setCallOrigTypeIcon(icon);
        outgoingCalls.setCallOrigType(title);
        outgoingCalls.setCallOrigDetails(details);
    }

    /**
     * Builds the incoming row from the saved type, then overrides it by the count of CES devices
     * plus CM sim ring numbers. For example, VOIP with 2 devices gives "ring on devices" with 2
     * and the "calls originator" title. Callback with 3 gives the ring phones title and the first
     * device's icon.
     */
    private void updateIncomingCallsOrigination(boolean isCallOriginationSwitchEnabled) {
        incomingCalls.setEnabled(isCallOriginationSwitchEnabled);

        CallOrigination.CallOriginationType origType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences);
        String title = origType.getLabelText(getResources());
        int icon = isIncomingCallModeActive(origType)
                ? origType.getActiveIcon()
                : origType.getErrorIcon();
        String details = origType.getIncomingSummaryText(getResources(), sharedPreferences);
        List<Device> activeDevices = getActiveDevices();
        List<String> cmSimRingNumbers = getCmSimRingNumbers();

        // For example, 1 CES device and 2 sim ring numbers give 3.
        int totalFeatureCountActive = activeDevices.size() + cmSimRingNumbers.size();

        // Looks up the icon type from the first device's tag; a tag missing from the map yields
        // null, and the type's icon is kept.
        CallOrigination.CallOriginationType activeDeviceOrigType = !activeDevices.isEmpty() ? CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP.get(activeDevices.get(0).getDeviceTagType()) : null;

        // Initially all views are visible so that in next "if-else" section we need to changes visibility flags only
        incomingCalls.callOrigTypeTextView.setVisibility(View.VISIBLE);
        incomingCalls.callOrigTypeIcon.setVisibility(View.VISIBLE);
        incomingCalls.callOrigDetailsTextView.setVisibility(View.VISIBLE);

        if (((origType == CallOrigination.CallOriginationType.VOIP) || (origType == CallOrigination.CallOriginationType.EC500)) && (totalFeatureCountActive > 0)) {
            details = getString(totalFeatureCountActive > 1 ? R.string.ring_on_devices : R.string.ring_on_device, totalFeatureCountActive);
            title = getString(R.string.label_calls_originator, origType.getLabelText(getResources()));
        } else {
            if (totalFeatureCountActive > 1) {
                title = getString(R.string.label_ring_phones);
                details = getString(R.string.ring_on_devices, totalFeatureCountActive);
                icon = activeDeviceOrigType != null ? activeDeviceOrigType.getActiveIcon() : icon;
            }
            else if (totalFeatureCountActive == 1) {
                title = activeDevices.isEmpty() ? getString(R.string.call_orig_screen_callback_service_title) : activeDevices.get(0).getLabel();
                // With no CES device, a count of 1 must come from a sim ring number, so index 0
                // exists.
                details = getString(R.string.label_call_originator, activeDevices.isEmpty() ? cmSimRingNumbers.get(0) : activeDevices.get(0).getNumber());
                icon = activeDeviceOrigType != null ? activeDeviceOrigType.getActiveIcon() : icon;
            }
            else {
                // Nothing active and not VOIP or EC500: only a "no device selected" title is
                // shown.
                if (origType != CallOrigination.CallOriginationType.VOIP && origType != CallOrigination.CallOriginationType.EC500 && activeDevices.isEmpty()) {
                    title = getString(R.string.label_no_device_selected);
                    incomingCalls.callOrigTypeIcon.setVisibility(View.GONE);
                    incomingCalls.callOrigDetailsTextView.setVisibility(View.GONE);
                }
            }
        }

        incomingCalls.setCallOrigTypeIcon(icon);
        incomingCalls.setCallOrigType(title);
        incomingCalls.setCallOrigDetails(details);
    }

    /**
     * CM callback also requires the callback to be active; every other type only needs to be
     * configured for outgoing calls.
     */
    private boolean isOutgoingCallModeActive(CallOrigination.CallOriginationType type) {
        if (type == CallOrigination.CallOriginationType.CM_CALLBACK) {
            return type.isOutgoingConfigured(capabilities) && callOrigination.isCmCallbackActive();
        }
        return type.isOutgoingConfigured(capabilities);
    }

    /**
     * Same rule as isOutgoingCallModeActive, checked against the incoming configuration.
     */
    private boolean isIncomingCallModeActive(CallOrigination.CallOriginationType type) {
        if (type == CallOrigination.CallOriginationType.CM_CALLBACK) {
            return type.isIncomingConfigured(capabilities) && callOrigination.isCmCallbackActive();
        }
        return type.isIncomingConfigured(capabilities);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean wasCleared) {
        // Only SM, CES, EC500 and agent server changes trigger a redraw, which runs on the UI
        // thread.
        if (serverType == Server.ServerType.SM || serverType == Server.ServerType.CES || serverType == Server.ServerType.EC500 ||
                serverType == Server.ServerType.AGENT_SERVER) {
            runOnUiThread(() -> {
                updatePresence();
                updateIncomingCallFeatures();
                updateCallOrigination();
                updateUsernameAndAvatar();

                updateCallOriginationWidgetsVisibility();
            });
        }
    }

    @Override
    public void onNetworkChange(NetworkChangeType networkStateChange, DataNetworkType dataNetworkType) {
        // Network changes can alter connection state, so the sign-out button and the origination
        // sections are refreshed.
        runOnUiThread(() -> {
            updateIncomingCallFeatures();
            updateCallOrigination();
            updateSignOutButtonState();
            updateCallOriginationWidgetsVisibility();
        });
    }

    @Override
    public void onPresenceChanged() {
        // The flag is set on the calling thread, so the filter is re-applied only on the first
        // change.
        if (!presenceInputInitialized) {
            configurePresenceInput();
            presenceInputInitialized = true;
        }
        runOnUiThread(this::updatePresence);
    }

    @Override
    public void onCallOriginationChanged(CallOrigination.CallOriginationType callOrigType) {
        runOnUiThread(this::updateCallOrigination);
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters event) {
        // Every feature change refreshes the features row. EC500 changes also redraw the
        // origination sections.
        refreshIncomingCallFeatures();
        if (event.getFeature() == FeatureType.EC500) {
            runOnUiThread(() -> {
                updateIncomingCallFeatures();
                updateCallOrigination();
                updateCallOriginationWidgetsVisibility();
            });
        }

        // If the outgoing type is CM callback and the saved number is no longer among the network
        // callback numbers, the type falls back to VOIP when VoIP calls are possible, otherwise to
        // none, and the saved number is cleared.
        if (event.getFeature() == FeatureType.SIM_RING_CALLBACK) {
            runOnUiThread(() -> {
                CallOrigination.CallOriginationType currentOriginationType = callOrigination.getCallOriginationType();
                List<String> callbackNumbers = com.jaltatia.android.flare.csdk.CmCallbackKt.getCallbackNumbers(callFeatureService);
                String cmCallbackNumber = CmCallbackKt.getCmCallbackNumber(sharedPreferences);
                if ((currentOriginationType == CallOrigination.CallOriginationType.CM_CALLBACK) && !callbackNumbers.contains(cmCallbackNumber)) {
                    CallOrigination.CallOriginationType nextOriginationType = capabilities.can(Capabilities.Capability.VOIP_CALL) ?
                        CallOrigination.CallOriginationType.VOIP :
                        CallOrigination.CallOriginationType.NO_CALL_ORIGINATION;
                    callOrigination.setCallOriginationType(nextOriginationType);
                    CmCallbackKt.clearCmCallbackNumber(sharedPreferences);
                }
            });
        }
    }

    @Override
    public void onIncomingCallFeatureChange() {
        refreshIncomingCallFeatures();
    }

    @Override
    public void onLoginCompleted(Map<ServiceType, LoginResult> results) {
        refreshViewsAfterLoginStatusChange();
    }

    /**
     * Spinner shown while logging out; onLogoutCompleted dismisses it by tag.
     */
    @Override
    public void onLogoutStarted(boolean loggingOutAfterDeviceDeletion) {
        SpinnerDialogFragment dialog = SpinnerDialogFragment.newInstance(true);
        ViewUtil.showDialogFragment(getSupportFragmentManager(), SpinnerDialogFragment.TAG, dialog);
    }

    @Override
    public void onLogoutCompleted(Set<ServiceType> results) {
        ViewUtil.dismissOpenDialogByTag(getSupportFragmentManager(), SpinnerDialogFragment.TAG);

        // When no service is connected after a manual sign out, the screen leaves; otherwise it
        // redraws the login-dependent views.
        if (!loginManager.isAnyServiceConnected() && manuallySigningOut) {
            goBackToMainActivity();
        } else {
            refreshViewsAfterLoginStatusChange();
        }
    }

    private void updateSignOutButtonState() {
        // Sign out is enabled only while at least one service is connected.
        ViewUtil.toggleViewEnable(signOut, loginManager.isAnyServiceConnected());
    }

    /**
     * A positive answer on the generic dialog starts sign out with the active-call-alert flag set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent genericDialogEvent) {
        if (genericDialogEvent.isPositiveClick()) {
            signOutUser(true);
        }
    }

    @Override
    public void onLocalUserDataChanged() {
        runOnUiThread(this::updateUsernameAndAvatar);
    }

    /**
     * Redraws only the sections that depend on login state, on the UI thread.
     */
    private void refreshViewsAfterLoginStatusChange() {
        runOnUiThread(() -> {
            updateSignOutButtonState();
            updateUsernameAndAvatar();
            updateCustomerService();
        });
    }

    /**
     * Refreshes the customer service switch when the agent service becomes available.
     */
    private final AgentServiceListener agentServiceListener = new BaseAgentServiceListener() {
        @Override
        public void onAgentServiceAvailable(AgentService service) {
            updateCustomerService();
        }
    };

    @Override
    public void onVoipSessionEnded(int serviceType) {
        // The end of a customer service call can re-enable the switch.
        updateCustomerService();
    }

    @Override
    public void modeUpdated() {
        // A CES mode update can change the enabled device list, which feeds the incoming call
        // summary.
        runOnUiThread(this::updateCallOrigination);
    }
}
