package com.jaltatia.android.flare.voip.session;

/**
 * onCallEnded is called when a call ends.
 */
public interface MuteStatusListener {

	/**
	 * Method is called when mute/unmute operation is performed.
	 */
	void onMuteStatusChanged();

	/**
	 * Method is called when call ends.
	 */
	void onCallEnded();

}
