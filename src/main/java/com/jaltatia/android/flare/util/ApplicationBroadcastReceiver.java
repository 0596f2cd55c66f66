package com.jaltatia.android.flare.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * This interface provides a mechanism for server service classes to keep the broadcast receivers
 * included in the App's initialization, outside the Application class.
 */

public interface ApplicationBroadcastReceiver {
    /**
     * The app registers this receiver using the filter returned by getIntentFilter().
     */
    BroadcastReceiver getBroadcastReceiver();

    IntentFilter getIntentFilter();
}
