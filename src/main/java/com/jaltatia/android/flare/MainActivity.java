/*
 * Hosts the main screen and routes everything that reaches it: launch and new intents, hardware
 * dialpad key broadcasts, login and call-service callbacks, EventBus dialog events and preference
 * changes. onCreate sets up the view models, the navigation drawer, the fragment view controller
 * and the listeners. It then handles the launch intent's URI and action, clears them and
 * dispatches the remaining extras. Later intents arrive through onNewIntent and go to the same
 * handleIntent dispatcher. Intents that need a visible UI are parked in delayIntent while the
 * activity is not in the foreground and replayed from onPostResume. Registrations are paired with
 * lifecycle callbacks, and static flags limit some startup work to once per process.
 */
package com.jaltatia.android.flare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.autoconfig.SettingsRefreshScheduler;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.BaseCallServiceListener;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.CesCallbackAlertDialog;
import com.jaltatia.android.flare.calls.CmCallbackAlertDialog;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.JoinCallOperation;
import com.jaltatia.android.flare.calls.LandscapeDialpadFragment;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.calls.OutgoingCallUtil;
import com.jaltatia.android.flare.calls.PrivilegedCallListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.certs.ui.ClientCertificatePasswordDialogFragment;
import com.jaltatia.android.flare.certs.ui.ScepUiUtil;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.EmergencyNumberDisclaimerDialog;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.AvatarCreator;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsDetailActivity;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.deskphoneintegration.VantagePlatformKt;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorManager;
import com.jaltatia.android.flare.error.ui.TopBarErrorSpinnerAdapterProvider;
import com.jaltatia.android.flare.error.ui.TopBarErrorsKt;
import com.jaltatia.android.flare.error.ui.TopbarErrorSpinnerAdapter;
import com.jaltatia.android.flare.error.ui.TopbarErrorSpinnerAdapterImpl;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.features.PreCallFeaturesViewModel;
import com.jaltatia.android.flare.home.DialpadContainerFragment;
import com.jaltatia.android.flare.home.LandscapeHomeTabFragment;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.LoginUtil;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.ServiceTypeKt;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.wizard.SignInActivity;
import com.jaltatia.android.flare.login.wizard.SignedOutActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardAuthenticationActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.multimediamessaging.dialog.ConversationPickerDialog;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ConversationPickerEvent;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.LeaveConversationEvent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageListFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerUtilities;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewControllerImpl;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentListener;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.notifications.ApplicationOnlineIdleEvent;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;
import com.jaltatia.android.flare.notifications.PushNotificationsManager;
import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.android.flare.permissions.MicrophonePermissionService;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.presence.PresenceChangeListener;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.settings.CloudServiceDiscoveryActivity;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.uri.JaltatiaUrisKt;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.CustomPresenceReminderUtil;
import com.jaltatia.android.flare.util.DateHelper;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.voip.agent.AgentStatusBarViewController;
import com.jaltatia.android.flare.voip.agent.AgentTutorialActivity;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.onex.Utils;
import com.jaltatia.android.onex.engine.ServerResponseListener;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements several listener interfaces so that managers can call back into this activity. Each
 * registration is undone in the matching teardown callback. EventBus, the server response listener
 * and the preference listener are added in onResume or onPostResume and removed in onPause. The
 * key receiver is added in onStart and removed in onStop. Login, presence, fragment-switch and
 * call-service listeners are added in onCreate and removed in onDestroy.
 */
public class MainActivity extends CallBannerActivity implements ServerResponseListener, LoginListener, MainActivityStateNotifier, SwitchFragmentListener, PresenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener, TopBarErrorSpinnerAdapterProvider {

    /**
     * Fragment tag under which ViewUtil.showDialogFragment shows the profile list dialog, so the
     * fragment manager can find that dialog by tag.
     */
    private static final String CALL_AS_MENU_TAG = "CALL_AS_MENU_TAG";
    /**
     * Bundle key under which onSaveInstanceState stores callEndedAction, and from which onCreate
     * reads it back when the activity is recreated.
     */
    static final String CALL_ENDED_KEY = "";
    /**
     * Matched with endsWith rather than equals, so any action string that ends in this suffix
     * counts as a third-party call intent.
     */
    private static final String CALL_PRIVILEGED_INTENT_ACTION = "CALL_PRIVILEGED";
    /**
     * Delay in milliseconds (5 * 1000 = 5000) that is passed to
     * uriHandler.handleCallBackUrlWithDelay after the callback alert dialog is shown.
     */
    private static final int CES_CALLBACK_URL_INVOCATION_TIMEOUT = 5 * 1000;
    /**
     * Always written as true in onSaveInstanceState. A recreated activity therefore finds it set
     * and does not launch the auto-configuration wizard a second time.
     */
    static final String CONFIG_CHECKED_KEY = "CONFIG_CHECKED";
    public static final String NUMBER_SELECTION_DIALOG_TAG = "PHONE_NUMBER_SELECTION";
    /**
     * Request code checked in onActivityResult. Any result other than RESULT_CANCELED sets
     * shouldActivityExit, so the next onResume finishes the activity and completes the application
     * exit.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 777;
    /**
     * Shares the wipe-and-exit check with the settings and login requests in the switch of
     * onActivityResult.
     */
    private static final int SERVICE_DISCOVERY_REQUEST = 0;
    public static final String SHARE_CONVERSATION_PICKER_DIALOG_TAG = "SHARE_CONVERSATION_PICKER_DIALOG_TAG";

    /**
     * Static, so its value outlives a single instance. It is also written to the saved state and
     * restored in onCreate. handleIntentAction minimizes the app only when both this value and the
     * current action equal CALL_ENDED_ACTION.
     */
    private static String callEndedAction = "";
    /**
     * Set true in onResume and false in onPause. Read through isInForeground to decide whether to
     * handle an intent now or park it in delayIntent.
     */
    private static boolean inForeground;
    /**
     * Static guard that limits the startup analytics call to the first fresh creation in the
     * process. It is not reset when the activity is recreated.
     */
    private static boolean startupAnalyticsEventSent;
    /**
     * Static holder for the single current VoIP login error dialog. Each error handler dismisses
     * the previous dialog through dismissVoIPLoginErrorPopUp before storing a new one.
     */
    private static AlertDialog voipLoginErrorDialog;
    /**
     * Static flag set the first time onStart opens AccountsActivity for invalid credentials. Later
     * onStart calls in the same process skip that redirect.
     */
    private static boolean oneTimeActionWasPerformed;

    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected LoginManager loginManager;
    @Inject protected VoipRegistrationManager voipRegistrationManager;
    @Inject protected VoipSessionManager voipSessionManager;
    /**
     * Lazy injections are resolved on their first get() call. This delays creating those objects
     * until a code path actually needs them.
     */
    @Inject protected Lazy<VariableAvailabilityCallService> callServiceLazy;
    @Inject @ApplicationContext protected Context context;
    @Inject protected CredentialsManager credentialsManager;
    @Inject protected Capabilities capabilities;
    @Inject protected DateTimeChangeReceiver dateTimeChangeReceiver;
    @Inject protected Lazy<RecentsManager> recentsManagerLazy;
    @Inject protected ClientSdkFacadeImpl clientSdkFacade;
    @Inject protected Lazy<CallMaker> callMakerLazy;
    @Inject protected ViewModelProvider.Factory viewModelFactory;
    @Inject protected Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy;
    @Inject protected AgentRegistrationManager agentRegistrationManager;
    @Inject protected @DefaultSharedPreferences SharedPreferences preferences;
    @Inject protected Lazy<ConversationPickerHelper> conversationPickerHelperLazy;
    @Inject protected Lazy<ContactFormatter> contactFormatterLazy;
    @Inject protected Lazy<MultimediaMessagingManager> multimediaMessagingManagerLazy;
    @Inject protected Lazy<CalendarItemsRepository> calendarItemsRepositoryLazy;
    @Inject protected Lazy<PrivilegedCallListener> privilegedCallListenerLazy;
    @Inject protected NotificationStateMachine notificationStateMachine;
    @Inject protected Lazy<BridgeLineManager> bridgeLineManagerLazy;
    @Inject protected Lazy<ApplicationExitProcessor> exitProcessorLazy;
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected ServiceConfigChecker serviceConfigChecker;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject protected PushNotificationsManager pushNotificationsManager;
    @Inject protected TelephonyManager telephonyManager;
    @Inject protected FlareApplication application;
    @Inject protected SIPPresenceAccessControlList presenceAccessControlList;
    @Inject protected Lazy<ConfigurationProxy> configurationProxyLazy;
    @Inject protected NavigationDrawerFactory navigationDrawerFactory;
    @Inject protected SettingsRefreshScheduler settingsRefreshScheduler;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected UriHandler uriHandler;
    @Inject protected SwitchFragmentNotifier switchFragmentNotifier;
    @Inject protected PresenceService presenceService;
    @Inject protected ProfileIconController profileIconController;
    @Inject protected FragmentViewController fragmentViewController;
    @Inject protected CesEngine cesEngine;
    @Inject protected ErrorManager errorManager;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected AgentStatusBarViewController agentStatusBarViewController;
    @Inject protected Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy;

    /**
     * Menu last passed to onCreateOptionsMenu. It is replaced each time invalidateOptionsMenu
     * causes the menu to be rebuilt.
     */
    Menu menu;

    /**
     * Filled by ButterKnife.bind in onCreate. It is null before that call, so nothing that runs
     * earlier may use it.
     */
    @BindView(R.id.toolbar_main_activity) protected Toolbar toolbar;
    @BindView(R.id.custom_presence_reminder_view) protected CustomPresenceReminderView customPresenceReminderView;

    @Inject protected Lazy<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazy;

    private final Logger log = LoggerFactory.getLogger(MainActivity.class);
    /**
     * A copy-on-write set iterates over a snapshot, so a listener can add or remove itself during
     * a lifecycle callback without breaking the loop. Adding the same listener twice has no
     * effect.
     */
    private final Set<MainActivityStateListener> stateListeners = new CopyOnWriteArraySet<>();

    /**
     * handleIntent clears this for the guest named-mode logout extra. onResume then skips
     * performReloginIfNeeded once and sets the flag back to true.
     */
    private boolean enableRelogin = true;
    /**
     * Holds one intent that arrived while the activity was not in the foreground. onPostResume
     * replays it through handleIntent and then clears it. A newer parked intent overwrites an
     * older one.
     */
    private Intent delayIntent = null;
    /**
     * Set by onActivityResult for the permissions request. onResume then finishes the activity and
     * calls completeExit before any other resume work.
     */
    private boolean shouldActivityExit = false;

    private MainActivityViewModel mainActivityViewModel;

    /**
     * Non-null only while the disclaimer dialog is pending. showEmergencyDisclaimer checks it so
     * that repeated onPostResume calls do not stack dialogs. Acceptance sets it back to null.
     */
    private EmergencyNumberDisclaimerDialog emergencyNumberDisclaimerDialog;

    /**
     * Taken from the lazy provider when listeners are registered and set to null on destroy.
     * callPrivilegedCallListener reads it before starting a third-party call.
     */
    private PrivilegedCallListener privilegedCallListener;
    private NavigationDrawer navigationDrawer;
    private TopbarErrorSpinnerAdapter topbarErrorSpinnerAdapter;

    private FirebaseAnalytics mFirebaseAnalytics;
    private MakeCallConfiguration makeCallConfiguration;
    /**
     * Built on first use by getListOptionItems and reused for the lifetime of this activity
     * instance.
     */
    private ArrayList<ListOptionsItem> profileMenuOptions;

    private PreCallFeaturesViewModel preCallFeaturesViewModel;

