/*
 * Runs the screen for an ongoing call. It takes the call from the launching or new intent, shows
 * an ActiveCallFragmentImpl for it in the main container, and attaches listeners to that call and,
 * for conferences, to its Conference. Call, conference and collaboration callbacks then swap the
 * call fragment, the roster/chat panel in the conference page container and the toolbar controls,
 * while hardware keys and dialpad broadcasts go to the current call fragment. The fields callID,
 * call, voipSession and conference describe the single call currently bound: addCallListener sets
 * them, and removeCallListeners must run before another call is bound. Requests that arrive while
 * the activity is not in front (call switches, conference navigation, connection errors) are
 * stored in fields and acted on in onPostResume.
 */
package com.jaltatia.android.flare.calls;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.banner.CallBannerClickEvent;
import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.conferences.ConferenceChatMessageListFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceConnectionErrorDialog;
import com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ConferencePanelMode;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusToolbarController;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.incoming.IncomingCallType;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.commonViews.CallStackPanel;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.deskphoneintegration.DeviceUnlockedEventReceiver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerUtilities;
import com.jaltatia.android.flare.recents.ui.RecentsPickerFragment;
import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.events.RaiseFeatureInvocationFailedEvent;
import com.jaltatia.android.flare.voip.events.RaiseToastMessageEvent;
import com.jaltatia.android.flare.voip.events.ShowNotificationMessageEvent;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This Activity manages ActiveCallFragmentImpl
 *
 * It switches between a single call and multiple calls.
 */


