package com.jaltatia.android.flare.crash;

/**  Listener interface that gets called when the crash reports have been sent.
 */
public interface CrashReportSenderListener {
	/**
	 * Called once the crash reports have been sent.
	 */
	public void onReportSent();
}
