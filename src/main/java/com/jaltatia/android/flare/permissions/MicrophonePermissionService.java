/*
 * Runs a foreground service with an ongoing "connecting" notification, typed as microphone above
 * API 29, and keeps a reference to the current UCClient's media services instance.
 * AbstractPermissionsActivity starts it once RECORD_AUDIO is granted on the same API range.
 * onCreate registers with the notifier singleton and takes the instance from any existing client,
 * onClientCreated replaces it, and onDestroy clears it and unregisters.
 */
package com.jaltatia.android.flare.permissions;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class MicrophonePermissionService extends Service implements UCClientCreationListener {

    private Logger log = LoggerFactory.getLogger(MicrophonePermissionService.class);
    private MediaServicesInstance mediaServicesInstance;

    @Override
    public void onDestroy() {
        log.lifecycle("{} destroyed", this);
        super.onDestroy();
        mediaServicesInstance = null;
        // Pairs with the registration in onCreate so the singleton notifier does not keep this
        // destroyed service as a listener.
        UCClientCreationNotifierImpl.getInstance().removeClientCreationListener(this);
    }

    @Override
    public void onCreate() {
        log.lifecycle("{} created", this);
        super.onCreate();
        log.lifecycle("onCreate: startForeground");
        Notification notification = new NotificationCompat.Builder(this, "100_status_notifications")
                .setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.connecting))
                .setOngoing(true).build();
        // Starting with Android 11 (API 30) we call startForeground with foreground service type
        // MICROPHONE. No type argument on older OS versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The check is strictly above Q, so API 29 devices take the two-argument call below.
            startForeground(NotificationId.ONGOING_NOTIFICATION.getNotificationId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        }
        else {
            startForeground(NotificationId.ONGOING_NOTIFICATION.getNotificationId(), notification);
        }

        // Keep the active Media Services instance in the foreground service, and update it
        // whenever a new client is created.
        UCClientCreationNotifierImpl.getInstance().addClientCreationListener(this);
        // Registering before reading the current client means a client created between the two
        // steps still arrives through onClientCreated.
        UCClient client = UCClientCreationNotifierImpl.getInstance().getUCClient();
        if (client != null) {
            mediaServicesInstance = client.getMediaInstance();
            log.debug("onCreate: include Media Services instance {} in the foreground service", mediaServicesInstance);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is started with startForegroundService instead.
        return null;
    }

    @Override
    public void onClientCreated(final UCClient client) {
        // Overwrites whatever onCreate or an earlier callback stored, so the field follows the
        // most recently created client.
        mediaServicesInstance = client.getMediaInstance();
        log.debug("onClientCreated: update Media Services instance {} in the foreground service", mediaServicesInstance);
    }
}
