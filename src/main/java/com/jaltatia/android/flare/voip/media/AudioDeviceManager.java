package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.calls.AudioOutputPickerFragment;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioMode;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeNotifier;

import java.util.Collection;

/**
 * Also acts as the audio output picker's listener and as a source of device change notifications.
 */
public interface AudioDeviceManager extends AudioOutputPickerFragment.AudioDevicePickerListener, AudioDeviceChangeNotifier {

	/**
	 * True when a Bluetooth audio device can be selected right now.
	 */
	boolean isBluetoothAvailable();

	void selectBluetooth();

	/**
	 * Handles a press of the speaker control, which may move audio on or off the speaker.
	 */
	void speakerButtonPressed();

	/**
	 * Gets fresh list of available {@link AudioDevice}s.
	 *
	 * @return List of audio devices.
	 */
	Collection<AudioDevice> getAvailableAudioDevices();

	/**
	 * Returns an instance of the AudioDevice that was most recently requested by the user, if one
	 * was successfully requested.
	 *
	 * @return most recently requested AudioDevice if an acquire device request was successfully
	 *   requested, null if the user has not yet requested a device or if there are no audio devices
	 *   available.
	 */
	AudioDevice getUserRequestedDevice();

	/**
	 * Returns an instance of an available AudioDevice that corresponds with the passed in
	 * {@link TransducerType}.
	 *
	 * @param transducerType the TransducerType for the desired AudioDevice.
	 * @return return instance of AudioDevice that matches the passed in transducerType, or null if
	 *   matching AudioDevice is not currently in the list of available devices.
	 */
	AudioDevice getAudioDeviceForHandsetType(TransducerType transducerType);

	/**
	 * @return true if there is a wired headset connected or if bluetooth is connected/available,
	 *   false otherwise.
	 */
	boolean isWiredOrBluetoothHeadsetConnected();

	/**
	 * Called when a device/call goes offhook.
	 */
	void onDeviceOffHook(TransducerType transducerType);

	/**
	 * Picks the output for a new call from the given transducer type.
	 */
	void setupAudioDeviceForCall(TransducerType transducerType);

	/**
	 * Type of the device currently routing audio.
	 */
	AudioDevice.Type getActiveAudioDeviceType();

	/**
	 * Re-evaluates which audio device should be selected.
	 */
	void refreshAudioDeviceSelection();

	/**
	 * Put device in Speaker mode if currently on handset, otherwise do nothing.
	 */
	void switchToSpeakerIfOnHandset();

	/**
	 * Put device in handset mode if currently on speaker, otherwise do nothing.
	 */
	void switchToHandsetIfOnSpeaker();

	/**
	 * Sets device to speaker if it is on handset, or to handset if it is on the speaker.
	 */
	void toggleSpeakerPhone();

	/**
	 * Adds {@link AudioDeviceManagerListener} that is notified of audio device changes
	 *
	 * @param listener listener that will be notified on audio device events
	 */
	void addAudioDeviceManagerListener(AudioDeviceManagerListener listener);

	/**
	 * Removes {@link AudioDeviceManagerListener} reference to prevent leaks
	 *
	 * @param listener listener that is added using {@link #addAudioDeviceManagerListener(AudioDeviceManagerListener)}
	 *                 and is not interested in notifications from this class any more
	 */
	void removeAudioDeviceManagerListener(AudioDeviceManagerListener listener);

	/**
	 * Switches audio routing to the first available device of the given type.
	 */
	void switchToDeviceType(AudioDevice.Type audioDevice);

	/**
	 * Passes the requested audio mode on to the media layer.
	 */
	void setAudioMode(AudioMode requestedAudioMode);
}
