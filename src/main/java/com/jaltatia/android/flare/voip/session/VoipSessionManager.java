package com.jaltatia.android.flare.voip.session;

/**
 * Manages voip sessions
 */
public interface VoipSessionManager {

	/**
	 * This method is called when the calling party number block API is invoked.
	 */
	void onCallingPartyNumberBlockInvoked();

	/**
	 * This method is called to end all active voip sessions.
	 */
	void endAllVoipSessions();

    /**
     * Returns whether there is an active customer service call
     */
    boolean isCustomerServiceCallActive();

}
