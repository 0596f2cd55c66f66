package com.jaltatia.android.flare;

import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.notifications.NotificationUtils;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

import dagger.android.DaggerBroadcastReceiver;

/**
 * Receives the update of this application (MY_PACKAGE_REPLACED), which stops the old version's
 * process, and starts the application's services again so that calls and messages keep arriving
 * without the user opening the application.
 */
public class PackageReplacedBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    @Inject
    protected FlareApplication application;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Dagger superclass injects the fields here, so this must run before they are used.
        super.onReceive(context, intent);
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Logger log = LoggerFactory.getLogger(PackageReplacedBroadcastReceiver.class);
            if (applicationLifecycleTracker.isApplicationRunning()) {
                log.info("MY_PACKAGE_REPLACED action received: ignoring because application is already running");
                return;
            }
            log.info("MY_PACKAGE_REPLACED action received: starting the application services");
            NotificationUtils.startNotificationService(context, application.getApplicationComponent());
            context.startService(new Intent(context, ApplicationService.class));
        }
    }
}