    /**
     * Receives hardware dialpad key presses sent through LocalBroadcastManager. It is registered
     * in onStart and unregistered in onStop, so keys only reach a started activity.
     */
    private final BroadcastReceiver dialpadKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast has no keyCode extra it falls back to -1, which then goes through
            // the same routing as any other code.
            int keyCode = intent.getIntExtra("keyCode", -1);
            // The back key is dropped here and is not forwarded to the dialpad.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return;
            }

            KeyEvent keyEvent = intent.getParcelableExtra("keyEvent");
            final AbstractDialpadFragment dialpadFragment = getDialpadFragment();
            // A visible dialpad gets the key directly, so typing continues in the dialpad that is
            // already open.
            if (dialpadFragment != null && dialpadFragment.isVisible()) {
                dialpadFragment.onKeyUp(keyCode, keyEvent);
            } else if (keyEvent == null || CallUtil.getDigitFromKeyEvent(keyCode, keyEvent) != null) {
                // The top-of-mind preference decides between paging the home tab to its dialpad
                // and opening a full-screen dialpad fragment.
                if (PreferencesUtil.isTopOfMindEnabled(preferences)) {
                    handleDialingOnToMPaged(keyCode, keyEvent);
                } else {
                    handleDialingOnFullscreenDialer(keyCode, keyEvent);
                }
            }
        }
    };

    /**
     * When a call is removed, the app may minimize itself. It does so only if the preference is on
     * and no calls remain in the call service, in any VoIP session, or as an active call.
     */
    final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallRemoved( CallService callService, Call call ) {
            log.debug( "onCallRemoved" );
            // Three sources are checked because a call can still be tracked by the VoIP session
            // provider after the call service no longer lists it.
            boolean hasActiveCalls = callService.getCalls().size() > 0
                    || voipSessionProvider.isAnyActiveVoipSession()
                    || voipSessionProvider.isAnyActiveCall();
            // minimize the app once the last call has ended
            if ( PreferencesUtil.isMinimizeAppAfterCallEndEnabled( preferences ) && !hasActiveCalls ) {
                // minimizeApplication runs 200 ms later, posted through a Handler, instead of
                // inside the listener callback.
                new Handler().postDelayed( () -> minimizeApplication(), 200L );
            }
        }
    };

    /**
     * Starts the given activity and replaces the default transition with a slide-up animation. The
     * caller stays in its own back stack.
     */
    public static void startActivityWithOverriddenPendingTransition( FragmentActivity fragmentActivity, Class<? extends Activity> activityToStart ) {
        Intent intent = new Intent( fragmentActivity, activityToStart );
        fragmentActivity.startActivity( intent );
        fragmentActivity.overridePendingTransition( R.anim.view_transition_up_from_bottom, R.anim.no_transition );
    }

    @Override
    public void addListener( MainActivityStateListener listener ) {
        stateListeners.add( listener );
    }

    @Override
    public void removeListener( MainActivityStateListener listener ) {
        stateListeners.remove( listener );
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        Intent incomingIntent;
        String savedCallEndedAction;

        super.onCreate( savedInstanceState );

        // setTheme takes effect only before the content view is inflated, which is why it comes
        // before setContentView.
        if ( isDeviceVantageK155AndNotInMultiWindowMode() ) {
            setTheme( R.style.Theme_Communicator_Light_NoActionBar_K155 );
        }

        setContentView( R.layout.activity_main );
        // Binding must follow setContentView so that toolbar and customPresenceReminderView
        // resolve to views in the inflated layout.
        ButterKnife.bind( this );

        // Both view models are scoped to this activity through ViewModelProvider, so they survive
        // configuration changes and are shared with anything that uses the same owner.
        mainActivityViewModel = new ViewModelProvider( this, viewModelFactory ).get( MainActivityViewModel.class );
        preCallFeaturesViewModel = new ViewModelProvider( this, viewModelFactory ).get( PreCallFeaturesViewModel.class );

        // Check if app is expecting some permissions
        checkForAppPermissions();

        // Registers the login, presence, fragment-switch and call-service listeners, which
        // onDestroy removes. This runs even when checkForAppPermissions has already called finish.
        registerListenersAndReceivers();
        incomingIntent = getIntent();
        // The auto-configuration wizard starts only when the intent allows the check and the
        // startup conditions also hold. launchAutoConfiguration finishes this activity, but the
        // rest of onCreate still runs.
        if ( shouldCheckIfAutoConfigNeeded( incomingIntent ) && shouldLaunchAutoConfigOnStartup( savedInstanceState ) ) {
            // We don't have any configuration, so we need to trigger our auto configuration wizard
            launchAutoConfiguration();
        }
        // Posted to the default EventBus so that any subscriber knows the main activity has been
        // created. The event carries no data.
        EventBus.getDefault().post( new MainActivityStartedEvent() );

        // The adapter listens to errorManager from here until unregisterListenersAndReceivers
        // removes it in onDestroy.
        topbarErrorSpinnerAdapter = new TopbarErrorSpinnerAdapterImpl( this, errorManager, preferences, capabilities );
        errorManager.addListener( (TopbarErrorSpinnerAdapterImpl) topbarErrorSpinnerAdapter );

        // The toolbar is installed as the action bar before the drawer init below receives it.
        setSupportActionBar( toolbar );

        DrawerLayout drawerLayout = NavigationDrawerUtilities.getActivityDrawerLayout( this );
        navigationDrawer = navigationDrawerFactory.createNavigationDrawer();
        navigationDrawer.init( this, drawerLayout, toolbar, true );

        fragmentViewController.init( this );

        // On recreation, callEndedAction comes back from the bundle. On a fresh start it is taken
        // from the launching intent's action, which clearIntent has not wiped yet.
        if ( savedInstanceState != null ) {
            savedCallEndedAction = savedInstanceState.getString( CALL_ENDED_KEY );
            log.debug( "CALL_ENDED_KEY saved state:{}", savedCallEndedAction );
            callEndedAction = savedCallEndedAction;
        } else {
            if ( incomingIntent != null ) {
                callEndedAction = incomingIntent.getAction();
            }
        }

        // Forces the options menu to be rebuilt for the initial fragment.
        handleFragmentSwitched();
        // This must run before clearIntent, because clearIntent sets the same intent object's data
        // and action to null.
        handleIntentAction();
        // incomingIntent refers to this same intent object. After clearing, its action is null, so
        // the handleIntent call further down processes only its extras.
        clearIntent();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );

        // Startup checks, the online notification and first-launch discovery run only on a fresh
        // creation, not after a configuration change or process restore.
        if (savedInstanceState == null) {
            // The static guard keeps the startup analytics call to once per process, even across
            // several fresh creations.
            if ( startupAnalyticsEventSent == false ) {
                analyticsSendStartUpAcousticEvents();
                startupAnalyticsEventSent = true;
            }
            raiseNotificationForAppStart();
            checkForApplicationExpiry();
            checkWiFiSleepPolicy();
            checkForRootedDevice();

            // First-launch discovery runs only when it has not been done yet, the discovery
            // preference is enabled and the SDK phone app is active on a desk phone.
            if ( PreferencesUtil.isFirstLaunchDiscoveryDone( preferences ) == false &&
                 PreferencesUtil.isAemoDiscoveryEnabled( preferences ) &&
                 DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() ) {

                // The flag is saved before the discovery activity starts, so discovery is
                // attempted only once even if that activity never completes.
                PreferencesUtil.setFirstLaunchDiscoveryDone( preferences, true );
                startActivity( new Intent( this, CloudServiceDiscoveryActivity.class ) );
            }
        }

        initCustomPreferenceReminderView();
        // Brings up the incoming call screen when a call is already alerting as the activity is
        // created.
        showIncomingCallActivityIfNeeded();

        // Because the action was cleared above, this call dispatches only the extras of the launch
        // intent.
        if ( incomingIntent != null ) {
            handleIntent( incomingIntent );
        }

        // Shows the snackbar each time the LiveData emits true. Observing with this activity as
        // owner stops delivery after the activity is destroyed.
        mainActivityViewModel.getCanShowNotification().observe( this, canShow -> {
            if ( canShow )
                showPendingNotification();
        } );

        // On each true value, scans the available features and treats SEND_NN as active if any
        // entry for that feature has status ON. For example, a list holding only SEND_NN with
        // status OFF produces the deactivated message.
        preCallFeaturesViewModel.getShouldNotifySendNN().observe( this, shouldNotifySendNN -> {
            if ( shouldNotifySendNN ) {
                boolean isSendNNActive = false;
                List<FeatureStatusParameters> parameters = callFeatureService.getAvailableFeatures();
                for ( FeatureStatusParameters parameter : parameters ) {
                    if ( parameter.getFeature() == FeatureType.SEND_NN ) {
                        if ( parameter.getStatus() == FeatureStatus.ON ) {
                            isSendNNActive = true;
                        }
                    }
                }
                showSendNNNotify( isSendNNActive );
            }
        } );
    }

    private void showPendingNotification() {
        // setDuration(30000) is applied after make, so the snackbar stays for 30 seconds instead
        // of LENGTH_LONG.
        Snackbar snackbar = Snackbar
                .make( findViewById( android.R.id.content ), mainActivityViewModel.notificationText, Snackbar.LENGTH_LONG )
                .setTextColor( getColor( R.color.presence_followers_notification_text ) )
                .setDuration( 30000 )
                .setBackgroundTint( getColor( R.color.presence_followers_notification_background ) )
                .setActionTextColor( getColor( R.color.presence_followers_notification_text ) );

        // The action button only hides the snackbar. Tapping the snackbar body opens settings
        // instead.
        snackbar.setAction( "Dismiss", view -> snackbar.dismiss() );

        TextView snackbarTextView = snackbar.getView().findViewById( R.id.snackbar_text );
        // Allows up to three lines, so a longer notification text is not cut to the default line
        // count.
        snackbarTextView.setMaxLines( 3 );
        snackbar.getView().setOnClickListener( v -> {
            final Intent intent = new Intent();
            intent.addCategory( Intent.CATEGORY_LAUNCHER );
            intent.setAction( Intent.ACTION_MAIN );
            // The extra names the preference screen that SettingsActivity should open. The result
            // comes back to onActivityResult as SETTINGS_REQUEST.
            intent.putExtra( "EXTRA_PREFERENCE_SCREEN", "prefs_presence_followers_service" );
            intent.setComponent( new ComponentName( this, SettingsActivity.class ) );

            startActivityForResult( intent, IntentConstants.SETTINGS_REQUEST );
            snackbar.dismiss();
        } );

        snackbar.show();
    }

    private void showSendNNNotify( boolean featureActive ) {
        log.debug( "showSendNNNotify" );
        String notifyText;
        // The message depends only on the scanned status. The snackbar is shown for 10 seconds,
        // set through setDuration(10000).
        if ( featureActive ) {
            notifyText = getString( R.string.send_nn_notify_active );
        } else {
            notifyText = getString( R.string.send_nn_notify_deactivated );
        }

        Snackbar snackbar = Snackbar
                .make( findViewById( android.R.id.content ), notifyText, Snackbar.LENGTH_LONG )
                .setTextColor( getColor( R.color.presence_followers_notification_text ) )
                .setBackgroundTint( getColor( R.color.presence_followers_notification_background ) )
                .setDuration( 10000 )
                .setActionTextColor( getColor( R.color.active_call_held_timer_text ) );

        snackbar.setAction( getString( R.string.send_nn_notify_close ), view -> snackbar.dismiss() );

        snackbar.show();
    }

    /**
     * Returns true when the intent is null, or when its skip-configuration extra is absent or
     * false, provided the SDK phone app is not active on a desk phone. On a desk phone it always
     * returns false.
     */
    private static boolean shouldCheckIfAutoConfigNeeded( final Intent intent ) {
        return ( intent == null || intent.getBooleanExtra( "KEY_EXTRA_SKIP_CONFIGURATION", false ) == false ) && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
    }

    private void showEmergencyDisclaimer() {
        // Only one disclaimer is created at a time. The Runnable runs when the user accepts, and
        // it persists the acceptance.
        if (emergencyNumberDisclaimerDialog == null) {
            emergencyNumberDisclaimerDialog = EmergencyNumberDisclaimerDialog.newInstance(new Runnable() {
                @Override
                public void run() {
                    handleEmergencyNumbersDisclaimerAccepted();
                }
            }, R.string.emergency_calls_disclaimer);
            emergencyNumberDisclaimerDialog.show(getSupportFragmentManager(), "emergency_number_disclaimer_dialog");
        }
    }

    private boolean isSIMStateReady() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Checks if we should show the "Emergency Calls Disclaimer" popup.
     *
     * It is required in TE mode when not running as the SDK phone app on a desk phone and
     * the User hasn't already accepted the disclaimer. When the SIM is not ready, the
     * alternate emergency call disclaimer preference can suppress it.
     */
    private boolean isEmergencyDisclaimerRequired() {
        // Worked cases: with the SIM ready, only the config check decides. With the SIM not ready
        // and the int preference equal to 1, the result is false. With the SIM not ready and any
        // other value, the config check decides.
        if ( isSIMStateReady() ) {
            return isEmergencyDisclaimerRequiredByConfig();
        } else {
            if ( preferences.getInt("prefs_alternate_emergency_call_disclaimer", 0) == 1 ) {
                return false;
            } else {
                return isEmergencyDisclaimerRequiredByConfig();
            }
        }

    }

    private boolean isEmergencyDisclaimerRequiredByConfig() {
        // Requires TE mode, not running as the SDK phone app on a desk phone, and no stored
        // acceptance. The acceptance preference defaults to false when it is missing.
        return capabilities.isTEMode() &&
                !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() &&
                !preferences.getBoolean("emergency_numbers_accepted", false);
    }

    private void handleEmergencyNumbersDisclaimerAccepted() {
        // The acceptance is stored first so that later onPostResume calls skip the disclaimer. The
        // field is then cleared, and the tutorial follows straight away.
        preferences.edit().putBoolean("emergency_numbers_accepted", true).apply();
        emergencyNumberDisclaimerDialog = null;
        showTutorial();
    }

    private void showTutorial() {
        // The tutorial is launched whenever tutorials are enabled and the stored tutorial_shown
        // value differs from the smartphone_filename string. This method does not write that
        // preference.
        if ( PreferencesUtil.isTutorialEnabled(preferences) ) {
            String shownVersionOfTutorial = preferences.getString("tutorial_shown", "");
            if ( !shownVersionOfTutorial.equals(getString(R.string.smartphone_filename)) ) {
                log.info("Launching tutorial - previous version was \"{}\"", shownVersionOfTutorial);

                // The implicit action is limited to this app's package. FLAG_ACTIVITY_SINGLE_TOP
                // stops a second tutorial instance when one is already on top.
                Intent intent = new Intent("com.jaltatia.android.flare.Tutorial")
                        .setPackage( getPackageName() )
                        .addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
                startActivity(intent);
            }
        }
    }

    private boolean shouldLaunchAutoConfigOnStartup( final Bundle savedInstanceState ) {
        // Requires no selected mode, no config check recorded in the saved state, a capability
        // that demands configuration at startup, and no SDK phone app on a desk phone.
        return PreferencesUtil.isModeSelected( preferences ) == false && !wasConfigurationAlreadyChecked( savedInstanceState ) && capabilities.isConfigurationNeededAtStartup() && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
    }

    private static boolean wasConfigurationAlreadyChecked( final Bundle savedInstanceState ) {
        // A null bundle means a fresh start, so the result is false and auto-configuration may
        // still run.
        return savedInstanceState != null && savedInstanceState.getBoolean( CONFIG_CHECKED_KEY );
    }

    private void launchAutoConfiguration() {
        // Starts the wizard through an action restricted to this package, then finishes, so the
        // user returns to the wizard instead of an unconfigured main screen.
        log.debug( "No configuration available on first launch of MainActivity, so triggering auto configuration wizard" );
        Intent intent = new Intent( "com.jaltatia.android.flare.AUTO_CONFIG_WIZARD" ).setPackage( getPackageName() );
        startActivity( intent );
        finish();
    }

    @Override
    protected void onRestart() {
        log.lifecycle( "onRestart(): {}", this );
        super.onRestart();
    }

    @Override
    public void onStart() {
        // The receiver registered here is the counterpart of the unregister call in onStop.
        // Registering it again without that pairing would leave duplicate registrations.
        super.onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver(dialpadKeyReceiver, new IntentFilter("com.jaltatia.android.flare.DIALPAD_HARD_KEY_PRESSED"));
        for (MainActivityStateListener listener : stateListeners) listener.onStart(this);

        // Opens the accounts screen once per process when some credentials are invalid, except for
        // the SDK phone app on a desk phone.
        if ( !credentialsManager.areAllCredentialsValid() &&
                !oneTimeActionWasPerformed &&
                !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() ) {
            oneTimeActionWasPerformed = true;
            Intent intent = new Intent( this, AccountsActivity.class );
            intent.setAction( Intent.ACTION_MAIN );
            startActivity( intent );
        }

        // The agent status bar is set up on every start. onStop calls cleanUp, which undoes this.
        agentStatusBarViewController.initialize( findViewById( R.id.agent_status_bar ), this );
    }

    @Override
    public void onPostResume() {
        // The disclaimer takes priority over the tutorial. Outside TE mode neither one is shown
        // here.
        super.onPostResume();
        if ( isEmergencyDisclaimerRequired() ) {
            showEmergencyDisclaimer();
        } else if ( capabilities.isTEMode() ) {
            // if we're not showing Emergency Calls Disclaimer dialog, we should show the tutorial inside onPostResume()
            showTutorial();
        }
        for (MainActivityStateListener listener : stateListeners) listener.onPostResume();

        // Replays an intent that was parked while in the background, then clears it so that a
        // later resume does not replay it again.
        if ( delayIntent != null ) {
            handleIntent( delayIntent );
        }
        delayIntent = null;

        // The preference listener starts here and stops in onPause, so preference-driven dialogs
        // only appear while the activity is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this);
        showSettingsRefreshConfirmationDialogIfRequired();
        updateCustomPresenceMessageReminder();
        setContactColorScheme();

        // Also called after a successful login. Its conditions keep it from opening while a
        // general tutorial is still pending.
        showAgentTutorial();
    }

    @Override
    public void onStop() {
        // Cleanup and unregistering happen before super.onStop, while the views and receiver are
        // still valid.
        agentStatusBarViewController.cleanUp();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialpadKeyReceiver);
        for (MainActivityStateListener listener : stateListeners) listener.onStop();
        super.onStop();
    }

    private void checkForApplicationExpiry() {
        // VersionChecker compares a fixed build expiry string with the release flag. When expired,
        // a non-cancelable dialog forces the user to choose between updating and exiting.
        Boolean isRelease = true;
        if ( VersionChecker.isExpired( "2024-10-18", isRelease ) ) {
            log.debug( "Build expired: date {} release {}", "2024-10-18", isRelease );
            AlertDialog expireDialog = buildExpireDialog();
            expireDialog.show();
        }
    }

    private void checkWiFiSleepPolicy() {
        // Delegates to WiFiSleepPolicyChecker, which is given this activity.
        WiFiSleepPolicyChecker wiFiSleepPolicyChecker = new WiFiSleepPolicyChecker(this);
        wiFiSleepPolicyChecker.checkWiFiSleepPolicy();
    }

    private void checkForRootedDevice() {
        // Stores whether root commands can run under the deviceRooted preference, so other code
        // can read it without running the check again.
        preferences.edit()
            .putBoolean( "deviceRooted", Utils.canRunRootCommands())
            .apply();
    }

    /**
     * Works on the launch intent before clearIntent runs. An Jaltatia URI is processed first, and
     * then the action is handled.
     */
    private void handleIntentAction() {
        Intent launchingIntent = getIntent();
        if (launchingIntent == null) return;

        // 1. handle the uri of type "jaltatia://"
        Uri data = launchingIntent.getData();
        // A launch URI in the app's scheme is handed to uriHandler before the action is examined.
        // The URI and the action can therefore both be acted on for one intent.
        if (data != null && JaltatiaUrisKt.isJaltatiaURI(data)) {
            log.debug("MainActivity received Jaltatia URI");
            processJaltatiaURI(data);
        }

        // 2. handle the action of Intent
        String action = launchingIntent.getAction();
        if (action == null) return;

        // Third-party call intents return right after handling. They never reach the call-ended
        // check below.
        if (isThirdPartyCallRelatedIntent(action)) {
            handleCallAction( launchingIntent, action, true );
            return;

        } else if (Intent.ACTION_SEND.equals(action)) {
            handleOnMediaReceived(launchingIntent);

        } else if ("com.android.jaltatia.flare.HISTORY_ITEM_CALL_BACK".equals(action)) {
            handleCallbackHistoryItem(launchingIntent);
        }

        log.debug( "callEndedAction: {}", callEndedAction );
        // Minimizing requires both the current action and the stored callEndedAction to equal
        // CALL_ENDED_ACTION, and the minimize preference to be on.
        if ( action.equals( "CALL_ENDED_ACTION" ) &&
                callEndedAction != null &&
                callEndedAction.equals("CALL_ENDED_ACTION") ) {
            if ( PreferencesUtil.isMinimizeAppAfterCallEndEnabled(preferences) ) {
                launchingIntent.setAction(null);
                // The action has just been set to null, so callEndedAction becomes null. A later
                // saved state then carries null, and a recreation does not minimize again.
                callEndedAction = launchingIntent.getAction(); // needed to reset callEndedAction
                minimizeApplication();
            }
        }
    }

    private void  minimizeApplication() {
        //are we on a tab, or deep in that tab's navigation hierarchy?
        if ( fragmentViewController.getSelectedTab() != NavigationDrawer.TabType.HOME_TAB ) {
            //send user back to properly initialized home-tab....
            onBackPressed();
        }

        //...then close the app
        onBackPressed();
    }

    private void clearIntent() {
        // Sets data and action to null on the activity's own intent. Later reads of getIntent, and
        // handleIntent on the same object, no longer see them.
        Intent savedIntent = getIntent();
        if( savedIntent != null ) {
            savedIntent.setData( null );
            savedIntent.setAction( null );
        }
    }

    private void processJaltatiaURI(Uri data) {
        // The scheme is checked again here, and a non-matching URI is only logged.
        if (JaltatiaUrisKt.isJaltatiaURI(data)){
            uriHandler.processJaltatiaUri(data, this);
        } else {
            log.warn("Received URI is not an Jaltatia URI: {}", data);
        }
    }

    private void callPrivilegedCallListener() {
        // The field is read once into a local variable, so the null check and the call use the
        // same reference.
        PrivilegedCallListener listener = privilegedCallListener;
        if (listener != null) {
            listener.onCreatePrivilegedCall();
        }
    }

    private void raiseNotificationForAppStart() {
        //do the notification, also handle intent for when it's pressed
        final Intent onlineNotificationIntent = new Intent( this, MainActivity.class );
        final ApplicationOnlineIdleEvent onlineEvent = new ApplicationOnlineIdleEvent( onlineNotificationIntent, getString(R.string.notification_online), 0 );
        notificationStateMachine.onReceiveEvent(onlineEvent);
    }

    private void displayJoinCallErrorDialog() {
        // One-off error dialog with only a dismiss button. No state changes when it is closed.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_error_triangle)
                .setTitle(R.string.join_operation_error_title)
                .setNegativeButton(R.string.dismiss_dialog, null)
                .setMessage(R.string.join_operation_error_message)
                .create()
                .show();
    }

    private void showWipeDataAndExitApplicationDialog( int errorMessageId ) {
        buildWipeDataAndExitApplicationDialog( getString( errorMessageId ) ).show();
    }

    private AlertDialog buildWipeDataAndExitApplicationDialog( final String message ) {
        // The dialog cannot be cancelled by back or by an outside touch, so OK is the only way
        // out, and OK always triggers the wipe and exit.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(message)
                .setIcon(R.drawable.ic_error_triangle)
                .setPositiveButton(getString(R.string.ok), (dialog1, which) -> wipeDataAndExitApplication())
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private AlertDialog buildExpireDialog() {
        // Also cannot be cancelled. The positive button opens a download page in a browser and
        // finishes the activity. The negative button calls completeExit on the application.
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.expired_title))
            .setMessage(getString(R.string.expired_message))
            .setIcon( R.drawable.ic_error_triangle )
            .setPositiveButton(getString(R.string.ok), (dialog12, which) -> {
                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://wiki.example/display/FA/Download" ) );
                startActivity(intent);
                finish();
            } )
            .setNegativeButton(getString(R.string.exit), (dialog1, which) -> ((FlareApplication) getApplication()).completeExit())
            .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState ) {
        log.lifecycle( "onRestoreInstanceState(): {} with state {}", this, savedInstanceState );
        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    public void onSaveInstanceState( final Bundle outState ) {
        // CONFIG_CHECKED_KEY is always true here, so any recreation skips startup
        // auto-configuration. callEndedAction is saved as it stands, possibly null.
        super.onSaveInstanceState( outState );
        outState.putBoolean( CONFIG_CHECKED_KEY, true );
        outState.putString( CALL_ENDED_KEY, callEndedAction );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in the field, and the profile icon is wired to onProfileClick each time
        // the menu is built.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.activity_main, menu );

        // initialize profile button
        profileIconController.initialize( menu, view -> onProfileClick() );

        MenuItem item = menu.findItem( R.id.search_menuitem );
        // The search action opens unified search only on the device that DeskPhonePlatformFacade
        // identifies. Elsewhere the item is hidden and disabled, so it cannot be triggered.
        if ( DeskPhonePlatformFacade.isVantageK155() ) {
            // search icon is available on the top-bar only on K155
            item.getActionView().setOnClickListener( view -> {
                Intent intent = new Intent(MainActivity.this, UnifiedSearchActivity.class);
                intent.putExtra("KEY_EXTRA_SEARCH_RESULTS_STYLE", UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name());
                startActivity(intent);
             });
        } else {
            // on other devices it should be hidden
            item.setVisible( false );
            item.setEnabled( false );
        }

        return super.onCreateOptionsMenu( menu );
    }

    private void showProfileCallAsMenu() {
        // The list dialog reports the selection through an EventBus ListDialogEvent, which is
        // handled in onListDialogEvent.
        final ListDialog dialog = ListDialog.newInstance(ListDialogIdentifiers.CALL_AS_PROFILE_MENU, "", getListOptionItems(), "");
        ViewUtil.showDialogFragment(getSupportFragmentManager(), CALL_AS_MENU_TAG, dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent listDialogEvent) {
        switch (listDialogEvent.getId()) {
            case ListDialogIdentifiers.CALL_AS_PROFILE_MENU:
                final ListOptionsItem listOptionsItem = listDialogEvent.getListOptionsItem();
                // The cast holds because getListOptionItems stores CallAsMenuOption values as the
                // item values for this dialog identifier.
                switch (((CallAsMenuOption)listOptionsItem.getValue())) {
                    case MY_PROFILE:
                        log.info("User chose to open self profile");
                        openLocalProfile();
                        break;
                    case CALL_AS_MENU_OPTION:
                        BridgeLineManagerImpl.showCallAsPickerScreen(this);
                        break;
                    case CANCEL:
                        // do nothing
                        break;
                }
                break;
        }
    }

    private ArrayList<ListOptionsItem> getListOptionItems() {
        // The labels are read from resources on first use and cached. A later language change does
        // not rebuild them for this instance.
        if (profileMenuOptions == null) {
            profileMenuOptions = new ArrayList<>(3);
            profileMenuOptions.add(new ListOptionsItem(getString(R.string.my_profile), CallAsMenuOption.MY_PROFILE));
            profileMenuOptions.add(new ListOptionsItem(getString(R.string.call_as_menu), CallAsMenuOption.CALL_AS_MENU_OPTION));
            profileMenuOptions.add(new ListOptionsItem(getString(R.string.cancel), CallAsMenuOption.CANCEL));
        }

        return profileMenuOptions;
    }

    private void onProfileClick() {
        // When the call-as preference already points at the local user, the profile opens
        // directly. Otherwise the three-option menu lets the user choose.
        if ( bridgeLineManagerLazy.get().isCallAsPreferenceSetToLocalUser() ) {
            log.info("User tapped on avatar button");
            openLocalProfile();
        } else {
            showProfileCallAsMenu();
        }
    }

    private void openLocalProfile() {
        // Does nothing when capabilities.isOnlyEC500LoggedIn() returns true. Otherwise it opens
        // the local profile with the slide-up transition.
        if ( !capabilities.isOnlyEC500LoggedIn() ) {
            startActivity(new Intent(this, LocalUserActivity.class));
            overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
        }
    }

    @Override
    protected void onResume() {
        // An exit request set by onActivityResult is handled first and returns early, before
        // relogin, EventBus registration or listener callbacks.
        super.onResume();

        if (shouldActivityExit) {
            finish();
            application.completeExit();
            return;
        }

        // Relogin is skipped when a VoIP session is active and push notifications are enabled. A
        // cleared enableRelogin suppresses exactly one relogin before the flag is restored.
        if ( enableRelogin ) {
            if (activeVoipCallDetector.isAnyActiveVoipSession() && pushNotificationsManager.isPushNotificationsEnabled()) {
                log.info("Skip relogin, app has an active call and resumed from push mode");
            } else {
                loginManager.performReloginIfNeeded();
            }
        } else {
            enableRelogin = true;
        }

        profileIconController.refresh();

        inForeground = true;
        cesEngine.addServerResponseListener( this );

        // Checking isRegistered first avoids the exception EventBus throws when the same
        // subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register( this );
        }

        for (MainActivityStateListener listener : stateListeners) listener.onResume();

        // A group call configuration stored by handleIntent or onActivityResult is placed here
        // once. The home tab is selected first, and the field is cleared so that the call is not
        // repeated on the next resume.
        if ( makeCallConfiguration != null ) {
            fragmentViewController.goToTabViaDrawer(NavigationDrawer.TabType.HOME_TAB, getSupportFragmentManager());
            callMakerLazy.get().makeCall( makeCallConfiguration, this );
            makeCallConfiguration = null;
        }

        agentStatusBarViewController.updateAgentStatusBar();
    }

    private void checkForAppPermissions() {
        // Redirects to the splash screen and finishes when the SDK facade exists but its service
        // has not started, or mandatory permissions are missing, or optional permissions were
        // never asked and some are lacking. Otherwise, on API levels above Q, it starts the
        // microphone foreground service.
        if (clientSdkFacade != null && clientSdkFacade.isServiceStarted() == false ||
                PermissionsUtil.lacksMandatoryPermissions(this) ||
                ((AbstractPermissionsActivity.optionalsPermissionAsked == false) && PermissionsUtil.lacksOptionalPermissions(this)) ) {
            startActivity(new Intent( this, SplashScreenActivity.class ));
            finish();
        } else if (PermissionsUtil.lacksMandatoryPermissions(this) == false && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            startForegroundService(new Intent(this, MicrophonePermissionService.class));
        }
    }

    private void showSettingsRefreshConfirmationDialogIfRequired() {
        // The second check keeps a second refresh dialog from stacking when both onPostResume and
        // the preference listener trigger this.
        if (preferences.getBoolean("prefs_settings_refresh_confirmation_required", false) && !ViewUtil.isSettingsRefreshDialogShowing(this)) {
            ViewUtil.showSettingsRefreshDialog( this );
        }
    }

    private void showCustomUriConfigDialog() {
        // Worked case: with reset required, no active local call and no connected service, the
        // dialog shows the reset title, the reset message and a Reset button. With reset not
        // required and an active call, it shows the signout title, the active-call message and a
        // Configure button.
        if ( preferences.getBoolean( "prefs_custom_uri_config_confirmation_required", false ) ) {
            boolean isReset = preferences.getBoolean( "prefs_custom_uri_config_reset_required", false );
            boolean isActiveCall = activeVoipCallDetector.isActiveLocalVoipCall();
            int title;
            int positiveButton;
            int message;

            if (isReset) {
                title = R.string.custom_uri_config_dialog_title_signout_reset;
                positiveButton = R.string.reset;

                if (isActiveCall) {
                    message = R.string.custom_uri_config_dialog_message_signout_reset_activecall;
                } else if (loginManager.isAnyServiceConnected()) {
                    message = R.string.custom_uri_config_dialog_message_signout_reset;
                } else {
                    title = R.string.custom_uri_config_dialog_title_reset;
                    message = R.string.custom_uri_config_dialog_message_reset;
                }
            } else {
                title = R.string.custom_uri_config_dialog_title_signout;
                positiveButton = R.string.configure;

                if (isActiveCall) {
                    message = R.string.custom_uri_config_dialog_message_signout_activecall;
                } else if (loginManager.isAnyServiceConnected()) {
                    message = R.string.custom_uri_config_dialog_message_signout;
                } else {
                    title = R.string.custom_uri_config_dialog_title_configure;
                    message = R.string.custom_uri_config_dialog_message_configure;
                }
            }

            ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.CUSTOM_URI_CONFIG_DIALOG_ID, this, title, message, positiveButton, R.string.cancel, false);
        }
    }


    @Override
    public void onNewIntent(final Intent incomingIntent) {
        // Unlike onCreate, the action is not cleared here, so an intent with an action goes to
        // handleOnNewIntentAction.
        super.onNewIntent(incomingIntent);
        handleIntent(incomingIntent);
        showIncomingCallActivityIfNeeded();
    }

    private void showIncomingCallActivityIfNeeded() {
        // Opens the incoming call screen when any alerting or team-button call exists and call
        // notifications are enabled.
        if ( ( voipSessionProvider.isAnyAlertingCall() || voipSessionProvider.isAnyTeamButtonCall() )&&
                PreferencesUtil.isCallNotificationsEnabled( preferences ) ) {

            log.debug( "launchIncomingCallActivity" );

            Intent intent = IntentUtil.createIncomingCallActivityIntent( this );
            startActivity( intent );
        }
    }

    private void handleIntent(final Intent incomingIntent) {
        // A non-empty action sends the intent to the action dispatcher and returns. Only intents
        // without an action reach the extras chain below, where the first matching extra wins. For
        // example, an intent carrying both PHONE_NUMBER_TO_DIAL and TAB_SWITCH only goes to
        // fragmentViewController.onNewIntent.
        String action = incomingIntent.getAction();

        if ( TextUtils.isEmpty( action ) == false ) {
            handleOnNewIntentAction( incomingIntent, action );
            return;
        }

        // Checked on its own, before the chain, so it can combine with any of the extras below.
        if ( incomingIntent.hasExtra( "LOGGED_OUT_FROM_GUEST_NAMED_MODE" ) ) {
            enableRelogin = false;
        }

        if (incomingIntent.hasExtra("PHONE_NUMBER_TO_DIAL")
                || ( incomingIntent.hasExtra("PARTICIPANT_ADDRESS_TO_ADD") )
                || incomingIntent.hasExtra("RecentsItemId")
                || ( incomingIntent.hasExtra("conversationId") )
                || ( incomingIntent.hasExtra("CONVERSATION_PROVIDER_ID") ) ) {
            fragmentViewController.onNewIntent(incomingIntent);
        } else if (incomingIntent.hasExtra("TAB_SWITCH")) {
            // Will restore the correct fragment on resume
            if ( isInForeground() ) {
                fragmentViewController.switchToTabByTabType( incomingIntent, this, getSupportFragmentManager() );
            } else {
                delayIntent = incomingIntent;
            }
        } else if (incomingIntent.hasExtra("confirmation-dialog-id")){
            ViewUtil.showConfirmationDialog( this, incomingIntent.getIntExtra("confirmation-dialog-id", -1) );
        } else if (incomingIntent.hasExtra("fnu-error-dialog-id")) {
            ViewUtil.showErrorDialog( this, incomingIntent.getStringExtra("fnu-error-dialog-id"), R.string.extend_call_failed_title, R.string.extend_call_failed_dialog_button_text, R.drawable.ic_error_triangle );
        } else if (incomingIntent.hasExtra("dismiss-status-dialog")) {
            ViewUtil.dismissOpenDialog( this, incomingIntent.getStringExtra( "dismiss-status-dialog" ) );
        } else if ( incomingIntent.hasExtra( "REMOTE_VOIP_CALL_APPEARANCE" ) ) {
            fragmentViewController.onNewIntent( incomingIntent );
        } else if ( incomingIntent.hasExtra( "KEY_EXTRA_USER_LOGGED_OUT_MANUALLY" ) ) {
            // The extra must be present and true. When it is present but false, nothing happens.
            if ( incomingIntent.getBooleanExtra( "KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", false ) ) {
                handleManualLogout();
            }
        } else if ( incomingIntent.hasExtra( "confirmation-dialog-logout-required" ) ) {
            createAndShowLogoutConfirmationDialog();
        } else if( incomingIntent.hasExtra( "CALL_ENDED_DROP_PARTICIPANT" )) {
            ViewUtil.showConfirmationDialog( this, R.string.dropped_participant_notification );
        } else if (incomingIntent.hasExtra("CALL_FAILED_CELLULAR_ACTIVE")) {
            ViewUtil.showTransientDialog(this, R.string.cellular_active_error_message);
        } else if ( incomingIntent.hasExtra("GROUP_CALL_FAILED_SERVER_ERROR") || incomingIntent.hasExtra( "CALL_FAILED_SERVER_ERROR" ) ) {
            ViewUtil.showTransientDialog( this, R.string.call_failed );
        } else if (incomingIntent.hasExtra("SHOW_CONTACT_DETAILS_FOR_ID")) {
            final String contactId = incomingIntent.getStringExtra("SHOW_CONTACT_DETAILS_FOR_ID");
            // The federated-creation extra sends the contact to ContactsDetailActivity. Otherwise
            // the contact details open inside this activity's fragments.
            if ( incomingIntent.hasExtra("federated_contact_creation")) {
                ContactsDetailActivity.switchToContactsDetailsFragment(getApplicationContext(), contactId, incomingIntent);
            } else {
                fragmentViewController.switchToContactsDetailsFragment(contactId, this, getSupportFragmentManager());
            }
        } else if (incomingIntent.hasExtra("switch_to_unified_search")) {
            ContactsDetailActivity.switchToUnifiedSearchFragment(getApplicationContext(), incomingIntent.getStringExtra("key_switch_to_unified_search_string"));
        } else if (incomingIntent.hasExtra("GROUP_CALL_ENDPOINTS") && incomingIntent.hasExtra("GROUP_CALL_IS_VIDEO")) {
            handleCreateMakeCallConfiguration(incomingIntent.getStringArrayListExtra("GROUP_CALL_ENDPOINTS"), incomingIntent.getBooleanExtra("GROUP_CALL_IS_VIDEO", false));
        } else if (incomingIntent.hasExtra("dismiss-transfer-failed-dialog")) {
            ViewUtil.showErrorDialog(this, incomingIntent.getIntExtra("dismiss-transfer-failed-dialog", -1), R.string.dismiss_dialog, false);
        }
    }

    private void createAndShowLogoutConfirmationDialog() {

        // The dialog is built once and reused. dismissWrongPasswordPopUp sets the field to null,
        // so the next request builds a new one with the current message.
        if ( logoutConfirmationDialog == null ) {

            logoutConfirmationDialog = ViewUtil.buildDialog(this, TopBarErrorsKt.getSsoWrongCredentialsErrorMessage(this, preferences, capabilities),
                    getString(R.string.logout_sso_error_title), null, getString(R.string.logout_caps), getString(R.string.cancel_caps),
                    (dialog, which) -> {
                        VantagePlatformKt.sendVantageLogoutIntent(MainActivity.this);
                    }, true, R.style.Theme_AppCompat_Light_Dialog_Alert_VantageLogoutDialog);
        }

        // Calling show on a dialog that is already visible is skipped.
        if ( ! logoutConfirmationDialog.isShowing() ) {
            logoutConfirmationDialog.show();
        }
    }

    private void handleCreateMakeCallConfiguration( ArrayList<String> participants, final boolean isVideoCall ) {
        // A single participant uses the single-address constructor and any other count uses the
        // list constructor. A null list throws NullPointerException at size().
        makeCallConfiguration = participants.size() == 1
                ? new MakeCallConfiguration(participants.get(0), isVideoCall)
                : new MakeCallConfiguration(participants, isVideoCall);
    }

    private void showCESCallbackAlertDialog( Intent intent ) {
        String toNumber = intent.getStringExtra( "callback-alert-to-number" );
        String fromNumber = intent.getStringExtra( "callback-alert-from-number" );
        String contactId = intent.getStringExtra("callback-alert-contact-ID");
        String callbackType = intent.getStringExtra("callback-alert-callback-type");

        DialogFragment dialog;
        // The callback type picks the dialog class. A missing extra makes the string switch throw
        // NullPointerException, and an unknown value throws AssertionError.
        switch ( callbackType ) {
            case "CES":
                dialog = CesCallbackAlertDialog.newInstance(toNumber, fromNumber, contactId);
                break;
            case "CM":
                dialog = CmCallbackAlertDialog.newInstance(toNumber, fromNumber, contactId);
                break;
            default:
                throw new AssertionError("Unexpected callback type: "+callbackType);
        }

        dialog.show( getSupportFragmentManager(), "CallBack Alert" );
    }

    private void showCESCallbackErrorDialog( Intent intent ) {
        String resultMessage = intent.getStringExtra( "callback-error-result-message" );
        String resultDetailMessage = intent.getStringExtra( "callback-error-detail-message" );

        // A null or empty detail message becomes an empty string before being passed on. The title
        // comes from the result message.
        final String msg = TextUtils.isEmpty( resultDetailMessage ) ? "" : resultDetailMessage;
        ViewUtil.showErrorDialog(this, msg, resultMessage);
    }

    private void handleOnNewIntentAction( Intent incomingIntent, final String action ) {
        // When VoIP calling is not yet available, the call is retried once after 1500 ms without
        // checking the capability again.
        if ( isThirdPartyCallRelatedIntent( action ) ) {
            // If VoIP calling is not available yet, give the login a moment to complete
            // before the call is processed.
            if ( capabilities.can( Capabilities.Capability.VOIP_CALL ) ) {
                handleCallAction( incomingIntent, action, false );
            } else {
                final Handler handler = new Handler();
                handler.postDelayed(() -> handleCallAction(incomingIntent, action, false), 1500 );
            }
        } else if ("com.android.jaltatia.flare.HISTORY_ITEM_CALL_BACK".equals(action)) {
            handleCallbackHistoryItem( incomingIntent );
        } else if ( Intent.ACTION_SEND.equals( action ) ) {
            handleOnMediaReceived( incomingIntent );
        } else if ( "SHOW_ERROR_DIALOG_ACTION".equals( action ) ) {
            ViewUtil.showErrorDialog( this, incomingIntent.getStringExtra( "ERROR_DIALOG_MESSAGE_EXTRA" ),
                    incomingIntent.getStringExtra( "SHOW_ERROR_TITLE_EXTRA" ) );
        } else if ( "SHOW_TOAST_ACTION".equals( action ) ) {
            ViewUtil.raiseToastBelowActionBar( this, incomingIntent.getStringExtra( "TOAST_MESSAGE_EXTRA" ),
                    incomingIntent.getIntExtra("TOAST_DURATION_EXTRA", Toast.LENGTH_SHORT ) );
        } else if ( "SWITCH_TO_ACTIVE_CALL".equals( action ) ) {
            CallUtil.switchToActiveCall(this, incomingIntent.getIntExtra("CALL_ID", 0) );
        } else if ( "GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION".equals( action ) ) {
            ClientCertificatePasswordDialogFragment.showIdentityCertificatePasswordDialog(this);
        } else if ( "GET_SCEP_CREDENTIALS_ACTION".equals( action ) ) {
            ScepUiUtil.unconditionallyLaunchScepPasswordDialogFragment(this);
        } else if ( "com.android.jaltatia.flare.JOIN_MDA_CALL".equals( action ) ) {
            handleJoinMdaCall(incomingIntent.getIntExtra("SESSIONID", 0));
        } else if ( "com.jaltatia.android.flare.JOIN_REMOTE_CALL_ERROR_DIALOG".equals( action ) ) {
            displayJoinCallErrorDialog();
        } else if ( "com.jaltatia.android.flare.ONHOOK_CLOSE_DIALPAD".equals( action ) ) {
            // Closing the dialpad needs a visible UI, so in the background the intent is parked
            // for onPostResume.
            if ( isInForeground() ) {
                handleOnHookDialpadIntent();
            } else {
                delayIntent = incomingIntent;
            }
        } else if ( "com.jaltatia.android.flare.DISABLE_ON_ROOTED_DEVICE".equals( action ) ) {
            showWipeDataAndExitApplicationDialog( R.string.exit_rooted_device_message );
        } else if ( "com.jaltatia.android.flare.FORCE_CLEAN_BY_ADMINISTRATOR".equals( action ) ) {
            showWipeDataAndExitApplicationDialog( R.string.exit_administrator_force_clean_message );
        } else if ( "com.jaltatia.android.flare.OPEN_DIALPAD".equals( action ) ) {
            // Also parked while in the background. The off-hook device type travels in the parked
            // intent's extras.
            if ( isInForeground() ) {
                handleOpenDialpadIntent( incomingIntent );
            } else {
                delayIntent = incomingIntent;
            }
        } else if ( "com.jaltatia.android.flare.CALLBACK_ALERT_DIALOG".equals( action ) ) {
            showCESCallbackAlertDialog( incomingIntent );
            // The alert dialog is shown, and the stored callback URL is processed 5000 ms later.
            // For the error dialog below, the URL is cleared instead.
            uriHandler.handleCallBackUrlWithDelay( CES_CALLBACK_URL_INVOCATION_TIMEOUT );
        } else if ( "com.jaltatia.android.flare.CALLBACK_ERROR_DIALOG".equals( action ) ) {
            showCESCallbackErrorDialog( incomingIntent );
            uriHandler.clearCallBackUrl();
        }
    }

    private void handleJoinMdaCall(final int sessionId) {
        // A missing SESSIONID extra becomes 0 and is looked up like any other ID. An unknown
        // session is only logged.
        final VoipSession session = voipSessionProvider.getVoipSessionByID( sessionId );
        if (session == null) {
            log.warn("Could not join call from notification. Session {} not found.", sessionId);
        } else {
            // After a successful join, the UI switches to the joined session's active call screen.
            JoinCallOperation opcoJoinOperation = new JoinCallOperation(this, session, voipSessionProvider) {

                @Override
                public void onSuccess() {
                    CallUtil.switchToActiveCall(MainActivity.this, sessionId);
                }
            };
            opcoJoinOperation.run();
        }
    }

    private void handleOpenDialpadIntent( Intent incomingIntent ) {
        // Ignored unless the VoIP call service is available. An existing dialpad is reused.
        // Otherwise the top-of-mind preference and the device type choose which dialpad fragment
        // to launch.
        if ( callServiceLazy.get().isServiceAvailable() ) {

            TransducerType deviceType = (TransducerType)incomingIntent.getSerializableExtra("OFFHOOK_DEVICE");
            final FragmentManager fragmentManager = getSupportFragmentManager();
            AbstractDialpadFragment dialpadFragment = getDialpadFragment();
            if ( dialpadFragment != null ) {
                dialpadFragment.onDeviceOffHook(deviceType);
                log.debug( "Reusing existing instance {}", dialpadFragment );
            } else {
                if (PreferencesUtil.isTopOfMindEnabled(preferences)) {
                    if (DeskPhonePlatformFacade.isVantageK155()) {
                        LandscapeDialpadFragment.launchOffHookLandscapeDialpadFragment(fragmentManager, deviceType, true);
                    } else {
                        DialpadFragment.launchOffHookDialpadFragment(fragmentManager, deviceType, true);
                    }
                } else {
                    // Switches the home tab to its dialpad and passes the off-hook device type
                    // straight to the returned fragment.
                    fragmentViewController.switchToDialpadOnHomeTab( getSupportFragmentManager() ).onDeviceOffHook(deviceType);
                }
            }
        } else {
            log.warn( "Ignoring off-hook event because not logged in to VoIP" );
        }
    }

    private void handleOnHookDialpadIntent() {
        AbstractDialpadFragment dialpadFragment = getDialpadFragment();
        // With no dialpad found there is nothing to dismiss, and the on-hook event is dropped.
        if (dialpadFragment != null) {
            dialpadFragment.onHookDismissDialpad();
        }
    }

    private AbstractDialpadFragment getDialpadFragment() {
        // First looks for a dialpad shown under the show_dialpad tag. Then it looks for one
        // embedded in a DialpadContainerFragment in the main container. It returns null when
        // neither exists.
        FragmentManager fragmentManager = getSupportFragmentManager();
        AbstractDialpadFragment abstractDialpadFragment = (AbstractDialpadFragment) fragmentManager.findFragmentByTag("show_dialpad");

        if (abstractDialpadFragment == null) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            if (currentFragment instanceof DialpadContainerFragment) {
                abstractDialpadFragment = ((DialpadContainerFragment)currentFragment).getDialpadFragment();
            }
        }
        return abstractDialpadFragment;
    }

    private static Intent createDialPadIntent( final String dialString ) {
        // A bare intent whose only extra is the dial string, in the form
        // fragmentViewController.onNewIntent reads for dialpad input.
        Intent intent = new Intent();
        intent.putExtra( "PHONE_NUMBER_TO_DIAL", dialString );
        return intent;
    }

    private void handleCallAction( Intent incomingIntent, final String action, final boolean dialNumberWithoutCheckingExistingCalls ) {
        // The intent data becomes a MeetingCallInfo. A URI containing pname=nextmeeting, in any
        // letter case, uses the next calendar meeting. Any other URI is decoded and reduced to its
        // digits. For example, if getPhoneNumberFromTelURI yields 555-1234, stripSeparators
        // reduces it to 5551234.
        MeetingCallInfo meetingCallInfo = null;
        Uri data = incomingIntent.getData();
        if ( data != null ) {
            log.debug( "handleCallAction: intent data {}", data.toString() );

            if (data.toString().toLowerCase().contains( "pname=nextmeeting" )) {

                meetingCallInfo = calendarItemsRepositoryLazy.get().getMeetingCallInfoForNextMeeting();
            } else {

                String number = PhoneNumberUtils.stripSeparators( UriUtil.getPhoneNumberFromTelURI( Uri.decode(data.toString() ) ) );
                if ( TextUtils.isEmpty( number ) == false ) {
                    meetingCallInfo = new MeetingCallInfo(number, null);
                }
            }
        }

        // No data, an empty number or no next meeting opens the dialpad with an empty dial string
        // instead of placing a call.
        if ( meetingCallInfo == null ) {
            log.debug("Data for action {} is empty.", action);
            fragmentViewController.onNewIntent( createDialPadIntent(""));
            return;
        }

        log.debug( "handleCallAction(): Number from intent {}", meetingCallInfo );
        AnalyticsCallsTracking analyticsCallsTracking = analyticsCallsTrackingLazy.get();
        // Display intents only fill the dialpad for editing. All other intents place the call, and
        // both paths record how the call originated.
        if ( isThirdPartyCallDisplayDialStringIntent( incomingIntent, action ) ) {
            fragmentViewController.onNewIntent( createDialPadIntent(meetingCallInfo.getDialString()) );
            analyticsCallsTracking.setMethodOfCallOrigination( getString(R.string.ga_native_dialer_populate_dial_pad) );
        } else {
            analyticsCallsTracking.setMethodOfCallOrigination( getString(R.string.ga_native_dialer) );
            // The privileged-call listener is notified before any call starts, whichever branch
            // places the call.
            callPrivilegedCallListener();// Separate fragment starter from call-starting and call it always
            // Only the launch-intent path, where the flag is true and there is a dial string, uses
            // makeCallWithPersistence. New intents always go through the join-meeting handler.
            if (dialNumberWithoutCheckingExistingCalls && !TextUtils.isEmpty(meetingCallInfo.getDialString())) {
                // we use makeCallWithPersistence only for simple call (privileged call)
                callMakerLazy.get().makeCallWithPersistence( new MakeCallConfiguration(meetingCallInfo.getDialString()), this );
            } else {
                joinMeetingHandlerFactoryLazy.get().createJoinMeetingHandler(this).joinMeeting(meetingCallInfo, false);
            }
        }
    }

    /**
     * @see #isThirdPartyCallDisplayDialStringIntent(Intent, String)
     */
    private static boolean isThirdPartyCallRelatedIntent( final String action ) {
        // For example, android.intent.action.CALL_PRIVILEGED ends with the suffix and counts.
        // Actions are otherwise matched exactly against DIAL, VIEW and CALL.
        return action.endsWith( CALL_PRIVILEGED_INTENT_ACTION ) ||
                action.equals( Intent.ACTION_DIAL ) ||
                action.equals( Intent.ACTION_VIEW ) ||
                action.equals( Intent.ACTION_CALL );
    }

    /**
     * Some Intents should display the dial-string in the DialPad instead of starting a Call.
     * Distinguish between intents where the dial-string will be displayed for further editing, and
     * Intents where the call goes straight ahead and is started.
     */
    private static boolean isThirdPartyCallDisplayDialStringIntent( final Intent intent, final String action ) {
        // A BROWSABLE category, or a DIAL or VIEW action, only fills the dialpad. A CALL or
        // privileged action without that category starts the call.
        return  ( intent.getCategories() != null && intent.getCategories().contains( Intent.CATEGORY_BROWSABLE ) ) ||
                action.equals( Intent.ACTION_DIAL ) ||
                action.equals( Intent.ACTION_VIEW );
    }

    /**
     * <p>This is invoked when a file or a picture is shared to the app from outside.</p>
     * A dialog listing the existing conversations is displayed to the user.
     * User can choose one conversation from existing ones or tap on "New Conversation" item to share in the new conversation.
     *
     * @param attachmentIntent The intent received from the sender.
     */
    private void handleOnMediaReceived(final Intent attachmentIntent) {
        // Sharing requires the messaging tab capability and then the messaging capability. Each
        // missing capability shows its own toast, and nothing is shared.
        final boolean isMessagingCapable = capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB);
        if(isMessagingCapable) {
            if(capabilities.can(Capabilities.Capability.MESSAGING)) {
                handleShareFile(attachmentIntent);
            } else  {
                ViewUtil.raiseToastBelowActionBar(this, R.string.messaging_conversation_create_failed_due_to_messaging_capability_error, Toast.LENGTH_LONG);
            }
        } else {
            ViewUtil.raiseToastBelowActionBar(this, R.string.messaging_disabled_error, Toast.LENGTH_LONG);
        }
    }

    private void handleShareFile(final Intent intent) {
        // The action is removed from the intent before the intent is handed to the picker as the
        // attachment. The picker's choice comes back through onConversationPickerEvent.
        intent.setAction(null);
        final Bundle extras = new Bundle(1);
        extras.putParcelable("attachment", intent);
        final ArrayList<ListOptionsItem> conversationOptions = buildConversationOptions();

        final ConversationPickerDialog conversationPickerDialog = ConversationPickerDialog.newInstance(intent,
                ListDialogIdentifiers.SHARE_VIA_CONVERSATION_PICKER_DIALOG_ID,
                getString(R.string.messaging_conversation_picker_dialog_title),
                conversationOptions,
                getString(R.string.messaging_conversation_picker_dialog_description),
                null);

        ViewUtil.showDialogFragment(getSupportFragmentManager(), SHARE_CONVERSATION_PICKER_DIALOG_TAG, conversationPickerDialog);
    }

    private ArrayList<ListOptionsItem> buildConversationOptions() {
        // Item 0 is always New Conversation, followed by one item per conversation keyed by its
        // ID. With no conversations, the list holds only the new-conversation item.
        final List<Conversation> conversations = multimediaMessagingManagerLazy.get().getConversations();
        final ArrayList<ListOptionsItem> conversationOptions = new ArrayList<>(conversations.size() + 1);
        conversationOptions.add(new ListOptionsItem(getString(R.string.messaging_conversation_picker_dialog_new_conversation)));
        for (final Conversation conversation : conversations) {
            final String title = createTitleForConversationWithoutSubject(conversation);
            conversationOptions.add(new ListOptionsItem(title, conversation.getId(),
                    R.drawable.contacts_messaging_icon, R.drawable.contacts_messaging_icon));
        }
        return conversationOptions;
    }

    private String createTitleForConversationWithoutSubject(final Conversation conversation) {
        // Joins the subject or participants label and the friendly last-entry time with one space.
        return String.format("%s %s",
                MessagingUtility.getSubjectOrParticipantsLabel(getResources(), conversation, contactFormatterLazy.get(), true),
                DateHelper.formatFriendly(conversation.getLastEntryTime()));
    }

    @Override
    protected void onDestroy() {
        // Listeners are unregistered and state listeners notified before super.onDestroy. The
        // reminder view listener added in onCreate is removed here.
        unregisterListenersAndReceivers();
        for (MainActivityStateListener listener : stateListeners) listener.onDestroy();
        dismissVoIPLoginErrorPopUp();
        customPresenceReminderView.removeListener( onCustomPresenceReminderViewClickListener );
        super.onDestroy();
    }

    @Override
    public void finish() {
        log.debug( "finish() {}", this );
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Then the fragment controller may consume the press. On
        // the home fragment the task moves to the background instead of finishing. In messaging
        // with the emoji picker open, only the picker is dismissed.
        log.lifecycle( "onBackPressed() {}", this );

        if ( navigationDrawer.closeDrawer() ) { return; }
        if ( !fragmentViewController.onBackPressed( getSupportFragmentManager() ) ) {
            final FragmentManager mainActivityFragmentManager = getSupportFragmentManager();
            final Fragment frag = mainActivityFragmentManager.findFragmentById( R.id.container );

            if ( FragmentUtil.isHomeFragment( frag ) ) {
                moveTaskToBack( true );
            } else if ( FragmentUtil.isMessagingFragment( frag ) &&
                    mainActivityFragmentManager.findFragmentById( R.id.emoji_picker_container ) != null ) {
                // if we're back-pressing inside MessagingFragment and the EmojiPicker is active, then we just
                // dismiss that popup-EmojiPicker, instead of zooming to the Home screen
                final MessageListFragment messageListFrag = ( MessageListFragment )
                        frag.getChildFragmentManager().findFragmentById( R.id.conversation_container );
                if ( messageListFrag != null ) {
                    messageListFrag.dismissEmojiPicker();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Undoes the registrations made in onResume and onPostResume, so dialogs and events are no
        // longer handled while paused.
        super.onPause();
        
        dismissVoIPLoginErrorPopUp();
        inForeground = false;
        cesEngine.removeServerResponseListener( this );
        if (EventBus.getDefault().isRegistered(this) == true) {
            EventBus.getDefault().unregister( this );
        }
        for (MainActivityStateListener listener : stateListeners) listener.onPause();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }


    /**
     * Handles the results of the activities started for result.
     */
    @Override
    protected void onActivityResult( int requestCodeWithToken, int resultCode, Intent data ) {
        // The checks and the switch use the code returned by FragmentUtil.getActualRequestCode.
        // The warning at the end logs the raw value.
        IntentsKt.logActivityResult(this, log, requestCodeWithToken, resultCode, data);

        super.onActivityResult( requestCodeWithToken, resultCode, data );
        int requestCode = FragmentUtil.getActualRequestCode(requestCodeWithToken);

        // Any non-cancelled permissions result schedules the exit that onResume performs.
        if ( requestCode == PERMISSIONS_REQUEST_CODE && resultCode != RESULT_CANCELED ) {
            shouldActivityExit = true;
        }

        // A manual logout reported by settings or login returns early, so
        // checkForWipeAndExitApplication does not run for that result.
        if ( (requestCode == IntentConstants.SETTINGS_REQUEST ||
                requestCode == IntentConstants.LOGIN_REQUEST) &&
                resultCode == Activity.RESULT_OK &&
                data != null &&
                data.getBooleanExtra( "KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", false ) ) {
            handleManualLogout();
            return;
        }

        // A successful group picker result stores a call configuration, and the call is placed on
        // the following onResume.
        if ( (IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE == requestCode) &&
            resultCode == Activity.RESULT_OK &&
            data != null ) {
            handleCreateMakeCallConfiguration(data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS"), data.getBooleanExtra("KEY_EXTRA_IS_VIDEO", false) );
        }

        // Settings, login and service discovery results are checked for a wipe request. Messaging
        // capture results need nothing here. Any other code is logged.
        switch ( requestCode ) {
            case SERVICE_DISCOVERY_REQUEST:
            case IntentConstants.SETTINGS_REQUEST:
            case IntentConstants.LOGIN_REQUEST:
                checkForWipeAndExitApplication( data );
                return;
            case IntentConstants.MESSAGING_ATTACHMENT_IMAGE_CAPTURE_REQUEST:
            case IntentConstants.MESSAGING_ATTACHMENT_VIDEO_CAPTURE_REQUEST:
            case IntentConstants.MESSAGING_ATTACHMENT_AUDIO_CAPTURE_REQUEST:
            case IntentConstants.MESSAGING_ATTACHMENT_MISC_REQUEST:
                return;
            default:
                log.warn( "Unhandled request {}, likely the back key pressed", requestCodeWithToken );
        }
    }

    private void handleManualLogout() {
        // Branches are tried in order: remember-password goes to the signed-out screen, SSO for
        // all services goes to sign-in, and a credentials prompt goes to the wizard. When none
        // applies, this activity stays open.
        if ( PreferencesUtil.isRememberPasswordEnabled( preferences ) ) {
            startActivity(new Intent(this, SignedOutActivity.class));
            finish();
        } else if ( ServiceTypeKt.isSSOEnabledForAllEnabledServices(preferences, capabilities) ) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("KEY_LAUNCH_MAIN_ACTIVITY", true);
            startActivity(intent);
            finish();
        } else if ( serviceConfigChecker.shouldPromptForCredentials() ) {
            Intent intent = new Intent(this, WizardCredentialsPromptActivity.class);
            intent.putExtra("KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH", true);
            startActivity(intent);
            finish();
        }
    }

    private void checkForWipeAndExitApplication( final Intent result ) {
        // Requires a non-null result whose WIPE_AND_EXIT extra is true. The activity finishes
        // before the exit processor wipes data.
        if( result != null && result.getBooleanExtra( "WIPE_AND_EXIT", false) ) {
            log.info( "Wiping data and exiting the application on activity finish" );
            finish();
            wipeDataAndExitApplication();
        }
    }

    /**
     * Returns whether the MainActivity is in the foreground.
     */
    public static boolean isInForeground() {
        return inForeground;
    }

    private void registerListenersAndReceivers() {

        // The guard avoids replacing a listener that is already set.
        if ( privilegedCallListener == null ) {
            registerPrivilegedCallListener( privilegedCallListenerLazy.get() );
        }

        // Getting the call service here resolves the lazy injection at creation time, so
        // callServiceListener is attached from the start.
        CallService callService = callServiceLazy.get();
        dateTimeChangeReceiver.registerReceiver(this);

        voipRegistrationManager.addLoginListener( this );
        selfPresenceManager.addPresenceChangeListener(this);
        switchFragmentNotifier.addListener(this);
        agentRegistrationManager.addLoginListener( this );
        callService.addListener( callServiceListener );

    }

    private void unregisterListenersAndReceivers() {

        // Mirrors the registration step. It also detaches the profile icon controller and the
        // top-bar adapter, which were attached elsewhere in onCreate and onCreateOptionsMenu.
        CallService callService = callServiceLazy.get();

        unregisterPrivilegedCallListener();
        dateTimeChangeReceiver.unregisterReceiver(this);

        selfPresenceManager.removePresenceChangeListener(this);
        voipRegistrationManager.removeLoginListener( this );
        switchFragmentNotifier.removeListener(this);
        profileIconController.unregisterAsListener();
        errorManager.removeListener( topbarErrorSpinnerAdapter );
        agentRegistrationManager.removeLoginListener( this );
        callService.removeListener( callServiceListener );
    }

    private void registerPrivilegedCallListener( final PrivilegedCallListener listener ) {
        privilegedCallListener = listener;
    }

    private void unregisterPrivilegedCallListener() {
        privilegedCallListener = null;
    }

    @Override
    public void responseReceived( final int errorCodeValue, final String description ) {
        // Only three error codes produce a dialog showing the server's description. Every other
        // code is ignored. Responses arrive only between onResume and onPause.
        final ErrorCode errorCode = ErrorCode.lookup( errorCodeValue );

        switch ( errorCode ) {
            case CONTACT_LIST_UPDATE_FAILED_WITH_INTERNAL_EXCEPTION:
            case UPDATE_CALL_HANDLING_MODE_MESSAGE_FAILED:
            case ADD_CALL_HANDLING_MODE_MESSAGE_FAILED:
                ViewUtil.showConfirmationDialog( this, description );
                return;
            default:
                // ignore other responses
        }
    }

    @Override
    public void loginCompleted( final Server.ServerType serverType, final LoginResult loginResult ) {
        // The three error results each replace the static error dialog. A successful login
        // dismisses it, and also the wrong-password dialog when the service is enabled and uses
        // SSO.
        switch ( loginResult ) {
            case MAX_LIMIT_ERROR:
                handleMaxLimitLoginError();
                break;
            case LOGGED_OFF_FROM_SERVER_ERROR:
                handleLoggedOffFromServerError();
                break;
            case SERVER_ENDED_REGISTRATION_ERROR:
                handleServerEndedRegistrationError();
                break;
            case LOGIN_SUCCESSFUL:
                ServiceType serviceType = LoginUtil.getServiceTypeFromServerType( serverType );

                dismissVoIPLoginErrorPopUp();
                if ( serviceType.isEnabled( capabilities, preferences ) && serviceType.isUsingSSO( preferences ) ) {
                    dismissWrongPasswordPopUp();
                }

                showAgentTutorial();
                break;
            default:
                // no action to take for other results
                break;
        }
    }

    private void setContactColorScheme() {
        // Reapplied on every onPostResume, so a changed preference takes effect when the user
        // returns to this screen.
        AvatarCreator.setColorScheme(PreferencesUtil.getContactColorSchemeType( preferences ));
    }

    private void showAgentTutorial() {
        // Requires all of these: the agent tutorial has not been shown, tutorials are enabled, the
        // agent service is connected and available, and the general tutorial has been shown. So it
        // never opens before the general tutorial.
        if ( ( PreferencesUtil.isAgentTutorialShown( preferences ) == false ) &&
                PreferencesUtil.isTutorialEnabled( preferences ) &&
                agentRegistrationManager.isConnected() &&
                agentRegistrationManager.isServiceAvailable() &&
                isGeneralTutorialShown() ) {
            Intent intent = new Intent( this, AgentTutorialActivity.class );
            startActivity( intent );
        }
    }

    private boolean isGeneralTutorialShown() {
        // Uses the same comparison against smartphone_filename that showTutorial uses to decide
        // whether to launch.
        String shownVersionOfTutorial = PreferencesUtil.getStringPreference(preferences, "tutorial_shown");
        return shownVersionOfTutorial.equals( getString(R.string.smartphone_filename) );
    }

    private void handleMaxLimitLoginError() {
        // The previous error dialog is dismissed first, so at most one VoIP login error dialog is
        // kept.
        dismissVoIPLoginErrorPopUp();

        log.debug("handleMaxLimitLoginError: show voipLoginErrorDialog");
        voipLoginErrorDialog = ViewUtil.showErrorDialog(this, R.string.login_failed_max_limit_reached_error, R.string.login_failed_title);
    }

    private void handleServerEndedRegistrationError() {
        dismissVoIPLoginErrorPopUp();

        boolean isActiveLocalVoipCall = activeVoipCallDetector.isActiveLocalVoipCall();
        log.debug("handleServerEndedRegistrationError: show voipLoginErrorDialog: isActiveLocalVoipCall {}", isActiveLocalVoipCall);
        // During an active local call the message says the logout will happen when the call ends,
        // and services stay signed in for now. Otherwise all signed-in services are logged out
        // immediately.
        int errorMessageID = isActiveLocalVoipCall ?
                R.string.server_mda_will_be_logged_off_on_call_end :
                R.string.server_mda_logged_out_another_device_logged_in;
        if ( !isActiveLocalVoipCall ) {
            loginManager.logoutAllSignedInServices( false );
        }

        // The OK button runs handleManualLogout, which picks the sign-in path to reopen, and then
        // dismisses the dialog.
        voipLoginErrorDialog = ViewUtil.showErrorDialog(this, errorMessageID, R.string.login_failed_title, (dialog, which) -> {
            handleManualLogout();
            dialog.dismiss();
        });
    }

    private void handleLoggedOffFromServerError() {
        dismissVoIPLoginErrorPopUp();

        log.debug("handleLoggedOffFromServerError: show voipLoginErrorDialog");
        voipLoginErrorDialog = ViewUtil.showErrorDialog(this, R.string.logged_out_server_error, R.string.login_failed_title);
    }

    private void dismissVoIPLoginErrorPopUp() {
        // Runs before each new error dialog is stored, and also from onPause, onDestroy and a
        // successful login.
        if (voipLoginErrorDialog != null) {
            if (voipLoginErrorDialog.isShowing()) {
                log.debug("Dismissing voipLoginErrorDialog");
                voipLoginErrorDialog.dismiss();
                // assign null to ensure references are not held
                voipLoginErrorDialog = null;
            }
        }
    }

    /**
     * The SSO logout confirmation dialog, created lazily in createAndShowLogoutConfirmationDialog.
     */
    private AlertDialog logoutConfirmationDialog;
    private void dismissWrongPasswordPopUp() {
        // Dismissing it and setting the field to null means the next request rebuilds the dialog.
        if ( logoutConfirmationDialog != null ) {
            if ( logoutConfirmationDialog.isShowing() ) {
                logoutConfirmationDialog.dismiss();
                logoutConfirmationDialog = null;
            }
        }
    }

    private void wipeDataAndExitApplication() {
        // The exit processor receives this activity so it can wipe data and exit.
        exitProcessorLazy.get().wipeDataAndExitApplication( this );
    }

    @Override
    public TopbarErrorSpinnerAdapter getTopbarErrorSpinnerAdapter() {
        // Created in onCreate, so this returns null if called before onCreate has run.
        return topbarErrorSpinnerAdapter;
    }

    @Override
    public void onFragmentSwitched() {
        handleFragmentSwitched();
    }

    private void handleFragmentSwitched() {
        // Rebuilding the menu lets onCreateOptionsMenu re-read the current state after each
        // fragment switch.
        invalidateOptionsMenu(); // Force menu update for MainActivity
    }

    @Override
    public void onPresenceChanged() {
        // The reminder view is updated through runOnUiThread. If the callback already runs on the
        // UI thread, the update happens immediately.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                updateCustomPresenceMessageReminder();
            }
        });
    }

    /**
     * A sticky subscription also receives the last posted event when EventBus registration happens
     * in onResume. A leave result posted while paused is therefore still handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLeaveConversationEvent(final LeaveConversationEvent leaveConvEvent) {

        if (leaveConvEvent.isSuccess() == false) {
            log.debug("Conversation leave error {}", leaveConvEvent.getException());
        }

        MessagingUtility.handleLeaveConversationEventReceived(leaveConvEvent, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationPickerEvent(final ConversationPickerEvent conversationPickerEvent) {
        // Only the share picker identifier is handled. The chosen item and the attachment extra go
        // to the conversation picker helper.
        final int id = conversationPickerEvent.getId();

        switch (id) {
            case ListDialogIdentifiers.SHARE_VIA_CONVERSATION_PICKER_DIALOG_ID:
                final ListOptionsItem shareOption = conversationPickerEvent.getListOptionsItem();
                conversationPickerHelperLazy.get().handlePickerListItemSelected(shareOption,
                        this,
                        null /*listDialogOptionsItems*/,
                        conversationPickerEvent.getAttachmentExtra());

                break;

            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent event) {
        // Routes the positive or negative click of the settings refresh and custom URI dialogs.
        // Other identifiers are ignored.
        final int id = event.getId();
        switch (id) {
            case GenericDialogIdentifiers.SETTINGS_REFRESH_DIALOG_ID:
                handleSettingsRefreshDialog( event.isPositiveClick() );
                break;
            case GenericDialogIdentifiers.CUSTOM_URI_CONFIG_DIALOG_ID:
                handleCustomUriConfigDialog( event.isPositiveClick() );
                break;
            default:
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The dialog handlers write false to these same keys, which calls back here. The show
        // methods check that the value is true, so the dialog does not reopen.
        if ( "prefs_settings_refresh_confirmation_required".equals(key) ) {
            showSettingsRefreshConfirmationDialogIfRequired();
        } else if ( "prefs_custom_uri_config_confirmation_required".equals(key) ) {
            showCustomUriConfigDialog();
        }
    }

    private void initCustomPreferenceReminderView() {
        // The listener added here is removed in onDestroy.
        customPresenceReminderView.addListener( onCustomPresenceReminderViewClickListener );
    }

    private void updateCustomPresenceMessageReminder() {
        // The reminder is hidden when the presence service is unavailable, when the dismiss time
        // has not expired, when the note is empty, or when the note is an agent note that cannot
        // be selected. Otherwise it shows the note.
        boolean customPresenceReminderDismissTimeExpired = CustomPresenceReminderUtil.isCustomPresenceReminderDismissTimeExpired( preferences );

        if ( selfPresenceManager.isPresenceServiceAvailable() == false ||
                customPresenceReminderDismissTimeExpired == false ) {
            hideCustomPresenceMessageReminder();
            return;
        }

        String presenceNote = selfPresenceManager.getPresenceNote();
        if ( TextUtils.isEmpty( presenceNote ) ) {
            hideCustomPresenceMessageReminder();
            return;
        }

        if ( PresenceUtil.isAnAgentNote( presenceNote ) &&
                selfPresenceManager.isPresenceNoteSelectable() == false ) {
            hideCustomPresenceMessageReminder();
            return;
        }

        showCustomPresenceMessageReminder( presenceNote );
    }

    /**
     * Routes the view's two clicks to the dismiss and change handlers. The same instance is added
     * and removed, so removal matches.
     */
    private final CustomPresenceReminderView.OnCustomPresenceReminderViewClick onCustomPresenceReminderViewClickListener = new CustomPresenceReminderView.OnCustomPresenceReminderViewClick() {
        @Override
        public void onDismissCustomPresenceReminderViewClick() {
            onClickDismissCustomPresenceReminder();
        }

        @Override
        public void onChangeCustomPresenceReminderViewClick() {
            onClickChangeCustomPresenceReminder();
        }
    };

    private void onClickDismissCustomPresenceReminder() {
        // The current time becomes the dismiss time. updateCustomPresenceMessageReminder keeps the
        // reminder hidden until CustomPresenceReminderUtil reports that this time has expired.
        PreferencesUtil.setCustomPresenceReminderDismissTime( System.currentTimeMillis(), preferences );
        hideCustomPresenceMessageReminder();
    }

    private void onClickChangeCustomPresenceReminder() {
        // Changing the message follows the same path as tapping the avatar: the local profile or
        // the call-as menu.
        onProfileClick();
    }

    private void showCustomPresenceMessageReminder( final String presenceText ) {
        // Text and presence state are set before the view becomes visible, so it never shows stale
        // content.
        customPresenceReminderView.setPresenceText( presenceText );
        customPresenceReminderView.setPresenceState( selfPresenceManager.getPresenceState() );
        customPresenceReminderView.setVisibility( View.VISIBLE );
    }

    private void hideCustomPresenceMessageReminder() {
        customPresenceReminderView.setVisibility( View.GONE );
    }

    private void handleSettingsRefreshDialog(boolean isPositiveClick) {
        // The confirmation flag is always cleared and the force-logout timer reset is always
        // requested, whichever button was pressed.
        preferences.edit()
                .putBoolean("prefs_settings_refresh_confirmation_required", false)
                .putBoolean("prefs_force_logout_timer_reset_required", true)
                .apply();

        settingsRefreshScheduler.setShouldPerformAutoUpdate(isPositiveClick);
        // Accepting starts the wizard in update mode in a new task and refreshes from the last
        // configuration URL. Declining adds an auto-config error to the top bar.
        if(isPositiveClick ){
            log.info("Settings Refresh: User chose to perform auto-config automatic update now");
            Intent intent = new Intent(this, WizardWebAddressPromptActivity.class);
            intent.putExtra( "KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH", true);
            intent.putExtra( "KEY_AUTOCONFIG_UPDATE", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // fetch the update from the last configuration URL
            configurationProxyLazy.get().refreshConfigurationByLastURL();
        } else {
            log.info("Settings Refresh: User chose to defer settings refresh, adding error to top bar");
            errorManager.addError( TopbarErrorType.AUTO_CONFIG, R.string.configuration_settings_update_title, R.string.configuration_settings_update_message );
        }
    }

    private void handleCustomUriConfigDialog( boolean isPositiveClick ) {
        // The confirmation flag is cleared first. The resulting preference callback finds it false
        // and does not reopen the dialog.
        preferences.edit()
                .putBoolean( "prefs_custom_uri_config_confirmation_required", false)
                .apply();

        if ( isPositiveClick ) {
            log.debug("Custom Uri Config: User chose to proceed with configuration");
            // An active local VoIP call is ended before the authentication wizard starts and the
            // custom URI configuration is applied.
            if ( activeVoipCallDetector.isActiveLocalVoipCall() ) {
                voipSessionManager.endAllVoipSessions();
            }
            startActivityForNonBearerCredentials();
            configurationProxyLazy.get().applyCustomUriConfiguration();
        } else {
            log.info("Custom Uri Config: User cancelled the confirmation dialog");
            // preferencesConfigurationAdapterLazy is injected with the other fields. Nothing is
            // saved unless this is a first-launch intent and the quality-improvement preference is
            // on.
            if ( getIntent().hasExtra( "CUSTOM_URI_CONFIG_ON_FIRST_LAUNCH" )
                    && preferences.getBoolean( "prefs_quality_improvement", false ) ) {
                // On first launch, if the user cancelled applying the new configuration,
                // save the existing configuration to UCCL.
                preferencesConfigurationAdapterLazy.get().saveConfigurationToUCCL( true );
            }
            // Declining resets the custom config URI preferences, whether or not the first-launch
            // save ran.
            PreferencesUtil.resetCustomConfigUriPreferences( preferences );
        }
    }

    private void startActivityForNonBearerCredentials() {
        // The two extras tell WizardAuthenticationActivity that it was opened from settings and
        // not in an authentication error state.
        Intent nonBearerCheckIntent = new Intent(this, WizardAuthenticationActivity.class);
        nonBearerCheckIntent.putExtra("fromSettingsActivity", true);
        nonBearerCheckIntent.putExtra("KEY_EXTRA_AUTHENTICATION_ERROR_STATE", false);
        startActivity(nonBearerCheckIntent);
    }

    private void handleCallbackHistoryItem( Intent intent ) {

        // A missing ID or an unknown recents item is only logged. A found item is marked as read
        // before the callback is placed.
        final String recentsItemIdExtra = intent.getStringExtra( "RecentsItemId" );

        if ( recentsItemIdExtra == null ) {
            log.warn( "Ignoring Intent missing the recents item ID" );
        } else {
            RecentsManager recentsManager = recentsManagerLazy.get();
            RecentsItem recentsItem = recentsManager.getRecentsItemByID( recentsItemIdExtra );
            if ( recentsItem == null ) {
                log.warn( "Unable to find RecentsItem with ID {}", recentsItemIdExtra );
            } else {
                log.debug( "Calling back to {}", recentsItem.toShortString()  );
                recentsManager.markRecentsItemAsRead( recentsItem );

                CallService callService = callServiceLazy.get();
                JoinMeetingHandlerFactory joinMeetingHandlerFactory = joinMeetingHandlerFactoryLazy.get();
                // OutgoingCallUtil chooses how to call back, using the call maker, the call
                // service, the meeting handler factory and camera availability.
                OutgoingCallUtil.callbackRecentsItem( recentsItem, this, callMakerLazy.get(), preferences, callService, joinMeetingHandlerFactory, cameraAvailabilityManager );
            }
        }
    }

    private void handleDialingOnFullscreenDialer( final int keyCode, final KeyEvent keyEvent ) {

        // A key that maps to no digit opens the dialpad with an empty dial string. For example,
        // key 5 opens it with "5" prefilled.
        final Character digit = CallUtil.getDigitFromKeyEvent( keyCode, keyEvent );
        final String dialString = digit != null ? digit.toString() : "";

        if ( DeskPhonePlatformFacade.isVantageK155() ) {

            LandscapeDialpadFragment.launchLandscapeDialpadFragment(
                    getSupportFragmentManager(), dialString);

        } else {
            DialpadFragment.launchDialpadFragment( getSupportFragmentManager(), dialString );
        }
    }

    private void handleDialingOnToMPaged( final int keyCode, final KeyEvent keyEvent ) {

        // Off the home tab, the full-screen dialer is used instead. On the home tab, the paged
        // layout moves to its dialpad page and then forwards the key to the dialpad, if one is
        // found.
        if ( fragmentViewController.getSelectedTab() == NavigationDrawer.TabType.HOME_TAB ) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment currentFragment = FragmentViewControllerImpl.getCurrentFragment(fragmentManager);
            if ( currentFragment instanceof LandscapeHomeTabFragment ) {
                ((LandscapeHomeTabFragment)currentFragment).moveToDialpadPage();

                AbstractDialpadFragment dialpadFragment = getDialpadFragment();
                if ( dialpadFragment != null ) {
                    dialpadFragment.onKeyUp( keyCode, keyEvent );
                }

            } else {
                log.error( "Can't find a valid instance of LandscapeHomeTabFragment" );
            }
        } else {
            handleDialingOnFullscreenDialer(keyCode, keyEvent);
        }
    }

    @Override
    public int getDestinationLayoutId() {
        // The layout ID of the main content view, used as the destination container.
        return R.id.main_content_view;
    }

    @Override
    public void onTabSwitched(final NavigationDrawer.TabType tabType) {
    }

    @Override
    public void onTabReselected(final NavigationDrawer.TabType tabType) {
    }

    public boolean isMessagingFragmentVisible() {
        // True when a fragment with the message list tag exists in this activity's fragment
        // manager, even if that fragment is not currently visible.
        return getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT_TAG") != null;
    }

    private void analyticsSendStartUpAcousticEvents() {
    }

    /**
     * Event with no fields, posted to EventBus from onCreate.
     */
    public static class MainActivityStartedEvent {
    }

    /*
     * Options of the profile "Call as" menu
     */
    public enum CallAsMenuOption {
        MY_PROFILE,
        CALL_AS_MENU_OPTION,
        CANCEL
    }
}
