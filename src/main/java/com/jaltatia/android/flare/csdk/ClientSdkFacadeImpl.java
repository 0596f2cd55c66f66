/*
 * Starts the client SDK library, keeps the one UCClient it produces in a static field, and passes
 * that client's callbacks on to the rest of the app. startClientSDK calls
 * UCClientLibrary.initialize with this object as the listener, and onClientCreated stores each
 * client the creation notifier reports. User callbacks update the cached User and fan out to
 * registered UserStateListeners, while configuration callbacks go to a static auto-configuration
 * facade. Three static nested objects, an audio interface proxy, a configuration proxy and that
 * facade, are what other code reaches through the static getters, and they survive a client or
 * user being replaced. A configuration failure leaves the failed configuration method in the
 * configuration proxy, so the next manual, URL or cancel request is routed to that method instead
 * of the client's proxy.
 */
package com.jaltatia.android.flare.csdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.autoconfig.AutoConfigListener;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.VersionUtil;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.client.UserCreatedException;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioDeviceListener;
import com.jaltatia.clientservices.media.AudioFilePlayer;
import com.jaltatia.clientservices.media.AudioFilePlayerListener;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.media.AudioRecordPlayStatusListener;
import com.jaltatia.clientservices.media.AutomaticGainControlConfiguration;
import com.jaltatia.clientservices.media.AutomaticGainControlMode;
import com.jaltatia.clientservices.media.EchoCancellationMobileMode;
import com.jaltatia.clientservices.media.EchoCancellationMode;
import com.jaltatia.clientservices.media.NoiseSuppressionMode;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.audio.AudioCapturer;
import com.jaltatia.clientservices.media.audio.AudioCapturerConfig;
import com.jaltatia.clientservices.media.audio.AudioCapturerException;
import com.jaltatia.clientservices.media.audio.AudioMixer;
import com.jaltatia.clientservices.media.audio.AudioMixerConfig;
import com.jaltatia.clientservices.media.audio.AudioMixerException;
import com.jaltatia.clientservices.media.audio.AudioStreamListener;
import com.jaltatia.clientservices.messaging.enums.RefreshType;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.UCCLListener;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.UCClientLibrary;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.config.CredentialsHandler;
import com.jaltatia.clientservices.uccl.config.UCConfigurationMethod;
import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AdminConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AgentConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.clientservices.uccl.config.model.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConferenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.DialingRulesConfiguration;
import com.jaltatia.clientservices.uccl.config.model.HttpConfiguration;
import com.jaltatia.clientservices.uccl.config.model.IpOfficeConfiguration;
import com.jaltatia.clientservices.uccl.config.model.LocalContactConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PexipMeetingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PushNotificationConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SecurityConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.model.WcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.User;

