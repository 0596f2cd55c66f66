package com.jaltatia.android.flare.contacts.self;

/**
 * API for classes that are responsible for triggering self contact search again as soon as possible
 */
public interface RefreshSelfContactFlagHolder {
	/**
	 * Informs this holder that the found self contact might not be the real self contact anymore.
	 */
	void requestSelfContactRefresh();
}
