/*
 * Keeps one SDK Client instance behind a read/write lock and rebuilds it when a configuration
 * change requires a new one. The constructor wires the configuration, preferences, SDK
 * configuration and user managers around shared preferences. startInitialization then seeds the
 * configuration, initializes logging and analytics, and calls createClient. A rebuild goes through
 * recreateClient, which sets recreatingClient and shuts the client down; the onClientShutdown
 * callback clears the reference and calls createClient again. Accessors read the client under the
 * read lock and throw IllegalStateException when it is absent, while getClientBlocking waits for
 * creation notifications on a background thread.
 */
package com.jaltatia.clientservices.uccl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.telecomservice.TelecomService;
import com.jaltatia.android.telecomservice.TelecomServiceLibrary;
import com.jaltatia.android.telecomservice.TelecomServiceUtils;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.client.ClientListener;
import com.jaltatia.clientservices.client.CreateUserCompletionHandler;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.Device;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.uccl.analytics.AnalyticsWrapper;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxyImpl;
import com.jaltatia.clientservices.uccl.config.InitialConfigurationProvider;
import com.jaltatia.clientservices.uccl.config.assembler.SdkConfigurationSupplier;
import com.jaltatia.clientservices.uccl.config.assembler.SdkConfigurationSupplierImpl;
import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationChangeListener;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationManager;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationManagerImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.logging.LoggingFacade;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManagerImpl;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;
import com.jaltatia.deskphoneservices.DeskPhoneEventListener;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;
import com.jaltatia.deskphoneservices.DeskPhoneService;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;
import com.jaltatia.deskphoneservices.HandsetManager;
import com.jaltatia.deskphoneservices.InvalidPlatformException;
import com.jaltatia.deskphoneservices.device.AudioDeviceHandler;
import com.jaltatia.deskphoneservices.device.DefaultVantageAudioDeviceHandler;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Proxy for the CSDK client instance which handles changes in the configuration which require the
 * CSDK client to be recreated.
 */

