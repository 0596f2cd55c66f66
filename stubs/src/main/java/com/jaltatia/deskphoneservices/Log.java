// Stand-in for the desk phone platform library's logger, which can't be had here. Messages at or
// above the level set go to the log listener the application set (the application's log), else to
// the Android log.
package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.client.Client;

public final class Log {
    private static final String TAG = "DeskPhoneServices";

    private static volatile Client.LogLevel logLevel = Client.LogLevel.INFO;
    private static volatile Client.LogListener logListener;

    private Log() {
    }

    public static void setLogLevel(Client.LogLevel level) {
        logLevel = level;
    }

    static void setLogListener(Client.LogListener listener) {
        logListener = listener;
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
        if (rank(level) < rank(logLevel)) {
            return;
        }
        Client.LogListener listener = logListener;
        if (listener != null) {
            listener.onLogMessage(level, TAG, message);
        } else {
            android.util.Log.println(androidPriority(level), TAG, message);
        }
    }

    /** Higher is more severe. */
    private static int rank(Client.LogLevel level) {
        if (level == Client.LogLevel.ERROR) {
            return 3;
        } else if (level == Client.LogLevel.WARNING) {
            return 2;
        } else if (level == Client.LogLevel.INFO) {
            return 1;
        }
        return 0;
    }

    private static int androidPriority(Client.LogLevel level) {
        switch (rank(level)) {
            case 3:
                return android.util.Log.ERROR;
            case 2:
                return android.util.Log.WARN;
            case 1:
                return android.util.Log.INFO;
            default:
                return android.util.Log.DEBUG;
        }
    }
}
