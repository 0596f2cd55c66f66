package com.jaltatia.android.flare.permissions;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Foreground service of camera type, started once the camera permission has been granted.
 */
public class CameraPermissionService extends Service {

    /**
     * Started after the camera permission is granted, so the service can run as a camera-type
     * foreground service.
     */
    private Logger log = LoggerFactory.getLogger(CameraPermissionService.class);

    @Override
    public void onCreate() {
        log.lifecycle("{} created", this);
        super.onCreate();
        log.lifecycle("onCreate: startForeground");
        // The channel id must name an existing notification channel for the notification to be
        // shown on newer Android versions.
        Notification notification = new NotificationCompat.Builder(this, "100_status_notifications")
                .setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.connecting))
                .setOngoing(true).build();
        // Starting with Android 11 (API 30) we call startForeground with foreground service
        // type CAMERA. No type argument on older OS versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            startForeground(NotificationId.ONGOING_NOTIFICATION.getNotificationId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
        else
            startForeground(NotificationId.ONGOING_NOTIFICATION.getNotificationId(), notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
