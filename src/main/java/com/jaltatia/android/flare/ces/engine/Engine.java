/*
 * Runs the CES client engine: it is built when the application starts, then creates its handlers
 * and threads, logs in, and moves a status value through NULL, INITIALIZING, STOPPED,
 * NOT_LOGGED_IN, DISCONNECTED and LOGGED_IN as login results and network changes arrive. Server
 * pushes enter through dispatchGetInfoUpdate and the presence dispatchers, which write into the
 * device, message, mode, voicemail and call log handlers and then notify listener sets by posting
 * to mHandler. Outgoing requests go through the login manager's request handler, and nearly all of
 * them are dropped unless the status is LOGGED_IN. A background upload thread sleeps until
 * startSyncWithServer signals it, then asks each syncable component to push local changes,
 * retrying every 5 seconds until all succeed. init, start and startCesLogin must run in that
 * order, because later calls use loginManager and the handlers that init sets.
 */
package com.jaltatia.android.flare.ces.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.app.ApplicationStartingListener;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.contacts.ContactsPresenceNotifier;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.android.flare.recents.db.CesRecentsNotificationHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandlerImpl;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.LooperThread;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.ClientActivityMonitor;
import com.jaltatia.android.onex.engine.ClientIdleListener;
import com.jaltatia.android.onex.engine.DboHandler;
import com.jaltatia.android.onex.engine.EngineStatusListener;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.android.onex.engine.RequestHandler;
import com.jaltatia.android.onex.engine.ResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.ServerOpResultCode;
import com.jaltatia.android.onex.engine.ServerResponseListener;
import com.jaltatia.android.onex.engine.ServerUpdateReceivedListener;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;
import com.jaltatia.android.onex.handlers.MessageDb;
import com.jaltatia.android.onex.handlers.MessageHandler;
import com.jaltatia.android.onex.handlers.MessageServerAccess;
import com.jaltatia.android.onex.handlers.ModeDb;
import com.jaltatia.android.onex.handlers.ModeServerAccess;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.PresenceObjectType;
import com.jaltatia.onex.hss.shared.enums.RefreshType;
import com.jaltatia.onex.hss.shared.enums.VoicemailProfileType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.ClientIdleUpdateObject;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;
import com.jaltatia.onex.hss.shared.objects.PresenceUpdateRequest;
import com.jaltatia.onex.hss.shared.objects.UserSettings;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance serves as login listener, client idle listener, network listener and
 * application-start listener, so callbacks from all four sources reach the same status and flags.
 */
@Singleton
public class Engine implements CesEngine, LoginListener, ClientIdleListener, NetworkStatusListener, ApplicationStartingListener {
    /**
     * Dagger Lazy wrappers build their object on the first get(); getSyncableComponents calls
     * get() on two of them during every sync pass, not during init.
     */
    @Inject protected Lazy<AnalyticsConfigTracking> analyticsConfigTracking;
    @Inject protected Lazy<CesRecentsHandler> lazyRecentsHandler;
    @Inject protected Lazy<CESContactsAdapter> cesContactsAdapterLazy;
    @Inject protected Lazy<CESFavoriteOperator> lazyCesFavoriteOperator;
    @Inject protected ContactsPresenceNotifier contactsPresenceNotifier;
    @Inject protected ServiceConfigChecker serviceConfigChecker;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected Capabilities capabilities;

    /**
     * init casts this to FlareApplication to reach the application component, so it must be that
     * type, or init throws a ClassCastException that onApplicationStarting catches and logs.
     */
    @ApplicationContext
    @Inject protected Context context;

    /**
     * clear() wipes every key in these preferences, not only the keys this class writes.
     */
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    private final Logger log = LoggerFactory.getLogger(Engine.class);
    /**
     * Copy-on-write sets let listeners be added or removed while a posted runnable is iterating;
     * adding the same listener twice keeps one entry.
     */
    private final Set<ServerUpdateReceivedListener> mServerUpdateListeners = new CopyOnWriteArraySet<ServerUpdateReceivedListener>();
    private final Set<EngineStatusListener> mStatusListeners = new CopyOnWriteArraySet<EngineStatusListener>();
    private final Set<ModeUpdatedListener> mModeUpdatedListeners = new CopyOnWriteArraySet<ModeUpdatedListener>();
    private final Set<ServerResponseListener> serverResponseListeners = new CopyOnWriteArraySet<ServerResponseListener>();

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the Engine, and every listener callback posted here runs on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * The single sync task shared by the upload thread started in start() and by
     * startSyncWithServer.
     */
    private final SyncChangesWithServerTask syncChangesWithServerTask = new SyncChangesWithServerTask();

    /**
     * Read and written through the synchronized getStatus and setStatus; the status listener
     * runnable reads it directly when it runs.
     */
    private EngineStatus mStatus = EngineStatus.NULL;
    private CesLoginManager loginManager;
    private ErrorEventNotifier errorEventNotifier;

    /**
     * Becomes true after the first GetInfo that is not a lost-or-stolen wipe; until then
     * addServerUpdateListener never calls listeners at once.
     */
    private volatile boolean firstGetInfo = false;
    /**
     * Gates status, server response and mode listener notifications, so the INITIALIZING and
     * STOPPED changes made inside init reach no listener.
     */
    private boolean mEngineInitialized = false; // change to true only when engine was started properly
    /**
     * Network changes are ignored until the first successful login, so the first login is driven
     * only by startCesLogin.
     */
    private boolean loginCompletedAtLeastOnce = false;
    /**
     * Decides whether a connection failure starts a reconnecting login again; startCesLogin,
     * logout, setLoginRetryOnFailure and the account restriction path all change it.
     */
    private boolean mRetryOnFailure = true;
    /**
     * Set by reLogin and consumed in logoutCompleted, where it starts a fresh login.
     */
    private boolean reLoginNeeded = false;

