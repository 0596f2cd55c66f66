/*
 * Handles the device boot broadcast by deciding whether to start the app in the background. Desk
 * phone models trigger a full exit, and an app that is already running is left alone. Otherwise
 * the auto-start preference decides between starting the notification and application services or
 * only flagging an exit request. The injected fields are filled by the superclass call at the top
 * of onReceive.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.notifications.NotificationUtils;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class BootCompletedBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    @Inject
    protected FlareApplication application;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come first because it performs injection; the injected fields are null until it
        // returns.
        super.onReceive(context, intent);
        // Any other action delivered here falls through without effect.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Logger log = LoggerFactory.getLogger(BootCompletedBroadcastReceiver.class);
            boolean isDeskPhone = DeskPhonePlatformFacade.isDeskPhoneModel();
            if (isDeskPhone) {
                log.info("BOOT_COMPLETED action received: ignoring because running on Desk Phone");
                application.completeExit();
                return;
            }

            // Running means some activity was created and has not yet been destroyed.
            boolean alreadyRunning = applicationLifecycleTracker.isApplicationRunning();
            if (alreadyRunning) {
                log.info("BOOT_COMPLETED action received: ignoring because application is already running");
                return;
            }

            SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(context);
            if (PreferencesUtil.isAppAutoStartEnabled(preferences)) {
                log.info("BOOT_COMPLETED action received: starting because application Auto-Start is enabled");

                log.debug("Starting NotificationService...");
                NotificationUtils.startNotificationService(context, application.getApplicationComponent());

                Intent start = new Intent(context, ApplicationService.class);
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startService(start);
            } else {
                log.info("BOOT_COMPLETED action received: exiting because application Auto-Start is disabled");
                // Only records the request here; unlike the desk phone branch, completeExit is not
                // called.
                application.setExitRequested();
            }
        }
    }
}
