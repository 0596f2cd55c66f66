/*
 * Listens for the system locale-change broadcast and reacts in two steps: it saves the preferences
 * configuration with a true flag, then tells every registered listener through the injected
 * notifier. Both collaborators are field-injected, so injection must finish before onReceive runs.
 * getIntentFilter and getBroadcastReceiver let the registering code attach this same instance for
 * the one action.
 */
package com.jaltatia.android.flare.contacts.formatter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Receiver for locale changed.
 */
public class LocaleChangedBroadcastReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {
    /**
     * The intent filter and the check in onReceive both use this value, so it must match the
     * platform's locale-change action exactly.
     */
    private static final String LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";

    private final Logger log = LoggerFactory.getLogger(LocaleChangedBroadcastReceiver.class);

    @Inject
    protected LocaleChangedNotifier localeChangedNotifier;

    @Inject
    protected PreferencesConfigurationAdapter preferencesConfigurationAdapter;

    @Inject
    public LocaleChangedBroadcastReceiver() {
    }

    @Override
    public IntentFilter getIntentFilter() {
        return IntentsKt.createIntentFilter(LOCALE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action does nothing. Otherwise the save runs before listeners
        // are notified, and that order is kept here.
        if (intent != null && LOCALE_CHANGED.equals(intent.getAction())) {
            log.debug("received {} event", LOCALE_CHANGED);
            preferencesConfigurationAdapter.saveConfigurationToUCCL(true);
            localeChangedNotifier.broadcastLocaleChanged();
        }
    }

    @Override
    public LocaleChangedBroadcastReceiver getBroadcastReceiver() {
        return this;
    }
}