    private ClientActivityMonitor mClientActivityMonitor;
    /**
     * Holds the list from the last full call log refresh; presence updates change its entries in
     * place and write the whole list back, and it stays null until a full refresh arrives.
     */
    @Deprecated
    private List<CallLog> mAllLogs;


    private SettingsHandler mSettingsHandler;

    private MessageHandler mMessageHandler;
    private VoicemailHandler mVoicemailHandler;

    private CallHandlingModeHandler mCallHandlingModeHandler;
    private DboHandler<CallLog> mCallLogHandler;

    private DeviceHandler deviceHandler;
    private CesRecentsNotificationHandler cesRecentsNotificationHandler;

    /**
     * Static and replaced on every init, so the getter returns null before the first init.
     */
    private static LooperThread looperThread;
    /**
     * Delay in milliseconds before raise and clear error events reach the error notifier.
     */
    private static final int ALARM_DELAY_MS = 2000;

    /**
     * Public default constructor for Dagger object graph.
     */
    @Inject
    public Engine() {
    }

    public static LooperThread getCESLooperThread() {
        return looperThread;
    }

    /**
     * Dagger calls this injected method after construction, which registers the engine so
     * onApplicationStarting runs when the application starts.
     */
    @Inject
    protected void registerForApplicationStartEvent(ApplicationStartingNotifier notifier) {
        notifier.addListener(this);
    }

    @Override
    public void onApplicationStarting() {
        log.debug("Initializing the CES engine");

        // Order matters: start needs the loginManager set by init, and login needs the login
        // thread started by start. A RuntimeException stops the sequence and leaves the status
        // wherever it got to.
        try {
            init();
            start();
            startCesLogin(true);
        } catch (RuntimeException e) { // Make sure we don't cause application to crash. If failed to init CES then CES not working
            log.error("ERROR:", e);
        }
    }

    /**
     * Builds everything the engine uses from the application component; it ends in STOPPED, with
     * no thread doing login or sync work yet.
     */
    void init() {
        log.debug("{} initializing", this);

        setStatus(EngineStatus.INITIALIZING);

        // A new looper thread is created on every call and replaces the static reference.
        looperThread = new LooperThread("CESLooperThread");
        looperThread.start();

        setupClientActivityMonitor();

        // Most handlers come from the application component; the message and mode handlers are
        // built here with this engine as their server access.
        ApplicationComponent appComponent = ((FlareApplication) context).getApplicationComponent();

        loginManager = appComponent.cesLoginManager();
        errorEventNotifier = appComponent.errorEventNotifier();


        mSettingsHandler = appComponent.settingsHandler();

        DAOFactory daoFactory = appComponent.daoFactory();

        // Each of these handlers wraps its DAO in a small DB object and gets a server access
        // object bound to this engine, which sends its requests through the methods below.
        MessageDb messageDb = new MessageDb(daoFactory.getMessageDAO());
        mMessageHandler = new MessageHandler(this, daoFactory, messageDb, new MessageServerAccess(this));
        deviceHandler = appComponent.deviceHandler();

        ModeDb modeDb = new ModeDb(daoFactory.getModeDAO());

        mCallHandlingModeHandler = new CallHandlingModeHandler(this, daoFactory, modeDb, new ModeServerAccess(this));

        mCallLogHandler = appComponent.callLogHandler();
        cesRecentsNotificationHandler = appComponent.cesRecentsNotificationHandler();

        mVoicemailHandler = appComponent.voicemailHandler();

        // Remove records of deleted call handling mode messages older than a day
        trimCallHandlingModeMessagesDeleted(daoFactory);

        // STOPPED is set before mEngineInitialized becomes true, so listeners are not told of it.
        setStatus(EngineStatus.STOPPED);

        log.debug("Engine init complete");

        // Registered only after loginManager and the handlers exist, because onNetworkChange uses
        // them.
        networkStatusReceiver.registerListener(this);
        mEngineInitialized = true;
    }

    private void setupClientActivityMonitor() {
        // The 240000 ms argument is four minutes; the monitor reports to onClientIdleElapsed on
        // this engine, which is registered as its idle listener.
        mClientActivityMonitor = new ClientActivityMonitor(240000L);

        mClientActivityMonitor.addClientIdleListener(this);
        mClientActivityMonitor.start();
    }

    @Override
    public boolean isSessionConnected() {
        return loginManager.isSessionConnected();
    }

    @Override
    public boolean isConnectedToNetwork() {
        return NetworkUtil.isConnectedToNetwork(context);
    }

    /**
     * True only when the device has a network, the login manager reports a session and the status
     * is LOGGED_IN; call origination handling runs only in this case.
     */
    boolean isConnected() {
        return (isConnectedToNetwork() && isSessionConnected() && isLoggedInToServer());
    }

    @Override
    public synchronized EngineStatus getStatus() {
        return mStatus;
    }

    /**
     * Signal that the engine status has changed
     *
     * @param newStatus The new status
     */
    @Override
    public synchronized void setStatus(EngineStatus newStatus) {
        if (this.mStatus != newStatus) {
            // Status changed
            this.mStatus = newStatus;
            callEngineStatusListeners();
        }
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }


