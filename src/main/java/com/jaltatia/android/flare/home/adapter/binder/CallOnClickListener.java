package com.jaltatia.android.flare.home.adapter.binder;

/**
 * Listener notified when a call is requested for the item at a given position.
 */
public interface CallOnClickListener {

	/**
	 * withVideo chooses a video call instead of an audio-only call for the row at position.
	 */
	void onCallClick( int position, boolean withVideo);
}
