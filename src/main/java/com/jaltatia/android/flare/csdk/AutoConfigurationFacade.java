package com.jaltatia.android.flare.csdk;

import com.jaltatia.android.flare.autoconfig.AutoConfigListener;
import com.jaltatia.clientservices.uccl.config.CredentialsHandler;

import java.net.URL;

/**
 * This interface hides the protocol required for establishing the automatic client configuration
 * and the storing and applying of the configuration upon its retrieval.
 * 
 */
public interface AutoConfigurationFacade {

	/**
	 * Start retrieving the automatic configuration for the given autoconfiguration URL.
	 * 
	 * @param source the URL from which the configuration data should be retrieved
	 */
	void retrieveAutoConfigURL(URL source);

	/**
	 * Retrieves the automatic configuration again from the most recently used URL.
	 */
	void retrieveAutoConfigFromLastURL();

	/**
	 * Allows cancelling the currently executing retrieve request.
	 */
	void cancelAutoConfigRetrieval();

	/**
	 * Applies the Client configuration retrieved via automatic configuration mechanism.
	 * 
	 * @param configuration A string containing entire configuration.
     * @param isConfigureFromServer a flag indicating the configuration was retrieved from
     *                              the server (true) or a saved configuration was used (false).
	 * @param retryAuth whether or not in case of auth failure a re-try is done
	 */
	void applyProvidedConfiguration(String configuration, boolean isConfigureFromServer, boolean retryAuth);

	/**
	 * Sets a listener that will receive events about the automatic configuration;
     * @param listenerToAdd The listener that will be notified of events.
     *
     * @see AutoConfigListener
     */
    void addListener(AutoConfigListener listenerToAdd);

    /**
     * Removes a listener that was notified of events.
     * @param listenerToRemove The listener that will be removed from list of listeners.
     *
     * @see AutoConfigListener
     */
    void removeListener(AutoConfigListener listenerToRemove);

    /**
     * Accessor for the handler that answers credential requests during configuration retrieval.
     */
    CredentialsHandler getCredentialsHandler();
	void setCredentialsHandler(CredentialsHandler credentialHandler);
	/**
	 * Returns the activity set by either setter below, which receives retrieval results and
	 * supplies credentials.
	 */
	AutoConfigClientActivity getAutoConfigClientActivity();
	/**
	 * Sets the activity that both handles retrieved configuration and provides credentials, since
	 * the interface joins both roles.
	 */
	void setAutoConfigClientActivity(AutoConfigClientActivity autoConfigClientActivity);
	/**
	 * Variant taking an enabled flag; its effect is left to the implementation.
	 */
	void setAutoConfigClientActivity(AutoConfigClientActivity autoConfigClientActivity, boolean enabled);
}