    /**
     * Starts the login thread and the upload thread; the upload thread blocks until the first
     * startSyncWithServer, which handleLoginSuccess issues.
     */
    void start() {
        loginManager.startLoginThread();

        new Thread(syncChangesWithServerTask, "UploadThread").start();

        setStatus(EngineStatus.NOT_LOGGED_IN);
    }

    @Override
    public boolean isLoggedInToServer() {
        return (getStatus() == EngineStatus.LOGGED_IN);
    }

    /**
     * LOGIN requests must get through before the engine is logged in, so sendRequest lets that one
     * API pass while other APIs need LOGGED_IN.
     */
    private boolean isLoggedInOrIsLoginRequest(APIType apiType) {
        return isLoggedInToServer() || (apiType == APIType.LOGIN);
    }

    boolean isLoginCompletedAtLeastOnce() {
        return loginCompletedAtLeastOnce;
    }

    /*
     * Method where all GetInfo stuff is processed
     */
    @Override
    public void dispatchGetInfoUpdate(GetInfoResponse gInfoData) {
        RefreshType refreshType = gInfoData.getRefreshType();
        log.debug("dispUpd:Type = {} dataOptions = {}", refreshType, gInfoData.getDataOptions());


        // UserSettings in GetInfoUpdate... or on its own...
        if (gInfoData.getUserSettings() != null) {
            log.debug("UserSettings received");
            // clear() deletes the database and preferences, so this path returns before any data
            // in this update is written back; listeners get serverUpdateReceived instead of
            // serverUpdateProcessingFinished, and firstGetInfo stays unchanged.
            if (gInfoData.getUserSettings().isLostOrStolen()) {
                // User is lostOrStolen - we must clear our local database
                clear();
                callServerUpdateReceivedListeners();
                return;
            } else {
                // Settings are saved before the other data, so handlers reading user settings
                // later in this update see the new values.
                mSettingsHandler.saveSettingsInPrefs(gInfoData.getUserSettings());
            }
        }

        if (gInfoData.hasCallHandlingData()) {
            handleCallHandlingData(gInfoData);
        }

        if (gInfoData.hasContactsData()) {
            cesContactsAdapterLazy.get().setCESContacts(gInfoData.getContactList());
        }

        if (gInfoData.hasCallLogsData()) {
            handleCallLogsData(gInfoData.getCallLogList(), refreshType);
            // The voicemail box preference depends on the settings saved above, so it is
            // recomputed whenever call logs change.
            updateVoicemailBoxPreference();// if recents call log updated then VM get updated too
        }

        // Set before notifying, so a listener added during the notification with callImmediately
        // true causes another finished notification.
        firstGetInfo = true;

        callServerUpdateFinishedListeners();

        // Runs last, after devices, modes and settings from this update are stored, and only if
        // isConnected holds.
        handleResetCallingModeIfIncomingCallOrigChanged();
    }

    private void handleCallHandlingData(GetInfoResponse gInfoData) {
        List<Device> newCesDevicesList = gInfoData.getDeviceList();
        deviceHandler.isMobileDeviceSetInCES(newCesDevicesList); // called for its side effects, result is not used
        // Devices, messages and modes are each replaced wholesale with the server lists, with no
        // merge.
        deviceHandler.replaceDb(newCesDevicesList);

        mMessageHandler.replaceDb(gInfoData.getCallHandlingModeMessagesList());

        mCallHandlingModeHandler.replaceDb(gInfoData.getCallHandlingModeList());

        // need to notify owners
        callModeUpdatedListeners();
    }

    /**
     * Prepare call log list for usage within CES recents. That is:
     * <dl><ul><li>fix ids of any voicemail call logs</li>
     * <li>update voicemail db entries, based on whether there are new voicemails on server or not</li>
     * <li>dispatch call logs to the consumers of CES recents</li></ul></dl>
     *
     * @param callLogList list of recent calls received from the server
     * @param refreshType if {@link com.jaltatia.onex.hss.shared.enums.RefreshType#FULL_REFRESH} call logs substitute the existing ones.
     *                    Otherwise they're applied as an incremental update.
     */
    private void handleCallLogsData(List<CallLog> callLogList, RefreshType refreshType) {
        log.debug("Call logs update from CES server: {}, {} call logs", refreshType, callLogList.size());
        log.debug("Call log IDs received: {}", getCallLogIDs(callLogList));

        // Voicemail ids are fixed first, so the voicemail DB and the recents consumers all see the
        // same ids.
        VoicemailHandlerImpl.fixVoicemailIds(callLogList);

        // A full refresh replaces the voicemail DB and the recents data and also keeps the list in
        // mAllLogs for presence matching; an incremental update leaves mAllLogs as it was.
        if (refreshType == RefreshType.FULL_REFRESH) {
            mVoicemailHandler.replaceDbFromCallLog(callLogList);
            mAllLogs = callLogList;
            cesRecentsNotificationHandler.fullUpdateFromServer(callLogList);
        } else {
            mVoicemailHandler.updateDbFromCallLog(callLogList);
            cesRecentsNotificationHandler.incrementalUpdateFromServer(callLogList);
        }
    }

    /**
     * Builds a list of ids only for the debug log; the list is sized to the input up front.
     */
    private static List<String> getCallLogIDs(List<CallLog> callLogList) {
        List<String> ids = new ArrayList<String>(callLogList.size());
        for (CallLog cl : callLogList) {
            ids.add(cl.getID());
        }
        return ids;
    }

