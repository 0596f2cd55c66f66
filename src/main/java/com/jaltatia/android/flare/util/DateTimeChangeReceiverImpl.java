/*
 * Passes the system's time-set, time-zone and date-change broadcasts on to any number of
 * listeners. A context starts delivery through registerReceiver and stops it through
 * unregisterReceiver, while listeners join and leave on their own. onReceive works out a time zone
 * id and calls each listener with it. Both sets are copy-on-write, so a listener can unregister
 * itself while it is being notified without breaking the loop.
 */
package com.jaltatia.android.flare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One receiver for the application: the activity that shows dates registers it, and the fragments
 * that show timestamps listen to it.
 */
@Singleton
public class DateTimeChangeReceiverImpl extends BroadcastReceiver implements DateTimeChangeReceiver {

    private static final String EXTRA_TIME_ZONE = "time-zone";

    private final Logger log = LoggerFactory.getLogger(DateTimeChangeReceiverImpl.class);

    private final Set<DateTimeChangedListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Tracks which contexts hold this receiver. A second register through the same context is
     * skipped, and unregistering a context that never registered never reaches Android, which
     * throws for an unknown receiver.
     */
    private final Set<Context> registeredContexts = new CopyOnWriteArraySet<>();

    @Inject
    public DateTimeChangeReceiverImpl() {
    }

    @Override
    public void registerReceiver(Context context) {
        if (registeredContexts.add(context)) {
            IntentFilter filter = IntentsKt.createIntentFilter(Intent.ACTION_TIME_CHANGED,
                    Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED);
            // Registration happens only when the context was newly added to the set, so the set
            // and Android's registrations stay in step.
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void unregisterReceiver(Context context) {
        if (registeredContexts.remove(context)) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void registerDateTimeChangedListener(DateTimeChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterDateTimeChangedListener(DateTimeChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The time zone broadcast carries the new zone id in this extra. The time and date
        // broadcasts do not, so the device's current default zone is used for them.
        String timeZoneId = intent.getStringExtra(EXTRA_TIME_ZONE);
        if (timeZoneId == null) {
            timeZoneId = TimeZone.getDefault().getID();
        }
        log.debug("received {}, time zone {}", intent.getAction(), timeZoneId);
        // The listeners run on whatever thread delivers the broadcast, one after another, in the
        // set's order.
        for (DateTimeChangedListener listener : listeners) {
            listener.onDateTimeChanged(timeZoneId);
        }
    }
}
