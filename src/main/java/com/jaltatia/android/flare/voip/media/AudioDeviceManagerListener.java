package com.jaltatia.android.flare.voip.media;

import com.jaltatia.clientservices.media.AudioDevice;

/**
 * Receives notifications about audio device changes.
 */
public interface AudioDeviceManagerListener {

	/**
	 * Gives the type of the device audio now routes to.
	 */
	void onAudioDeviceChanged(AudioDevice.Type newAudioDevice);

	/**
	 * Called when more than one audio device could potentially be used.
	 */
	void onMultiplePotentialAudioDevices();
}
