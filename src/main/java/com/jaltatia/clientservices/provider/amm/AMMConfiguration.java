package com.jaltatia.clientservices.provider.amm;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * Holds the AMM settings; the constructor fills the fields from the native configuration, so
 * defaults come from there, not from Java field defaults.
 */
public class AMMConfiguration {

    private boolean mEnabled;
    private CredentialProvider mCredentialProvider;
    /**
     * Poll period in minutes; no range check is made here.
     */
    private int mPollIntervalInMinutes;
    private ServerInfo mServerInfo;
    private boolean mPushNotificationEnabled;
    /**
     * Has a setter but no getter in this class.
     */
    private String mRemoteNotificationsDeviceToken;

    /**
     * Constructor. Sets the default configuration data from the native cache.
     */
    public AMMConfiguration() {
        // Fields keep Java defaults (false, 0, null) unless native initialization sets them.
        initializeWithNativeConfiguration();
    }

    /**
     * Checks whether the AMM is configured to fetch the mailbox.
     *
     * @return Whether the AMM is configured to fetch the mailbox.
     *
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Enables the mailbox fetch.
     *
     * @param value Whether the AMM is configured to fetch the mailbox.
     *
     */
    public void setEnabled(boolean value){
        mEnabled = value;
    }

    /**
     * Gets the credential provider.
     *
     * @return The credential provider.
     *
     */
    public CredentialProvider getCredentialProvider() {
        return mCredentialProvider;
    }

    /**
     * Sets the credential provider.
     *
     * @param value The credential provider.
     *
     */
    public void setCredentialProvider(CredentialProvider value){
        mCredentialProvider = value;
    }

    /**
     * Gets the interval period to check for new messages
     *
     * @return The number representing the interval period.
     *
     */
    public int getPollIntervalInMinutes() {
        return mPollIntervalInMinutes;
    }

    /**
     * Sets the interval period to check for new messages
     *
     * @param value The interval period.
     *
     */
    public void setPollIntervalInMinutes(int value){
        // The value is stored as given, with no check for zero or negative values.
        mPollIntervalInMinutes = value;
    }

    /**
     * Gets the server info object for the AMM
     *
     * @return The server info.
     *
     */
    public ServerInfo getServerInfo() {
        return mServerInfo;
    }

    /**
     * Sets the server info object for the AMM
     *
     * @param value The server info.
     *
     */
    public void setServerInfo(ServerInfo value){
        mServerInfo = value;
    }

    /**
     * Checks whether push notifications are enabled.
     */
    public boolean isPushNotificationsEnabled() {
        return mPushNotificationEnabled;
    }

    /**
     * Enables or disables push notifications.
     */
    public void setPushNotificationsEnabled(boolean enabled) {
        mPushNotificationEnabled = enabled;
    }

    /**
     * Sets the remote notifications device token.
     */
    public void setRemoteNotificationsDeviceToken(String remoteNotificationsDeviceToken) {
        // Stored as given; null is not rejected.
        mRemoteNotificationsDeviceToken = remoteNotificationsDeviceToken;
    }

    /**
     * Initializes the AMM config object with the configuration retrieved from the native
     * context.
     */
    private native void initializeWithNativeConfiguration();
}
