/*
 * Chooses and switches the audio output device for VoIP calls by sending every request through an
 * AudioDeviceHandler built when the client is created. Desk phones get their handler from the
 * client, while other Android devices use an inner handler that listens to the audio interface,
 * keeps a filtered snapshot of available devices, and ranks them Bluetooth, then wired headset or
 * speaker, then handset, then speaker. Requests funnel into setUserRequestedDevice, which drops
 * nulls and repeats; on regular devices a change made during a cellular call is held and replayed
 * once the phone goes idle. The needToChooseDevice flag is re-armed when all sessions end and
 * cleared once a device is chosen for a call, and it controls both call-start selection and
 * whether change callbacks record lastAudioDeviceTypeUsed. onClientCreated must run before most
 * other methods, since audioInterface and audioDeviceHandler stay null until then.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.LogUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.flare.util.StreamsPrepUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.telecomservice.AudioDevicesUtils;
import com.jaltatia.android.telecomservice.TelecomConnection;
import com.jaltatia.android.telecomservice.TelecomConnectionService;
import com.jaltatia.android.telecomservice.TelecomServiceLibrary;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioDevice.Type;
import com.jaltatia.clientservices.media.AudioDeviceError;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;
import com.jaltatia.deskphoneservices.HandsetManager;
import com.jaltatia.deskphoneservices.HandsetType;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeListener;
import com.jaltatia.deskphoneservices.device.AudioDeviceHandler;

import dagger.Lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.jaltatia.android.flare.util.PreferencesUtil.isTelecomCallControlEnabled;
import static com.jaltatia.clientservices.media.AudioDevice.Type.BLUETOOTH_HEADSET;
import static com.jaltatia.clientservices.media.AudioDevice.Type.HANDSET;
import static com.jaltatia.clientservices.media.AudioDevice.Type.SPEAKER;
import static com.jaltatia.clientservices.media.AudioDevice.Type.WIRED_HEADSET;
import static com.jaltatia.clientservices.media.AudioDevice.Type.WIRED_SPEAKER;
import static com.jaltatia.clientservices.media.AudioDevice.Type.WIRELESS_HANDSET;
import static com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade.isDeskPhoneModel;

/**
 * Allows picking of audio device on behalf of other components of the application
 * See interface docs for more details on responsibilities.
 *
 * <p>The default audio device is set on startup by {@link #onClientCreated(UCClient)} through a call
 * to {@link #initializeAudioDevice()}.</p>
 * <p>Method {@link #onDeviceOffHook(TransducerType)} is called when user choose to take the call. This
 * means that application need to be prepared to setup media. During this method call, audio
 * device is changed to appropriate device for the call. Other potential methods available to change
 * the active audio device are described in the {@link AudioDeviceManager} interface documentation.</p>
 * <p>During the call the audio device can be changed by the user, which results in a
 * call to {@link #audioDevicePicked(AudioDevice)}.</p>
 * <p>When the call ends, {@link #onAllVoipSessionsEnded()} switches a desk phone from a bluetooth
 * headset back to the speaker.</p>
 */
