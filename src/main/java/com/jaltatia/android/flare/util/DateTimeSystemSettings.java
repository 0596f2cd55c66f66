/*
 * Watches the system's 12 or 24 hour setting through the content resolver and passes each change
 * on to the registered listeners. registerForSettingsChanges needs contentResolver, which is set
 * by injection after construction. Registering and unregistering can each be repeated safely,
 * since one flag guarded by the instance lock tracks the state. Listeners can be added or removed
 * at any time.
 */
package com.jaltatia.android.flare.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches the system's time format setting (12 or 24 hour clock) while the application runs, and
 * tells its listeners when the user changes it.
 */
@Singleton
public class DateTimeSystemSettings {

    private final Logger log = LoggerFactory.getLogger(DateTimeSystemSettings.class);

    /**
     * This field is injected, so it is still null inside the constructor and can only be used once
     * injection has finished.
     */
    @Inject protected ContentResolver contentResolver;

    private final Set<DateTimeSettingsChangeListener> listeners = new CopyOnWriteArraySet<>();
    private boolean registered;

    /**
     * Its handler is bound to the main looper, so onChange, and with it every listener, runs on
     * the UI thread.
     */
    private final ContentObserver settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            log.debug("Time format setting changed");
            for (DateTimeSettingsChangeListener listener : listeners) {
                listener.onSettingChanged();
            }
        }
    };

    @Inject
    public DateTimeSystemSettings() {
    }

    public synchronized void registerForSettingsChanges() {
        if (!registered) {
            Uri uri = Settings.System.getUriFor(Settings.System.TIME_12_24);
            // Passing false watches only this exact setting URI, not the URIs below it.
            contentResolver.registerContentObserver(uri, false, settingsObserver);
            registered = true;
        }
    }

    public synchronized void unregisterForSettingsChanges() {
        if (registered) {
            contentResolver.unregisterContentObserver(settingsObserver);
            // The flag is cleared so that a later register call attaches the observer again.
            registered = false;
        }
    }

    public void addListener(DateTimeSettingsChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DateTimeSettingsChangeListener listener) {
        listeners.remove(listener);
    }
}
