package com.jaltatia.clientservices.pushnotification.impl;

import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.common.PushNotificationProcessingError;
import com.jaltatia.clientservices.pushnotification.PushNotificationCompletionHandler;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.pushnotification.PushNotificationServiceListener;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationServiceType;
import com.jaltatia.clientservices.user.ServiceStatus;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation of the {@link PushNotificationService}, backed by a native object.
 *
 */

class PushNotificationServiceImpl
        implements PushNotificationService, Disposable
{
    private static final String TAG = "PushNotificationServiceImpl";
    private static final String INVALID_STATE_OF_SERVICE = "Invalid state of java PushNotificationService. Native object is destroyed.";

    private long mNativeStorage;

    private final Set<PushNotificationServiceListener> mListeners;

    static
    {
        nativeInit();
    }

    /**
     * Creates the service without an attached native object.
     */
    PushNotificationServiceImpl()
    {
        mNativeStorage = 0;
        mListeners = new CopyOnWriteArraySet<PushNotificationServiceListener>();
    }

    /**
     * Checks if native push notification service object exists
     *
     * @return true if native push notification service object exists
     */
    private boolean hasNativePushNotificationService()
    {
        return mNativeStorage != 0;
    }

    @Override
    public void addListener(PushNotificationServiceListener aListener)
    {
        mListeners.add(aListener);
    }

    @Override
    public void removeListener(PushNotificationServiceListener aListener)
    {
        mListeners.remove(aListener);
    }

    @Override
    public ServiceStatus getTelephonyEventServiceStatus()
    {
        return nativeServiceStatus();
    }

    @Override
    public void deactivate(PushNotificationCompletionHandler aCompletionHandler)
    {
        if (hasNativePushNotificationService())
        {
            nativeDeactivate(aCompletionHandler);
        }
        else
        {
            PushNotificationProcessingError error = new PushNotificationProcessingError(
                    PushNotificationProcessingError.ErrorCode.INVALID_STATE);

            if (null != aCompletionHandler)
            {
                aCompletionHandler.onError(error);
            }
            else
            {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }

        }
    }

    @Override
    public void processRemoteNotification(Map<String, String> aPushNotification,
                                          PushNotificationCompletionHandler aCompletionHandler)
    {
        if (hasNativePushNotificationService())
        {
            nativeProcessRemoteNotification(aPushNotification,
                    aCompletionHandler);
        }
        else
        {
            PushNotificationProcessingError error = new PushNotificationProcessingError(
                    PushNotificationProcessingError.ErrorCode.INVALID_STATE);

            if (null != aCompletionHandler)
            {
                aCompletionHandler.onError(error);
            }
            else
            {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        }
    }

    /**
     * Handles success of processing push notification on Android side of implementation.
     *
     * @param aCompletionHandler
     *            CompletionHandler passed by the application for processing push notification
     */
    private void handleSuccess(PushNotificationCompletionHandler aCompletionHandler)
    {
        if (aCompletionHandler != null)
        {
            aCompletionHandler.onSuccess();
        }
    }

    /**
     * Handles error of processing push notification on Android side of implementation.
     *
     * @param aCompletionHandler
     *            CompletionHandler passed by the application for processing push notification
     * @param aError
     *              Error code for processing push notifications
     */
    private void handleError(PushNotificationCompletionHandler aCompletionHandler,
                             PushNotificationProcessingError aError)
    {
        if (aCompletionHandler != null)
        {
            aCompletionHandler.onError(aError);
        }
    }

    /**
     * Notifies all listeners that particular aType of push
     * notification service has been enabled.
     *
     * @param aType
     *            type of enabled push notification service.
     */
    private void onPushNotificationServiceEnabled(PushNotificationServiceType aType)
    {
        for (PushNotificationServiceListener listener : mListeners)
        {
            listener.onPushNotificationServiceEnabled(this, aType);
        }
    }

    /**
     * Notifies all listeners that particular aType of push notification service
     * has been disabled.
     *
     * @param aType
     *            type of disabled push notification service.
     */
    private void onPushNotificationServiceDisabled(PushNotificationServiceType aType)
    {
        for (PushNotificationServiceListener listener : mListeners)
        {
            listener.onPushNotificationServiceDisabled(this, aType);
        }
    }

    /**
     * Notifies all listeners that particular aType of push notification service
     * failed with reason informed by aError.
     *
     * @param aType
     *            type of failed push notification service.
     * @param aError
     *            error code which described reason of failure
     */
    private void onPushNotificationServiceFailed(PushNotificationServiceType aType,
                                                 PushNotificationProcessingError aError)
    {
        for (PushNotificationServiceListener listener : mListeners)
        {
            listener.onPushNotificationServiceFailed(this, aType, aError);
        }
    }

    @Override
    public void dispose()
    {
        if (hasNativePushNotificationService())
        {
            nativeDelete();
        }
    }

    @Override
    protected void finalize()
            throws Throwable
    {
        dispose();
        super.finalize();
    }

    private static native void nativeInit();

    private native void nativeDelete();

    private native void nativeDeactivate(PushNotificationCompletionHandler aCompletionHandler);

    private native void nativeProcessRemoteNotification(Map<String, String> aPushNotification,
                                                        PushNotificationCompletionHandler aCompletionHandler);

    private native ServiceStatus nativeServiceStatus();

}