import dagger.Lazy;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public final class ClientSdkFacadeImpl implements ClientSdkFacade, UCCLListener, UserFactory, UCClientCreationListener {

    /**
     * Static, so getConfigurationProxy can hand out the same object before any client exists;
     * onClientCreated later points it at the client's own ConfigurationProxy.
     */
    private static final InternalConfigurationProxy configurationProxy = new InternalConfigurationProxy();
    /**
     * Static, so the same facade receives configuration results and credential requests however
     * many facade instances are built; callers reach it through getAutoConfigurationFacade.
     */
    private static final InternalAutoConfigurationFacade autoConfigurationFacade = new InternalAutoConfigurationFacade();
    /**
     * Static, so listeners attached to it outlive any one client; every facade instance adds it to
     * its own user listener set in the constructor.
     */
    private static final AudioInterfaceProxy AUDIO_INTERFACE_PROXY = new AudioInterfaceProxy();

    @Inject protected FlareApplication application;
    /**
     * The Lazy and Provider-style dependencies are resolved with get() only in
     * initializeSignalingEngine, so they are not built when this singleton is injected.
     */
    @Inject protected Lazy<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazy;
    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected ApplicationDataDirectories applicationDataDirectories;
	@Inject protected Lazy<NetworkStatusProvider> networkStatusProviderLazy;
	@Inject protected Lazy<ApplicationCredentialProvider> credentialProviderLazy;
    @Inject protected Lazy<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazy;
    @Inject protected DefaultNetworkListener defaultNetworkListener;
    /**
     * Read in onConfigurationSuccess for the flag that decides whether the force-logout timer is
     * reset.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    /**
     * Null until initializeSignalingEngine or onClientCreated assigns it; getAudioInterface checks
     * for null, while the other static getters dereference it directly.
     */
    private static UCClient ucClient = null; // this is exposed via getCertificateManager()/getDownloadService() and the certificateManagerProvider/downloadServiceProvider so it has to be static

    private final Logger log = LoggerFactory.getLogger(ClientSdkFacadeImpl.class);
    /**
     * A CopyOnWriteArraySet ignores duplicate listeners and iterates over a snapshot in insertion
     * order, so a listener may add or remove listeners while being notified.
     */
    private final Set<UserStateListener> userListeners = new CopyOnWriteArraySet<>();

    /**
     * Taken from the client in onUserCreated and cleared in onUserRemoved; null means no user
     * currently exists.
     */
    private User user;
    /**
     * Set true by startClientSDK and by onClientCreated; only shutdown sets it back to false, and
     * only when a client exists.
     */
    private boolean isServiceStarted = false;

    @Inject
    public ClientSdkFacadeImpl() {
        // Added first, so on user creation the audio proxy is notified before any listener added
        // later and has reattached the device listeners by the time those listeners see the new
        // User.
        addListener(AUDIO_INTERFACE_PROXY);
        // Registers for client creation so that clients created through the notifier reach
        // onClientCreated and replace the static client.
        UCClientCreationNotifierImpl.getInstance().addClientCreationListener(this);
    }

    /*
     * Returns null instead of throwing when the CSDK reports the CertificateManager as unavailable.
     */
    public static com.jaltatia.clientservices.provider.certificate.CertificateManager getCertificateManager() {
        // Static so the providers below can call it without an instance; the warning is logged
        // under the provider's class rather than this one.
        try {
            return ucClient.getCertificateManager();
        } catch (IllegalStateException e) {
            LoggerFactory.getLogger(CertificateManagerProvider.class).warn("CSDK CertificateManager is unavailable");
            return null;
        }
    }

    /**
     * Same pattern as getCertificateManager: an IllegalStateException from the client becomes a
     * warning and a null result, which DownloadServiceProvider.get passes on unchanged.
     */
    public static DownloadService getDownloadService() {
        try {
            return ucClient.getDownloadService();
        } catch (IllegalStateException e) {
            LoggerFactory.getLogger(DownloadServiceProvider.class).warn("CSDK DownloadService is unavailable");
            return null;
        }
    }

    /*
     * Returns a proxy that forwards to the current CSDK AudioInterface and keeps registered
     * AudioDeviceListeners across user creation.
     */
    public static AudioInterface getAudioInterfaceProxy() { return AUDIO_INTERFACE_PROXY; }

    /**
     * Returns null when no client exists; the audio proxy turns that null into an
     * IllegalStateException for its operations and simply skips forwarding for listener changes.
     */
    private static AudioInterface getAudioInterface() { return ucClient == null ? null : ucClient.getAudioInterface(); }

    /**
     * Reads the static client directly, so a client must already have been created before this is
     * called.
     */
    public static VideoInterface getVideoInterface() { return ucClient.getVideoInterface(); }

    /**
     * Both getters return the static nested objects, which are the same for the life of the
     * process.
     */
    public static ConfigurationProxy getConfigurationProxy() { return configurationProxy; }

    public static AutoConfigurationFacade getAutoConfigurationFacade() { return autoConfigurationFacade; }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void addListener(UserStateListener listener) {
        userListeners.add(listener);
    }

    @Override
    public void removeListener(UserStateListener listener) {
        userListeners.remove(listener);
    }

    /**
     * The User is read from the client rather than passed in, stored, and then handed to each
     * listener in registration order, audio proxy first.
     */
    @Override
    public void onUserCreated() {
        user = ucClient.getUser();
        log.debug("UCCL created User {}", user);
        for (UserStateListener listener : userListeners) {
            listener.onUserCreated(user);
        }
    }

    /**
     * The cached user is left as it was; listeners receive only the failure reason extracted from
     * the exception.
     */
    @Override
    public void onUserCreationFailure(UserCreatedException exception) {
        for (UserStateListener listener : userListeners) {
            listener.onUserCreationFailure(exception.getFailureReason());
        }
    }

    /**
     * Order matters: the settings refresh service is set up and the optional force-logout reset is
     * done before the auto-configuration facade delivers the success to the waiting activity and
     * listeners.
     */
    @Override
    public void onConfigurationSuccess() {
        ApplicationComponent applicationComponent = application.getApplicationComponent();
        applicationComponent.settingsRefreshScheduler().setupSettingsRefreshService(true);

        // The flag defaults to false when the preference is missing, so the timer is reset only
        // when something has explicitly stored true.
        if (preferences.getBoolean("prefs_force_logout_timer_reset_required", false)){
            applicationComponent.loginManager().resetForceLogoutTimer(true);
        }

        autoConfigurationFacade.onConfigurationSuccess();
    }

    /*
     * Initializes the signaling and media engines.
     */
    @Override
	public void startClientSDK() {
        // Signaling is initialized before media, and the started flag is set only after both
        // return, so if initialize throws the flag stays false.
        initializeSignalingEngine();
        initializeMediaEngine();
        isServiceStarted = true;
    }

    @Override
    public void shutdown() {
        // With no client, shutdown does nothing and the flag is left unchanged; the static client
        // is not cleared, so the static getters still reach the shut-down client.
        if (ucClient != null) {
            ucClient.shutdown();
            isServiceStarted = false;
        }
    }

    @Override
    public boolean isServiceStarted() {
        return isServiceStarted;
    }

    private void initializeSignalingEngine() {
        // The lazy dependencies are resolved here, the first point at which they are needed.
        PreferencesConfigurationAdapter preferencesConfigurationAdapter = preferencesConfigurationAdapterLazy.get();
		DeskPhoneApplicationListener deskPhoneApplicationListener = deskPhoneApplicationListenerLazy.get();
        ApplicationCredentialProvider credentialProvider = credentialProviderLazy.get();
		NetworkStatusProvider networkStatusProvider = networkStatusProviderLazy.get();

        ApplicationData applicationData = VersionUtil.createApplicationData();

        // Only pass the desk phone listener when running on a desk phone model
        DeskPhoneApplicationListener deskPhoneListener = DeskPhonePlatformFacade.isDeskPhoneModel() ? deskPhoneApplicationListener : null;
        // Passes this object as the library's listener and the absolute paths of the application
        // and call-log directories; the returned client is stored in the static field, which
        // onClientCreated may also assign when the notifier reports a client.
        ucClient = UCClientLibrary.initialize(application, applicationData, preferencesConfigurationAdapter, this, credentialProvider,
				networkStatusProvider, defaultNetworkListener, deskPhoneListener, cellularCallsObserver,
                applicationDataDirectories.getApplicationDirectory().getAbsolutePath(),
                applicationDataDirectories.getCallLogDirectory().getAbsolutePath());
    }

    private void initializeMediaEngine() {
    }

    /**
     * The null guard makes a repeated removal a no-op; listeners receive the old User before the
     * field is cleared, so they can still use it.
     */
    @Override
    public void onUserRemoved() {
        if (user != null) {
            log.info("User {} has been removed.", ObjectUtil.getUnqualifiedObjectName(user));
            for (UserStateListener listener : userListeners) {
                listener.onUserRemoved(user);
            }
            user = null;

        }
    }

    /**
     * Notifies with the User passed in, not the cached field, and leaves the field untouched;
     * clearing happens later in onUserRemoved.
     */
    @Override
    public void onUserBeingRemoved(User user) {
        log.info("User {} to be removed.", user.getUserId());

        for (UserStateListener listener : userListeners) {
            listener.onUserBeingRemoved(user);
        }
    }

    /**
     * The failed method is stored before the facade is told, so if an activity or listener reacts
     * by calling updateConfiguration, updateConfigurationByURL or cancelConfigurationUpdateByURL,
     * that call is routed to the stored method.
     */
    @Override
    public void onConfigurationFailure(RetrieveConfigurationResult result, UCConfigurationMethod method) {
        log.warn("UCCL configuration failed: {} {}", result, method);
        configurationProxy.setConfigurationMethod(method);
        autoConfigurationFacade.onConfigurationFailure(result);
    }

    /**
     * Delegates to the facade, which forwards to the current auto-config activity; with no
     * activity registered the handler is never called.
     */
    @Override
    public void getCredentials(String realm, String userName, URI rootURI, CredentialsHandler handler) {
        autoConfigurationFacade.getCredentials(realm, userName, rootURI, handler);
    }

    /**
     * Replaces the static client so the static getters and the audio proxy use the newest client
     * from now on, and points the shared configuration proxy at that client's ConfigurationProxy.
     */
    @Override
    public void onClientCreated(final UCClient client) {
        // update static ucClient and its related services
        ucClient = client;
        configurationProxy.setConfigurationProxy(ucClient.getConfigurationProxy());

        isServiceStarted = true;
    }

    /**
     * Stands in for the client's AudioInterface: every operation looks up the current interface at
     * call time, so calls made after a client is replaced reach the new one. Device listeners are
     * also remembered here and copied onto the interface whenever a User is created.
     */
    private static class AudioInterfaceProxy implements AudioInterface, UserStateListener {
        private static final String EXCEPTION_MESSAGE = "No audio interface instance available because User does not exist.";
        /**
         * Serializes the forwarded operations and the listener copy on user creation; adding and
         * removing device listeners does not take it.
         */
        protected final Lock lock = new ReentrantLock();
        /**
         * Every device listener registered through the proxy, kept so it can be attached again to
         * an interface that becomes available later.
         */
        private final Set<AudioDeviceListener> listeners = new CopyOnWriteArraySet<>();

        /**
         * Holds the lock while copying listeners, so no forwarded audio operation runs halfway
         * through the reattachment.
         */
        @Override
        public void onUserCreated(final User user) {
            lock.lock();
            try {
                instantiateInterface();
            }
            finally {
                lock.unlock();
            }
        }

        /**
         * Expects the caller to hold the lock; if the client has no audio interface yet, the
         * listeners stay only in the set until the next user creation.
         */
        private void instantiateInterface() {
            AudioInterface audioInterface = getAudioInterface();
            if(audioInterface != null) {
                // Copy device listeners from proxy to newly created interface instance
                for (AudioDeviceListener listener : listeners) {
                    audioInterface.addAudioDeviceListener(listener);
                }
            }
        }

        /*
         * The listener is remembered so it can be attached to an audio interface created later.
         */
        @Override
        public void addAudioDeviceListener(final AudioDeviceListener listener) {
            // The listener goes into the set even when no interface exists, so a later user
            // creation attaches it; a duplicate is ignored by the set but still forwarded to the
            // interface.
            listeners.add(listener);
            final AudioInterface audioInterface = getAudioInterface();
            if (audioInterface != null) {
                audioInterface.addAudioDeviceListener(listener);
            }
        }
        /**
         * Removed from the set first so a later user creation will not reattach it, then detached
         * from the current interface if one exists.
         */
        @Override
        public void removeAudioDeviceListener(final AudioDeviceListener listener) {
            listeners.remove(listener);
            final AudioInterface audioInterface = getAudioInterface();
            if (audioInterface != null) {
                audioInterface.removeAudioDeviceListener(listener);
            }
        }
        /**
         * Every forwarding method follows this pattern: take the lock, fetch the current
         * interface, throw IllegalStateException if there is none, forward, and release the lock
         * in finally even when the call throws.
         */
        @Override
        public AudioMode getMode() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getMode();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public void setMode(final AudioMode mode) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                audioInterface.setMode(mode);
            } finally {
                lock.unlock();
            }
        }
        @Override
        public List<AudioDevice> getDevices() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getDevices();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public AudioDevice getActiveDevice() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getActiveDevice();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public AudioDevice getUserRequestedDevice() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getUserRequestedDevice();
            } finally {
                lock.unlock();
            }
        }
        /**
         * The boolean returned is whatever the underlying interface reports; the proxy adds no
         * checks of its own on the device.
         */
        @Override
        public boolean setUserRequestedDevice(final AudioDevice device) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setUserRequestedDevice(device);
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean setYieldBluetoothOnPhoneCall(final boolean yieldBluetooth) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setYieldBluetoothOnPhoneCall(yieldBluetooth);
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean isYieldBluetoothOnPhoneCall() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.isYieldBluetoothOnPhoneCall();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean mute(final boolean muted) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.mute(muted);
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean isMuted() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.isMuted();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean muteSpeaker(final boolean muted) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.muteSpeaker(muted);
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean isSpeakerMuted() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.isSpeakerMuted();
            } finally {
                lock.unlock();
            }
        }
        @Override
        public boolean yieldBluetooth() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.yieldBluetooth();
            } finally {
                lock.unlock();
            }
        }
        /**
         * The lock covers only the creation; the returned player is used afterwards without going
         * through the proxy or its lock.
         */
        @Override
        public AudioFilePlayer createAudioFilePlayer(final Context context, final AudioFilePlayerListener audioFilePlayerListener) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.createAudioFilePlayer(context, audioFilePlayerListener);
            } finally {
                lock.unlock();
            }
        }

        /**
         * The listener is neither forwarded nor remembered, so it receives nothing, even after a
         * User is created.
         */
        @Override
        public void registerRecordPlayStatusListener(AudioRecordPlayStatusListener listener) {
            // intentionally does nothing
        }

        @Override
        public boolean setEchoCancellationMode(EchoCancellationMode echoCancellationMode) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setEchoCancellationMode(echoCancellationMode);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public EchoCancellationMode getEchoCancellationMode() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getEchoCancellationMode();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean setEchoCancellationMobileMode(EchoCancellationMobileMode echoCancellationMobileMode) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setEchoCancellationMobileMode(echoCancellationMobileMode);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public EchoCancellationMobileMode getEchoCancellationMobileMode() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getEchoCancellationMobileMode();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean setNoiseSuppressionMode(NoiseSuppressionMode noiseSuppressionMode) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setNoiseSuppressionMode(noiseSuppressionMode);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public NoiseSuppressionMode getNoiseSuppressionMode() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getNoiseSuppressionMode();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean setAutomaticGainControlMode(AutomaticGainControlMode automaticGainControlMode) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setAutomaticGainControlMode(automaticGainControlMode);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public AutomaticGainControlMode getAutomaticGainControlMode() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getAutomaticGainControlMode();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean setAutomaticGainControlConfiguration(AutomaticGainControlConfiguration automaticGainControlConfiguration) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setAutomaticGainControlConfiguration(automaticGainControlConfiguration);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public AutomaticGainControlConfiguration getAutomaticGainControlConfiguration() {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.getAutomaticGainControlConfiguration();
            } finally {
                lock.unlock();
            }
        }

        /**
         * The value is passed on as given; the proxy does no range check on it.
         */
        @Override
        public boolean setDscp(int dscp) {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.setDscp(dscp);
            } finally {
                lock.unlock();
            }
        }

        /**
         * A checked AudioCapturerException from the interface propagates to the caller, and the
         * finally block still releases the lock.
         */
        @Override
        public AudioCapturer createAudioCapturer(AudioCapturerConfig config, AudioStreamListener listener) throws AudioCapturerException {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.createAudioCapturer(config, listener);
            } finally {
                lock.unlock();
            }
        }

        @Override
        public AudioMixer createAudioMixer(AudioMixerConfig audioMixerConfig) throws AudioMixerException {
            lock.lock();
            try {
                final AudioInterface audioInterface = getAudioInterface();
                if (audioInterface == null) throw new IllegalStateException(EXCEPTION_MESSAGE);
                return audioInterface.createAudioMixer(audioMixerConfig);
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Connects configuration results to at most one waiting auto-config activity plus any number
     * of listeners. A result that arrives while no activity is registered is held as pending and
     * handed to the next activity set, unless that call asks to ignore it.
     */
    private static class InternalAutoConfigurationFacade implements AutoConfigurationFacade {
        private final Logger log = LoggerFactory.getLogger(InternalAutoConfigurationFacade.class);
        private final Set<AutoConfigListener> listeners = new CopyOnWriteArraySet<>();
        /**
         * Only the latest undelivered result is kept; a later one overwrites it. For example, a
         * failure followed by a success with no activity in between leaves just the success.
         */
        private RetrieveConfigurationResult pendingResult;
        /**
         * Cleared after it receives a result in handleConfigurationCompleted, so each registered
         * activity is given one result through that path.
         */
        private AutoConfigClientActivity autoConfigClientActivity;
        /**
         * Only stored and returned here; getCredentials uses the handler supplied by the client,
         * not this one.
         */
        private CredentialsHandler credentialsHandler;

        @Override
        public void addListener(AutoConfigListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(AutoConfigListener listener) {
            listeners.remove(listener);
        }

        @Override
        public AutoConfigClientActivity getAutoConfigClientActivity() {
            return autoConfigClientActivity;
        }

        /**
         * The one-argument form keeps any pending result, so the new activity receives it
         * immediately.
         */
        @Override
        public void setAutoConfigClientActivity(final AutoConfigClientActivity autoConfigClientActivity) {
            setAutoConfigClientActivity(autoConfigClientActivity, false);
        }

        /**
         * Example: a failure arrives with no activity and becomes pending;
         * setAutoConfigClientActivity(a, false) delivers it to a and clears it, while passing true
         * discards it first so a waits for the next result. Unlike handleConfigurationCompleted, a
         * stays registered after receiving the pending result.
         */
        @Override
        public void setAutoConfigClientActivity(AutoConfigClientActivity autoConfigClientActivity, boolean ignorePending) {
            this.autoConfigClientActivity = autoConfigClientActivity;
            if (ignorePending) {
                pendingResult = null;
            }

            if (autoConfigClientActivity != null && pendingResult != null) {
                autoConfigClientActivity.onConfigurationRetrieved(pendingResult);
                pendingResult = null;
            }
        }

        @Override
        public CredentialsHandler getCredentialsHandler() {
            return credentialsHandler;
        }

        @Override
        public void setCredentialsHandler(CredentialsHandler credentialsHandler) {
            this.credentialsHandler = credentialsHandler;
        }

        /**
         * These calls go through the static configuration proxy, so a configuration method stored
         * after a failure takes the cancel or URL request instead of the client's proxy.
         */
        @Override
        public void cancelAutoConfigRetrieval() {
            configurationProxy.cancelConfigurationUpdateByURL();
        }

        @Override
        public void retrieveAutoConfigURL(URL configurationURL) {
            configurationProxy.updateConfigurationByURL(configurationURL);
        }

        @Override
        public void retrieveAutoConfigFromLastURL() {
            configurationProxy.refreshConfigurationByLastURL();
        }

        /**
         * This path has no pending-method routing: InternalConfigurationProxy forwards
         * configureWithProvidedData straight to the client's proxy, passing the two flags in the
         * same positions.
         */
        @Override
        public void applyProvidedConfiguration(String configuration, boolean applicationProvided, boolean confirmed) {
            configurationProxy.configureWithProvidedData(configuration, applicationProvided, confirmed);
        }

        /**
         * Without a registered activity the request is dropped and the handler is never invoked.
         */
        private void getCredentials(String realm, String userName, URI rootURI, CredentialsHandler handler) {
            if (autoConfigClientActivity != null) {
                autoConfigClientActivity.getCredentials(realm, userName, rootURI, handler);
            }
        }

        /**
         * The activity, or the pending slot, is handled before the listeners, so the activity sees
         * the result first.
         */
        private void onConfigurationFailure(RetrieveConfigurationResult result) {
            log.debug("onConfigurationFailure {}, autoConfigClientActivity: {}", result, autoConfigClientActivity);
            handleConfigurationCompleted(result);

            for (AutoConfigListener listener : listeners) {
                listener.onAutoConfigFailure(result);
            }
        }

        /**
         * Same order as a failure, with RetrieveConfigurationResult.SUCCESS standing in as the
         * result.
         */
        private void onConfigurationSuccess() {
            handleConfigurationCompleted(RetrieveConfigurationResult.SUCCESS);

            for (AutoConfigListener listener : listeners) {
                listener.onAutoConfigSuccess();
            }
        }

        /**
         * Either delivers the result to the registered activity and unregisters it, or stores it
         * as pending for the next activity.
         */
        private void handleConfigurationCompleted(RetrieveConfigurationResult result) {
            if (autoConfigClientActivity == null) {
                // Only a success with no activity is logged, and not on a desk phone running the
                // active SDK phone app; failures are stored as pending without a warning.
                if (result.isSuccess() && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    // No triggering activity is expected when the active SDK phone app runs on a desk phone,
                    // so the warning is suppressed in that case.
                    log.warn("Received configuration success callback when no triggering activity");
                }
                pendingResult = result;
            } else {
                autoConfigClientActivity.onConfigurationRetrieved(result);
                autoConfigClientActivity = null;
            }
        }
    }

    /**
     * Relays calls to the client's ConfigurationProxy once onClientCreated supplies it. For the
     * update and cancel calls, a configuration method stored after a failure takes precedence and
     * is used once.
     */
    private static final class InternalConfigurationProxy implements ConfigurationProxy {
        // The UCCL client's ConfigurationProxy, to which calls are relayed.
        private ConfigurationProxy ucclConfigProxy;

        // Set after a configuration failure (or is null otherwise). This is consumed and set to null
        // by the next updateConfiguration(), updateConfigurationByURL() or cancelConfigurationUpdateByURL() call.
        private UCConfigurationMethod configurationMethod;

        /**
         * Called from onClientCreated with each new client's proxy; a later client replaces the
         * earlier one.
         */
        public void setConfigurationProxy(ConfigurationProxy ucclConfigProxy) {
            this.ucclConfigProxy = ucclConfigProxy;
        }

        /**
         * Called from onConfigurationFailure; a second failure before the method is used replaces
         * the first method.
         */
        public void setConfigurationMethod(UCConfigurationMethod configurationMethod) {
            this.configurationMethod = configurationMethod;
        }

        /**
         * Three cases: no stored method with a client proxy set relays the call with
         * validationMode; a stored method receives the data and is then cleared; with neither, the
         * call is dropped. For example, after a failure stores method M, one call goes to
         * M.configureManually and the next goes to the client proxy.
         */
        @Override
        public void updateConfiguration(ConfigurationData configurationData, boolean validationMode) {
            if (configurationMethod == null && ucclConfigProxy != null) {
                // No pending configuration method, so just relay the call to the
                // UCCL ConfigurationProxy.
                ucclConfigProxy.updateConfiguration(configurationData, validationMode);
            } else if (configurationMethod != null) {
                // validationMode is not passed on this path; the stored method receives only the
                // data.
                configurationMethod.configureManually(configurationData);
                configurationMethod = null;
            }
        }

        /**
         * Same routing as updateConfiguration: a stored method gets the URL once and is cleared,
         * otherwise the client proxy receives it if set, and otherwise the call is dropped.
         */
        @Override
        public void updateConfigurationByURL(URL configurationURL) {
            if (configurationMethod == null && ucclConfigProxy != null) {
                // No pending configuration method, so just relay the call to the
                // UCCL ConfigurationProxy.
                ucclConfigProxy.updateConfigurationByURL(configurationURL);
            } else if (configurationMethod != null) {
                configurationMethod.configureByURL(configurationURL);
                configurationMethod = null;
            }
        }

        /**
         * This call and the getters below go straight to the client proxy without a null check, so
         * they need onClientCreated to have run first.
         */
        @Override
        public void refreshConfigurationByLastURLWithConfirmation() {
            ucclConfigProxy.refreshConfigurationByLastURLWithConfirmation();
        }

        /**
         * Ignores any stored configuration method and leaves it in place; with no client proxy yet
         * the request is dropped.
         */
        @Override
        public void refreshConfigurationByLastURL() {
            if (ucclConfigProxy != null) { // the UCCL proxy may not be set yet
                ucclConfigProxy.refreshConfigurationByLastURL();
            }
        }

        @Override
        public void applyCustomUriConfigurationWithConfirmation(URL url) {
            ucclConfigProxy.applyCustomUriConfigurationWithConfirmation(url);
        }

        /**
         * Forwarded directly, without consulting or clearing the stored configuration method.
         */
        @Override
        public void applyCustomUriConfiguration() {
            ucclConfigProxy.applyCustomUriConfiguration();
        }

        @Override
        public void configureWithProvidedData(String place, boolean resetConfiguration, boolean permanent) {
            ucclConfigProxy.configureWithProvidedData(place, resetConfiguration, permanent);
        }

        /**
         * A stored method takes the cancel and is then cleared; otherwise the cancel goes to the
         * client proxy if one is set.
         */
        @Override
        public void cancelConfigurationUpdateByURL() {
            if (configurationMethod == null && ucclConfigProxy != null) {
                // No pending configuration method, so just relay the call to the
                // UCCL ConfigurationProxy.
                ucclConfigProxy.cancelConfigurationUpdateByURL();
            } else if (configurationMethod != null) {
                configurationMethod.cancelConfigurationUpdateByURL();
                configurationMethod = null;
            }
        }

        /**
         * Answers from the client's proxy on every call; nothing is cached here, so a replaced
         * client is reflected immediately.
         */
        @Override
        public boolean isAcsConfigured() {
            return ucclConfigProxy.isAcsConfigured();
        }

        @Override
        public boolean isWcsConfigured() {
            return ucclConfigProxy.isWcsConfigured();
        }

        @Override
        public boolean isSipConfigured() {
            return ucclConfigProxy.isSipConfigured();
        }

        @Override
        public ConfigurationData getConfiguration() {
            return ucclConfigProxy.getConfiguration();
        }

        @Override
        public SipConfiguration getSipConfiguration() {
            return ucclConfigProxy.getSipConfiguration();
        }

        @Override
        public AgentConfiguration getAgentConfiguration() {
            return ucclConfigProxy.getAgentConfiguration();
        }

        @Override
        public DialingRulesConfiguration getDialingRulesConfiguration() {
            return ucclConfigProxy.getDialingRulesConfiguration();
        }

        @Override
        public ConferenceConfiguration getConferenceConfiguration() {
            return ucclConfigProxy.getConferenceConfiguration();
        }

        @Override
        public HttpConfiguration getHttpConfiguration() {
            return ucclConfigProxy.getHttpConfiguration();
        }

        @Override
        public AcsConfiguration getAcsConfiguration() {
            return ucclConfigProxy.getAcsConfiguration();
        }

        @Override
        public WcsConfiguration getWcsConfiguration() {
            return ucclConfigProxy.getWcsConfiguration();
        }

        @Override
        public IpOfficeConfiguration getIpOfficeConfiguration() {
            return ucclConfigProxy.getIpOfficeConfiguration();
        }

        @Override
        public SecurityConfiguration getSecurityConfiguration() {
            return ucclConfigProxy.getSecurityConfiguration();
        }

        @Override
        public PresenceConfiguration getPresenceConfiguration() {
            return ucclConfigProxy.getPresenceConfiguration();
        }

        @Override
        public MediaConfiguration getMediaConfiguration() {
            return ucclConfigProxy.getMediaConfiguration();
        }

        @Override
        public AdminConfiguration getAdminConfiguration() {
            return ucclConfigProxy.getAdminConfiguration();
        }

        @Override public AMMConfiguration getAMMConfiguration() {
            return ucclConfigProxy.getAMMConfiguration();
        }

        @Override
        public ZangConfiguration getZangConfiguration() {
            return ucclConfigProxy.getZangConfiguration();
        }

        @Override
        public PexipMeetingConfiguration getPexipMeetingConfiguration() {
            return ucclConfigProxy.getPexipMeetingConfiguration();
        }

        @Override
        public RefreshType getAmmRefreshModeType() {
            return ucclConfigProxy.getAmmRefreshModeType();
        }

        @Override
        public LocalContactConfiguration getLocalContactConfiguration() {
            return ucclConfigProxy.getLocalContactConfiguration();
        }

        @Override
        public PushNotificationConfiguration getPushNotificationConfiguration() {
            return ucclConfigProxy.getPushNotificationConfiguration();
        }

        @Override
        public JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration() {
            return ucclConfigProxy.getJaltatiaMessagingConfiguration();
        }

        @Override
        public SimRingCallbackConfiguration getSimRingCallbackConfiguration() {
            return ucclConfigProxy.getSimRingCallbackConfiguration();
        }
    }

    /**
     * Provides the CSDK CertificateManager, or null when it is unavailable.
     */
    @Singleton
    public static class CertificateManagerProvider implements Provider<com.jaltatia.clientservices.provider.certificate.CertificateManager> {
        /**
         * No state to inject; the provider only defers to the static getter.
         */
        @Inject
        public CertificateManagerProvider() { }

        /**
         * Calls the static getter on every get(), so although the provider is a singleton it
         * returns the manager of whichever client is current, or null when that client reports it
         * unavailable.
         */
        @Override
        public com.jaltatia.clientservices.provider.certificate.CertificateManager get() {
            return getCertificateManager();
        }
    }

    /**
     * Provides the CSDK DownloadService, or null when it is unavailable.
     */
    @Singleton
    public static class DownloadServiceProvider implements Provider<DownloadService> {
        /**
         * Like CertificateManagerProvider.get, reads from the current static client on each call
         * and may return null.
         */
        @Override
        public DownloadService get() {
            return getDownloadService();
        }
    }
}