    /**
     * If settings exist and the voicemail profile equals NO_VOICEMAIL, the no-voicemail flag is
     * stored; otherwise, missing settings included, the key gets a null string, which the
     * SharedPreferences editor treats as removing it.
     */
    private void updateVoicemailBoxPreference() {
        UserSettings userSettings = mSettingsHandler.getUserSettings();
        if (userSettings != null && userSettings.getVoicemailProfileType().compareTo(VoicemailProfileType.NO_VOICEMAIL) == 0) {
            log.debug("User configured without voicemail");
            PreferencesUtil.setNoVMBoxPreference(preferences);
        } else {
            preferences.edit().putString("no_vm_box_configured", null).apply();
        }
    }

    /*
     * Errors from Server
     */
    @Override
    public void dispatchServerErrorResponse(int code, String text) {
        callServerResponseListeners(code, text);
    }

    @Override
    public void dispatchResponse(int code, String text) {
        callServerResponseListeners(code, text);
    }

    @Override
    public void dispatchPresenceUpdate(PresenceUpdateRequest puRequest) {
        List<PresenceStatus> updatedContactPresenceStatuses = new ArrayList<PresenceStatus>();
        boolean callPresenceUpdated = false;

        for (PresenceStatus nextPresenceStatus : puRequest.getPresenceStatusList()) {
            if (PresenceObjectType.CONTACT == nextPresenceStatus.getPresenceObjectType()) {
                updatedContactPresenceStatuses.add(nextPresenceStatus);
            } else if (PresenceObjectType.CALL_LOG == nextPresenceStatus.getPresenceObjectType()) {
                log.debug("Processing presence for call log: {}", nextPresenceStatus.getId());
                // When no full call log refresh has arrived yet, call log presence is skipped, and
                // the message may end up logged as discarded.
                if (mAllLogs != null) {
                    for (CallLog callLog : mAllLogs) {
                        // Only process presence updates for call logs that have a linked corporate directory contact
                        if (callLog.contactID != null && callLog.contactID.equals(nextPresenceStatus.getId())) {
                            boolean updated = false;
                            if (callLog.presenceAvailability != nextPresenceStatus.getAvailabilityType()) {
                                updated = true;
                            }

                            // Only mark the call log as updated if the presence note has changed
                            if (!updated && (nextPresenceStatus.getPresenceNote() != null)) {
                                if (!nextPresenceStatus.getPresenceNote().equals(callLog.presenceNote)) {
                                    updated = true;
                                }
                            }

                            if (updated) {
                                callLog.presenceAvailability = nextPresenceStatus.getAvailabilityType();
                                callLog.presenceNote = nextPresenceStatus.getPresenceNote();
                                callPresenceUpdated = true;
                            }
                        }
                    }
                }
            }
        }

        boolean contactPresenceUpdated = !updatedContactPresenceStatuses.isEmpty();
        if (contactPresenceUpdated) {
            // notify listeners
            contactsPresenceNotifier.notifyContactsPresenceListenersPresenceChanged(updatedContactPresenceStatuses);
        }

        if (callPresenceUpdated) {
            log.debug("Saving new presence and notifying listeners.");
            // Save the modified presence in the call log DB.
            mCallLogHandler.replaceDb(mAllLogs);
        }
        if (!contactPresenceUpdated && !callPresenceUpdated) {
            log.warn("No updated presence in message. Discarding...");
        }
    }

    // Server Update listeners

    @Override
    public void addServerUpdateListener(ServerUpdateReceivedListener listener, boolean callImmediately) {
        mServerUpdateListeners.add(listener);

        if (firstGetInfo && callImmediately) {
            callServerUpdateFinishedListeners();
        }
    }

    @Override
    public void removeServerUpdateListener(ServerUpdateReceivedListener listener) {
        mServerUpdateListeners.remove(listener);
    }

