package com.jaltatia.clientservices.pushnotification;

import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationActivationMode;

/**
 * Push notification configuration.
 */

public class PushNotificationConfiguration
{
    private PushNotificationActivationMode mPushNotificationActivationMode;
    private String mPushToken;
    private CredentialProvider mCredentialProvider;

    /**
     * Constructor creates PushNotificationConfiguration
     */
    public PushNotificationConfiguration()
    {
        initializeWithNativeConfiguration();
    }

    private native void initializeWithNativeConfiguration();

    /**
     * @return Return's push notification activation mode.
     * @see PushNotificationActivationMode
     */
    public PushNotificationActivationMode getPushNotificationActivationMode()
    {
        return mPushNotificationActivationMode;
    }

    /**
     * Sets push notification activation mode that will be performed at the start
     * of the push notification service.
     *
     * @param aPushNotificationActivationMode
     *     -Mode for push notification activation
     * @see PushNotificationActivationMode
     */
    public void setPushNotificationActivationMode(PushNotificationActivationMode aPushNotificationActivationMode)
    {
        mPushNotificationActivationMode = aPushNotificationActivationMode;
    }

    /**
     * @return push token that will be used for implementation of specific push
     * notification service.
     */
    public String getPushToken()
    {
        return mPushToken;
    }

    /**
     * Sets push token to be used for specific push notification service.
     *
     * @param aPushToken - Push token for push notification service.
     */
    public void setPushToken(String aPushToken)
    {
        mPushToken = aPushToken;
    }

    /**
     * @return {@link CredentialProvider} that will be used for push notifications.
     */
    public CredentialProvider getCredentialProvider()
    {
        return mCredentialProvider;
    }

    /**
     * @param aCredentialProvider
     *     - Set {@link CredentialProvider} to be use for push
     *     notifications.
     */
    public void setCredentialProvider(CredentialProvider aCredentialProvider)
    {
        mCredentialProvider = aCredentialProvider;
    }
}
