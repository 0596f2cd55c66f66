/*
 * Tracks which Android audio route is in use (handset, speaker, wired headset or a Bluetooth
 * headset over SCO) and reports device-list changes, active-device changes and SCO failures to the
 * base AudioDeviceManager and to the listener. The constructor sets up the audio manager wrapper,
 * the Bluetooth headset profile proxy, the set of TelephonyManagers to poll, and one
 * BroadcastReceiver whose intents all pass through onReceiveEvent. A client request goes through
 * setUserRequestedDevice and setActiveDevice. Speaker and handset are announced at once; Bluetooth
 * is announced only after SCO reports connected, and a 5000 ms timer reports BLUETOOTH_SCO_FAILED
 * if it does not. When a call goes off-hook the requested device is saved and SCO may be dropped,
 * then unyieldBluetooth restores it 200 ms after the call ends. shutdown must be the last call,
 * because it sets mAudioManager and mListener to null.
 */
package com.jaltatia.clientservices.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothHealth;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatia.clientservices.media.AudioDevice.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class encompasses the Android specific functionality of 
 * monitoring the bluetooth status and detecting headset and call events and telling the 
 * client application about them.
 * <p>
 * In addition to the abstract methods that have to be implemented
 * for the specific platform, some further methods are implemented
 * for the specific platform as well.<br/>
 * For Android, here's the list of these methods:<br/>
 * {@linkplain isYieldBluetoothOnPhoneCall}, {@linkplain setYieldBluetoothOnPhoneCall}, {@linkplain yieldBluetooth}, {@linkplain stopBluetooth}
 *
 */
class AndroidDeviceManager extends AudioDeviceManager implements ServiceListener {
	private static final Logger mLog = Logger.getInstance(AndroidDeviceManager.class);
	protected Context mContext = null;

	/**
	 * Receives onActiveDeviceChanged and setSafeMute calls. shutdown sets it to null, which is why
	 * every use checks it first.
	 */
	protected AudioDeviceManagerListener mListener=null;

	protected AndroidAudioManager mAudioManager = null;
	/**
	 * Fetched only when the manifest declares the Bluetooth permission and SCO is available off
	 * call; otherwise it stays null.
	 */
	protected BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Headset profile proxy, delivered later through onServiceConnected. It is null until then,
	 * after onServiceDisconnected and after shutdown, and isBluetoothDeviceAvailable treats null
	 * as no Bluetooth device.
	 */
	protected BluetoothHeadset mBluetoothHeadset = null;
	protected BroadcastReceiver mBroadcastReceiver = null;

	/**
	 * Read by onPhoneStateChanged at each off-hook transition; when true, SCO is switched off for
	 * the call.
	 */
	protected boolean mYieldBluetoothOnPhoneCall =true;
	
	/**
	 * Shared device constants. The Bluetooth one stands for whichever headset is connected, so
	 * mRequestedDevice is compared to it by == in some places and by equals in others.
	 */
	protected static final AudioDevice mHandset=new AudioDevice(Type.HANDSET, "", "Handset");
	protected static final AudioDevice mSpeaker=new AudioDevice(Type.SPEAKER, "", "Speaker");
	protected static final AudioDevice mWiredHeadset=new AudioDevice(Type.WIRED_HEADSET, "", "3.5mm Headset");
	protected static final AudioDevice mBluetoothDevice=new AudioDevice(Type.BLUETOOTH_HEADSET, "", "Bluetooth");

	/**
	 * Device the client last asked for. It starts as the handset, and onPhoneStateChanged copies
	 * it into mYieldedDevice.
	 */
	protected AudioDevice mRequestedDevice=mHandset;
	/**
	 * Device last announced by updateConfiguredDevice. handleDeviceDisconnection sets it to null
	 * so that the next updateConfiguredDevice always announces.
	 */
	protected AudioDevice mConfiguredDevice=mRequestedDevice;
	
	/**
	 * Device saved when a call goes off-hook, and the target that unyieldBluetooth restores; null
	 * when no yield is pending.
	 */
	protected AudioDevice mYieldedDevice=null; 
	protected AudioDevice mCurrentBluetoothHeadset=null; //contains either Bluetooth audio device, or null
	protected AudioMode mAudioMode=AudioMode.NORMAL;
	
	/**
	 * Lets scoConnectionTimeout return early if the timer was cancelled after its run had already
	 * been dispatched.
	 */
	protected boolean mSCOConnectionTimerRunning=false;
	/**
	 * Milliseconds, the unit postDelayed expects.
	 */
	protected static final int SCO_TIMEOUT = 5000;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * SCO timeout and the yield restore both run on that thread.
	 */
	protected Handler mTimerHandler = new Handler();
	protected Runnable mScoConnectionRunnable = new Runnable() {
		@Override
		public void run() {
			scoConnectionTimeout();
		}
	};

	/**
	 * Cleared again on an SCO disconnect, and on an SCO error when no headset is left. While it is
	 * false, onAudioManagerScoAudioStateUpdated ignores every SCO broadcast.
	 */
	protected boolean mWasBTInitializedOnce = false; // set to true on connection request of SCO

	/**
	 * Constructor
	 * @param context Application context in which it is intended to run
	 * @param listener Callback interface used to notify on events
	 */
	AndroidDeviceManager(Context context, AudioDeviceManagerListener listener) {
		// Steps run in this order: audio manager, Bluetooth setup, the receiver object, telephony
		// managers, and last the receiver registrations, so no broadcast arrives before the fields
		// it uses are set.
		mLog.logD("AndroidDeviceManager", ""); //$NON-NLS-1$
	
		mContext = context;
		mListener = listener;
		
		setAudioManager(context);

		// When IsChromeOSPlatform is true, no BTMgr is created and no Bluetooth setup is done, so
		// mBluetoothMgr stays null.
		if (!MediaServicesInstance.IsChromeOSPlatform()) {
			mBluetoothMgr = new BTMgr(mAudioManager);

			// Checks the permissions declared in the manifest, not runtime grants: BLUETOOTH below
			// API S, BLUETOOTH_CONNECT from S on. If the package lookup fails, the flag stays
			// false and Bluetooth is skipped.
			boolean bluetoothPermissionRequested = false;
			PackageManager packageManager = mContext.getPackageManager();
			try {
				PackageInfo info = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
				List<String> requestedPermissions = Arrays.asList(info.requestedPermissions);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
					bluetoothPermissionRequested = requestedPermissions.contains(android.Manifest.permission.BLUETOOTH);
				else
					bluetoothPermissionRequested = requestedPermissions.contains(android.Manifest.permission.BLUETOOTH_CONNECT);
			} catch (PackageManager.NameNotFoundException e) {
				mLog.logE("AndroidDeviceManager", "packageManager.getPackageInfo(): NameNotFoundException: {0}", e); //$NON-NLS-1$
			}

			if (bluetoothPermissionRequested) {
				if (mAudioManager.isBluetoothScoAvailableOffCall()) {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					// The proxy is requested only while the adapter is on. If the adapter is off
					// now, a later STATE_ON broadcast makes onBluetoothAdapterStateChanged request
					// it.
					if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
						// getProfileProxy answers asynchronously through onServiceConnected on
						// this object.
						mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
					}
					logBluetoothAdapter(mBluetoothAdapter);
				} else {
					mLog.logI("AndroidDeviceManager", "Bluetooth Sco not available off call"); //$NON-NLS-1$
				}
			} else {
				mLog.logW("AndroidDeviceManager", "Insufficient permissions to use Bluetooth"); //$NON-NLS-1$
			}
		}