    /**
     * Nothing is posted when there are no listeners; unlike the status, response and mode
     * notifiers, this one does not check mEngineInitialized.
     */
    private void callServerUpdateFinishedListeners() {
        if (mServerUpdateListeners.isEmpty()) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServerUpdateReceivedListener listener : mServerUpdateListeners) {
                    listener.serverUpdateProcessingFinished();
                }
            }
        });
    }

    private void callServerUpdateReceivedListeners() {
        if (mServerUpdateListeners.isEmpty()) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServerUpdateReceivedListener listener : mServerUpdateListeners) {
                    listener.serverUpdateReceived();
                }
            }
        });
    }

    // Engine status listeners

    @Override
    public void addEngineStatusListener(EngineStatusListener listener) {
        mStatusListeners.add(listener);
    }

    @Override
    public void removeEngineStatusListener(EngineStatusListener listener) {
        mStatusListeners.remove(listener);
    }


    /**
     * Listeners get nothing before init completes; after that each change posts one runnable to
     * mHandler.
     */
    private void callEngineStatusListeners() {
        if (mEngineInitialized && !mStatusListeners.isEmpty()) {
            log.debug("Calling engineStatusListeners with new status: {}", mStatus);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EngineStatusListener listener : mStatusListeners) {
                        // The value passed is whatever mStatus holds when the runnable runs on the
                        // handler thread, not the value at the time of posting.
                        listener.engineStatusChanged(mStatus);
                    }
                }
            });
        }
    }


    // Server response listener

    @Override
    public void addServerResponseListener(ServerResponseListener listener) {
        serverResponseListeners.add(listener);
    }

    @Override
    public void removeServerResponseListener(ServerResponseListener listener) {
        serverResponseListeners.remove(listener);
    }

    /**
     * The code and text are captured as finals so the posted runnable hands the same values to
     * every listener.
     */
    private void callServerResponseListeners(final int code, final String responseText) {
        if (mEngineInitialized && !serverResponseListeners.isEmpty()) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ServerResponseListener listener : serverResponseListeners) {
                        listener.responseReceived(code, responseText);
                    }
                }
            });
        }
    }

    // ModeUpdated listener
    @Override
    public void addModeUpdatedListener(ModeUpdatedListener listener) {
        mModeUpdatedListeners.add(listener);
    }

    @Override
    public void removeModeUpdatedListener(ModeUpdatedListener listener) {
        mModeUpdatedListeners.remove(listener);
    }

    private void callModeUpdatedListeners() {
        if (mEngineInitialized && !mModeUpdatedListeners.isEmpty()) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ModeUpdatedListener listener : mModeUpdatedListeners) {
                        listener.modeUpdated();
                    }
                }
            });
        }
    }

    @Override
    public void startSyncWithServer() {
        syncChangesWithServerTask.startSyncWithServer();
    }


    // Used when the user is reported lost or stolen, to wipe local data
    private void clear() {
        mVoicemailHandler.deleteAllVoicemailFiles();
        clearLocalDb();
        preferences.edit().clear().commit();
    }

    private void clearLocalDb() {
        // Deletes the whole database file by its DAO factory name, not single tables.
        context.deleteDatabase(DAOFactory.getDatabaseName());
    }

    /*
     * Send a CallHandlingModeAdd message to the server
     */
    @Override
    public void sendCallHandlingModeAddMessage(String message) {
        mMessageHandler.addMessage(message);
    }

    /*
     * Send a CallHandlingModeEdit message to the server
     */
    @Override
    public void sendCallHandlingModeEditMessage(String messageID, String message) {
        // A null messageID is ignored silently; RuntimeExceptions from the message handler are
        // logged and not rethrown to the caller.
        try {
            if (messageID != null) {
                log.debug("sendCallHandlingModeEditMessage: ID = {}  Message = {}", messageID, message);
                mMessageHandler.editMessage(messageID, message);
            }
        } catch (RuntimeException e) {
            log.error("sendCallHandlingModeEditMessage", e);
        }
    }


    /*
     * Send a CallHandlingModeUpdate message to the server
     */
    @Override
    public void sendCallHandlingModeUpdate(final CallHandlingMode callHandlingMode) {
        // A null mode is logged and ignored, so the handler never receives null.
        if (callHandlingMode == null) {
            log.debug("sendCallHandlingModeUpdate: cm==null");
            return;
        }

        log.debug("sendCallHandlingModeUpdate {}", callHandlingMode);

        mCallHandlingModeHandler.sendUpdate(callHandlingMode);
    }


    /*
     * Send settings to the server
     */
    @Override
    public void sendUserSettings(UserSettings settings, IResponseHandler urh) {
        mSettingsHandler.sendUserSettings(settings, urh);
    }


    @Override
    public ServerOpResult sendToServer(APIType api, Object credsObject, String apiDesc) {
        if (isLoggedInToServer()) {
            return getRequestHandler().sendRequest(api, credsObject, apiDesc);
        } else {
            return new ServerOpResult(ServerOpResultCode.NULL, "Not logged in");
        }
    }

    /* ClientIdleListener implementation */
    @Override
    public void onClientIdleElapsed() {
        if (!isLoggedInToServer()) {
            return;
        }

        try {
            ClientIdleUpdateObject dispatchEntry = new ClientIdleUpdateObject();
            log.debug("Sending CLIENT_IDLE_UPDATE");
            sendRequestForResponse(APIType.CLIENT_IDLE_UPDATE, dispatchEntry, "CIU", null);
            mClientActivityMonitor.setLastActivityDate(new Date());
        } catch (RuntimeException e) {
            log.error("onClientIdleElapsed", e);
        }
    }


    /*------------- Login/logout -------------*/
    /* LoginListener implementation */
    @Override
    public void loginStarted(Server.ServerType serverType) {

    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        log.debug("CES login completed: {}", loginResult);

        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                handleLoginSuccess();
                break;
            case CANNOT_START:
            case WRONG_CREDENTIALS:
                setStatus(EngineStatus.NOT_LOGGED_IN);
                break;
            case CANNOT_CONNECT:
            case GENERAL_ERROR:
            case INTERNAL_SERVER_ERROR:
            case INVALID_CERT_ERROR:
                handleLoginConnectionError(loginResult);
                break;
            case LOGIN_FAILED_USER_IS_DISABLED: // both disabled/invalid device ID login responses are treated the same
                log.warn("Login failed for user disabled reason.");
                handleAccountRestrictionError();
                break;
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                log.warn("Login failed due to invalid device id.");
                handleAccountRestrictionError();
                break;
            default:
                log.warn("Received unexpected login result {}", loginResult);
                break;
        }
    }

    @Override
    public void loginReconnecting(Server.ServerType serverType) {

    }

    @Override
    public void clearLoginErrorRequested(Server.ServerType serverType) {

    }

    /**
     * The status becomes LOGGED_IN before the sync and the voicemail request, because both send
     * requests through methods that need LOGGED_IN.
     */
    private void handleLoginSuccess() {
        loginCompletedAtLeastOnce = true;
        mRetryOnFailure = true;
        loginManager.stopConnectingResetAttempts();

        setStatus(EngineStatus.LOGGED_IN);
        // to send event to the Analytics after Login
        analyticsConfigTracking.get().analyticsSendAndSetStartTimeForCESLastLoginEvent(System.currentTimeMillis());

        // Wakes the upload thread; its first pass runs whatever local changes queued up while
        // logged out.
        startSyncWithServer();

        // The voicemail configuration is requested asynchronously; its result is handled in
        // handleVMConfigServerResponse.
        mSettingsHandler.getVMConfigFromServer(new IResponseHandler() {
            @Override
            public void handleResponse(final ServerOpResult urr) {
                handleVMConfigServerResponse(urr);
            }
        });
    }

    /**
     * There are three outcomes. A transport success with server code SUCCESS stores the mailbox
     * ids, marks voicemail as provisioned and sets the pin flag from isConfigValid. A transport
     * success with any other server code marks voicemail as not provisioned and clears the invalid
     * voicemail error. A transport failure only logs and leaves the preferences as they were.
     */
    protected void handleVMConfigServerResponse(final ServerOpResult urr) {
        if (urr.isSuccess()) {
            if (urr.getServerErrorCode() == ErrorCode.SUCCESS) {
                log.debug("Successfully retrieved the mailbox data. resultCode:{} serverErrorCode:{}", urr.getResultCode(),
                        urr.getServerErrorCode());
                VMailBoxData info = urr.getVMailboxData();

                SharedPreferences.Editor editor = preferences.edit();
                boolean isValidConfig = false;

                // With null mailbox data the ids are left as they were, and isValidConfig stays
                // false, which raises the invalid voicemail error below.
                if (null != info) {
                    editor.putString("prefs_mailbox_number", info.getMailBoxId());
                    editor.putString("prefs_mailbox_resource_number", info.getMailBoxResourceId());
                    isValidConfig = info.isConfigValid();
                }

                editor.putBoolean("prefs_vm_provisioned", true);
                editor.putBoolean("vm_pin_valid", isValidConfig);
                editor.apply();

                // Raise and clear both go out after ALARM_DELAY_MS through mHandler, so the error
                // notifier sees them on the handler thread and in posting order.
                if (isValidConfig) {
                    clearEngineErrorEvent(Server.ServerType.CES, ErrorEvent.INVALID_VM);
                } else {
                    log.warn("Server API GETVMBOXDATA returned success, but voicemailbox is misconfigured code:{}  Msg: {} detail: {}", urr.getServerErrorCode(), urr.getResultMessage(), urr.getDetailMessage());
                    raiseEngineErrorEvent(Server.ServerType.CES, ErrorEvent.INVALID_VM);
                }
            } else {
                log.warn("Server API GETVMBOXDATA returned errorCode: {} Msg: {} detail: {}", urr.getServerErrorCode(), urr.getResultMessage(), urr.getDetailMessage());
                clearEngineErrorEvent(Server.ServerType.CES, ErrorEvent.INVALID_VM);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("prefs_vm_provisioned", false);
                editor.apply();
            }
        } else {
            log.warn("The call to retrieve voicemail box data was not successful: {} Msg: {} detail: {}", urr.getServerErrorCode(), urr.getResultMessage(), urr.getDetailMessage());
        }
    }

    private void handleLoginConnectionError(LoginResult loginResult) {
        log.debug("Login Failed: {} retry: {}", loginResult, mRetryOnFailure);
        handleConnectionError();
    }

    /**
     * Always stops connecting and sets DISCONNECTED; a reconnecting login starts only when retry
     * is enabled and a network is present, otherwise onNetworkChange restarts it when a network
     * returns.
     */
    private void handleConnectionError() {
        setStatus(EngineStatus.DISCONNECTED);
        loginManager.stopConnecting(); // it will be restarted again only if network is reconnected
        if (mRetryOnFailure && isConnectedToNetwork()) {
            // continue login attempts in background
            startCesLogin(true);
        }
    }

    /**
     * Leaves mRetryOnFailure false, so later connection errors do not restart login; a network
     * reconnect still calls startCesLogin(true), which turns retry back on.
     */
    private void handleAccountRestrictionError() {
        // handleLoginConnectionError() is not appropriate here - it may restart login with mRetryOnFailure=true
        // and we don't need to continue retrying in this case.
        // Also we don't want to set engine status to CES DISCONNECTED, but to NOT_LOGGED_IN.
        setStatus(EngineStatus.NOT_LOGGED_IN);
        loginManager.stopConnecting(); // it will be restarted again only if network is reconnected
        mRetryOnFailure = false; // stop retrying - CS credentials could not be valid now
    }

    @Override
    public void reLogin() {
        reLoginNeeded = true;
        logout();
    }

    @Override
    public void startCesLogin(boolean retryOnFailure) {
        log.debug("Starting login to CES");
        loginManager.setCesEngineLoginListener(this); // loginManager will send login completed events to our loginListener
        mRetryOnFailure = retryOnFailure; // allow for enabling/disabling retry attempts

        if (mRetryOnFailure) {
            if (getStatus() != EngineStatus.DISCONNECTED) {
                setStatus(EngineStatus.DISCONNECTED);
            }
            loginManager.reLoginWithReconnect();
        } else {
            loginManager.performLogin();
        }
    }

    @Override
    public void setLoginRetryOnFailure(boolean retry) {
        mRetryOnFailure = retry; // allow for enabling/disabling retry attempts
    }

    @Override
    public boolean isRetryOnFailure() {
        return mRetryOnFailure;
    }

    @Override
    public void logout() {
        setLoginRetryOnFailure(false); // do not retry anymore once logout is requested!
        loginManager.performLogout(); // will be completed in logoutCompleted()
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        setStatus(EngineStatus.NOT_LOGGED_IN);
        loginManager.removeCesEngineLoginListener(this); // logged out - do not inform this listener even if performLogin would be called

        if (reLoginNeeded) {
            reLoginNeeded = false; // clear only here where we know that relogin was really performed
            startCesLogin(true); // re-start login if so was requested
        }
    }

    /*
     * Send a message to the server - a request that we're expecting an immediate response for
     */
    @Override
    public ServerOpResult sendRequestForResponse(APIType api, Object request, String apiDesc) {
        if (isLoggedInToServer()) {
            return getRequestHandler().sendRequest(api, request, apiDesc);
        } else {
            log.warn("Cannot Send request: not logged in.");
            return ServerOpResult.serverOpResultFromSuccessFlag(false);
        }
    }

    @Override
    public boolean sendRequestWithoutResponse(APIType api, Object request, String apiDesc) {
        if (isLoggedInToServer()) {
            return getRequestHandler().sendRequestWithoutResponse(api, request, apiDesc);
        } else {
            log.warn("Error SendReq: not logged in.");
            return false;
        }
    }

    @Override
    public void sendRequestForResponse(APIType api, Object request, String apiDesc, IResponseHandler urh) {
        if (isLoggedInToServer()) {
            getRequestHandler().sendRequest(api, request, apiDesc, urh);
        } else {
            log.warn("Cannot Send request: not logged in.");
            urh.handleResponse(ServerOpResult.serverOpResultFromSuccessFlag(false));
        }
    }

    @Override
    public void sendRequest(APIType api, Object request, String apiDesc, IResponseHandler urh) {
        if (isLoggedInOrIsLoginRequest(api)) {
            getRequestHandler().sendRequest(api, request, apiDesc, urh);
        } else {
            log.warn("ERR: Cannot Send request: not logged in.");
        }
    }

    @Override
    public void sendRequestWithoutResponse(APIType api, Object request, String apiDesc, IResponseHandler urh) {
        if (isLoggedInToServer()) {
            getRequestHandler().sendRequestWithoutResponseInBackgroundThread(api, request, apiDesc);
        } else {
            log.warn("Error SendReq: not logged in.");
        }
    }

    /*
     * Other methods related to message sending / receiving
     */

    @Override
    public RequestHandler getRequestHandler() {
        return loginManager.getRequestHandler();
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return loginManager.getResponseHandler();
    }

    /*
     * Handlers
     */
    @Override
    @Deprecated
    public SettingsHandler getSettingsHandler() {
        return mSettingsHandler;
    }

    @Override
    public CallHandlingModeHandler getModeHandler() {
        return mCallHandlingModeHandler;
    }

    @Override
    public MessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    @Override
    public VoicemailHandler getVoicemailHandler() {
        return mVoicemailHandler;
    }

    @Override
    public DeviceHandler getDeviceHandler() {
        return deviceHandler;
    }

    @Override
    public ClientActivityMonitor getClientActivityMonitor() {
        return mClientActivityMonitor;
    }

    @Override
    public void dispatchPresenceUpdate(PresenceStatus presenceStatus) {
        if (presenceStatus != null && presenceStatus.getPresenceObjectType() == PresenceObjectType.CONTACT) {
            contactsPresenceNotifier.notifyContactPresenceListenersPresenceChanged(presenceStatus);
        }
    }

    /**
     * Posted with a 2000 ms delay on mHandler, so the error listeners run on the handler's thread.
     */
    private void raiseEngineErrorEvent(final Server.ServerType serverType, final ErrorEvent errorEvent) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorEventNotifier.notifyRaiseErrorListeners(serverType, errorEvent);
            }
        }, ALARM_DELAY_MS);
    }

    private void clearEngineErrorEvent(final Server.ServerType serverType, final ErrorEvent errorEvent) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorEventNotifier.notifyClearErrorListeners(serverType, errorEvent);
            }
        }, ALARM_DELAY_MS);
    }

    /**
     * mShouldUpload records that a sync was requested, and mSignal wakes the upload thread. The
     * flag is cleared when a pass starts, so a request that arrives during a pass sets it again
     * and causes one more pass.
     */
    private final class SyncChangesWithServerTask implements Runnable {
        private final Object mSignal = new Object();
        private volatile boolean mShouldUpload = false;

        public void startSyncWithServer() {
            // The flag is set under the same lock the thread checks before waiting, so a request
            // made before the thread waits is seen and not lost.
            synchronized (mSignal) {
                mShouldUpload = true;
                // let uploader task run if it was waiting.
                // change of state from !mShouldUpload to mShouldUpload
                mSignal.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                try {
                    //wait to be started
                    synchronized (mSignal) {
                        // If a sync was requested while the previous pass ran, the wait is skipped
                        // and the next pass starts at once.
                        if (!mShouldUpload) {
                            mSignal.wait();
                        }
                    }

                    // Retries every 5000 ms until all components succeed; while there is no
                    // session, each attempt returns false at once and the thread keeps sleeping.
                    while (true) {
                        if (syncChangesWithServer()) {
                            // mark task done
                            break;
                        } else {
                            // wait and retry
                            Thread.sleep(5000);
                        }
                    }
                } catch (InterruptedException e) {
                    log.warn("InterruptedException on CES upload thread");
                    // continue popping tasks
                }
            }
        }

        private boolean syncChangesWithServer() {
            // Returns false without clearing the flag, so the pending request survives until a
            // session exists.
            if (!isSessionConnected()) return false;

            log.debug("Syncing changes with CES server");
            try {
                // Cleared before the components run, so a startSyncWithServer call during this
                // pass triggers one more full pass.
                mShouldUpload = false; // this will be set to true again when a new sync is requested

                boolean result = true;

                // Every component is synced even after one fails. For example, results true,
                // false, true give false, and after 5 seconds all seven components are synced
                // again, including those that already succeeded.
                for (final CesServerSyncable cesServerSyncableComponent : getSyncableComponents()) {
                    /*
                     leave explicitly binary & operator instead of && which means boolean AND operator.
                     The difference is that in the first case operands are combined by bitwise AND operation
                     (mathematical conjunction), and in the second case by boolean AND operation (logical conjunction).

                     && operator is known with so called short-circuit evaluation.
                     This imply operator && to evaluates to false without evaluating the right-side operand if the
                     left-side operand evaluates to false, regardless of the right-side operand.
                     The binary & operator first evaluates both operands, then performs the operation.
                     */
                    result &= cesServerSyncableComponent.syncChangesWithServer();
                }

                return result;
            } catch (final RuntimeException e) {
                log.warn("Exception on CES upload thread", e);
                return false;
            }
        }
    }


    // GUI related

    @Override
    public boolean isPresenceResourceAvailable() {

        boolean presenceResourceAvailasble = false;

        if (mSettingsHandler == null)
            return presenceResourceAvailasble;

        UserSettings usrSettings = mSettingsHandler.getUserSettings();
        if (isLoggedInToServer()) {
            if (usrSettings != null)
                presenceResourceAvailasble = usrSettings.isPresenceAvailable();
        }

        return presenceResourceAvailasble;
    }

    @Override
    public void sendIntentToMainActivity(String action) {
        Intent intent = new Intent(action, null, context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed when starting an activity from the application context
        context.startActivity(intent);
    }

    /**
     * Deletes deletion records whose timestamp is older than one MILLISECONDS_PER_DAY before now;
     * for example, if the current time is T, only rows with DeletedTimestamp below T minus that
     * constant are removed. The cutoff is a computed long, so concatenating it into the SQL adds
     * no outside text.
     */
    private void trimCallHandlingModeMessagesDeleted(DAOFactory daos) {
        try {
            long expiryTime = System.currentTimeMillis() - TimeUtil.MILLISECONDS_PER_DAY;

            String sql = "delete from CallHandlingModeMessagesDeleted where DeletedTimestamp < "
                    + Long.valueOf(expiryTime).toString();

            SQLiteStatement statement = daos.getDatabase().compileStatement(sql);

            // An SQLException from compiling or running the statement is logged, and init goes on
            // without the trim.
            if (statement != null) {
                statement.execute();
            }
        } catch (SQLException e) {
            log.error("ERROR: trimCallHandlingModeMessagesDeleted error: {}", e.getMessage());
        }
    }

    /**
     * The list is built again on every call, in this fixed order, and gets the Lazy components
     * through get(), so they are created on the first sync.
     */
    private Collection<CesServerSyncable> getSyncableComponents() {
        return ListUtil.listOf(new CesServerSyncable[]{mMessageHandler,
                deviceHandler,
                mCallHandlingModeHandler,
                lazyCesFavoriteOperator.get(),
                mVoicemailHandler,
                mCallLogHandler,
                lazyRecentsHandler.get()});
    }

    @Override
    public String getCesUsername() {
        return serviceConfigChecker.getServiceUsername(ServiceType.CES_SERVICE);
    }


    @Override
    public void onNetworkChange(NetworkStatusListener.NetworkChangeType networkChangeType, NetworkStatusListener.DataNetworkType networkType) {
        if (loginCompletedAtLeastOnce) {
            if (networkChangeType.isConnected()) {
                log.info("Starting re-login to CES after network connection");
                loginManager.stopConnectingResetAttempts(); // reset retry counter!
                setStatus(EngineStatus.DISCONNECTED);
                startCesLogin(true);
            } else {
                handleConnectionError();
            }
        }
    }

    @Override
    public CallHandlingMode getCallHandlingMode() {
        return getModeHandler() != null
                ? getModeHandler().getActiveCallHandlingMode()
                : null;
    }

    /**
     * Only when fully connected: with CES alone configured, the CES-only origination handling
     * runs; otherwise the calling device is chosen by whether the VOIP_ENABLED capability is
     * present.
     */
    private void handleResetCallingModeIfIncomingCallOrigChanged() {
        if (isConnected() && (mCallHandlingModeHandler != null)) {
            if (capabilities.isOnlyCesConfigured()) {
                CallOriginationUtil.handleCesOnly(deviceHandler, capabilities, preferences);
            } else if (capabilities.can(Capabilities.Capability.VOIP_ENABLED)) {
                CallOriginationUtil.determinateCallingDeviceIfVoipEnabled(mCallHandlingModeHandler, this, deviceHandler, preferences, capabilities);
            } else {
                CallOriginationUtil.determinateCallingDeviceIfVoipDisabled(mCallHandlingModeHandler, this, deviceHandler, preferences, capabilities);
            }
        }
    }
}
