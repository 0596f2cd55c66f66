package com.jaltatia.android.flare.calls;

/**
 * Every acquireWakeLock should be paired with a releaseWakeLock, or the CPU may be kept awake
 * after call actions end.
 */
public interface CallLock {

	/**
	 * Must be called when call-related action start, like manipulation by user with the call.
	 * Keeps the CPU awake during the call-related action.
	 */
	public void acquireWakeLock();

	/**
	 * Should be called when call-related actions stopped, finished. Allows the CPU to sleep again.
	 */
	public void releaseWakeLock();

}