		// One receiver instance handles every registered action, so the single unregisterReceiver
		// call in shutdown removes all of them.
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onReceiveEvent(intent);
			}
		};

		// Chooses the managers that getCallState polls. The system-wide one is used when
		// READ_PHONE_STATE is not granted or forceUseSystemTelephonyManager returns true;
		// otherwise there is one manager per call-capable or self-managed phone account of another
		// package.
		boolean hasSystemManager = true;
		TelephonyManager systemTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			mLog.logW("AndroidDeviceManager", "Insufficient permissions to monitor individual TelephonyManagers"); //$NON-NLS-1$
		} else if (forceUseSystemTelephonyManager()) {
			mLog.logW("AndroidDeviceManager", "Force use system TelephonyManagers");
		} else {
			hasSystemManager = false;

			TelecomManager telecomManager = (TelecomManager)mContext.getSystemService(Context.TELECOM_SERVICE);
			List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();
			phoneAccounts.addAll(telecomManager.getSelfManagedPhoneAccounts());

			String ourPackageName = mContext.getPackageName();

			// Accounts owned by this app's own package are skipped, so its own calls never count
			// in getCallState. If every account is skipped or none exist, the set stays empty and
			// getCallState always reports idle.
			for(PhoneAccountHandle accountHandle : phoneAccounts){
				String packageName = accountHandle.getComponentName().getPackageName();
				if (!packageName.equals(ourPackageName)) {
					TelephonyManager manager = systemTelephonyManager.createForPhoneAccountHandle(accountHandle);
					if (manager != null) {
						mLog.logI("AndroidDeviceManager", " Monitoring TelephonyManager for {0}", packageName); //$NON-NLS-1$
						mTelephonyManagers.add(manager);
					} else {
						mLog.logE("AndroidDeviceManager", " Unable to monitor TelephonyManager for {0}", packageName); //$NON-NLS-1$
					}
				} else {
					mLog.logI("AndroidDeviceManager", " Skipping TelephonyManager for {0}", packageName); //$NON-NLS-1$
				}
			}
		}

		if (hasSystemManager) {
			mLog.logI("AndroidDeviceManager", " Use system TelephonyManager"); //$NON-NLS-1$
			mTelephonyManagers.add(systemTelephonyManager);
		}

		// register reception of Android AudioManager events:
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG), Context.RECEIVER_EXPORTED);
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		}

		// The Bluetooth and SCO broadcasts are registered only under the same conditions as the
		// Bluetooth setup. Without them, the Bluetooth handlers below never run.
		if (!MediaServicesInstance.IsChromeOSPlatform() && mAudioManager.isBluetoothScoAvailableOffCall()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
				mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
				mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), Context.RECEIVER_EXPORTED);
			} else {
				mContext.registerReceiver(mBroadcastReceiver,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
				mContext.registerReceiver(mBroadcastReceiver,new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
				mContext.registerReceiver(mBroadcastReceiver,new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
			}
		}

	}

	/**
	 * Creates the Android audio manager wrapper used by this class.
	 * @param context Application context
	 */
	protected void setAudioManager(Context context) {
		// Called by the constructor before anything else uses mAudioManager. An override changes
		// the wrapper that every later audio call goes through.
		mLog.logI("setAudioManager", ""); //$NON-NLS-1$
		mAudioManager = new AndroidAudioManager(context);
	}

	/**
	 * The yield restore and the SCO timer are cancelled first, so neither can run after
	 * mAudioManager becomes null. Then the receiver is unregistered (the null check makes this
	 * happen once), the headset proxy is closed and SCO is turned off.
	 */
	@Override
	synchronized boolean shutdown() {
		mLog.logD("shutdown", ""); //$NON-NLS-1$
		
		mTimerHandler.removeCallbacks(mYieldRunnable);
		scoConnectionTimer(TimerAction.CANCEL);

		if(mBroadcastReceiver!=null) {
			mLog.logD("shutdown", ""); //$NON-NLS-1$
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver=null;
		}
		
		if (mBluetoothHeadset != null) {
			mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
			mBluetoothHeadset = null;
		}

		mLog.logD("shutdown", "calling mAudioManager.setBluetoothScoOn(false)"); //$NON-NLS-1$
		mAudioManager.setBluetoothScoOn(false);

		mLog.logD("shutdown", "calling stopBluetooth()"); //$NON-NLS-1$
		stopBluetooth();
		
		// From here on, any method that touches mAudioManager fails, so nothing may be called
		// after shutdown.
		mAudioManager = null;
		mListener = null;
		return true;
	}
	

	/**
	 * INACTIVE means no call is being handled; ACTIVE means an off-hook call was seen and the
	 * requested device saved; DEACTIVATING means the call ended and a restore is scheduled.
	 */
	protected enum YieldState {
		INACTIVE, 
		DEACTIVATING, 
		ACTIVE
	}

	/**
	 * Extras and values of ACTION_HEADSET_PLUG. A missing microphone extra reads as -1, so it
	 * counts as having a microphone.
	 */
	protected static final int HEADSET_PLUG_NO_MICROPHONE = 0;
	protected static final int HEADSET_PLUG_HAS_MICROPHONE = 1;
	protected static final String HEADSET_PLUG_MICROPHONE = "microphone"; //$NON-NLS-1$
	protected static final String HEADSET_PLUG_NAME = "name"; //$NON-NLS-1$
	protected static final String HEADSET_PLUG_STATE = "state"; //$NON-NLS-1$
	protected static final int HEADSET_PLUG_STATE_UNPLUGGED = 0;
	protected static final int HEADSET_PLUG_STATE_PLUGGED = 1;

	protected YieldState mYieldState = YieldState.INACTIVE;
	/**
	 * Follows the SCO broadcasts. connectBluetoothSCO starts SCO only while this is DISCONNECTED.
	 */
	protected ScoState mSCOState = ScoState.DISCONNECTED;

	protected enum ScoState {
		CONNECTING,
		CONNECTED,
		DISCONNECTED
	}

	protected enum TimerAction {
		START,
		CANCEL;
	}

	/**
	 * True once Bluetooth has been announced by updateConfiguredDevice. A new headset connection
	 * resets it.
	 */
	private boolean mActiveBluetoothDeviceConfigured = false;

	/**
	 * Changes the audio mode
	 */
	@Override
	void setMode(AudioMode mode) {
		// The mode is stored so that connectBluetoothSCO and unyieldBluetooth can apply it again
		// later.
		mAudioMode=mode;
		mAudioManager.setMode(mAudioMode.intValue());

		mLog.logI("setMode", "AndroidDeviceManager.setMode({0})", mAudioMode); //$NON-NLS-1$
	}

	/**
	 * Gets the current audio mode
	 */
	@Override
	AudioMode getMode() {
		// Reads the live system mode rather than mAudioMode, so it can differ from the last
		// setMode value.
		return AudioMode.fromInt(mAudioManager.getMode());
	}

	/**
	 * Builds the list of currently available audio devices.
	 */
	@Override
	List<AudioDevice> getDevices() {
		// The wired headset replaces the handset and never appears alongside it; the speaker
		// follows, then Bluetooth if a headset is connected. Example: wired plugged in and a
		// headset connected gives [3.5mm Headset, Speaker, Bluetooth].
		List<AudioDevice> list=new ArrayList<AudioDevice>();
		if (MediaServicesInstance.IsChromeOSPlatform()) {
			/*
			 * Ignoring Handset and WiredHeadset 
			 */
			list.add(mSpeaker);
		} else {
			if(mAudioManager.isWiredHeadsetOn()) {
				list.add(mWiredHeadset);
			}
			else {
				list.add(mHandset);
			}
			list.add(mSpeaker);
			if (isBluetoothDeviceAvailable()) {
				list.add(mBluetoothDevice);
			}
		}
		mLog.logI("getDevices", "= {0}", TextUtils.join(", ", list)); //$NON-NLS-1$
		return list;
	}

	/**
	 * Gets the currently active audio device
	 */
	@Override
	AudioDevice getActiveDevice() {
		// The route comes from live AudioManager flags, not from mConfiguredDevice, with priority
		// speaker, then SCO, then wired, then the default. Example: SCO on, no headset available
		// and wired plugged in yields the handset, because the wired check sits in a branch that
		// is never reached.
		AudioDevice active=mHandset;
		if (MediaServicesInstance.IsChromeOSPlatform()) {
			active = mSpeaker;
		}
		if(mAudioManager.isSpeakerphoneOn()) {
			active=mSpeaker;
		}
		else if(mAudioManager.isBluetoothScoOn()) {
			// A side effect: when SCO is on and a headset is available but none was recorded, the
			// Bluetooth device is recorded here.
			if (mCurrentBluetoothHeadset != null) {
				active = mCurrentBluetoothHeadset;
			} else {
				mLog.logE("getActiveDevice", " Bluetooth SCO is on but there is no BluetoothHeadset"); //$NON-NLS-1$
				if (isBluetoothDeviceAvailable()) {
					active=mBluetoothDevice;
					mCurrentBluetoothHeadset = active;
				}
			}
		}
		else if(mAudioManager.isWiredHeadsetOn()) {
			active=mWiredHeadset;
		}
		mLog.logI("getActiveDevice", "[speaker={0} sco={1} wired={2}] selected {3}", //$NON-NLS-1$
				mAudioManager.isSpeakerphoneOn(), mAudioManager.isBluetoothScoOn(), mAudioManager.isWiredHeadsetOn(), active.getName()); //$NON-NLS-1$
		return active;
	}

	/**
	 * Return the user requested audio device.
	 * <p>
	 * The user requested device is the one set on request of the client application, or the default one (device chosen as default when no request had been made yet). 
	 */
	@Override
	AudioDevice getUserRequestedDevice() {
		AudioDevice requested = mRequestedDevice;
		mLog.logD("getUserRequestedDevice", "= {0}", requested); //$NON-NLS-1$
		return requested;
	}

	/**
	 * Sets the user requested audio device
	 * @param requestedDevice Audio device to set 
	 */
	@Override
	synchronized boolean setUserRequestedDevice(AudioDevice requestedDevice) {
		// A null device is rejected with nothing changed. Otherwise the result is the one returned
		// by setActiveDevice.
		mLog.logI("setUserRequestedDevice", "from {0} to {1}", mRequestedDevice, requestedDevice); //$NON-NLS-1$
		if (requestedDevice == null){
			mLog.logE("setUserRequestedDevice", "null is not a valid device"); //$NON-NLS-1$
			return false;
		}

		if (MediaServicesInstance.IsChromeOSPlatform()) {
			mRequestedDevice = mSpeaker;
		} else {
			mRequestedDevice = requestedDevice;
		}
		return setActiveDevice(requestedDevice);
	}

	/**
	 * Method used by setUserRequestedDevice in order to change the active device if required.
	 * @param newDevice the device to set as active
	 * @return false if the device was already configured and active, or if we failed to set the device as active
	 */
	protected boolean setActiveDevice(AudioDevice newDevice){
		// activeDevice by default will be the handset device
		AudioDevice activeDevice = getActiveDevice();
		// Nothing is done, and false returned, only when newDevice equals both the configured
		// device and the live active device.
		boolean result=false;
		
		mLog.logI("setActiveDevice", "active: {0}, configured: {1}, new: {2}", activeDevice, mConfiguredDevice, newDevice); //$NON-NLS-1$

		// if one of the two devices isn't well configured
		if (!newDevice.equals(mConfiguredDevice) || !newDevice.equals(activeDevice)){
			boolean updateConfiguredDevice = false;
			result = true;
			
			if(newDevice.getType().equals(Type.SPEAKER)) {
				stopBluetooth();
				mAudioManager.setSpeakerphoneOn(true);
				updateConfiguredDevice = true;
			}
			else if(newDevice.getType().equals(Type.BLUETOOTH_HEADSET)) {
				mAudioManager.setSpeakerphoneOn(false);
				result = connectBluetoothSCO();
			}
			else {
				mAudioManager.setSpeakerphoneOn(false);
				stopBluetooth();
				updateConfiguredDevice = true;
			}
			if (updateConfiguredDevice)
				updateConfiguredDevice();
		}
		return result;
	}

	/**
	 * Announces mRequestedDevice, not the live route. Example: configured Speaker and requested
	 * Speaker does nothing, and safe mute is left as it was; configured Handset and requested
	 * Speaker announces Speaker and unmutes.
	 */
	protected void updateConfiguredDevice() {
		mLog.logI("updateConfiguredDevice", ": from {0} to {1}. BT devices = [{2}]", mConfiguredDevice, mRequestedDevice, getAvailableBTDevices()); //$NON-NLS-1$

		// With a Bluetooth request the condition always holds, so every SCO connect announces
		// again. For other devices it holds only when the configured device is null or differs.
		if (mConfiguredDevice == null
			|| !mConfiguredDevice.equals(mRequestedDevice)
			|| (!mActiveBluetoothDeviceConfigured && mRequestedDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET)
			|| mRequestedDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET)
		{
			mConfiguredDevice = mRequestedDevice;

			setSafeMute(false);
			
			if(mListener!=null){
				mListener.onActiveDeviceChanged(mConfiguredDevice);
			}
			
			onAudioDeviceChanged(mConfiguredDevice);

			if (mConfiguredDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET) {
				mActiveBluetoothDeviceConfigured = true;
			} else {
				mActiveBluetoothDeviceConfigured = false;
			}

		}
	}

	/**
	 * Synchronized on this instance like the other state changes. It does nothing once shutdown
	 * has cleared the listener.
	 */
	synchronized void setSafeMute(boolean enable) {
		mLog.logI("setSafeMute", "{0}", enable); //$NON-NLS-1$
		if (mListener!=null){
			mListener.setSafeMute(enable);
		}
	}

	/**
	 * Mutes first only when the flag is true; the flag is also passed on as the listChanged value.
	 */
	protected final void handleDeviceConnection(boolean checkIfListChanged) {
		mLog.logI("handleDeviceConnection", "activeDeviceChanged: {0}", checkIfListChanged); //$NON-NLS-1$

		if (checkIfListChanged) {
			setSafeMute(true);
		}

		sendCallbackOnAudioDeviceListChanged(checkIfListChanged);
	}

	protected final void handleDeviceDisconnection() {
		// If the live route still equals the configured device, the device that went away was not
		// in use, so only the list is refreshed. Example: Bluetooth configured, the headset drops
		// and the route falls back to the handset, so audio is muted and the configured device is
		// cleared.
		AudioDevice activeDevice = getActiveDevice();
		mLog.logI("handleDeviceDisconnection", " configured: {0}, active: {1}", mConfiguredDevice, activeDevice); //$NON-NLS-1$

		if (activeDevice != null && activeDevice.equals(mConfiguredDevice)) {
			sendCallbackOnAudioDeviceListChanged(false);
		} else {
			setSafeMute(true);
			mConfiguredDevice = null;
			sendCallbackOnAudioDeviceListChanged(true);
		}
	}

	protected final void sendCallbackOnAudioDeviceListChanged(boolean listChanged) {
		// The device list is rebuilt with getDevices on every call, so it reflects the state at
		// this moment.
		mLog.logI("sendCallbackOnAudioDeviceListChanged", "activeDeviceChanged={0}, BT devices=[{1}]", listChanged, getAvailableBTDevices()); //$NON-NLS-1$

		onAudioDeviceListChanged(getDevices(), listChanged);
	}
	
	protected boolean didBluetoothDeviceChange() {
		// Recomputes mCurrentBluetoothHeadset. Example: previously null and now a connected,
		// available headset returns true; previously Bluetooth and still connected returns false,
		// because the comparison is by reference.
		AudioDevice previousBTDevice = mCurrentBluetoothHeadset;
		mCurrentBluetoothHeadset = null;

		if (mAudioManager.isBluetoothScoAvailableOffCall() && mBluetoothAdapter != null && mBluetoothHeadset != null && BTUsageAllowed()
				&& mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
			mLog.logD("didBluetoothDeviceChange", "Bluetooth headset connected"); //$NON-NLS-1$
			if (isBluetoothDeviceAvailable()) {
				mCurrentBluetoothHeadset = mBluetoothDevice;
			}
		}

		// When no headset is found, the previous value is restored and false is returned.
		if (mCurrentBluetoothHeadset == null) {
			mCurrentBluetoothHeadset = previousBTDevice;
			return false;
		} else {
			return previousBTDevice != mCurrentBluetoothHeadset;
		}
	}

	protected boolean connectBluetoothSCO() {
		mLog.logD("connectBluetoothSCO", ""); //$NON-NLS-1$
		mLog.logD("connectBluetoothSCO", "calling AudioManager.setMode(AudioManager.MODE_NORMAL)"); //$NON-NLS-1$
		// The mode is set to MODE_NORMAL and then back to mAudioMode before the SCO flag is turned
		// on.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);

		mLog.logD("connectBluetoothSCO", "calling AudioManager.setMode({0})", mAudioMode); //$NON-NLS-1$
		mAudioManager.setMode(mAudioMode.intValue());
		
		mAudioManager.setBluetoothScoOn(true);

		boolean result = true;

		// In CONNECTING or CONNECTED state, SCO is not started again and the result stays true.
		if (mSCOState == ScoState.DISCONNECTED) {
			mWasBTInitializedOnce = true;

			// read the current (sticky) SCO audio state
			Intent intent;
			// Registering a null receiver returns the last sticky broadcast without registering
			// anything, so this only reads the current SCO state.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				intent = mContext.registerReceiver(null, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), Context.RECEIVER_EXPORTED);
			} else {
				intent = mContext.registerReceiver(null, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
			}
			// A missing sticky intent (no SCO state broadcast sent yet) reads as an unknown state.
			int state = intent != null ? intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) : -1;

			// If SCO is already connected, no connected broadcast may follow, so Bluetooth is
			// announced at once; otherwise the 5000 ms timer waits for one.
			if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
				mSCOState = ScoState.CONNECTED;
				mCurrentBluetoothHeadset = mBluetoothDevice;
				updateConfiguredDevice();
			} else {
				scoConnectionTimer(TimerAction.START);
			}

			mLog.logD("connectBluetoothSCO", "calling AudioManager.startBluetoothSco()"); //$NON-NLS-1$

			// A NullPointerException here, as when mBluetoothMgr was never created, makes the
			// result false.
			try {
				mBluetoothMgr.startBT();
			} catch (NullPointerException e) {
				result = false;
				mLog.logE("connectBluetoothSCO", "AudioManager.startBluetoothSco() NullPointerException: {0}", e); //$NON-NLS-1$
			}
		} else {
			mLog.logI("connectBluetoothSCO", "SCO is already in state: {0}", mSCOState); //$NON-NLS-1$
		}

		return result;
	}

	protected boolean disconnectBluetoothSCO() {
		mLog.logI("disconnectBluetoothSCO", ""); //$NON-NLS-1$

		// Returns early when the SCO flag is off and BTMgr is absent or has no outstanding start.
		// Otherwise it clears the flag and calls stopBT, which lowers the counter. Example:
		// counter 1 with SCO on ends at 0, so isActive becomes false.
		if(!mAudioManager.isBluetoothScoOn() && (null == mBluetoothMgr || !mBluetoothMgr.isActive())) {
			return true;
		}

		mLog.logI("disconnectBluetoothSCO", "calling AudioManager.stopBluetoothSco()"); //$NON-NLS-1$
		mAudioManager.setBluetoothScoOn(false);
		mBluetoothMgr.stopBT();
		
		return true;
	}
	
	/**
	 * Attempts to "yield" or temporarily stop any usage of bluetooth, 
	 * in order to be able to unyieldBluetooth at a later time
	 */
	@Override
	public boolean yieldBluetooth() {
		// Only the SCO flag is cleared. mSCOState and the BTMgr counter are left unchanged, so
		// unyieldBluetooth can turn SCO back on through connectBluetoothSCO. Returns true only if
		// the flag was on.
		boolean result=false;
		
		mLog.logD("yieldBluetooth", ""); // $NON-NLS-1$
		
		if (mAudioManager.isBluetoothScoOn()) {
			mLog.logD("yieldBluetooth", "calling AudioManager.setBluetoothScoOn(false)"); //$NON-NLS-1$
			mAudioManager.setBluetoothScoOn(false);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Stops any Bluetooth activity (without resuming - compare yieldBluetooth and unyieldBluetooth)
	 */
	public boolean stopBluetooth() {
		mLog.logI("stopBluetooth", ""); //$NON-NLS-1$
		return disconnectBluetoothSCO();
	}

	/**
	 * Starts/stops the SCO connection timer
	 * @param action One of the TimerAction enumeration items
	 */
	protected synchronized void scoConnectionTimer(TimerAction action) {
		// Each START posts another copy of the runnable without removing earlier ones; CANCEL
		// removes every pending copy.
		if (action == TimerAction.START) {
			mSCOConnectionTimerRunning = true;
			mTimerHandler.postDelayed(mScoConnectionRunnable, SCO_TIMEOUT);
		} else {
			mSCOConnectionTimerRunning = false;
			mTimerHandler.removeCallbacks(mScoConnectionRunnable);
		}
	}

	/**
	 * Handles expiry of the SCO connection timer.
	 */
	protected synchronized void scoConnectionTimeout() {
		// Runs on the handler's thread. On expiry it mutes audio, stops SCO and reports
		// BLUETOOTH_SCO_FAILED to the base class.
		if (!mSCOConnectionTimerRunning) {
			return;
		}
		mSCOConnectionTimerRunning = false;
		mLog.logE("scoConnectionTimeout", "startBluetoothSco() failed - setting SafeState"); //$NON-NLS-1$
		setSafeMute(true);

		stopBluetooth();
		onAudioDeviceError(AudioDeviceError.BLUETOOTH_SCO_FAILED);
	}

	/**
	 * Other profiles are ignored. An earlier headset proxy is closed before being replaced, so
	 * only one is held at a time.
	 */
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile != BluetoothProfile.HEADSET) {
			return;
		}
		mLog.logI("onServiceConnected", ""); //$NON-NLS-1$
		if(mBluetoothHeadset!=null){
			mLog.logI("onServiceConnected", "calling mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET)"); //$NON-NLS-1$
			mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
		}
		mBluetoothHeadset = (BluetoothHeadset) proxy;
		if(didBluetoothDeviceChange()) {
			handleDeviceConnection(false);
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile != BluetoothProfile.HEADSET) {
			return;
		}
		mLog.logI("onServiceDisconnected", ""); //$NON-NLS-1$
		if(mBluetoothHeadset!=null) {
			mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
		}
    	mBluetoothHeadset=null;
    	if(didBluetoothDeviceChange()) {
    		handleDeviceDisconnection();
    	}
	}

	protected void onReceiveEvent(Intent intent) {
		// Comparing constant.equals(action) means a null action falls through to the error log
		// instead of throwing.
		String action = intent.getAction();
		mLog.logD("onReceiveEvent", "Action: {0}", action); //$NON-NLS-1$
		
		if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
			onAudioManagerHeadsetPlug(intent);
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			onBluetoothAdapterStateChanged(intent);
		} else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			onBluetoothHeadsetConnectionStateChanged(intent);
		} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
			onAudioManagerScoAudioStateUpdated(intent);
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			onPhoneStateChanged(intent);
		} 
		else {
			mLog.logE("onReceiveEvent", "unexpected Action: {0}", action); //$NON-NLS-1$
		}
	}

	protected void onBluetoothAdapterStateChanged(Intent intent) {
		// Missing extras read as -1, which bluetoothAdapterStateString logs as unknown.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
		int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);

		mLog.logD("onBluetoothAdapterStateChanged", "from {0} to {1}", bluetoothAdapterStateString(previousState), bluetoothAdapterStateString(state)); //$NON-NLS-1$
		
		if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
			// The recorded headset is cleared first, so getActiveDevice inside
			// handleDeviceDisconnection does not return it from mCurrentBluetoothHeadset.
			clearActiveBluetoothDevice();
			handleDeviceDisconnection();
		} else if (state == BluetoothAdapter.STATE_ON) {
			// When the adapter comes back on, the proxy is requested again; the answer arrives in
			// onServiceConnected.
			mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
		}
	}

	protected void clearActiveBluetoothDevice() {
		mCurrentBluetoothHeadset = null;
	}

	/**
	 * getBTConnectedDevices returns an empty list without BLUETOOTH_CONNECT on S and later, so a
	 * missing runtime permission reads as no device.
	 */
	protected boolean isBluetoothDeviceAvailable() {
		return mBluetoothHeadset != null && getBTConnectedDevices(mBluetoothHeadset).size() > 0;
	}

	/**
	 * True as soon as any connected headset reports an audio link.
	 */
	protected boolean isAnyBTAudioConnectionActive() {
		if (mBluetoothHeadset != null) {
			List<BluetoothDevice> devices = getBTConnectedDevices(mBluetoothHeadset);
			for (BluetoothDevice device : devices) {
			    if (mBluetoothHeadset.isAudioConnected(device)) {
			    	return true;
			    }
			}
		}
		
		return false;
	}

	protected void onBluetoothHeadsetConnectionStateChanged(Intent intent) {
		// currentDevices is read after the change, so it lists only the headsets that are still
		// connected.
		int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
		int previousState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1);
		BluetoothDevice changedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		List<BluetoothDevice> currentDevices = null;
		if (mBluetoothHeadset != null)
			currentDevices = getBTConnectedDevices(mBluetoothHeadset);

		mLog.logI("onBluetoothHeadsetConnectionStateChanged", " Device={0} changed state from {1} to {2}. BT devices=[{3}]", (changedDevice != null ? changedDevice.getName() : "null"), bluetoothAdapterConnectionStateString(previousState), bluetoothAdapterConnectionStateString(state), getAvailableBTDevices()); //$NON-NLS-1$

		// If another headset is still connected, Bluetooth stays recorded. Disconnection is
		// handled here only when no headset remains and SCO is DISCONNECTED; otherwise the SCO
		// disconnected broadcast handles it later.
		if (BluetoothAdapter.STATE_DISCONNECTED == state) {
			if (mCurrentBluetoothHeadset != null) {
				if (isBluetoothDeviceAvailable()) {
					mCurrentBluetoothHeadset = mBluetoothDevice;
				} else {
					mCurrentBluetoothHeadset = null;
				}
			}
			
			if((currentDevices == null || currentDevices.size() == 0) && mSCOState == ScoState.DISCONNECTED) {
				handleDeviceDisconnection();
			}
		}
		else if (BluetoothAdapter.STATE_CONNECTED == state) {
			mActiveBluetoothDeviceConfigured = false;
			mCurrentBluetoothHeadset = mBluetoothDevice;
			// Only the first headset changes the device list. Example: a second headset connecting
			// makes the size 2, so no callback is sent, because Bluetooth is already listed.
			if (currentDevices != null && currentDevices.size() == 1) {
				sendCallbackOnAudioDeviceListChanged(false);
			}
		}
	}

	protected void onAudioManagerHeadsetPlug(Intent intent) {
		// A missing state extra reads as -1 and is logged as unknown. Unplugging runs the
		// disconnection check; plugging in only refreshes the list.
		int state = intent.getIntExtra(HEADSET_PLUG_STATE, -1);
		String deviceName = intent.getStringExtra(HEADSET_PLUG_NAME);
		boolean isMicAvailable = intent.getIntExtra(HEADSET_PLUG_MICROPHONE, -1) != HEADSET_PLUG_NO_MICROPHONE;
		mLog.logD("onAudioManagerHeadsetPlug", ": ''{0}'' plugged: {1} has-microphone: {2}", deviceName, state, isMicAvailable); //$NON-NLS-1$
		if (state == HEADSET_PLUG_STATE_UNPLUGGED) {
			handleDeviceDisconnection();
		} else if (state == HEADSET_PLUG_STATE_PLUGGED) {
			handleDeviceConnection(false);
		} else {
			mLog.logW("onAudioManagerHeadsetPlug", ": ''{0}'' unknown-state: {1}", deviceName, state); //$NON-NLS-1$
		}
	}

	protected void onAudioManagerScoAudioStateUpdated(Intent intent) {
		int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
		int previousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
		mLog.logI("onAudioManagerScoAudioStateUpdated", " Bluetooth SCO switched from {0} to {1}. BT devices=[{2}]", audioManagerScoAudioStateString(previousState), audioManagerScoAudioStateString(state), getAvailableBTDevices()); //$NON-NLS-1$

		// Broadcasts are handled only after connectBluetoothSCO has started SCO.
		if (!mWasBTInitializedOnce) {
			// ignore the event because it was not caused by us.
			return;
		}

		switch(state){
			case -1 : // SCO_AUDIO_STATE_ERROR 
				mLog.logW("onAudioManagerScoAudioStateUpdated", ": {0}", audioManagerScoAudioStateString(state)); //$NON-NLS-1$
				scoConnectionTimer(TimerAction.CANCEL);
				mSCOState = ScoState.DISCONNECTED;
				// When a headset is still present, the flag stays set so later SCO broadcasts are
				// still handled.
				if (!isBluetoothDeviceAvailable()) {
					mWasBTInitializedOnce = false;
					stopBluetooth();
					handleDeviceDisconnection();
				}

			break;
			case 0 : // SCO_AUDIO_STATE_DISCONNECTED
				scoConnectionTimer(TimerAction.CANCEL);

				// Read before mSCOState is overwritten, because the failure branch below depends
				// on it.
				boolean wasConnecting = (mSCOState == ScoState.CONNECTING);
				mSCOState = ScoState.DISCONNECTED;
				mWasBTInitializedOnce = false;
				stopBluetooth();

				// Three outcomes. A headset is available, getCallState returns 1 and Bluetooth was
				// requested: the yield is recorded so unyieldBluetooth restores it. Bluetooth was
				// requested and SCO was connecting: failure is reported. No headset, or Bluetooth
				// requested: the disconnection check runs. Example: Speaker requested with a
				// headset present leads to none of these.
				if(isBluetoothDeviceAvailable() && (1 == getCallState()) && (mRequestedDevice == mBluetoothDevice)) {
					// we came here in case of incoming call on MODE_IN_COMMUNICATION audio mode, while Bluetooth was active 
					// and sco is in the process of disabling
					synchronized (this) {
						mYieldedDevice = mRequestedDevice;
						mYieldState = YieldState.ACTIVE;
					}
				}
				else if (mRequestedDevice == mBluetoothDevice && wasConnecting) {
					onAudioDeviceError(AudioDeviceError.BLUETOOTH_SCO_FAILED);
				}
				else if (!isBluetoothDeviceAvailable() || mRequestedDevice == mBluetoothDevice) {
					handleDeviceDisconnection();
				}
			break;

			case 1 : // SCO_AUDIO_STATE_CONNECTED
				scoConnectionTimer(TimerAction.CANCEL);

				mSCOState = ScoState.CONNECTED;
				// Bluetooth is announced even when no headset is available. In that case
				// mCurrentBluetoothHeadset keeps its earlier value.
				if (isBluetoothDeviceAvailable()) {
					mCurrentBluetoothHeadset = mBluetoothDevice;
				}
				updateConfiguredDevice();

			break;

			case 2 : // SCO_AUDIO_STATE_CONNECTING
				mSCOState = ScoState.CONNECTING;
			break;

			default: 
				mLog.logW("onAudioManagerScoAudioStateUpdated", ": {0}", audioManagerScoAudioStateString(state)); //$NON-NLS-1$
			break;
		}
	}

	@Override
	public boolean setYieldBluetoothOnPhoneCall(boolean enable) {
		mLog.logD("setYieldBluetoothOnPhoneCall", ": {0}", enable); //$NON-NLS-1$
		// Applies only from the next off-hook transition. A yield already in progress keeps its
		// earlier behaviour.
		mYieldBluetoothOnPhoneCall=enable;
		return true;
	}

	@Override
	public boolean isYieldBluetoothOnPhoneCall() {
		mLog.logD("isYieldBluetoothOnPhoneCall", "= {0}", mYieldBluetoothOnPhoneCall); //$NON-NLS-1$
		return mYieldBluetoothOnPhoneCall;
	}

	/**
	 * Restores the audio mode and the yielded Bluetooth device after a phone call ended.
	 */
	protected synchronized void unyieldBluetooth(){
		// Runs from mYieldRunnable. Only DEACTIVATING is handled, so if a new call went off-hook
		// during the 200 ms wait, the state is ACTIVE again and this does nothing.
		if (mYieldState.equals(YieldState.DEACTIVATING)) {
			mAudioManager.setMode(mAudioMode.intValue());
			
			if(mYieldedDevice != null){
				
				// Only a yielded Bluetooth device is restored, because mCurrentBluetoothHeadset
				// holds either the Bluetooth device or null. Any other yielded device is not
				// applied again.
				if(mYieldedDevice.equals(mCurrentBluetoothHeadset)) {
					// restore setActiveDevice if any
					// but just correct Android AudioManager init if device wasn't changed
					if(getActiveDevice().equals(mYieldedDevice)){
						connectBluetoothSCO();	
					}
					else {
						setActiveDevice(mYieldedDevice); //if in 'connecting' state - will rewrite next broadcast
					}
				}				
			}

			setSafeMute(false);

			mYieldState = YieldState.INACTIVE;
			mYieldedDevice = null;
		}
	}

	//compute the call state as aggregation of states of all telephony managers
	//CALL_STATE_OFFHOOK, if any of them is in call
	//else CALL_STATE_RINGING, if any of them is ringing
	//else CALL_STATE_IDLE if all of them idle
	protected int getCallState() {
		// Examples: [RINGING, IDLE, OFFHOOK] gives OFFHOOK, stopping at the first off-hook; [IDLE,
		// RINGING] gives RINGING; an empty set gives IDLE.
		int callState = TelephonyManager.CALL_STATE_IDLE;
		if (!mTelephonyManagers.isEmpty()) {
			for (TelephonyManager tm: mTelephonyManagers) {
				int stateTM = tm.getCallState();
				if (TelephonyManager.CALL_STATE_OFFHOOK == stateTM) {
					callState = TelephonyManager.CALL_STATE_OFFHOOK;
					break;
				}
				if ((TelephonyManager.CALL_STATE_RINGING == stateTM) && (TelephonyManager.CALL_STATE_IDLE == callState)) {
					callState = TelephonyManager.CALL_STATE_RINGING;
				}
			}
		}
		return callState;
	}

	protected synchronized void onPhoneStateChanged(Intent intent){
		// The intent is not read; the state is polled from every manager, so any phone-state
		// broadcast triggers a fresh aggregate.
		int callState = getCallState();
		
		if (TelephonyManager.CALL_STATE_OFFHOOK == callState) {
			// Repeated off-hook broadcasts do nothing once ACTIVE. Audio stays muted until
			// unyieldBluetooth unmutes it.
			if (!mYieldState.equals(YieldState.ACTIVE)) {
				
				setSafeMute(true);
				
				mYieldedDevice = mRequestedDevice;
				
				if (mYieldBluetoothOnPhoneCall) {

					// SCO is left alone while the mode is MODE_IN_CALL.
					if (mAudioManager.isBluetoothScoOn() && (mAudioManager.getMode() != AudioManager.MODE_IN_CALL)) {
						yieldBluetooth();
					}
				}
				
				mYieldState = YieldState.ACTIVE;
			}
		} else if (mYieldState.equals(YieldState.ACTIVE)) {
			mYieldState = YieldState.DEACTIVATING;
			mTimerHandler.removeCallbacks(mYieldRunnable);
			mTimerHandler.postDelayed(mYieldRunnable, 200);
		}
	}

	/**
	 * Instance field initializers run before the constructor body, so this is set before any
	 * broadcast can call onPhoneStateChanged.
	 */
	protected Runnable mYieldRunnable = new Runnable() {
		@Override
		public void run() {
			unyieldBluetooth();
		}
	};

	/**
	 * These hooks from the base class do nothing on Android.
	 */
	@Override
	void onCodecTypeChanged(boolean isPartner) {
	}

	@Override
	void setPlaybackStateOn(boolean state, int event) {
	}

	@Override
	void setRecordingStateOn(boolean state, int event) {
	}

	protected void logBluetoothAdapter(BluetoothAdapter ba) {
		// Logs only below API S, the same cut-off BTUsageAllowed uses for its permission check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ba != null) {
			int scanMode = ba.getScanMode();
			int profileConnectionState = ba.getProfileConnectionState(BluetoothProfile.HEADSET);

			mLog.logI("logBluetoothAdapter", "name: ''{0}'', address: {1}, headset-connection-state: {2}, scan-mode: {3}, enabled: {4}, discovering: {5}", ba.getName(), ba.getAddress(), bluetoothAdapterConnectionStateString(profileConnectionState), bluetoothAdapterScanModeString(scanMode), ba.isEnabled(), ba.isDiscovering()); //$NON-NLS-1$
		}
	}

	/**
	 * Only a headset profile gets a per-device connection state, because headset stays null for
	 * every other type. Each device entry ends with ", ".
	 */
	protected String logBluetoothProfile(BluetoothProfile profile) {
		if (profile == null) {
			return "";
		}

		String type = "<unknown>";
		BluetoothHeadset headset = null;
		try {
			if (profile instanceof BluetoothA2dp) {
				type = "BluetoothA2dp";
			} else if (profile instanceof BluetoothHeadset) {
				headset = (BluetoothHeadset) profile;
				type = "BluetoothHeadset";
			} else if (profile instanceof BluetoothHealth) {
				type = "BluetoothHealth";
			}
		} catch (Exception e) {
			// the profile type stays unknown
		}

		String result = "type: " + type;
		List<BluetoothDevice> devices = getBTConnectedDevices(profile);
		if (devices != null) {
			result = result + " connected-devices: " + devices.size();
			for (BluetoothDevice device : devices) {
				result = result + " " + logBluetoothDevice(device, headset) + ", ";
			}
		} else {
			result = result + " connected-devices: null";
		}
		return result;
	}

	/**
	 * The connection-state text, when present, is appended after the name, address and bond state.
	 */
	protected String logBluetoothDevice(BluetoothDevice device, BluetoothHeadset headset) {
		String result = "";
		if (device != null) {
			if (headset != null) {
				result = " connection-state: " + bluetoothAdapterConnectionStateString(headset.getConnectionState(device));
			}
			result = "name: '" + device.getName() + "' address: " + device.getAddress() + " bond-state: " + device.getBondState() + result;
		}
		return result;
	}
	
	/**
	 * Any value not listed is returned with the number appended, for example 14 gives "unknown
	 * BluetoothAdapter State 14".
	 */
	protected static String bluetoothAdapterStateString(int state) {
		switch(state){
			case 10:
				return "STATE_OFF";
			case 11:
				return "STATE_TURNING_ON" ;
			case 12:
				return "STATE_ON" ;
			case 13:
				return "STATE_TURNING_OFF" ;
			default:
				return "unknown BluetoothAdapter State "+state; //$NON-NLS-1$
		}
	}

	/**
	 * An unlisted mode is returned with its number, for example 22 gives "unknown BluetoothAdapter
	 * Scan mode 22".
	 */
	protected static String bluetoothAdapterScanModeString(int mode) {
		switch(mode){
			case 20:
				return "SCAN_MODE_NONE";
			case 21:
				return "SCAN_MODE_CONNECTABLE";
			case 23:
				return "SCAN_MODE_CONNECTABLE_DISCOVERABLE";
			default:
				return "unknown BluetoothAdapter Scan mode "+mode; //$NON-NLS-1$
		}
	}

	/**
	 * Maps the same values as bluetoothProfileConnectionStateString; only the text for unknown
	 * values differs.
	 */
	protected static String bluetoothAdapterConnectionStateString(int state) {
		switch(state){
			case 0:
				return "STATE_DISCONNECTED";
			case 1:
				return "STATE_CONNECTING";
			case 2:
				return "STATE_CONNECTED";
			case 3:
				return "STATE_DISCONNECTING";
			default:
				return "unknown BluetoothAdapter Connection state "+state; //$NON-NLS-1$
		}
	}

	protected static String bluetoothProfileConnectionStateString(int state) {
		switch(state){
			case 0:
				return "STATE_DISCONNECTED";
			case 1:
				return "STATE_CONNECTING";
			case 2:
				return "STATE_CONNECTED";
			case 3:
				return "STATE_DISCONNECTING";
			default:
				return "unknown BluetoothProfile Connection state "+state; //$NON-NLS-1$
		}
	}

	/**
	 * The cases use the AudioManager constants, so any other value falls to the default text.
	 */
	protected static String audioManagerScoAudioStateString(int state) {
		switch(state) {
			case AudioManager.SCO_AUDIO_STATE_ERROR :
				return "SCO_AUDIO_STATE_ERROR"; 
			case AudioManager.SCO_AUDIO_STATE_DISCONNECTED :
				return "SCO_AUDIO_STATE_DISCONNECTED"; 
			case AudioManager.SCO_AUDIO_STATE_CONNECTED :
				return "SCO_AUDIO_STATE_CONNECTED"; 
			case AudioManager.SCO_AUDIO_STATE_CONNECTING :
				return "SCO_AUDIO_STATE_CONNECTING"; 
			default: 
				return "unknown AudioManager SCO state " + state; //$NON-NLS-1$
		}
	}
	
	/**
	 * Used for log text only; unknown call states keep their number in the output.
	 */
	protected static String telephonyManagerCallStateString(int state) {
		switch(state) {
			case TelephonyManager.CALL_STATE_IDLE:
				return "CALL_STATE_IDLE"; 
			case TelephonyManager.CALL_STATE_RINGING:
				return "CALL_STATE_RINGING"; 
			case TelephonyManager.CALL_STATE_OFFHOOK:
				return "CALL_STATE_OFFHOOK"; 
			default: 
				return "unknown TelephonyManager Call state " + state; //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds a log line numbered from 0, for example "#0 Name (STATE_CONNECTED, audio_connected:
	 * yes); ". It is empty when there is no proxy or no permission.
	 */
	private String getAvailableBTDevices() {
		StringBuilder sb = new StringBuilder(100);

		final String DPS = "#%d %s (%s, audio_connected: %s); ";
		if (mBluetoothHeadset != null) {
			List<BluetoothDevice> deviceList = getBTConnectedDevices(mBluetoothHeadset);

			for (int i = 0; i < deviceList.size(); i++) {
				BluetoothDevice device = deviceList.get(i);
				sb.append(String.format(DPS, i, device.getName(), bluetoothProfileConnectionStateString(mBluetoothHeadset.getConnectionState(device)), mBluetoothHeadset.isAudioConnected(device) ? "yes" : "no"));
			}
		}

		return sb.toString();
	}

	/**
	 * @param profile type of service
	 * @return List<BluetoothDevice> connected devices with specified profile
	 */
	protected List<BluetoothDevice> getBTConnectedDevices(BluetoothProfile profile){
		// A new empty list without permission means callers can iterate the result without a
		// permission check of their own.
		if (!BTUsageAllowed()) {
			return new ArrayList<BluetoothDevice>();
		}
		return profile.getConnectedDevices();
	}

	/**
	 * Check if the application has required capabilities in order to use bluetooth features
	 * @return true if Bluetooth operations are allowed
	 */
	private boolean BTUsageAllowed() {
		// Below API S this is always true. From S on it depends on the runtime BLUETOOTH_CONNECT
		// grant, and it logs on every call.
		boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.S 
				|| mContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
		mLog.logI("BTUsageAllowed", "Android version {0}, allowed to use BT features: {1}", Build.VERSION.SDK_INT, allowed);
		return allowed;
	}

	/**
	 * Counts startBluetoothSco calls minus stopBluetoothSco calls; isActive is true while the
	 * count is positive. The count is not clamped, so a stop at 0 makes it -1.
	 */
	private class BTMgr {
		private int mScoCounter = 0;
		private AndroidAudioManager mAudioMgr;

		public BTMgr(AndroidAudioManager mgr) {
			mAudioMgr = mgr;
		}

		public void startBT() {
			mScoCounter++;
			mAudioMgr.startBluetoothSco();
			mLog.logI("startBT", "SCO start/stop counter {0}", mScoCounter);

			// A count above 1 after a start means an earlier start had no matching stop.
			if (1 < mScoCounter) {
				mLog.logW("startBT", "SCO hasn't been stopped before start, startsCount: {0}", mScoCounter);
			}
		}

		public void stopBT() {
			mScoCounter--;
			mAudioMgr.stopBluetoothSco();
			mLog.logI("stopBT", "Bluetooth start/stop counter {0}", mScoCounter);

			// A count still above 0 after a stop means more starts than stops have been made.
			if (0 < mScoCounter) {
				mLog.logW("stopBT", "SCO has been started more then once, startsCount: {0}", mScoCounter);
			}
		}

		public boolean isActive() {
			return 0 < mScoCounter;
		}
	}

	/**
	 * Filled once in the constructor and iterated by getCallState on each phone-state broadcast.
	 * As a set, it drops managers that are equal.
	 */
	private final Set<TelephonyManager> mTelephonyManagers = new CopyOnWriteArraySet<TelephonyManager>();
	/**
	 * Stays null when IsChromeOSPlatform is true.
	 */
	private BTMgr mBluetoothMgr;

	@SuppressLint("NewApi")
	private static boolean forceUseSystemTelephonyManager() {
		// Outside a binder transaction, Binder.getCallingUid returns this process's own UID.
		int callingUid = Binder.getCallingUid();
		int callingPid = Binder.getCallingPid();
		mLog.logI("forceUseSystemTelephonyManager", "Calling uid = {0}, calling pid = {1}", callingUid, callingPid); //$NON-NLS-1$

		// True only for a UID in the range [1000000, 10000000): 1010123 qualifies and 10123 does
		// not. Both this and the manufacturer and model match must hold for the system manager to
		// be forced.
		boolean isRunningInKnoxEnvironment = 1000000 <= callingUid && callingUid < 10000000;
		boolean isRunningOnSamsungA5 = Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.toLowerCase().contains("sm-a5"); //$NON-NLS-1$
		mLog.logI("forceUseSystemTelephonyManager", "isRunningInKnoxEnvironment = {0}, isRunningOnSamsungA5 = {1}", isRunningInKnoxEnvironment, isRunningOnSamsungA5); //$NON-NLS-1$

		return isRunningInKnoxEnvironment && isRunningOnSamsungA5;
	}
	
}