public class ActiveCallActivity extends CallBannerActivity implements ConferenceRosterPlusFragment.RosterPlusFragmentInteractionListener,
        ConferenceRosterPlusToolbarController.RosterPlusControllerInteractionListener, ImmersiveModeAnimatable, OneTimePinRequest, ConferenceConnectionErrorDialog.ConferenceConnectionErrorDialogCallback {

    public static final int SCANCODE_MUTE = 113; // based on device dependent key map for USB keyboard

    /**
     * Key events whose scan code equals this or SCANCODE_SPEAKER are consumed in the default
     * branch of handleHeadsetKeyEvent without any call action.
     */
    public static final int SCANCODE_HEADSET = 251;

    public static final int SCANCODE_SPEAKER = 252;

    public static final int SCANCODE_VIDEOMUTE = 253;

    /**
     * Same id as the R.id.container used directly by the fragment transactions below;
     * getCurrentFragment and getActiveCallFragment look the call fragment up there.
     */
    public static final int ACTIVE_CALL_CONTAINER_ID = R.id.container;

    /**
     * The view behind this id is rosterPanel; its visibility is what isRosterPanelVisible reports
     * and what showRosterPanel toggles.
     */
    public static final int CONFERENCE_PAGE_CONTAINER_ID = R.id.conf_page_container;

    /**
     * While true, the end of the bound call neither finishes nor switches the screen.
     * handleCallEnded resets it to false whenever it does not take the finish-or-switch branch.
     * onPostResume also clears it through setOneTimePinRequested before a deferred call switch.
     */
    protected boolean isOneTimePinRequired = false;
    /**
     * Bundle key written in onSaveInstanceState only for conference calls with a panel view, and
     * read back by wasConferencePanelOpen.
     */
    private static final String CONFERENCE_PANEL_OPEN = "conference_panel_open";
    private static final String CONFERENCE_DIAL_IN_INFO_OPTIONS_TAG = "CONFERENCE_DIAL_IN_INFO_OPTIONS_TAG";

    /**
     * Id of the call whose listeners are attached; NO_CALL_ID until addCallListener runs.
     * setForegroundActiveCall can also overwrite it from the current fragment without rebinding
     * listeners.
     */
    private int callID = CallUtil.NO_CALL_ID;

    /**
     * Pending target of a switch intent that arrived while inForeground was false. onPostResume
     * switches to it only if it differs from callID, then always resets it to NO_CALL_ID.
     */
    private int callSwitch = CallUtil.NO_CALL_ID;
    /**
     * Cached result of the model check made at the start of onCreate. It selects the dark theme
     * and whether the call stack panel is built.
     */
    private boolean isVantageK155;

    private NavigationDrawer navigationDrawer;
    private final Logger log = LoggerFactory.getLogger(ActiveCallActivity.class);
    @BindView(R.id.linear_container) LinearLayout linearContainer;
    /**
     * Registered in onStart and unregistered in onStop. It forwards the hard-key code and event to
     * the fragment tagged "show_dialpad" only when one is present. A missing keyCode extra becomes
     * -1, and the fragment under that tag must be an AbstractDialpadFragment for the cast to
     * succeed.
     */
    private final BroadcastReceiver dialpadKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag("show_dialpad");
            if (fragment != null) {
                int keyCode = intent.getIntExtra("keyCode", -1);
                KeyEvent event = intent.getParcelableExtra("keyEvent");
                ((AbstractDialpadFragment) fragment).onKeyUp(keyCode, event);
            }
            // else the dialpad is not on top
        }
    };
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    /**
     * dagger Lazy defers creating the adapter factory and call timer until get() is first called
     * in initCallStackPanel, which only happens on the model that shows the call stack panel.
     */
    @Inject
    protected Lazy<CallListAdapterFactory> callListAdapterFactoryLazy;
    @Inject
    protected Lazy<CentralCallTimer> centralCallTimerLazy;
    @Inject
    protected NavigationDrawerFactory navigationDrawerFactory;
    @Inject
    protected VideoCaptureManager videoCaptureManager;
    @Inject
    protected VideoUXManager videoUXManager;
    @Inject
    protected CollaborationManager collaborationManager;
    @Inject
    protected IncomingCallProvider incomingCallProvider;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    /**
     * Static, so it is shared by every instance of this activity. It is set true in onResume and
     * false in onPause, onStop and onSaveInstanceState. It decides whether switch intents and
     * conference connection errors are handled at once or stored for onPostResume.
     */
    private static boolean inForeground = false;
    private Call call;
    private VoipSession voipSession;
    private Toolbar toolbar;
    private Conference conference;
    private View rosterPanel;
    private View conferenceToolbarControls;
    private ConferenceRosterPlusToolbarController conferenceRosterPlusToolbarController;
    private ConferenceConnectionError conferenceConnectionError;
    /**
     * Extension taken from a transfer request. switchActiveCallFragment passes it to the next
     * ActiveCallFragmentImpl and clears it right after, so only one fragment ever receives a given
     * value.
     */
    private String transferNumber;

    // Switch from any activity to a conference page can occur only if Fragment is visible
    private ConferenceChatNavigationType switchToConferenceChat = ConferenceChatNavigationType.NONE;
    /**
     * Together with the two flags below, set from intent extras in onCreate or onNewIntent,
     * consumed in onPostResume and reset there so each request runs once.
     */
    private String switchToParticipantId = null;
    private boolean switchToConferenceRoster = false;
    private boolean switchToConferenceModeratorControls = false;
    private CallStackPanel callStackPanel;
    /**
     * Pixel width from navigation_drawer_width, set only in initCallStackPanel. It is also the
     * distance the immersive-mode animators slide the panel, so it stays 0 if the panel is never
     * built.
     */
    private int callStackPanelWidth;

    /**
     * Acts only when the participant list is empty; any other participant change is ignored here.
     * It replaces the container content with a new call fragment for the same call id using
     * commitAllowingStateLoss, because conference callbacks can arrive after onSaveInstanceState,
     * when a plain commit would throw.
     */
    private void handleConferenceParticipantsChanged(final Conference conference) {
        if (conference.getParticipants().size() == 0) {
            // If Conference is destroyed, change active call fragment to a single 2-party call, otherwise Roster List will possibly be presented as empty!
            // Note that at that time, VoipSession represents a 2-party call, however UI widgets related to Conference have not been destroyed yet.
            CallUtil.switchToActiveCall(this, call.getCallId());
            ActiveCallFragmentImpl activeCallFragment = ActiveCallFragmentImpl.newInstance(call.getCallId());
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, activeCallFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Once the stack shrinks to one call or none, the panel detaches itself. Only
     * initCallStackPanel attaches it again, and only when more than one call is present.
     */
    private final CallStackPanel.OnCallStackChangedListener callStackChangedListener = newStackSize -> {
        if (newStackSize <= 1) {
            removeCallStackPanel();
        }
    };

    /**
     * Attached to the bound call by addCallListener and removed by removeCallListeners. On call
     * end, the roster panel is hidden and its fragment removed before handleCallEnded decides
     * whether to finish or switch to another call.
     */
    final CallListener callListener = new BaseCallListener() {
        // Call ends
        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            if (isRosterPanelVisible()) {
                removeRosterPanelFragment();
            }
            handleCallEnded(call);
        }

        // Call enters conference or conference is dissolved
        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isJoinConference) {
            handleCallConferenceStatusChanged(call);
        }
    };

    /**
     * Attached to the bound call's conference in addConferenceListeners. Capability changes
     * rebuild the toolbar controller from scratch. Of the service-unavailable errors, only those
     * accepted by isConferenceConnectionError are acted on: in the foreground a dialog is shown at
     * once, otherwise the error is stored for onPostResume and kept across recreation by
     * onSaveInstanceState.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {

        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            log.debug("Capabilities changed for conference {}", ObjectUtil.getUnqualifiedObjectName(conference));
            resetConferenceRosterPlusToolbarController();
        }

        @Override
        public void onConferenceServiceUnavailable(Conference conference, ConferenceConnectionError connectionError) {
            log.debug("Conference service unavailable {}, connection error occurred {}", ObjectUtil.getUnqualifiedObjectName(conference), connectionError);
            if (inForeground && isConferenceConnectionError(connectionError)) {
                showConferenceConnectionErrorDialog(connectionError);
            } else if (!inForeground && isConferenceConnectionError(connectionError)) {
                ActiveCallActivity.this.conferenceConnectionError = connectionError;
            }
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> participants) {
            handleConferenceParticipantsChanged(conference);
        }

    };

    /**
     * Added in onResume and removed in onPause, so it refreshes toolbar buttons only while the
     * activity is in front. Start, stop and the service-based creation failure refresh the
     * buttons; the capability change and the single-argument failure do nothing.
     */
    private final CollaborationManagerListener collaborationListener = new CollaborationManagerListener() {

        @Override
        public void onCollaborationStarted(Collaboration collaboration){
            requestButtonsUpdate();
        }

        @Override
        public void onCollaborationStopped(Collaboration collaboration){
            requestButtonsUpdate();
        }

        @Override
        public void onCollaborationCreationFailed(CollaborationService service, CollaborationFailure failure) {
            requestButtonsUpdate();
        }

        @Override
        public void onCollaborationCapabilityChanged(Collaboration collaboration) {}

        @Override
        public void onCollaborationCreationFailed(CollaborationService service) {}

    };

    /**
     * Registered for ACTION_USER_PRESENT in registerForBroadcastReceivers and unregistered in
     * onDestroy, both under the same isActiveSDKPhoneAppOnDeskPhone condition, so registration and
     * unregistration stay paired.
     */
    private final DeviceUnlockedEventReceiver broadcastReceiver = new DeviceUnlockedEventReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView so that the first
        // inflated layout uses it; the dark theme is skipped in multi-window mode.
        isVantageK155 = DeskPhonePlatformFacade.isVantageK155();
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {          //This makes the first display ActiveCallScreen dark
            setTheme(R.style.Theme_Communicator_Dark_K155);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_call);
        // Binding must follow setContentView so that linearContainer resolves; initCallStackPanel
        // below adds the call stack panel into it.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.active_call_toolbar);
        setSupportActionBar(toolbar);
        // This may be null if the layout has no conference page container. In that case
        // canShowRosterPanel is false and switchToConferenceRosterPlus opens
        // ConferenceRosterPlusActivity instead of an in-activity panel.
        rosterPanel = findViewById(CONFERENCE_PAGE_CONTAINER_ID);
        showUpButtonInActionBar();
        if (isVantageK155) {
            initCallStackPanel();
        }

        // A fresh start reads CALL_ID from the intent and builds the call fragment. A restore only
        // rebinds listeners, because the FragmentManager brings back the fragments it saved.
        if (savedInstanceState == null) {
            initializeWithoutSavedInstanceState();
        } else {
            initializeFromSavedInstanceState(savedInstanceState);
        }
        // Keeps the foreground session id in step with whichever call fragment is current after
        // pops and pushes; it is removed again in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        navigationDrawer = navigationDrawerFactory.createNavigationDrawer();
        navigationDrawer.init(this, NavigationDrawerUtilities.getActivityDrawerLayout(this), toolbar, false);

        // Depends on call, voipSession and conference having been set by the initialisation above.
        // Without a bound conference call, it only hides the toolbar controls.
        setupConferenceRosterPlusToolbar();

        // If this Activity is started by Intent i.e. user clicks on: View Multi Conference
        // Show Conference Chat Screen as per requested details
        extractConferenceChatNavigationDetails(getIntent());

        // The panel reopens if either the saved bundle or the preference written by onDestroy says
        // it was open, so the preference can reopen it even on a fresh start.
        if (canShowRosterPanel()) {
            // saved instance defines whether to show roster as open
            if (wasConferencePanelOpen(savedInstanceState)) {
                toggleRosterPlusPanel(getCurrentPanelMode());
            }
        }

        // When both extras are present, the roster request wins over moderator controls. Both
        // flags are acted on later in onPostResume, once the fragment is visible.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("SWITCH_TO_CONFERENCE_ROSTER")) {
                switchToConferenceRoster = true;
            } else if (intent.hasExtra("SWITCH_TO_CONFERENCE_MODERATOR_CONTROLS")) {
                switchToConferenceModeratorControls = true;
            }
        }

        // perform incoming call actions, e.g. answering incoming call from notification dropdown
        if (intent != null) {
            String action = intent.getAction();
            // Answers a ringing call from the notification actions; the second action answers with
            // video.
            if ("com.android.jaltatia.flare.ANSWER_CALL".equals(action)) {
                handleAnswerIncomingCall(this, intent, false);
            } else if ("com.android.jaltatia.flare.ANSWER_VIDEO_CALL".equals(action)) {
                handleAnswerIncomingCall(this, intent, true);
            }
        }

        // Desk-phone setup runs last: the unlock receiver registration, then keeping the screen on
        // if this activity manages screen wake.
        registerForBroadcastReceivers();
        setDeskPhoneCallScreenOn();
    }

    @Override
    protected void onStart() {
        log.lifecycle("onStart()");
        super.onStart();
        //Register hard-key dialpad events receiver
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(dialpadKeyReceiver, new IntentFilter("com.jaltatia.android.flare.DIALPAD_HARD_KEY_PRESSED"));
    }

    /**
     * The session id is -1 when the intent has no extras at all; if extras exist without
     * SESSIONID, Bundle.getInt yields 0. The incoming call is found by type and session id,
     * answered on the transducer from OFFHOOK_DEVICE, and then its answer intent is sent. If no
     * call matches, only a warning is logged.
     */
    private void handleAnswerIncomingCall(Context context, Intent intent, boolean isVideo) {
        IncomingCallType type = (IncomingCallType) intent.getSerializableExtra("INCOMING_CALL_TYPE_EXTRA");
        Bundle extras = intent.getExtras();
        int sessionId = -1;
        if (extras != null) {
            sessionId = extras.getInt("SESSIONID");
        }

        TransducerType transducerType = (TransducerType) intent.getSerializableExtra("OFFHOOK_DEVICE");
        IncomingCall incomingCall = incomingCallProvider.getIncomingCallByType(type, sessionId);
        if (incomingCall != null) {
            incomingCallProvider.answerIncomingCall(incomingCall, transducerType, isVideo);
            incomingCall.sendAnswerCallIntent(context);
        } else {
            log.warn("Could not answer call from notification. IncomingCall {} not found.", sessionId);
        }
    }

    private void registerForBroadcastReceivers() {
        // On API level UPSIDE_DOWN_CAKE and above, the overload with an explicit RECEIVER_EXPORTED
        // flag is used; older levels use the two-argument form.
        if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            // add the permission constant as the third argument to the following method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, filter);
            }
        }
    }

    /**
     * The transfer extension is stored before the switch because switchActiveCallFragment hands
     * transferNumber to the new fragment and then clears it.
     */
    private void initializeWithoutSavedInstanceState() {
        Intent intent = getIntent();
        int callID = intent.getIntExtra("CALL_ID", CallUtil.NO_CALL_ID);
        if (isTransferCallRequested(intent)) {
            setValuesRelatedToTransfer(intent.getExtras());
        }

        switchActiveCallFragment(callID, false, false);
    }

    /**
     * A missing id, or a call whose session can no longer be found, finishes the activity.
     * Otherwise the listeners are rebound to the saved call. A saved connection error is restored
     * so that onPostResume can show it.
     */
    private void initializeFromSavedInstanceState(Bundle savedInstanceState) {
        int callID = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
        if (callID == CallUtil.NO_CALL_ID) {
            finishActiveCallActivity();
        } else if (!addCallListener(callID)) {
            log.debug("Unable to add listeners for call ID {}", callID);
            finishActiveCallActivity();
        }
        conferenceConnectionError = (ConferenceConnectionError) savedInstanceState.getSerializable("KEY_EXTRA_CONFERENCE_CONNECTION_ERROR");
    }

    private void showUpButtonInActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Checks if "Screen Always Awake" feature is unmanaged on a desk phone
     */
    private boolean isScreenAwakeUnmanaged() {
        // True only on a desk phone model whose always-awake-on-foreground preference is off. In
        // that case this activity keeps the screen on itself from onCreate and releases it in
        // finishActiveCallActivity.
        return !PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences)
                && DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    private void setDeskPhoneCallScreenOn() {
        if (isScreenAwakeUnmanaged()) {
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, true);
            ScreenUtil.keepScreenOn(this);
        }
    }

    private void setDeskPhoneCallScreenOff() {
        if (isScreenAwakeUnmanaged()) {
            PreferencesUtil.setScreenAwakeOnCallActive(preferences, false);
            ScreenUtil.cancelKeepScreenOn(this);
        }
    }

    /**
     * Controls appear only for a conference whose participant-list capability is allowed, and only
     * while the roster panel is gone. For example, an open panel makes canShowToolbarControls
     * false, so controls stay hidden even for a conference. The controller is created once and
     * reused until destroyConferenceRosterPlusToolbarController clears it.
     */
    private void setupConferenceRosterPlusToolbar() {
        if (conferenceToolbarControls == null) {
            conferenceToolbarControls = toolbar.findViewById(R.id.conference_roster_plus_container);
        }
        if (voipSession != null && CallUtil.isConferenceCall(call) && conference != null && conference.getRetrieveParticipantListCapability().isAllowed()) {
            if (conferenceRosterPlusToolbarController == null) {
                conferenceRosterPlusToolbarController = new ConferenceRosterPlusToolbarController(this, voipSession, collaborationManager, toolbar, false);
            }
            toggleConferenceToolbarControls(canShowToolbarControls());
        } else {
            toggleConferenceToolbarControls(false);
        }
    }

    /**
     * A missing, ending or ended session finishes the activity instead of showing a fragment.
     * Otherwise the old call's listeners are detached, the new fragment replaces the container
     * content, and the new call is bound after the commit. Callers inside call callbacks pass
     * commitAllowingStateLoss because those callbacks can run after state was saved.
     */
    private void switchActiveCallFragment(int callID, boolean addToBackStack, boolean commitAllowingStateLoss) {

        log.lifecycle("switchActiveCallFragment: callID={}{}{}", callID, addToBackStack ? ", add to back stack" : "",
                commitAllowingStateLoss ? ", allow state loss" : "");
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callID);
        if (voipSession == null || voipSession.isEnding() || voipSession.isEnded()) {
            log.debug("Unable to start active call for session {}", callID);
            finishActiveCallActivity();
            return;
        }

        // Skipped on the first bind, when no call has been attached yet.
        if (this.callID != CallUtil.NO_CALL_ID) {
            removeCallListeners();
        }

        log.debug("Request to transfer to : {}", transferNumber);

        ActiveCallFragmentImpl activeCallFragment = ActiveCallFragmentImpl.newInstance(callID, transferNumber);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, activeCallFragment);
        // Cleared right after newInstance has consumed it, so a later switch does not carry the
        // same transfer target.
        resetValuesRelatedToTransfer();
        if (addToBackStack){
            // The back stack entry is named after the call id it shows.
            transaction.addToBackStack(String.valueOf(callID));
        }
        if (commitAllowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

        // The session was already checked above, so the result is not examined here.
        addCallListener(callID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        log.lifecycle("onNewIntent(): {} with {}", this, intent.getExtras());
        // Order matters: the dial-in options are presented first, and a device-unlocked intent
        // returns early. After that exactly one of active-call action, ad hoc merge, transfer or
        // plain call switch is handled, with the call switch as the fallback for any other intent.
        super.onNewIntent(intent);
        /* Dial-in info */
        if("dialin".equals(intent.getScheme())) {
            /* Present options to copy Dial-in info to clipboard */
            presentMessageActionOptions(UriUtil.getPhoneNumberFromDialInURI(intent.getDataString()));
        }
        if ("com.jaltatia.android.flare.DEVICE_UNLOCKED".equals(intent.getAction())) {
            handleDeviceUnlockedEvent();
            return;
        }
        boolean isActiveCallIntent = intent.getBooleanExtra("ACTIVE_CALL", false);
        boolean isCMAdhocMergeCallIntent = intent.getBooleanExtra("CM_ADHOC_MERGE_EXTRA", false);

        if (isActiveCallIntent) {
            handleActiveCallEvent(intent);
        } else if (isCMAdhocMergeCallIntent) {
            handleCMAdhocMergeCallIntent(intent);
        } else if (isTransferCallRequested(intent)) {
            handleTransferCallRequest(intent);
        } else {
            handleCallSwitchIntent(intent);
        }

        // Chat navigation details are extracted only when neither the roster nor the moderator
        // extra is present.
        if (intent.hasExtra("SWITCH_TO_CONFERENCE_ROSTER")) {
            switchToConferenceRoster = true;
        } else if (intent.hasExtra("SWITCH_TO_CONFERENCE_MODERATOR_CONTROLS")) {
            switchToConferenceModeratorControls = true;
        } else {
            // It is important to set flag in onNewIntent since if Activity is already running
            // if will be referred to in onPostResume() to show Conference Chat
            // It is reset to its default value in onPostResume
            extractConferenceChatNavigationDetails(intent);
        }
    }

    private void handleDeviceUnlockedEvent() {
        ActiveCallFragment activeCallFragment = getActiveCallFragment();
        if (activeCallFragment != null) {
            activeCallFragment.handleDeviceUnlockedEvent();
        }
    }

    /**
     * Both extras are required; a transfer without an extension is treated as an ordinary call
     * switch.
     */
    private boolean isTransferCallRequested(Intent intent) {
        if (intent == null) {
            return false;
        }

        return intent.hasExtra("SWITCH_TO_CALL_TRANSFER")
                && intent.hasExtra("TRANSFER_CALL_TO_EXTENSION");
    }

    private void setValuesRelatedToTransfer(Bundle extras) {
        transferNumber = extras.getString("TRANSFER_CALL_TO_EXTENSION");
    }

    private void resetValuesRelatedToTransfer() {
        transferNumber = null;
    }

    private void extractConferenceChatNavigationDetails(Intent intent) {
        // A missing extra yields NONE, which onPostResume treats as no chat request; the
        // participant id is null when absent.
        switchToConferenceChat = intent.hasExtra("SWITCH_TO_CONFERENCE_CHAT")
                ? (ConferenceChatNavigationType) intent.getSerializableExtra("SWITCH_TO_CONFERENCE_CHAT") : ConferenceChatNavigationType.NONE;
        switchToParticipantId = intent.getStringExtra("CONFERENCE_CHAT_FOR_PARTICIPANT_ID");
    }

    /**
     * The action is matched case-insensitively. END_CALL ends the call; BLUETOOTH_MUTE_TOGGLE is
     * only logged; any other value is ignored. Without a call fragment in the container, nothing
     * happens.
     */
    private void handleActiveCallEvent(Intent intent) {
        String action = intent.getStringExtra("ACTIVE_CALL_ACTION");
        ActiveCallFragment activeCallFragment = getActiveCallFragment();
        if (activeCallFragment == null) {
            log.warn("Ignoring {} event because no active call fragment", action);
            return;
        }

        if ("END_CALL".equalsIgnoreCase(action)) {
            log.info("End call event received");
            activeCallFragment.endCall();
        } else if ("BLUETOOTH_MUTE_TOGGLE".equalsIgnoreCase(action)) {
            log.info("External microphone mute toggle event received");
        }
    }

    private void handleCallSwitchIntent(Intent intent) {
        int switchToCallID = intent.getIntExtra("CALL_ID", CallUtil.NO_CALL_ID);
        if (inForeground) {
            // when active, handle this directly
            switchActiveCallFragment(switchToCallID, false, false);
        } else {
            // save this call ID to switch to when resuming the activity
            callSwitch = switchToCallID;
        }
    }

    private void handleCMAdhocMergeCallIntent(Intent intent) {
        int cmAdhocCallID = intent.getIntExtra("CALL_ID", CallUtil.NO_CALL_ID);
        switchActiveCallFragment(cmAdhocCallID, false, false);
    }

    /**
     * The id of the call to switch to is the int under SWITCH_TO_CALL_TRANSFER. The extension is
     * stored first so the new fragment receives it.
     */
    private void handleTransferCallRequest(Intent intent) {
        Bundle extras = intent.getExtras();
        setValuesRelatedToTransfer(extras);
        int transferCallID = extras.getInt("SWITCH_TO_CALL_TRANSFER");
        switchActiveCallFragment(transferCallID, false, false);
    }

    @Override
    protected void onResume() {
        log.lifecycle("onResume()");

        super.onResume();

        inForeground = true;

        // For a video call with a plane view group, the user's preferred local video view is
        // restored on every resume.
        if (CallUtil.isVideoCall(call) && videoUXManager.getPlaneViewGroup() != null) {
            videoUXManager.useUserPreferredLocalView();
        }

        // onPause unregisters every time, and EventBus rejects a second registration of the same
        // subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        requestButtonsUpdate();

        if (collaborationManager != null) {
            collaborationManager.addListener(collaborationListener);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            log.debug("ActiveCallActivity gained focus and is visible.");
        }
    }

    @Override
    public void onPostResume() {
        // The deferred switch runs only when it targets a call other than the bound one; the
        // one-time-pin flag is cleared before switching.
        super.onPostResume();
        if (callSwitch != CallUtil.NO_CALL_ID && callSwitch != callID) {
            setOneTimePinRequested(false);
            switchActiveCallFragment(callSwitch, false, false);
        }
        callSwitch = CallUtil.NO_CALL_ID;

        // add logic to check whether incoming call screen needs to be presented i.e. if other call is ringing (alerting)
        // Note that once we pass entry logic check the incoming call screen shall not be launched since it should have been by now launched
        // Note that if incoming call screen was launched it will kill the existing ActiveCallActivity and will not execute
        // any other code here
        if (voipSessionProvider.isAnyAlertingCall()) {  //will launch the incoming call screen after onResume() has completed if there is an alerting call
            // The incoming call screen is started only when call notifications are enabled in
            // preferences.
            if (PreferencesUtil.isCallNotificationsEnabled(preferences)) {
                log.debug("launchIncomingCallActivity: onPostResume");
                startActivity(IntentUtil.createIncomingCallActivityIntentIfRunning(this));
            }
        }
        // Chat, roster and moderator requests are checked independently, then all flags are reset
        // so a later resume does not repeat them.
        if (switchToConferenceChat != ConferenceChatNavigationType.NONE) {
            switchToConferenceRosterPlus(ConferencePanelMode.CHAT_PANEL, switchToParticipantId, switchToConferenceChat);
        }
        if (switchToConferenceRoster) {
            switchToConferenceRosterPlus(ConferencePanelMode.ROSTER_PANEL, null, null);
        }
        if (switchToConferenceModeratorControls) {
            switchToConferenceModeratorControls();
        }
        switchToParticipantId = null;
        switchToConferenceChat = ConferenceChatNavigationType.NONE;
        switchToConferenceRoster = false;
        switchToConferenceModeratorControls = false;
        // A pending connection error is shown once and then cleared.
        if (conferenceConnectionError != null) {
            showConferenceConnectionErrorDialog(conferenceConnectionError);
            conferenceConnectionError = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // CALL_ID lets initializeFromSavedInstanceState rebind the call. The panel flag is saved
        // only when a panel can be shown. inForeground is set false so that later switch intents
        // are stored in callSwitch rather than committing a fragment transaction after state was
        // saved.
        outState.putInt("CALL_ID", callID);

        if (canShowRosterPanel()) {
            outState.putBoolean(CONFERENCE_PANEL_OPEN, isRosterPanelVisible());
        }

        if (conferenceConnectionError != null) {
            outState.putSerializable("KEY_EXTRA_CONFERENCE_CONNECTION_ERROR", conferenceConnectionError);
        }
        super.onSaveInstanceState(outState);
        inForeground = false;
    }

    @Override
    protected void onPause() {
        log.lifecycle("onPause()");
        super.onPause();
        inForeground = false;
        // Pairs with the guarded register in onResume.
        EventBus.getDefault().unregister(this);

        if (collaborationManager != null) {
            collaborationManager.removeListener(collaborationListener);
        }
    }


    @Override
    public void onStop() {
        log.lifecycle("onStop");
        super.onStop();
        //Unregister hard-key dialpad events receiver
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(dialpadKeyReceiver);
        inForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceivers();
        // The foreground session id is cleared only if it still points at this activity's call, so
        // a switch made elsewhere is kept.
        int forgroundCallId = voipSessionProvider.getForegroundVoipSessionID();
        if (forgroundCallId == callID) {
            log.debug("onDestroy: Removing active call ID shared preference.");
            voipSessionProvider.clearForegroundVoipSessionId();
        }
        // Persists panel visibility for the next creation, read by wasConferencePanelOpen; for
        // non-conference calls the key is removed so a later call starts with the panel closed.
        if (canShowRosterPanel()) {
            preferences.edit().putBoolean("prefs_conference_panel_open", isRosterPanelVisible()).apply();
        } else {
            preferences.edit().remove("prefs_conference_panel_open").apply();
        }
        if (conferenceRosterPlusToolbarController != null) {
            conferenceRosterPlusToolbarController.onDestroy();
        }
        removeCallListeners();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        if (callStackPanel != null) {
            callStackPanel.onDestroy();
        }
    }

    private void unregisterBroadcastReceivers() {
        if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRaiseToastMessageEvent(RaiseToastMessageEvent message) {
        // Empty messages are dropped; any other text is shown as a short toast below the action
        // bar.
        if (!message.getToastMessage().isEmpty()) {

            ViewUtil.raiseToastBelowActionBar(this, message.getToastMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Ends the call when a group call pickup feature invocation has failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRaiseFeatureInvocationFailedEvent(RaiseFeatureInvocationFailedEvent message) {
        Call call = message.getCall();
        // Only failures of GROUP_CALL_PICKUP end the call; other failed features and events
        // without a call are ignored.
        if ((call != null) && (message.getFeatureType() == FeatureType.GROUP_CALL_PICKUP)) {
            call.end();
        }
    }

    /**
     * An event received which notifies about DialIn info selection by user.
     * This is a callback from {@link ListDialog} presented by {@link ActiveCallActivity#presentMessageActionOptions(String)}
     *
     * @param event that supports copy option
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // Only selections from the dial-in options dialog count, and only a String value is
        // copied, labelled with the conference_dial_in_information string; any other selection
        // does nothing.
        if(event.getId() == ListDialogIdentifiers.CONFERENCE_DIAL_IN_INFO_OPTIONS_DIALOG_ID) {
            final Object value = event.getListOptionsItem().getValue();
            if(value instanceof String) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(getString(R.string.conference_dial_in_information), (String) value);
                clipboardManager.setPrimaryClip(clipData);
            }
        }
    }

    /**
     * Presents conference dial-in info options in a list dialog.
     *
     * @param dialInInfo that will has to be copied to clipboard
     */
    @SuppressWarnings("ConstantConditions")
    protected void presentMessageActionOptions(final String dialInInfo) {
        // The dialog uses the dial-in text as its title and reports the choice as a
        // ListDialogEvent with CONFERENCE_DIAL_IN_INFO_OPTIONS_DIALOG_ID, which onListDialogEvent
        // handles.
        ArrayList<ListOptionsItem> items = new ArrayList<ListOptionsItem>(1);
        items.add(new ListOptionsItem(getString(R.string.conference_dial_in_information_copy), dialInInfo, 0, 0, true));
        items.add(new ListOptionsItem(getString(R.string.cancel),
                ContextCompat.getColor(this, R.color.red), null, 0));
        String title = dialInInfo;
        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_DIAL_IN_INFO_OPTIONS_DIALOG_ID, title, items, "");
        listDialog.show(getSupportFragmentManager(), CONFERENCE_DIAL_IN_INFO_OPTIONS_TAG);
    }

    @Override
    public void onBackPressed() {
        log.lifecycle("onBackPressed");
        // Back is consumed in order by an open drawer, then by a visible roster panel. A visible
        // panel never lets back reach super; it is hidden only when handleRosterPanelOnBackPresses
        // returns true.
        if (navigationDrawer.closeDrawer()) {
            return;
        }

        if (isRosterPanelVisible()) {
            //backPressed handled from one of the conference roster+ panels
            if (handleRosterPanelOnBackPresses()) {
                showRosterPanel(false);
            }
            return;
        }
        logBackStackChange("onBackPressed");
        setForegroundActiveCall();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is told about back if it is a recents picker;
        // processing then continues below.
        Fragment fragment = fragments.get(fragments.size() - 1);
        if (fragment instanceof RecentsPickerFragment) {
            ((RecentsPickerFragment) fragment).onBackPressed();
        }
        Fragment currentFragment = getCurrentFragment();
        // A dialpad in the container is dismissed instead of letting the default back handling pop
        // or finish.
        if (currentFragment instanceof DialpadFragment) {
            (((DialpadFragment) currentFragment)).dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If the container holds a call fragment, callID takes its id; otherwise the current callID is
     * published again as the foreground session. Listeners are not rebound here.
     */
    private void setForegroundActiveCall() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ActiveCallFragment) {
            callID = ((ActiveCallFragment) fragment).getCallID();
        }
        voipSessionProvider.setForegroundVoipSessionId(callID);
    }

    @Override
    public void onBackStackChanged() {
        logBackStackChange("onBackStackChanged");
        setForegroundActiveCall();
        super.onBackStackChanged();
    }

    /**
     * callID is assigned even when no session exists, and the method then returns false. On
     * success it attaches the call listener, sets up conference or two-party state, and marks the
     * call as the foreground session.
     */
    private boolean addCallListener(int callID) {
        this.callID = callID;
        voipSession = voipSessionProvider.getVoipSessionByID(callID);
        if (voipSession != null) {
            call = voipSession.getCall();
            call.addListener(callListener);
            setupConferenceIfNeeded(call);
            voipSessionProvider.setForegroundVoipSessionId(callID);
            return true;
        }
        return false;
    }

    private void setupConferenceIfNeeded(Call call) {
        if (call.isConference()) {
            setupConference();
        } else {
            setupNonConferenceCall();
        }
    }

    /**
     * Listeners come first so that the rebuilt controller and any open panel see a conference that
     * is already being observed.
     */
    private void setupConference() {
        addConferenceListeners();
        resetConferenceRosterPlusToolbarController();
        resetConferencePanelIfVisible();
    }

    /**
     * Tears down all conference UI, used when the call is or becomes a two-party call.
     */
    private void setupNonConferenceCall() {
        removeConferenceListeners();
        destroyConferenceRosterPlusToolbarController();
        toggleConferenceToolbarControls(false);
        hideRosterPanelIfVisible();
    }

    private void hideRosterPanelIfVisible() {
        if (isRosterPanelVisible()) {
            showRosterPanel(false);
        }
    }

    private void addConferenceListeners() {
        // If the call reports no conference, no listener is attached and
        // setupConferenceRosterPlusToolbar will keep the controls hidden.
        conference = call.getConference();
        if (conference != null) {
            conference.addListener(conferenceListener);
        }
    }

    private void resetConferencePanelIfVisible() {
        if (isRosterPanelVisible()) {
            resetConferencePanel();
        }
    }

    /**
     * A saved chat mode falls back to roster when chat is unavailable. For example, CHAT_PANEL
     * with no chat reopens as ROSTER_PANEL.
     */
    private void resetConferencePanel() {
        ConferencePanelMode panelMode = getCurrentPanelMode();
        if (panelMode == ConferencePanelMode.CHAT_PANEL && !CallUtil.isChatAvailable(voipSession)) {
            panelMode = ConferencePanelMode.ROSTER_PANEL;
        }
        switchToConferenceRosterPlus(panelMode);
    }

    private ConferencePanelMode getCurrentPanelMode() {
        return voipSession.getConferencePanelMode();
    }

    private void resetConferenceRosterPlusToolbarController() {
        destroyConferenceRosterPlusToolbarController();
        setupConferenceRosterPlusToolbar();
    }

    private void destroyConferenceRosterPlusToolbarController() {
        if (conferenceRosterPlusToolbarController != null) {
            conferenceRosterPlusToolbarController.onDestroy();
            conferenceRosterPlusToolbarController = null;
        }
    }

    /**
     * Conference listeners are detached only when a call is bound, since the conference always
     * belongs to that call.
     */
    private void removeCallListeners() {
        if (call != null) {
            call.removeListener(callListener);
            removeConferenceListeners();
        }
    }

    private void removeConferenceListeners() {
        if (conference != null) {
            conference.removeListener(conferenceListener);
        }
    }

    /**
     * Listeners are detached for any ended call. Only the bound call, with no one-time pin
     * pending, closes or switches the screen. The next session to display decides: none, ignored
     * or remote leads to MainActivity (when in front, with CALL_ENDED_ACTION if
     * minimise-after-call is enabled) and the activity finishes. A non-alerting session is
     * switched to with state loss allowed, and any sticky notification event is dropped.
     */
    private void handleCallEnded(Call call) {
        log.lifecycle("handleCallEnded {}", call.getCallId());

        removeCallListeners();
        if (call.getCallId() == callID && !isOneTimePinRequired) {
            VoipSession voipSessionToDisplay = voipSessionProvider.getVoipSessionToDisplay();
            if (voipSessionToDisplay == null || voipSessionToDisplay.isIgnored() || voipSessionToDisplay.isRemote()) {
                if (inForeground) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    if (PreferencesUtil.isMinimizeAppAfterCallEndEnabled(preferences)) {
                        intent.setAction("CALL_ENDED_ACTION");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                finishActiveCallActivity();

            } else {
                if (voipSessionToDisplay.getCall().getState() == CallState.ALERTING) { // If there is alerting call then should launch IncomingCallScreen.
                    finishActiveCallActivity();     // but this needs to be delayed and therefore done only after onResume()   .
                } else {
                    switchActiveCallFragment(voipSessionToDisplay.getCallId(), false, true);
                    EventBus.getDefault().removeStickyEvent(ShowNotificationMessageEvent.class);
                }
            }

        } else {
            isOneTimePinRequired = false;
        }

    }

    /**
     * While the call's session is merging, the fragment is rebuilt for the bound callID rather
     * than for the callback's call, and the merging flag is cleared so this runs once. Conference
     * or two-party setup then follows the new status.
     */
    private void handleCallConferenceStatusChanged(Call call) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
        if (voipSession != null && voipSession.isMerging()) {
            switchActiveCallFragment(callID, false, true);
            voipSession.setMerging(false);
        }
        setupConferenceIfNeeded(call);
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Listeners, the lock-screen override and desk-phone screen wake are released before finish so
     * nothing outlives the activity.
     */
    private void finishActiveCallActivity() {
        removeCallListeners();
        ScreenUtil.stopOverrideLockScreen(this);
        setDeskPhoneCallScreenOff();
        finish();
    }

    /**
     * Either source is enough; the bundle takes effect on recreation, the preference across
     * separate launches.
     */
    private boolean wasConferencePanelOpen(Bundle savedInstanceState) {
        return (savedInstanceState != null && savedInstanceState.getBoolean(CONFERENCE_PANEL_OPEN))
                || preferences.getBoolean("prefs_conference_panel_open", false);
    }

    /**
     * Button state is refreshed after every visibility change so the controller matches what is
     * shown.
     */
    private void toggleConferenceToolbarControls(boolean show) {
        if (conferenceToolbarControls != null) {
            conferenceToolbarControls.setVisibility(ViewUtil.visibleOrGone(show));
        }
        requestButtonsUpdate();
    }

    /**
     * Requires both a conference call and a panel view in the layout.
     */
    private boolean canShowRosterPanel() {
        return CallUtil.isConferenceCall(call) && rosterPanel != null;
    }

    /**
     * The panel is hidden before its fragment is removed. State loss is allowed because this runs
     * from the call-end callback.
     */
    private void removeRosterPanelFragment() {
        if (rosterPanel != null) {
            showRosterPanel(false);
            Fragment conferenceRosterPlusFragment = getConferencePageFragment();
            if (conferenceRosterPlusFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(conferenceRosterPlusFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns whether the caller should hide the panel. A roster-plus fragment decides for itself.
     * A chat message list navigates back to the chat list and keeps the panel open. Any other
     * fragment, or none, hides it.
     */
    private boolean handleRosterPanelOnBackPresses() {
        Fragment conferencePageFragment = getConferencePageFragment();
        if (conferencePageFragment instanceof ConferenceRosterPlusFragment) {
            return (((ConferenceRosterPlusFragment) conferencePageFragment).handleBackPressed());
        } else if (conferencePageFragment instanceof ConferenceChatMessageListFragment) {
            switchToConferenceRosterPlus(ConferencePanelMode.CHAT_PANEL, null, ConferenceChatNavigationType.LIST);
            return false;
        }
        return true;
    }

    // Check if a roster fragment already exists in the conference page layout
    private boolean doesRosterFragmentExist() {
        // Only a roster fragment inflated from the layout counts; anything else leads
        // switchToConferenceRosterPlus to replace the container content with a new roster-plus
        // fragment.
        return (rosterPanel != null && getConferencePageFragment() instanceof ConferenceRosterFragment && getConferencePageFragment().isInLayout());
    }

    private Fragment getConferencePageFragment() {
        return (getSupportFragmentManager().findFragmentById(R.id.conf_page_container));
    }

    private void switchToConferenceRosterPlus(final ConferencePanelMode panelMode, final String confParticipantId, ConferenceChatNavigationType navigationType) {
        // The mode is stored on the session first so the panel, the separate activity and a later
        // resetConferencePanel all read the same choice.
        voipSession.setConferencePanelMode(panelMode);
        if (canShowRosterPanel()) {
            if (!doesRosterFragmentExist()) {
                ConferenceRosterPlusFragment conferenceRosterFragment = ConferenceRosterPlusFragment.newInstance(call.getCallId(), confParticipantId, navigationType);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(CONFERENCE_PAGE_CONTAINER_ID, conferenceRosterFragment);
                transaction.commit();
            }
            showRosterPanel(true);
        } else {
            // Used when there is no panel view or the call is not a conference; the call id and
            // chat navigation bundle travel as extras.
            Intent rosterPlusIntent = new Intent(this, ConferenceRosterPlusActivity.class);
            rosterPlusIntent.putExtra("CALL_ID", call.getCallId());
            rosterPlusIntent.putExtras(CallUtil.createConferenceChatPanelBundle(confParticipantId, navigationType));
            startActivity(rosterPlusIntent);
        }
    }

    private void switchToConferenceRosterPlus(final ConferencePanelMode panelMode) {
        switchToConferenceRosterPlus(panelMode, null, null);
    }

    private void switchToConferenceModeratorControls() {
        Fragment conferenceModeratorControlsFragment = getSupportFragmentManager().findFragmentByTag("ConferenceModeratorControlsFragment");
        // The replacement runs when no fragment with this tag exists or it is hidden. It
        // is added to the back stack so that back returns to the call.
        if (conferenceModeratorControlsFragment == null || !conferenceModeratorControlsFragment.isVisible()) {
            Fragment fragment = ConferenceModeratorControlsFragment.newInstance(call.getCallId());
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, fragment, "ConferenceModeratorControlsFragment");
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                transaction.commit();
            }
        }
    }

    /**
     * Implements an interface to handle roster item selection.
     * It will allow showing roster list and hide it if it is visible.
     */
    @Override
    public void onConferenceRosterSelected() {
        toggleRosterPlusPanel(ConferencePanelMode.ROSTER_PANEL);
    }

    /**
     * A visible panel is closed whatever mode is requested; otherwise it opens in the requested
     * mode.
     */
    private void toggleRosterPlusPanel(ConferencePanelMode mode) {
        if (canShowRosterPanel() && isRosterPanelVisible()) {
            showRosterPanel(false);
        } else {
            switchToConferenceRosterPlus(mode);
        }
    }

    /**
     * This method returns the visibility of Roster Panel.
     * @return - boolean value if roster panel is visible.
     */
    public boolean isRosterPanelVisible() {
        return rosterPanel != null && rosterPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * This method toggle visibility of Roster Panel.
     * @param visible - if set to true it will show Roster Panel and vice versa.
     */
    public void showRosterPanel(final boolean visible) {
        // rosterPanel must exist here, since it is dereferenced unchecked. The toolbar is
        // re-evaluated afterwards because its controls show only while the panel is gone.
        rosterPanel.setVisibility(ViewUtil.visibleOrGone(visible));
        setupConferenceRosterPlusToolbar();
        requestButtonsUpdate();
    }

    private void requestButtonsUpdate() {
        if (conferenceRosterPlusToolbarController != null) {
            conferenceRosterPlusToolbarController.requestUpdate();
        }
    }

    /**
     * Implements an interface to handle conference chat item selection.
     * It will allow showing conference chat messages.
     */
    @Override
    public void onConferenceChatSelected() {
        switchToConferenceRosterPlus(ConferencePanelMode.CHAT_PANEL);
    }

    private boolean canShowToolbarControls() {
        // Controls are allowed when there is no panel view or the panel is GONE; INVISIBLE still
        // counts as showing.
        return (rosterPanel == null || rosterPanel.getVisibility() == View.GONE);
    }

    /**
     * Implements interface to handle ConferenceRosterPlusFragment when it is hides.
     * This it will hide conference plus panel and show conference controls in the toolbar.
     */
    @Override
    public void onRosterPlusFragmentHide() {
        // Hides the panel and then explicitly recomputes the toolbar controls from the new panel
        // state.
        showRosterPanel(false);
        toggleConferenceToolbarControls(canShowToolbarControls());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Headset and media keys are tried before dialpad keys. Events not handled, or arriving
        // with no call fragment in the container, go to super.
        log.debug("Key up event for keycode {}", KeyEvent.keyCodeToString(keyCode));
        ActiveCallFragment currentFragment = getActiveCallFragment();
        if (currentFragment != null) {
            if (handleHeadsetKeyEvent(currentFragment, keyCode, event)) {
                return true;
            }
            if (handleNumericKeyEvent(currentFragment, keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles headset or some USB keyboard keys pressed and performs call actions
     *
     * @param currentFragment ActiveCallFragmentImpl to delegate call actions
     * @param keyCode         the keyCode of current event
     * @param event           the event from the dispatchKeyEvent/onActionMenu
     * @return false if event not handled, true if so
     */
    private boolean handleHeadsetKeyEvent(ActiveCallFragment currentFragment, int keyCode,
                                          KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                currentFragment.endCall();
                handled = true;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                currentFragment.toggleCallHold();
                handled = true;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                currentFragment.unholdCall();
                handled = true;
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                currentFragment.holdCall();
                handled = true;
                break;
            case KeyEvent.KEYCODE_MUTE:
                currentFragment.toggleMute();
                handled = true;
                break;
            default:
                // Keys with other codes are consumed without action when their scan code is
                // SCANCODE_HEADSET or SCANCODE_SPEAKER, so super.onKeyUp never receives them.
                int scanCode = event.getScanCode();
                // Fall through from above but check if the scancode may be something else
                if (scanCode == SCANCODE_HEADSET || scanCode == SCANCODE_SPEAKER) {
                    handled = true;
                }
                break;
        }
        return handled;
    }

    private boolean handleNumericKeyEvent(ActiveCallFragment currentFragment, int keyCode,
                                          KeyEvent event) {
        boolean handled = false;
        // While the conference chat message list is visible, dialpad keys are left to
        // super.onKeyUp instead of being sent to the call.
        if(isConferenceChatMessageListFragmentVisible()) {
            return false;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_STAR:
                case KeyEvent.KEYCODE_POUND:
                case KeyEvent.KEYCODE_COMMA:
                case KeyEvent.KEYCODE_PERIOD:
                case KeyEvent.KEYCODE_PLUS:
                case KeyEvent.KEYCODE_NUMPAD_0:
                case KeyEvent.KEYCODE_NUMPAD_1:
                case KeyEvent.KEYCODE_NUMPAD_2:
                case KeyEvent.KEYCODE_NUMPAD_3:
                case KeyEvent.KEYCODE_NUMPAD_4:
                case KeyEvent.KEYCODE_NUMPAD_5:
                case KeyEvent.KEYCODE_NUMPAD_6:
                case KeyEvent.KEYCODE_NUMPAD_7:
                case KeyEvent.KEYCODE_NUMPAD_8:
                case KeyEvent.KEYCODE_NUMPAD_9: {
                    // Digits, star, pound, comma, period, plus and numpad digits all go to the
                    // call fragment with their original key code.
                    currentFragment.hardwareNumberPressed(keyCode, event);
                    handled = true;
                    break;
                }
            }
        }
        return handled;
    }

    private boolean isConferenceChatMessageListFragmentVisible() {
        // The chat list is looked for only while the panel is visible, in the
        // conference_roster_container.
        if(!isRosterPanelVisible()) return false;
        Fragment conferenceChatListFragment = getSupportFragmentManager().findFragmentById(R.id.conference_roster_container);
        if(conferenceChatListFragment instanceof  ConferenceChatMessageListFragment && conferenceChatListFragment.isVisible()) {
            return true;
        }
        return false;
    }

    private ActiveCallFragment getActiveCallFragment() {
        // Returns null when the container holds something else, such as moderator controls or a
        // dialpad.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return (fragment instanceof ActiveCallFragment)
                ? ((ActiveCallFragment) fragment) : null;
    }

    private void showConferenceConnectionErrorDialog(ConferenceConnectionError connectionError) {
        ConferenceConnectionErrorDialog dialog = ConferenceConnectionErrorDialog.newInstance(connectionError);
        ViewUtil.showDialogFragment(getSupportFragmentManager(), "CONFERENCE_CONNECTION_ERROR_DIALOG_TAG", dialog);
    }

    /**
     * Logs backstack check. Should be called after the call to support FragmentManager.executePendingTransactions
     * in case of FragmentManager.popBackStack.
     *
     * @param tag - tag identifying the change
     */
    private void logBackStackChange(final String tag) {
        if(log.isDebugEnabled()) {
            log.debug(FragmentUtil.logBackStack(getSupportFragmentManager(), tag));
        }
    }

    // Connection errors that are reported to the user
    private static boolean isConferenceConnectionError(ConferenceConnectionError e) {
        // Only these three errors lead to a dialog; others are logged by the listener and dropped.
        return e == ConferenceConnectionError.CONNECTION_FAILED
                || e == ConferenceConnectionError.INVALID_CERTIFICATE
                || e == ConferenceConnectionError.CONNECTION_FAILED_TO_RECOVER;
    }

    public void initCallStackPanel() {
        // The panel is built once: its adapter comes from the lazy factory, its width equals the
        // navigation drawer width, and its top margin equals the action bar size. It is added at
        // index 0 of linearContainer only while more than one call exists and it is not attached;
        // for example, with one call it stays detached.
        if (callStackPanel == null) {
            CallListAdapter callListAdapter = callListAdapterFactoryLazy.get().createCallListAdapter(this);
            callStackPanel = new CallStackPanel(this, callListAdapter, centralCallTimerLazy.get());
            callStackPanelWidth = getResources().getDimensionPixelSize((R.dimen.navigation_drawer_width));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(callStackPanelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.action_bar_size);
            callStackPanel.setLayoutParams(layoutParams);
            callStackPanel.setCallStackChangedListener(callStackChangedListener);
        }
        if (callStackPanel.getNumberOfCalls() > 1 && !callStackPanel.isAttachedToWindow()) {
            linearContainer.addView(callStackPanel, 0);
        }
    }

    public void removeCallStackPanel() {
        // Only an attached panel is removed; its parent is laid out again so the remaining content
        // fills the space.
        if (callStackPanel != null && callStackPanel.isAttachedToWindow()) {
            ViewGroup callStackPanelParent = (ViewGroup) callStackPanel.getParent();
            callStackPanelParent.removeView(callStackPanel);
            callStackPanelParent.requestLayout();
        }
    }

    @Override
    public void setOneTimePinRequested(boolean requested) {
        // Read by handleCallEnded to leave the screen in place when the bound call ends.
        isOneTimePinRequired = requested;
    }

    @Override
    public Animator getImmersiveModeExtraRestoreAnimator() {
        // Restore slides the panel from -callStackPanelWidth back to 0; hide runs the reverse.
        // Both return null when no panel was built.
        return getCallStackPanelAnimator(-callStackPanelWidth, 0);
    }

    @Override
    public Animator getImmersiveModeExtraHideAnimator() {
        return getCallStackPanelAnimator(0, -callStackPanelWidth);
    }

    public ValueAnimator getCallStackPanelAnimator(int from, int to) {
        ObjectAnimator leftMarginAnimator = null;
        if (callStackPanel != null) {
            final int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // ObjectAnimator finds a setLeftMargin(int) setter on CallStackPanel by this property
            // name; the duration is the platform's short animation time.
            leftMarginAnimator = ObjectAnimator.ofInt(callStackPanel, "LeftMargin", from, to);
            leftMarginAnimator.setDuration(duration);
            leftMarginAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return leftMarginAnimator;
    }

    @Override
    public void onCallBannerClickEvent(CallBannerClickEvent callBannerClickEvent) {
        // Every back stack entry is popped immediately, so moderator controls and similar screens
        // are gone before the tapped call is shown.
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        switchActiveCallFragment(callBannerClickEvent.getCallId(), false, false);
    }

    @Override
    public void onEndCallButtonTapped() {
        // Ends the call shown in the container; nothing happens if the container holds another
        // fragment.
        ActiveCallFragment activeCallFragment = getActiveCallFragment();
        if (activeCallFragment != null) {
            activeCallFragment.endCall();
        }

    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.active_call_activity_container;
    }

}
