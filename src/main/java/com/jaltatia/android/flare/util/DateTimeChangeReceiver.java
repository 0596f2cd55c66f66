package com.jaltatia.android.flare.util;

import android.content.Context;

/**
 * Receives the system's date, time and time zone changes while registered with a context, and
 * passes them on to its {@link DateTimeChangedListener}s.
 */
public interface DateTimeChangeReceiver {

    /**
     * Starts receiving the system broadcasts through the given context.
     */
    void registerReceiver(Context context);

    /**
     * Stops receiving through the given context; does nothing if it was not registered.
     */
    void unregisterReceiver(Context context);

    void registerDateTimeChangedListener(DateTimeChangedListener listener);

    void unregisterDateTimeChangedListener(DateTimeChangedListener listener);
}
