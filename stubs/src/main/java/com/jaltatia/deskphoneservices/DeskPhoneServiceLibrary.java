// Stand-in for the desk phone platform library (DeskPhoneServiceLibrary), which can't be had here:
// this device is not a desk phone, so no desk phone service is connected. Only the entry points the
// application's logging and DeskPhonePlatformUtils use (core part; the desk phone part may extend it).
package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.client.Client;

public final class DeskPhoneServiceLibrary {

    private static volatile Client.LogListener logListener;

    private DeskPhoneServiceLibrary() {
    }

    /**
     * The library's log lines (see {@link Log}) go to this listener.
     */
    public static void setLogListener(Client.LogListener listener) {
        logListener = listener;
    }

    static Client.LogListener getLogListener() {
        return logListener;
    }

    /**
     * @return the connected desk phone service, or null: no desk phone service runs on this device
     */
    public static DeskPhoneServiceInternal getDeskPhoneServiceInternal() {
        return null;
    }
}