@Singleton
public class AudioDeviceManagerImpl implements AudioDeviceManager, UCClientCreationListener,
        VoipAllSessionsEndedListener {

    private final Logger log = LoggerFactory.getLogger(AudioDeviceManagerImpl.class);

    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    /**
     * Lazy defers resolving the detector until the inner handler first asks whether a VoIP call is
     * active or alerting.
     */
    @Inject protected Lazy<ActiveVoipCallDetector> activeVoipCallDetector;
    /**
     * Used both to hold back device changes while a cellular call exists and to learn when the
     * phone returns to idle so a held change can run.
     */
    @Inject protected CellularCallsObserver cellularCallsObserver;

    /**
     * A copy-on-write set lets listeners register or unregister while a notification loop is
     * iterating, and a listener added twice is kept once.
     */
    private final Set<AudioDeviceManagerListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Snapshot of the devices with blacklisted names removed, replaced as a whole by
     * setAvailableDevices; the inner handler diffs new lists against it and picks call-start
     * devices from it.
     */
    private final Set<AudioDevice> availableDevices = new HashSet<>();
    /**
     * Set only on desk phones by onClientCreated; elsewhere it stays null, so the off-cradle
     * checks report no handset.
     */
    private HandsetManager handsetManager;

    private static final String GEAR_S3_WATCH = "Gear S3";

    /**
     * Device types the inner handler switches to at once when a single new device of that type
     * appears during a call.
     */
    private static final Set<Type> IMMEDIATE_SWITCH_TYPES = Collections.unmodifiableSet(
            EnumSet.of(BLUETOOTH_HEADSET, WIRED_HEADSET, WIRED_SPEAKER));

    static final Predicate<AudioDevice> HANDSET_DEVICE_TEST = createDeviceTypePredicate(HANDSET);
    private static final Predicate<AudioDevice> SPEAKER_DEVICE_TEST = createDeviceTypePredicate(SPEAKER);
    /**
     * Wired headset and wired speaker rank equally as the first wired choice.
     */
    static final Predicate<AudioDevice> WIRED_HEADSET_OR_SPEAKER_TEST = device -> {
        Type t = device.getType();
        return t == WIRED_HEADSET || t == WIRED_SPEAKER;
    };
    /**
     * Both handset kinds, which audioDevicePicked ties to a connected wired headset or speaker on
     * non-desk phones.
     */
    private static final Predicate<AudioDevice> WIRED_OR_CORDLESS_HANDSET_TEST = device -> {
        Type t = device.getType();
        return t == HANDSET || t == WIRELESS_HANDSET;
    };

    /**
     * Used only to report whether a wired or Bluetooth headset is connected; no blacklist filter
     * is applied.
     */
    private static final Predicate<AudioDevice> WIRED_HEADSET_OR_BLUETOOTH_HEADSET_TEST = device -> {
        Type t = device.getType();
        return t == WIRED_HEADSET || t == BLUETOOTH_HEADSET;
    };
    private static final Predicate<AudioDevice> BLUETOOTH_DEVICE_TEST
            = createDeviceTypePredicate(BLUETOOTH_HEADSET);

    /**
     * Null until onClientCreated; most public methods dereference it.
     */
    private AudioInterface audioInterface;
    /**
     * Built once in the constructor and registered with whichever handler onClientCreated creates.
     */
    private final AudioDeviceChangeListener audioDeviceChangeListener;
    private AudioDeviceHandler audioDeviceHandler;
    /**
     * Type last reported by a change callback while a call's device was settled; desk phone call
     * start reads it to return to a headset.
     */
    private AudioDevice.Type lastAudioDeviceTypeUsed;
    /**
     * Starts true so the first call picks a device; onAllVoipSessionsEnded sets it back to true
     * for the next call.
     */
    private boolean needToChooseDevice = true;
    private static final Set<String> BLACKLISTED_AUDIO_DEVICE_MODELS = SetUtil.immutableSetOf(GEAR_S3_WATCH);

    /**
     * Holds at most one deferred change, so a newer deferral replaces an older one; the cellular
     * listener runs it and clears it on idle.
     */
    private Runnable pendingDeviceChange;

    @Inject
    public AudioDeviceManagerImpl() {
        // Every reported change is mirrored to the active telecom connection when telecom call
        // control is enabled and in use, sent to analytics, and passed to manager listeners. The
        // type is only remembered between offhook and session end, so changes made while idle do
        // not affect the next call.
        audioDeviceChangeListener = new AudioDeviceChangeListener() {
            @Override
            public void onAudioDeviceChanged(AudioDevice audioDevice, boolean isActiveDeviceChange) {
                if (!needToChooseDevice) {
                    lastAudioDeviceTypeUsed = audioDevice.getType();
                }
                if (isTelecomCallControlEnabled(sharedPreferences) && TelecomServiceLibrary.isTelecomServiceInUse()) {
                    updateTelecomConnectionAudioRoute(audioDevice.getType());
                }
                analyticsCallsTracking.analyticsSendAudioOutputRouteEvent(audioDevice.getType());
                notifyListenersAudioDeviceTypeChanged(audioDevice.getType());
            }

            // Device list changes are not acted on here; the handlers deal with them.
            @Override
            public void onAudioDeviceListChanged(Collection<AudioDevice> devices) {
            }
        };
    }

    private void notifyListenersAudioDeviceTypeChanged(AudioDevice.Type deviceType) {
        for (AudioDeviceManagerListener listener : listeners) {
            listener.onAudioDeviceChanged(deviceType);
        }
    }

    /**
     * Counts RJ9, Bluetooth, wired and USB headsets, so a desk phone call that last used any of
     * them first tries a headset again.
     */
    private static boolean isHeadsetAudioDevice(AudioDevice.Type type) {
        return type == Type.RJ9_HEADSET ||
                type == Type.BLUETOOTH_HEADSET ||
                type == Type.WIRED_HEADSET ||
                type == Type.USB_HEADSET;
    }

    /**
     * As a method injection it runs after field injection, so cellularCallsObserver is already set
     * when the cellular listener is registered.
     */
    @Inject
    protected void startListeningForEvents(VoipAllSessionsEndedNotifier allSessionsEndedNotifier,
                                           UCClientCreationNotifier clientCreationNotifier) {
        allSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
        clientCreationNotifier.addClientCreationListener(this);
        cellularCallsObserver.registerCellularCallsStateListener(state -> {
            // States other than idle leave any pending change in place; it is run before being
            // cleared, and only once.
            if(state == TelephonyManager.CALL_STATE_IDLE) {
                if(pendingDeviceChange != null) {
                    pendingDeviceChange.run();
                    pendingDeviceChange = null;
                }
            }
        });
    }

    /*package*/ AudioDeviceHandler getAudioDeviceHandler() {
        return audioDeviceHandler;
    }

    /*package*/ void setAudioDeviceHandler(AudioDeviceHandler audioDeviceHandler) {
        this.audioDeviceHandler = audioDeviceHandler;
    }

    @Override
    public void addAudioDeviceManagerListener(AudioDeviceManagerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAudioDeviceManagerListener(AudioDeviceManagerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
        // Requires onClientCreated to have run, because audioDeviceHandler is null until then.
        audioDeviceHandler.addAudioDeviceChangeListener(listener);
    }

    @Override
    public void removeAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
        audioDeviceHandler.removeAudioDeviceChangeListener(listener);
    }

    @Override
    public AudioDevice getUserRequestedDevice() {
        return audioInterface.getUserRequestedDevice();
    }

    /**
     * Reports the type of the device the user requested, not the one the audio interface calls
     * active.
     */
    @Override
    public Type getActiveAudioDeviceType() {
        return audioInterface.getUserRequestedDevice().getType();
    }

    @Override
    public Collection<AudioDevice> getAvailableAudioDevices() {
        return audioDeviceHandler.getAvailableAudioDevices();
    }

    /*package*/ void setAvailableDevices(Collection<AudioDevice> audioDevices) {
        // The blacklist filter removes entries from the given collection itself, and then the
        // snapshot's contents are replaced.
        Collection<AudioDevice> availableDevices = removeBlacklistedAudioDevices(audioDevices);
        this.availableDevices.clear();
        this.availableDevices.addAll(availableDevices);
    }

    @Override
    public void onAllVoipSessionsEnded() {
        // Re-arms selection so the next call start picks a device anew; a desk phone left on
        // Bluetooth then goes back to the speaker.
        needToChooseDevice = true;
        if (getUserRequestedDevice().getType() == BLUETOOTH_HEADSET && isDeskPhoneModel()) {
            switchToDeviceType(AudioDevice.Type.SPEAKER);
        }
    }

    @Override
    public void toggleSpeakerPhone() {
        // turnOn is true when the speaker is in use, and then the wired, handset and speaker
        // search moves audio off it; when false, the speaker is chosen. A null choice is ignored
        // downstream.
        boolean turnOn = getActiveAudioDeviceType() == Type.SPEAKER;
        log.info("Speaker button pressed, state was {}", LogUtil.onOrOff(turnOn));
        AudioDevice chosen = getWiredDeviceOrHandset(turnOn);
        setUserRequestedDevice(chosen);
    }

    @Override
    public void onDeviceOffHook(TransducerType localTransducerType) {

        log.debug("onDeviceOffHook, TransducerType: {}", localTransducerType);
        // Cleared before setup so that on non-desk phones a device is only re-picked when the
        // requested transducer differs from the active device.
        needToChooseDevice = false;
        setupAudioDeviceForCall(localTransducerType);
    }

    /**
     * When turnOn is true the order is wired headset or speaker, then handset, then speaker, and
     * the speaker is only reached when nothing else exists; otherwise the result is the speaker or
     * null.
     */
    private AudioDevice getWiredDeviceOrHandset(boolean turnOn) {
        AudioDevice chosen = null;
        List<AudioDevice> devices = audioInterface.getDevices();
        if (turnOn) {
            // prefer headset...
            chosen = StreamsPrepUtil.findFirst(devices, WIRED_HEADSET_OR_SPEAKER_TEST);
            // or handset...
            if (chosen == null) {
                chosen = StreamsPrepUtil.findFirst(devices, HANDSET_DEVICE_TEST);
                // and if none found, fall back on speaker again
                if (chosen == null) {
                    chosen = StreamsPrepUtil.findFirst(devices, SPEAKER_DEVICE_TEST);
                }
            }
        } else {
            chosen = StreamsPrepUtil.findFirst(devices, SPEAKER_DEVICE_TEST);
        }
        return chosen;
    }

    @Override
    public void onClientCreated(UCClient client) {
        // audioInterface must be assigned before the handler is created, because the regular
        // handler registers itself as a listener on it.
        audioInterface = client.getAudioInterface();
        audioDeviceHandler = createAudioDeviceHandler(client);
        // The manager's listener is attached before the initial selection so that the handler's
        // change reports reach it from the start.
        audioDeviceHandler.addAudioDeviceChangeListener(audioDeviceChangeListener);
        initializeAudioDevice();
        handsetManager = getHandsetManager(client);
    }

    private AudioDeviceHandler createAudioDeviceHandler(UCClient client) {
        AudioDeviceHandler audioDeviceHandler;
        // Desk phones use the client's handler; other devices use the inner handler, which is fed
        // device events by the audio interface.
        if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
            audioDeviceHandler = client.createVantageAudioDeviceHandler();
        } else {
            audioDeviceHandler = new RegularAndroidAudioDeviceHandler();
            audioInterface.addAudioDeviceListener(audioDeviceHandler);
        }

        return audioDeviceHandler;
    }

    private static HandsetManager getHandsetManager(UCClient client) {
        HandsetManager handsetManager = null;

        if (DeskPhonePlatformUtils.isDeskPhoneModel()) {
            handsetManager = client.getHandsetManager();
        }

        return handsetManager;
    }

    /**
     * Starts on the speaker; if there is none, the null choice is ignored and nothing changes.
     */
    private void initializeAudioDevice() {
        AudioDevice device = StreamsPrepUtil.findFirst(audioInterface.getDevices(), SPEAKER_DEVICE_TEST);
        setUserRequestedDevice(device);
    }

    @Override
    public void audioDevicePicked(AudioDevice audioDevice) {
        log.info("User picked audio device {}", audioDevice);

        // emulate the hardware physical connection between a cordless phone handset (which is
        // actually "plugged in" to the phone) and the wired headset (handset)
        if (WIRED_OR_CORDLESS_HANDSET_TEST.test(audioDevice) && !isDeskPhoneModel()) {
            AudioDevice device = StreamsPrepUtil.findFirst(audioInterface.getDevices(),
                    WIRED_HEADSET_OR_SPEAKER_TEST);
            if (device != null) {
                // these are two separate devices, but we should play the same audio there!
                setUserRequestedDevice(device);
                return;
            }
        }

        setUserRequestedDevice(audioDevice);
    }

    @Override
    public void refreshAudioDeviceSelection() {
        AudioDevice currentlySelected = audioInterface.getUserRequestedDevice();
        log.debug("Refreshing initial audio device selection to {}", currentlySelected);
        setUserRequestedDevice(currentlySelected);
    }

    @Override
    public void setupAudioDeviceForCall(TransducerType localTransducerType) {
        // Refreshes the snapshot first, because the inner handler picks call-start devices from
        // it.
        getAvailableDevicesFromMediaEngine();

        if (!isDeskPhoneModel()) {
            AudioDevice activeDevice = audioInterface.getActiveDevice();
            // Picks a device when selection is armed, or when a transducer was given and the one
            // derived from the active device differs, for example a handset requested while the
            // speaker is active.
            if (needToChooseDevice ||
                    (localTransducerType != null && TransducerType.fromAudioDevice(activeDevice) != localTransducerType)) {
                setUserRequestedDevice(audioDeviceHandler.pickAudioDeviceForCallStart(null));
                needToChooseDevice = false;
            }
            return;
        }

        needToChooseDevice = false;
        AudioDevice device = null;

        // With no transducer, an off-cradle handset wins; otherwise a headset is tried if one was
        // last used.
        if (localTransducerType == null) {
            if (isAnyHandsetOffCradle()) {
                device = audioDeviceHandler.pickAudioDeviceForCallStart(getOffHookHandset());
                setUserRequestedDevice(device);
                return;
            }

            if (lastAudioDeviceTypeUsed != null && isHeadsetAudioDevice(lastAudioDeviceTypeUsed)) {
                device = audioDeviceHandler.pickAudioDeviceForCallStart(HandsetType.WIRED_HEADSET);
            }
            // Desk phone can have handset off or on cradle and new call initiated
            // In this case last but one device used should be picked
            if (device == null ||
                    (device.getType() == Type.RJ9_HEADSET && lastAudioDeviceTypeUsed != Type.RJ9_HEADSET)) {
                device = audioDeviceHandler.pickAudioDeviceForCallStart(null);
            }
        } else {
            HandsetType handsetTypeForInitialDeviceSelection = localTransducerType.toHandsetType();
            device = audioDeviceHandler.pickAudioDeviceForCallStart(handsetTypeForInitialDeviceSelection);
        }

        setUserRequestedDevice(device);
    }

    @Override
    public void switchToSpeakerIfOnHandset() {
        // When Bluetooth is present the method returns without clearing needToChooseDevice or
        // changing anything.
        List<AudioDevice> devices = audioInterface.getDevices();
        AudioDevice bluetoothAudioDevice = findAudioDeviceByType(devices, Type.BLUETOOTH_HEADSET);
        if (bluetoothAudioDevice != null) {
            return;
        }
        needToChooseDevice = false;
        // Only a wired or cordless handset is switched to the speaker; any other active device is
        // left alone.
        if (WIRED_OR_CORDLESS_HANDSET_TEST.test(audioInterface.getActiveDevice())) {
            AudioDevice device = StreamsPrepUtil.findFirst(audioInterface.getDevices(), SPEAKER_DEVICE_TEST);
            if (device == null) {
                log.error("Unable to find speaker audio device to use");
            } else {
                setUserRequestedDevice(device);
            }
        }
    }

    @Override
    public void switchToHandsetIfOnSpeaker() {
        // Clears the flag even when no switch happens, which stops the next call start from
        // re-picking on non-desk phones.
        needToChooseDevice = false;
        if (getActiveAudioDeviceType() == Type.SPEAKER) {
            switchToDeviceType(Type.HANDSET);
        }
    }

    @Override
    public void switchToDeviceType(Type deviceType) {
        log.debug("switchToDeviceType type={}", deviceType.toString());
        // Compares against the user-requested type, so asking for the type already requested does
        // nothing; an absent type is logged and ignored.
        if (getActiveAudioDeviceType() == deviceType) {
            log.debug("Active audio device is already {}", deviceType.toString());
            return;
        }
        List<AudioDevice> devices = audioInterface.getDevices();
        AudioDevice device = findAudioDeviceByType(devices, deviceType);
        if (device == null) {
            log.error("Unable to find audio device type {}", deviceType.toString());
            return;
        }
        setUserRequestedDevice(device);
    }

    private static AudioDevice findAudioDeviceByType(Collection<AudioDevice> devices, Type deviceType) {
        return StreamsPrepUtil.findFirst(devices, createDeviceTypePredicate(deviceType));
    }


    @Override
    public void speakerButtonPressed() {
        // Listeners get the device menu on desk phones or when a Bluetooth device that is not
        // blacklisted exists; otherwise the button toggles the speaker.
        if (shouldShowAudioDeviceMenu()) {
            log.info("Audio output selector button pressed");
            notifyListenersMultiplePotentialAudioDevices();

        } else {
            toggleSpeakerPhone();
        }
    }

    @Override
    public boolean isWiredOrBluetoothHeadsetConnected() {
        return StreamsPrepUtil.findFirst(audioInterface.getDevices(), WIRED_HEADSET_OR_BLUETOOTH_HEADSET_TEST) != null;
    }

    @Override
    public boolean isBluetoothAvailable() {
        // Blacklisted devices are removed from the returned list before searching, so a
        // blacklisted Bluetooth device does not count.
        Collection<AudioDevice> devices = audioInterface.getDevices();
        devices = removeBlacklistedAudioDevices(devices);
        log.debug("Available devices: {}", devices);
        return StreamsPrepUtil.findFirst(devices, BLUETOOTH_DEVICE_TEST) != null;
    }

    @Override
    public void selectBluetooth() {
        Collection<AudioDevice> devices = audioInterface.getDevices();
        devices = removeBlacklistedAudioDevices(devices);
        AudioDevice bluetoothAudioDevice = StreamsPrepUtil.findFirst(devices, BLUETOOTH_DEVICE_TEST);
        if (bluetoothAudioDevice == null) {
            log.warn("Trying to select bluetooth, when bluetooth not present");
        } else {
            // Sends the request straight to the audio interface, bypassing the handler, the
            // equality check and the cellular deferral.
            audioInterface.setUserRequestedDevice(bluetoothAudioDevice);
        }
    }

    @Override
    public AudioDevice getAudioDeviceForHandsetType(TransducerType localTransducerType) {
        AudioDevice audioDevice;
        if (localTransducerType != null) {
            // The choice is delegated to the handler; the inner handler ignores the transducer and
            // returns its ranked best device.
            audioDevice = audioDeviceHandler.pickAudioDeviceForCallStart(localTransducerType.toHandsetType());
        } else {
            audioDevice = audioDeviceHandler.pickAudioDeviceForCallStart(null);
        }
        return audioDevice;
    }

    @Override
    public void setAudioMode(AudioMode mode) {
        AudioMode currentMode = audioInterface.getMode();
        // The mode is only set when it differs from the current one, which avoids redundant mode
        // changes.
        if(currentMode != mode) {
            log.debug("Changing audio mode from {} to {}", currentMode, mode);
            audioInterface.setMode(mode);
        }
    }

    private boolean shouldShowAudioDeviceMenu() {
        Collection<AudioDevice> devices = audioInterface.getDevices();
        devices = removeBlacklistedAudioDevices(devices);
        return isDeskPhoneModel() || StreamsPrepUtil.anyMatch(devices, BLUETOOTH_DEVICE_TEST);
    }

    private void notifyListenersMultiplePotentialAudioDevices() {
        for (AudioDeviceManagerListener listener : listeners) {
            listener.onMultiplePotentialAudioDevices();
        }
    }

    private void getAvailableDevicesFromMediaEngine() {
        // The snapshot is filtered, but the log lists the unfiltered devices straight from the
        // audio interface.
        setAvailableDevices(audioInterface.getDevices());
        logAvailableAudioDevices();
    }

    private void logAvailableAudioDevices() {
        // Builds entries like "Name (TYPE id=ID)" separated by commas, leaving out the id when it
        // is empty; nothing is built unless debug logging is on.
        if (log.isDebugEnabled()) {
            List<AudioDevice> availableDevices = audioInterface.getDevices();
            StringBuilder sb = new StringBuilder(256);
            sb.append("Available audio devices: ");
            boolean first = true;
            for (AudioDevice device : availableDevices) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(device.getName()).append(" (").append(device.getType());
                if (!TextUtils.isEmpty(device.getID())) {
                    sb.append(" id=").append(device.getID());
                }
                sb.append(')');
            }
            log.debug(sb.toString());
        }
    }

    private boolean isAnyHandsetOffCradle() {
        if (handsetManager != null) {
            Collection<HandsetType> handsets = handsetManager.getOffHookHandsets();
            return !handsets.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Assumes at least one off-hook handset and returns the first in iteration order; callers
     * check isAnyHandsetOffCradle first.
     */
    private HandsetType getOffHookHandset() {
        if (handsetManager != null) {
            Collection<HandsetType> handsets = handsetManager.getOffHookHandsets();
            return handsets.iterator().next();
        } else {
            return null;
        }
    }

    private static Predicate<AudioDevice> createDeviceTypePredicate(AudioDevice.Type deviceType) {
        return device -> device.getType() == deviceType;
    }

    private void setUserRequestedDevice(AudioDevice audioDevice) {
        // The single entry point for changes: null is ignored, and a device equal to the current
        // request is not sent again.
        if (audioDevice != null) {
            AudioDevice currentDevice = audioInterface.getUserRequestedDevice();
            if (!audioDevice.equals(currentDevice)) {
                audioDeviceHandler.setUserRequestedDevice(audioDevice);
            }
        }
    }

    private void updateTelecomConnectionAudioRoute(AudioDevice.Type deviceType) {
        TelecomConnection connection = TelecomConnectionService.getActiveCallConnection();
        // Without an active telecom connection the route update is skipped.
        if (connection != null) {
            int route = AudioDevicesUtils.convertAudioDeviceTypeToRoute(deviceType);
            connection.setAudioRoute(route);
        }
    }

    private static boolean isAudioDeviceBlackListed(String deviceName) {
        return BLACKLISTED_AUDIO_DEVICE_MODELS.contains(deviceName);
    }

    /**
     * Removes entries from the given collection in place and returns that same collection, so its
     * iterator must support removal.
     */
    private Collection<AudioDevice> removeBlacklistedAudioDevices(Collection<AudioDevice> audioDevices) {
        for (Iterator<AudioDevice> iterator = audioDevices.iterator(); iterator.hasNext(); ) {
            AudioDevice audioDevice = iterator.next();
            if (isAudioDeviceBlackListed(audioDevice.getName())) {
                iterator.remove();
                log.debug("Audio device blacklisted: {}", audioDevice.getName());
            }
        }

        return audioDevices;
    }

    /**
     * Handler for non-desk phones; it receives audio interface events and shares the outer
     * available-device snapshot.
     */
    private class RegularAndroidAudioDeviceHandler implements AudioDeviceHandler {
        private final Set<AudioDeviceChangeListener> deviceChangeListeners = new CopyOnWriteArraySet<>();

        @Override
        public void addAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
            deviceChangeListeners.add(listener);
        }

        @Override
        public void removeAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
            deviceChangeListeners.remove(listener);
        }

        @Override
        public Collection<AudioDevice> getAvailableAudioDevices() {
            return availableDevices;
        }

        @Override
        public AudioDevice pickAudioDeviceForCallStart(HandsetType initiatingDevice) {
            // The initiating handset is ignored; the best device in the snapshot is always picked.
            return selectBestAvailableAudioDevice(availableDevices);
        }

        @Override
        public void setUserRequestedDevice(AudioDevice audioDevice) {
            changeAudioDeviceTo(audioDevice);
        }

        @Override
        public void onAudioDeviceListChanged(List<AudioDevice> deviceList, boolean isActiveDeviceChange) {
            log.debug("Audio device list changed to {}{}", deviceList, isActiveDeviceChange ? "; active device changed" : "");
            Collection<AudioDevice> devices = removeBlacklistedAudioDevices(deviceList);
            // Switches are made only during an active local VoIP call or an alerting call, but the
            // snapshot is updated every time.
            if (isActiveVoipCall() || isAnyAlertingCall()) {
                if (isActiveDeviceChange) {
                    handleActiveDeviceChange(devices);
                } else {
                    handleNonActiveDeviceChange(devices);
                }
            }
            // Must come after the handling above, because the diff there compares against the
            // previous snapshot.
            setAvailableDevices(devices);
        }

        @Override
        public void onAudioDeviceChanged(AudioDevice audioDevice) {
            log.debug("Audio device changed to {}", audioDevice);
            reportAudioDeviceChanged(audioDevice);
        }

        @Override
        public void onAudioDeviceError(AudioDeviceError error) {
            log.warn("Audio device error: {}", error);
            // On a Bluetooth SCO failure, the telecom connection is told to route to Bluetooth
            // when telecom control is enabled and in use; in every other case audio falls back to
            // the best wired device.
            if (error == AudioDeviceError.BLUETOOTH_SCO_FAILED) {
                if (isTelecomCallControlEnabled(sharedPreferences)) {
                    if (!TelecomServiceLibrary.isTelecomServiceInUse()) {
                        changeAudioDeviceTo(selectBestAvailableWiredAudioDevice(audioInterface.getDevices()));
                    } else {
                        updateTelecomConnectionAudioRoute(Type.BLUETOOTH_HEADSET);
                    }
                } else {
                    changeAudioDeviceTo(selectBestAvailableWiredAudioDevice(audioInterface.getDevices()));
                }
            }
        }

        private void handleActiveDeviceChange(Collection<AudioDevice> newDevices) {
            changeAudioDeviceTo(selectBestAvailableAudioDevice(newDevices));
        }

        private void handleNonActiveDeviceChange(Collection<AudioDevice> newDevices) {

            // Example: the snapshot {HANDSET, SPEAKER} becomes {HANDSET, SPEAKER, WIRED_HEADSET},
            // so a single wired headset was added and audio switches to it unless Bluetooth is
            // active. Two devices added together, or only removals, cause no switch.
            Set<AudioDevice> newDeviceSet = new HashSet<>(newDevices);
            Set<AudioDevice> addedDevices =
                    SetUtil.setDifference(newDeviceSet, availableDevices);

            if ((addedDevices.size() == 1) && !isBluetoothHeadsetActiveAudioDevice()) {
                AudioDevice addedDevice = addedDevices.iterator().next();
                if (IMMEDIATE_SWITCH_TYPES.contains(addedDevice.getType())) {
                    changeAudioDeviceTo(addedDevice);
                }
            }
            // When telecom is in use, listeners are told which type ranks best in the new list,
            // whether or not a switch was made.
            if (isTelecomCallControlEnabled(sharedPreferences) && TelecomServiceLibrary.isTelecomServiceInUse()) {
                AudioDevice bestAudioDevice = selectBestAvailableAudioDevice(newDeviceSet);
                AudioDevice.Type bestAudioDeviceType = bestAudioDevice.getType();
                notifyListenersAudioDeviceTypeChanged(bestAudioDeviceType);
            }
        }

        @Override
        public void setRJ9HeadsetDefaultAudioDevice(boolean rj9HeadsetDefaultDisabled) {
        }

        private void changeAudioDeviceTo(AudioDevice newDevice) {
            // While any cellular call exists the change is stored as pendingDeviceChange,
            // replacing an earlier one, and replayed when the state goes idle.
            if(cellularCallsObserver.isThereAnyCellularCall()) {
                log.info("Cellular call is active, don't update audio devices");
                pendingDeviceChange = () -> changeAudioDeviceTo(newDevice);
                return;
            }

            log.debug("Setting requested audio device to {}", newDevice);
            audioInterface.setUserRequestedDevice(newDevice);
        }

        private void reportAudioDeviceChanged(AudioDevice newDevice) {
            for (AudioDeviceChangeListener listener : deviceChangeListeners) {
                // Every change forwarded here is flagged as an active-device change.
                listener.onAudioDeviceChanged(newDevice, true);
            }
        }

        private boolean isActiveVoipCall() {
            return activeVoipCallDetector.get().isActiveLocalVoipCall();
        }

        private boolean isAnyAlertingCall() {
            return activeVoipCallDetector.get().isAnyAlertingCall();
        }

        private boolean isBluetoothHeadsetActiveAudioDevice() {
            return getActiveAudioDeviceType() == BLUETOOTH_HEADSET;
        }

        private AudioDevice selectBestAvailableAudioDevice(Collection<AudioDevice> availableDevices) {
            // Bluetooth wins whenever present; otherwise the wired ranking applies.
            AudioDevice bluetoothDevice = StreamsPrepUtil.findFirst(availableDevices, BLUETOOTH_DEVICE_TEST);
            if (bluetoothDevice != null) {
                return bluetoothDevice;
            }
            return selectBestAvailableWiredAudioDevice(availableDevices);
        }

        private AudioDevice selectBestAvailableWiredAudioDevice(Collection<AudioDevice> availableDevices) {
            // Wired headset or wired speaker comes first
            AudioDevice bestDevice = StreamsPrepUtil.findFirst(availableDevices, WIRED_HEADSET_OR_SPEAKER_TEST);
            if (bestDevice != null) {
                return bestDevice;
            }

            // If none, then choose the handset
            bestDevice = StreamsPrepUtil.findFirst(availableDevices, HANDSET_DEVICE_TEST);
            if (bestDevice != null) {
                return bestDevice;
            }

            // Fall back on the speaker
            bestDevice = StreamsPrepUtil.findFirst(availableDevices, SPEAKER_DEVICE_TEST);
            // Throws an AssertionError when there is no wired device, handset or speaker, for
            // example when the collection is empty.
            if (bestDevice == null) {
                throw new AssertionError("Unable to pick device from " + availableDevices);
            }
            return bestDevice;
        }
    }
}
