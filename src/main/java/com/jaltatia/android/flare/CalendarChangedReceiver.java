package com.jaltatia.android.flare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsFetchService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * <code>CalendarChangedReceiver</code> is a {@link BroadcastReceiver} that will be called when the device's calendar
 * information changes. The purpose of this BroadcastReceiver is to start the {@link CalendarItemsFetchService}.
 */
public class CalendarChangedReceiver extends BroadcastReceiver {
    private final Logger log = LoggerFactory.getLogger(CalendarChangedReceiver.class);
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged at debug level only, so the intent shows up just when debug logging is enabled.
        log.debug("onReceive, intent: {}",intent);

        // Each broadcast starts the service again; the intent is not passed on, so the service
        // cannot tell which change happened, only that one did.
        context.startService(new Intent(context,CalendarItemsFetchService.class));
    }
}
