package com.jaltatia.clientservices.provider.avayamessaging;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * A configuration for Jaltatia Messaging Interface
 */
public class JaltatiaMessagingConfiguration {

    /**
     * All three fields start from the native configuration loaded in the constructor.
     */
    private boolean mEnabled;
    private ServerInfo mServerInfo;
    private CredentialProvider mCredentialProvider;

    /**
     * Constructor. Sets the default configuration data from the native cache.
     */
    public JaltatiaMessagingConfiguration() {
        // Native code fills the fields; setters afterwards only change this Java object.
        initializeWithNativeConfiguration();
    }

    /**
     * Checks whether the Jaltatia Messaging Interface is configured.
     *
     * @return Whether the Jaltatia Messaging Interface is configured.
     *
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Enables the Jaltatia Messaging Interface.
     *
     * @param mEnabled Whether the Jaltatia Messaging Interface is configured.
     *
     */
    public void setEnabled(boolean mEnabled) {
        this.mEnabled = mEnabled;
    }

    /**
     * Gets the server info object for the Jaltatia Messaging Interface
     *
     * @return The server info.
     *
     */
    public ServerInfo getServerInfo() {
        return mServerInfo;
    }


    /**
     * Sets the server info object for the Jaltatia Messaging Interface
     *
     * @param mServerInfo The server info.
     *
     */
    public void setServerInfo(ServerInfo mServerInfo) {
        // Stored as given; null is not rejected.
        this.mServerInfo = mServerInfo;
    }

    /**
     * Gets the credential provider for the Jaltatia Messaging Interface
     *
     * @return The credential provider.
     *
     */
    public CredentialProvider getCredentialProvider() {
        return mCredentialProvider;
    }

    /**
     * Sets the credential provider for the Jaltatia Messaging Interface
     *
     * @param mCredentialProvider The credential provider.
     *
     */
    public void setCredentialProvider(CredentialProvider mCredentialProvider) {
        this.mCredentialProvider = mCredentialProvider;
    }

    /**
     * Fills the fields from the native configuration cache.
     */
    private native void initializeWithNativeConfiguration();
}
