/*
 * Stops the calendar provider whenever a broadcast with the shutdown action arrives, using the
 * registration manager injected into its field. It also hands out its own filter and itself, so it
 * can be registered through the ApplicationBroadcastReceiver interface.
 */
package com.jaltatia.android.flare.ews.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Receives the local broadcast sent when the EWS module is shutting down and
 * stops the calendar provider through the registration manager.
 */
public class EwsShutdownBroadcastReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {

    private final Logger log = LoggerFactory.getLogger(EwsShutdownBroadcastReceiver.class);

    /**
     * This field is null until injected, so a broadcast delivered before injection would throw in
     * onReceive.
     */
    @Inject
    protected EwsRegistrationManager registrationManager;

    @Inject
    public EwsShutdownBroadcastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The literal is the receiver of equals, so a null action is ignored instead of throwing;
        // the string must match the one in getIntentFilter below.
        if ("com.jaltatia.android.flare.EWS_SHUTDOWN".equals(action)) {
            log.debug("onReceive: {}", action);
            registrationManager.stopCalendarProvider();
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        return IntentsKt.createIntentFilter("com.jaltatia.android.flare.EWS_SHUTDOWN");
    }

    @Override
    public BroadcastReceiver getBroadcastReceiver() {
        return this;
    }
}
