// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's Java-side log. Lines go to the application's {@link Client.LogListener} (when one is
 * set) at or above the level set with {@link Client#setLogLevel}.
 */
public final class Log {
    private static final String TAG = "ClientSDK";

    private Log() {
    }

    public static void d(String message) {
        Client.log(Client.LogLevel.DEBUG, TAG, message);
    }

    public static void d(String message, Throwable throwable) {
        Client.log(Client.LogLevel.DEBUG, TAG, withStack(message, throwable));
    }

    public static void i(String message) {
        Client.log(Client.LogLevel.INFO, TAG, message);
    }

    public static void w(String message) {
        Client.log(Client.LogLevel.WARNING, TAG, message);
    }

    public static void w(String message, Throwable throwable) {
        Client.log(Client.LogLevel.WARNING, TAG, withStack(message, throwable));
    }

    public static void e(String message) {
        Client.log(Client.LogLevel.ERROR, TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Client.log(Client.LogLevel.ERROR, TAG, withStack(message, throwable));
    }

    /** A security-relevant warning. */
    public static void secw(String message) {
        Client.log(Client.LogLevel.WARNING, TAG, "[security] " + message);
    }

    public static void secw(String message, Throwable throwable) {
        Client.log(Client.LogLevel.WARNING, TAG, withStack("[security] " + message, throwable));
    }

    private static String withStack(String message, Throwable throwable) {
        if (throwable == null) {
            return message;
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return message + "\n" + out;
    }
}
