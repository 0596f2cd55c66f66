// Stand-in for the desk phone platform library's log (com.jaltatia.deskphoneservices.Log), which
// can't be had here: lines go to the listener set with DeskPhoneServiceLibrary.setLogListener, at or
// above the level set here (core part; the desk phone part may extend it).
package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.client.Client;

public final class Log {

    private static final String TAG = "DeskPhoneServices";
    private static volatile Client.LogLevel logLevel = Client.LogLevel.INFO;

    private Log() {
    }

    public static void setLogLevel(Client.LogLevel level) {
        logLevel = level;
    }

    public static void d(String message) {
        log(Client.LogLevel.DEBUG, message);
    }

    public static void i(String message) {
        log(Client.LogLevel.INFO, message);
    }

    public static void w(String message) {
        log(Client.LogLevel.WARNING, message);
    }

    public static void e(String message) {
        log(Client.LogLevel.ERROR, message);
    }

    private static void log(Client.LogLevel level, String message) {
        Client.LogListener listener = DeskPhoneServiceLibrary.getLogListener();
        if (listener != null && level.ordinal() <= logLevel.ordinal()) {
            listener.onLogMessage(level, TAG, message);
        }
    }
}