class UCClientImpl implements UCClient, ClientListener, ConfigurationChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Message used by every accessor that throws because the client field is null.
     */
    private static final String CLIENT_NOT_AVAILABLE = "Client not available.";

    private final Logger log = LoggerFactory.getLogger(UCClientImpl.class);

    private final Application application;
    private final ConfigurationManager configurationManager;
    private final ConfigurationProxy configurationProxy;
    private final SdkConfigurationSupplier sdkConfigurationSupplier;
    private final UCCLPreferencesManager preferencesManager;
    private final SdkUserManager userManager;
    /**
     * Filled by createClient from sdkConfigurationSupplier and cleared in onClientShutdown;
     * getClientConfiguration returns it without taking clientLock, so it can be null between
     * clients.
     */
    private ClientConfiguration clientConfiguration;
    private final DefaultNetworkListener defaultNetworkListener;
    private final DeskPhoneEventListener deskPhoneEventListener;
    /**
     * setupCellularCallsObserver is called on every client creation and again when the audio
     * device call control preference changes.
     */
    private CellularCallsObserver cellularCallsObserver;
    private final SharedPreferences sharedPreferences;

    // Phone account name registered with the telecom service.
    private static final String TELECOM_ACCOUNT_NAME = "telecom-account@vendor.example";
    /**
     * Created by the first updateTelecomService call while audio device call control is enabled,
     * then pointed at each new client; set back to null when the preference is turned off.
     */
    private TelecomService telecomService;
    /**
     * Created only on desk phone models by initializeDeskPhoneServices and never cleared
     * afterwards; it stays null elsewhere, so getAudioInterface falls back to the media engine and
     * the handset and audio handler accessors throw.
     */
    private DeskPhoneService deskPhoneService;

    /*
     * The lifecycle of the client and objects dependent on the client is managed by using a
     * lock and a collection of booleans
     * - Lock:                  safeguards the state variables
     * - Client:                variable indicating the availability of the client
     * - recreatingClient:      variable indicating the process of recreating the client
     * - clientDirty:           variable indicating a change to be applied in the discarded client
     */
    private final ReadWriteLock clientLock = new ReentrantReadWriteLock();

    /**
     * Guarded by clientLock; null before the first creation and between onClientShutdown and the
     * next createClient.
     */
    private Client client;

    /**
     * Set only by recreateClient while a live client is being shut down, and cleared in
     * onClientShutdown just before the replacement is created.
     */
    private boolean recreatingClient = false;
    /**
     * Written by onConfigurationChange while a recreation runs, reset in onClientShutdown, and
     * checked in createClient to start another round instead of publishing the new client.
     */
    private boolean clientDirty = false;

    UCClientImpl(Application application, UCCLListener uccllistener,
                 ApplicationCredentialProvider applicationCredentialProvider,
                 DefaultNetworkListener defaultNetworkListener,
                 DeskPhoneEventListener deskPhoneEventListener,
                 NetworkStatusProvider networkStatusProvider,
                 CellularCallsObserver cellularCallsObserver, String deviceIdentifier,
                String applicationUserAgent) {
        this.application = application;

        this.defaultNetworkListener = defaultNetworkListener;
        this.deskPhoneEventListener = deskPhoneEventListener;
        this.cellularCallsObserver = cellularCallsObserver;

        // The same preferences instance is handed to every manager below and is the one this
        // object listens to on desk phones.
        sharedPreferences = FlareApplication.getDefaultSharedPreferences(application);

        // The configuration manager and preferences manager are built first because the proxy and
        // the SDK configuration supplier both take them as arguments.
        configurationManager = new ConfigurationManagerImpl(this);
        preferencesManager = new UCCLPreferencesManagerImpl(sharedPreferences, application);
        configurationProxy = new ConfigurationProxyImpl(application, sharedPreferences,
                configurationManager, preferencesManager, uccllistener, networkStatusProvider);
        sdkConfigurationSupplier = new SdkConfigurationSupplierImpl(application, configurationManager,
                preferencesManager, getTelephonyService(application), applicationCredentialProvider,
                sharedPreferences, applicationUserAgent, deviceIdentifier);
        // The user manager reaches the SDK only through ClientProxyImpl, which looks up the
        // current client on each call, so it keeps working across recreations without being
        // rebuilt.
        userManager = new SdkUserManager(new ClientProxyImpl(), sdkConfigurationSupplier, uccllistener);
        // The listener is registered only on desk phone models, so onSharedPreferenceChanged never
        // runs on other devices.
        if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
             sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * @see UCClient#hasClient
     */
    @Override
    public boolean hasClient() {
        clientLock.readLock().lock();
        try {
            // True only when a client exists and no recreation is running or pending; getClient
            // can still return a non-null client while this is false.
            return client != null && !recreatingClient && !clientDirty;
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * @see UCClient#getClient
     */
    @Override
    public Client getClient() {
        clientLock.readLock().lock();
        try {
            // Returns whatever reference is current, which may be null or a client that is being
            // shut down.
            return client;
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * @see UCClient#getClientBlocking
     */
    @Override
    public Client getClientBlocking() {
        // The wait below parks the thread on a semaphore, so a call from the main thread would
        // freeze it; the assertion stops that case early.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new AssertionError("Blocking method called from main thread");
        }

        // One blocker serves every pass of the loop: each pass registers it again, and block()
        // removes it after waking.
        final ClientBlocker blocker = new ClientBlocker();
        Client client;
        // Loops because a client announced to the blocker may already be gone when the thread
        // wakes, for example when a shutdown runs right after the notification, so the field is
        // checked again under the lock.
        while (true) {
            clientLock.readLock().lock();
            try {
                client = this.client;
                if (client == null) {
                    // Registered under the read lock so that a creation cannot slip in unnoticed.
                    UCClientCreationNotifierImpl.getInstance().addClientCreationListener(blocker);
                }
            } finally {
                clientLock.readLock().unlock();
            }
            if (client != null) {
                break;
            }
            // Waits outside the lock because createClient needs the write lock to produce the
            // client this thread is waiting for.
            blocker.block();
        }

        return client;
    }

    /**
     * @see UCClient#getConfigurationProxy()
     */
    @Override
    public ConfigurationProxy getConfigurationProxy() {
        return configurationProxy;
    }

    /**
     * @see UCClient#getCertificateManager
     */
    @Override
    public CertificateManager getCertificateManager() {
        clientLock.readLock().lock();
        try {
            CertificateManager certificateManager;
            if (client == null) {
                throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
            } else {
                // The certificate manager is fetched while the read lock is held, but the caller
                // uses it after the lock is released.
                certificateManager = client.getCertificateManager();
                if (certificateManager == null) {
                    throw new IllegalStateException("Certificate manager not available.");
                }
            }
            return certificateManager;
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * @see UCClient#getDownloadService
     */
    @Override
    public DownloadService getDownloadService() {
        clientLock.readLock().lock();
        try {
            DownloadService downloadService;
            if (client == null) {
                throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
            } else {
                downloadService = client.getDownloadService();
                if (downloadService == null) {
                    throw new IllegalStateException("Download service not available.");
                }
            }
            return downloadService;
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * @see UCClient#getUser
     */
    @Override
    public User getUser() {
        return userManager.getUser();
    }

    @Override
    public Device getDevice() {
        // Goes through getMediaInstance, so this throws IllegalStateException when no client
        // exists.
        return getMediaInstance().getDeviceInterface();
    }

    @Override
    public AudioInterface getAudioInterface() {
        // On a desk phone with desk phone services initialized, audio comes from those services;
        // in every other case it comes from the client's media engine, which requires a client.
        if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
            if (deskPhoneService != null) {
                return deskPhoneService.getAudioInterface();
            }
        }
        return getMediaInstance().getAudioInterface();
    }

    @Override
    public VideoInterface getVideoInterface() {
        return getMediaInstance().getVideoInterface();
    }

    @Override
    public UCCLPreferencesManager getUCCLPreferencesManager() {
        return preferencesManager;
    }

    @Override
    public MediaServicesInstance getMediaInstance() {
        clientLock.readLock().lock();
        try {
            if (client == null) {
                throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
            }
            // Only the lookup is guarded; the returned media engine is used by callers outside the
            // lock.
            return client.getMediaEngine();
        } finally {
            clientLock.readLock().unlock();
        }
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Shuts down and invalidates this UCClient
     *
     * Releases the reference to the {@link Client} instance which allows it to be cleaned
     * up.
     */
    @Override
    public void shutdown() {
        log.info("Starting to shutdown UCCL");
        // The read lock is held across shutdownClient, which takes the read lock again;
        // ReentrantReadWriteLock allows the same thread to do that.
        clientLock.readLock().lock();
        try {
            if (client !=null){
                // The media engine is closed before the client shutdown starts.
                getMediaInstance().close();
                shutdownClient();
            }
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * The order matters: the configuration is saved first because the logging setup receives the
     * configuration manager, and createClient builds its client configuration from the stored
     * data.
     */
    void startInitialization(ApplicationData appData, InitialConfigurationProvider initialConfigurationProvider){
        log.debug("UCCL starting application initialization");
        initializeConfigurationManager(appData, initialConfigurationProvider);
        LoggingFacade.initialize(application, configurationManager, preferencesManager);
        AnalyticsWrapper.initialize(application);
        createClient();
    }

    private void updateTelecomService() {
        // Four outcomes. If the preference is on, the service is started, or re-pointed at the
        // current client when it already exists. If it is off, a running service is stopped and
        // dropped, or the phone account is unregistered when there is no service.
        if (PreferencesUtil.isAudioDeviceCallControlEnabled(sharedPreferences)) {
            if (telecomService == null) {
                log.debug("updateTelecomService: Initializing telecom service");
                // The service is bound to the client field as it is at the moment of the call;
                // createClient calls this while holding the write lock.
                telecomService = TelecomServiceLibrary.initialize(application, client, TELECOM_ACCOUNT_NAME);
            } else {
                log.debug("updateTelecomService: Recreating telecom service");
                telecomService.updateCommunicationsClient(client);
            }
        } else {
            if (telecomService != null) {
                log.debug("updateTelecomService: Stopping telecom service");
                TelecomServiceLibrary.stop(application);
                telecomService = null;
            } else {
                log.debug("updateTelecomService: Unregistering telecom account");
                // With the preference off and no service in this process, the account under this
                // name is still unregistered from the telecom framework.
                TelecomServiceUtils.unregisterPhoneAccount(application, TELECOM_ACCOUNT_NAME);
            }
        }
    }

    private void initializeDeskPhoneServices() {
        // Desk phone services exist only on desk phone models; on other devices the call just logs
        // a warning.
        if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
            if (deskPhoneService == null) {
                try {
                    // The first call builds the service around the current client. Later calls,
                    // after a recreation, point the existing service at the new client and ask the
                    // user manager for a new user.
                    deskPhoneService =
                            DeskPhoneServiceLibrary.initialize(
                                    application, deskPhoneEventListener, client, null);
                } catch (InvalidPlatformException e) {
                    log.error("Invalid platform for deskphone services: {}", e.getMessage());
                    // The platform check failure becomes an AssertionError that propagates out of
                    // createClient, with the write lock released by its finally block.
                    throw new AssertionError(e.getMessage());
                }
            } else {
                deskPhoneService.updateCommunicationsClient(client);
                userManager.createUser();
            }
        } else {
            log.warn("Attempted initializing DeskPhone Services on a non-desk phone device.");
        }
    }

    /**
     * Creates a new {@link Client} instance and sets up associated objects
     */
    private void createClient() {
        log.debug("createClient");
        // The write lock is held for the whole setup, so readers and getClientBlocking never see a
        // client whose listeners and services are only partly attached.
        clientLock.writeLock().lock();
        try {
            // A snapshot of the current stored configuration; later changes reach the SDK only
            // through another createClient.
            clientConfiguration = sdkConfigurationSupplier.getClientConfiguration();
            // Passing this as the listener routes the SDK callbacks onClientShutdown,
            // onClientUserCreated and onClientUserRemoved back into this object.
            client = new Client(clientConfiguration, application, this);
            client.addDefaultNetworkListener(defaultNetworkListener);

            // The telecom service is touched when telecom call control is enabled or on any desk
            // phone; updateTelecomService then decides from the audio device call control
            // preference.
            if (PreferencesUtil.isTelecomCallControlEnabled(sharedPreferences)) {
                updateTelecomService();
            } else if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
                updateTelecomService();
            }

            cellularCallsObserver.setupCellularCallsObserver();
            if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
                initializeDeskPhoneServices();
            }
            // clientDirty is cleared before recreateClient so the next round publishes its client
            // unless another change marks it again. recreateClient takes the write lock again,
            // which is allowed because it is reentrant.
            if (clientDirty) {
                // if the client instance requires a recreation already then avoid notifying clients
                // with the intermediate client and user instances
                clientDirty = false;
                recreateClient();
            } else {
                // Wakes ClientBlocker instances from getClientBlocking; they can read the client
                // only after this method releases the write lock.
                UCClientCreationNotifierImpl.getInstance().notifyListeners(this);
                createUser();
            }
        } finally {
            clientLock.writeLock().unlock();
        }
    }

    private void createUser(){
        // Skipped when the active phone app on a desk phone is the SDK app; on desk phones
        // initializeDeskPhoneServices already asks for a user after a recreation.
        if (!DeskPhonePlatformUtils.isActiveSDKPhoneAppOnDeskPhone()) {
            log.debug("Starting to create User");
            userManager.createUser();
        }
    }

    private void initializeConfigurationManager(ApplicationData applicationData,
                                                InitialConfigurationProvider deviceConfigurationProvider) {
        // Application data is stored first, then the current configuration is loaded, completed by
        // the initial provider and saved back. Registering the listener only after these saves
        // keeps the seeding from being reported to onConfigurationChange through this object
        // before the first client exists.
        configurationManager.saveApplicationData(applicationData);
        ConfigurationData configurationData = configurationManager.getConfiguration();
        deviceConfigurationProvider.populateInitialConfiguration(configurationData);
        configurationManager.saveConfigurationData(configurationData);
        configurationManager.addConfigurationChangeListener(this);
    }

    // ClientListener
    @Override
    public void onClientShutdown(Client client) {
        log.debug ("onClientShutdown");
        clientLock.writeLock().lock();
        try {
            // Uses the field rather than the callback argument to detach the network listener and
            // this listener from the client being dropped.
            this.client.removeDefaultNetworkListener(defaultNetworkListener);
            this.client.removeListener(this);
            this.client = null;
            clientConfiguration = null;
            // A pending change is dropped here because the next createClient reads the current
            // configuration anyway.
            clientDirty = false;

            // Completes a recreation started by recreateClient. The flag is cleared before
            // createClient, so a change arriving during creation goes directly to recreateClient
            // and waits for the write lock.
            if (recreatingClient) {
                recreatingClient = false;
                createClient();
            }
        } finally {
            clientLock.writeLock().unlock();
        }
    }

    // ClientListener
    /**
     * After the User is successfully created, perform the necessary validations and changes to the
     * configuration
     */
    @Override
    public void onClientUserCreated(final Client client, final User user) {
        log.debug("User created: {}", UCCLUtil.getUnqualifiedObjectName(user));
        // Once a user exists, the SIP settings may need correcting for the anonymous desk phone
        // user.
        enforceSIPServiceEnabledForVantageAnonymousUser();
    }

    // ClientListener
    @Override
    public void onIdentityCertificateEnrollmentFailed(Client client, int errorCode, String errorType, String message) {
        // ignored
    }

    // ClientListener
    @Override
    public void onClientUserRemoved(Client client, User user) {
        // Lets the user manager update its state for the removed user.
        userManager.onUserRemoved(user);
    }

    // ConfigurationChangeListener
    @Override
    public void onConfigurationChange(boolean recreateClient) {
        // While a recreation is running, each call overwrites clientDirty. For example, a change
        // needing recreation followed by one that does not leaves it false, so the last change
        // decides.
        if (recreatingClient) {
            clientDirty = recreateClient;
            log.debug("Configuration change while recreating client. Marked clientDirty = {}", recreateClient);
        } else {
            if (recreateClient) {
                recreateClient();
            } else {
                // A change that does not need a new client only triggers user creation on the
                // existing client.
                userManager.createUser();
            }
        }
    }

    private void recreateClient() {
        log.info("Starting to recreate Client due to configuration change");
        clientLock.writeLock().lock();
        try {
            // With no client there is nothing to shut down, so creation starts at once; otherwise
            // the shutdown finishes asynchronously in onClientShutdown, which creates the
            // replacement.
            if (client == null) {
                createClient();
            } else {
                recreatingClient = true;
                shutdownClient();
            }
        } finally {
            clientLock.writeLock().unlock();
        }
    }

    private void shutdownClient () {
        log.debug ("shutdownClient");
        // The user manager is shut down before the client so it stops working with the users of
        // the outgoing client first.
        userManager.shutdown();

        clientLock.readLock().lock();
        try {
            if (client != null) {
                // Completion of this shutdown is reported through onClientShutdown, which clears
                // the field.
                client.shutdown(true);
            }
        } finally {
            clientLock.readLock().unlock();
        }
    }
   
    @Override
    public AudioDeviceHandler createVantageAudioDeviceHandler() {
        // The handler needs both a desk phone model and initialized desk phone services, and the
        // client is checked under the lock below.
        if (!DeskPhonePlatformUtils.isDeskPhoneModel()) {
            throw new IllegalStateException(
                    "Tried to create the Vantage audio device handler when not running on Vantage");
        }
        if (deskPhoneService == null) {
            throw new IllegalStateException(
                    "Tried to create the Vantage audio device handler when deskphone services isn't initialized");
        }
        clientLock.readLock().lock();
        try {
            if (client == null) {
                throw new IllegalStateException(
                        "Tried to create the Vantage audio device handler when Client is null");
            }
            return
                    DefaultVantageAudioDeviceHandler.createDefaultVantageAudioDeviceHandler(
                            null /* use the default onAudioDeviceInUseListener */,
                            client,
                            deskPhoneService);
        } finally {
            clientLock.readLock().unlock();
        }
    }

    @Override
    public ClientConfiguration getClientConfiguration() {
        // Read without clientLock; it is null before the first creation and between shutdown and
        // re-creation.
        return clientConfiguration;
    }

    @Override
    public HandsetManager getHandsetManager() {
        // Same preconditions as the audio device handler, but no client is needed because the
        // handset manager comes from the desk phone service.
        if (!DeskPhonePlatformUtils.isDeskPhoneModel()) {
            throw new IllegalStateException (
                    "Tried to retrieve the Vantage HandsetManager when not running on Vantage");
        }

        if (deskPhoneService == null) {
            throw new IllegalStateException (
                    "Tried to retrieve the Vantage HandsetManager when deskphone services isn't"
                    + " initialized");
        }

        return deskPhoneService.getHandsetManager();
    }

    /*
    get the cipher suites configured by CSDK at time of enrollment.
     */
    @Override
    public Set<String> getConfiguredCipherSuites() {
        // Reads the client field under the read lock of clientLock.
        clientLock.readLock().lock();
        try {
            if (this.client == null) {
                throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
            }

            Set<String> cipherSuites = this.client.getConfiguredCipherSuites();
            if (cipherSuites == null) {
                log.debug("configuredCipherSuites is null");
                // A missing set becomes an empty set, so callers never need a null check.
                return Collections.emptySet();
            }

            return cipherSuites;
        } finally {
            clientLock.readLock().unlock();
        }
    }

    /**
     * Updates the telecom service and the cellular calls observer when the audio device call
     * control preference changes.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only this key matters; because the listener is registered only on desk phones, this path
        // runs only there.
        if ("prefs_audio_device_call_control".equals(key)) {
            updateTelecomService();
            cellularCallsObserver.setupCellularCallsObserver();
        }
    }
    
    private static TelephonyManager getTelephonyService(Context context) {
        // Cast needed because getSystemService returns Object; used only to give the SDK
        // configuration supplier telephony access.
        return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * After the User is successfully created, validate the SIP service
     * <p>
     * For the anonymous SIP user on the Vantage model, the configuration is checked to enable
     * the SIP service and SIP login, and is updated if needed.</p>
     */
    private void enforceSIPServiceEnabledForVantageAnonymousUser() {
        // Applies only when the active phone app on the desk phone is the SDK app, the same case
        // in which createUser skips user creation.
        if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            ConfigurationData configurationData = configurationProxy.getConfiguration();
            SipConfiguration sipConfig = configurationData.getSipConfiguration();
            boolean sipEnabled = sipConfig.sipEnabled.get();
            boolean sipLoginEnabled = sipConfig.sipLogin.get();
            String sipUsername = sipConfig.sipUsername.get();
            // Example: username "anonymous" with SIP enabled but login off sets both flags to true
            // and stores the configuration; if both are already on, nothing is written.
            if ("anonymous".equals(sipUsername) && (!sipEnabled || !sipLoginEnabled)) {
                sipConfig.sipEnabled.set(true);
                sipConfig.sipLogin.set(true);
                log.info("Re-enable SIP login service for anonymous user on Vantage");
                configurationProxy.updateConfiguration(configurationData, true);
            }
        }
    }

    /**
     * A very basic blocking implementation to wait for the client creation.
     * It is not intended to be more optimal than the current, just to take away the boilerplate
     * blocking code from the users of the library
     */
    private class ClientBlocker implements UCClientCreationListener {
        private final UCClientCreationNotifier notifier =
                UCClientCreationNotifierImpl.getInstance();
        /**
         * Starts with zero permits, so acquire waits for onClientCreated. A release that arrives
         * before acquire is kept as a permit, so a creation between registration and block() is
         * not missed.
         */
        private final Semaphore semaphore = new Semaphore(0);

        public void block() {
            log.debug("Blocking until CSDK Client is available");
            try {
                // On interruption it only logs and returns, so the loop in getClientBlocking
                // checks the client again and may wait once more.
                semaphore.acquire();
            } catch (InterruptedException e) {
                log.warn("Semaphore interrupted: {}", e.getMessage());
            }
            // Unregistered after every wake-up, so the blocker receives at most one notification
            // per registration.
            notifier.removeClientCreationListener(this);
        }

        @Override
        public void onClientCreated(UCClient client) {
            // Called by the creation notifier from createClient while that thread holds the write
            // lock.
            semaphore.release();
        }
    }

    /**
     * Proxy for CSDK Client
     */
    private class ClientProxyImpl implements ClientProxy {
        @Override
        public void createUser(UserConfiguration userConfiguration,
                               CreateUserCompletionHandler createUserCompletionHandler) {
            // Each call resolves the current client under the read lock, so the user manager
            // always uses whichever client exists at that moment.
            clientLock.readLock().lock();
            try {
                if (client == null) {
                    throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
                }
                client.createUser(userConfiguration, createUserCompletionHandler);
            } finally {
                clientLock.readLock().unlock();
            }
        }

        @Override
        public void removeUser(User user, boolean removeCredentials) {
            clientLock.readLock().lock();
            try {
                if (client == null) {
                    throw new IllegalStateException(CLIENT_NOT_AVAILABLE);
                }
                client.removeUser(user, removeCredentials);
            } finally {
                clientLock.readLock().unlock();
            }
        }
    }
}
