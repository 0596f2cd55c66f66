/*
 * Reacts to the screen turning on and off. On screen off it stops the engine's client activity
 * monitor and records the off state on the application. On screen on it restarts the monitor,
 * clears that flag, resets CES connection attempts and starts a CES login when the stored attempt
 * count is zero. getIntentFilter names the two actions to register for, and getBroadcastReceiver
 * hands back this instance for that registration. Collaborators arrive by field injection after
 * construction, so onReceive depends on injection having run first.
 */
package com.jaltatia.android.flare.ces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CesScreenReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {

    private final Logger log = LoggerFactory.getLogger(CesScreenReceiver.class);

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected CesEngine engine;
    @Inject protected CesLoginManager cesLoginManager;
    @Inject protected FlareApplication flareApplication;

    @Inject
    public CesScreenReceiver() {}

    @Override
    public IntentFilter getIntentFilter() {
        return IntentsKt.createIntentFilter(Intent.ACTION_SCREEN_ON,
                Intent.ACTION_SCREEN_OFF);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two screen actions matches no case and is ignored.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                onScreenOff();
                break;
            case Intent.ACTION_SCREEN_ON:
                onScreenOn();
                break;
        }
    }

    private void onScreenOff() {
        log.debug("Got SCREEN OFF");
        engine.getClientActivityMonitor().stop();
        flareApplication.setScreenOff(true);
    }

    private void onScreenOn() {
        log.debug("Got SCREEN ON");
        engine.getClientActivityMonitor().start();
        flareApplication.setScreenOff(false);

        // reset the CES connection attempts
        cesLoginManager.stopConnectingResetAttempts();
        // A missing CesLoginAttempts entry reads as 0, so a login is started when no count has
        // been stored; the value is read only after the reset call above.
        if (preferences.getInt("CesLoginAttempts", 0) == 0) {
            engine.startCesLogin(true);
        }
    }

    @Override
    public CesScreenReceiver getBroadcastReceiver() {
        return this;
    }
}
