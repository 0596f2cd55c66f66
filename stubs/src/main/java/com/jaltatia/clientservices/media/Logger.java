// Stand-in for the client SDK's media engine logger: writes to android.util.Log, see README.
package com.jaltatia.clientservices.media;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Logger of the media engine's Java side. Messages are MessageFormat patterns ({0}, {1}, ...)
 * formatted with the arguments and written to android.util.Log under one tag.
 */
public class Logger {
    public enum LogLevel {
        ERROR,
        WARN,
        INFO,
        DEBUG,
        VERBOSE
    }

    private static final String LOG_TAG = "ClientSdkMedia";
    private static final Logger sInstance = new Logger();

    private final String className;

    public Logger() {
        this("");
    }

    private Logger(String className) {
        this.className = className;
    }

    public static Logger getInstance() {
        return sInstance;
    }

    public static Logger getInstance(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /** @return "Class.method(File:line) " of the caller {@code depth} frames above the caller of this method. */
    protected static String getLongContext(int depth) {
        final StackTraceElement element = frame(depth);
        return element == null ? "" : element.getClassName() + "." + element.getMethodName()
                + "(" + element.getFileName() + ":" + element.getLineNumber() + ") ";
    }

    /** @return "Class.method " of the caller {@code depth} frames above the caller of this method. */
    protected static String getShortContext(int depth) {
        final StackTraceElement element = frame(depth);
        if (element == null) {
            return "";
        }
        final String name = element.getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + element.getMethodName() + " ";
    }

    private static StackTraceElement frame(int depth) {
        // 0 getStackTrace, 1 frame, 2 get*Context, 3 its caller
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        final int index = 3 + depth;
        return index < trace.length ? trace[index] : null;
    }

    public void onLogMessage(String message, LogLevel level, String tag) {
        switch (level) {
            case ERROR:
                Log.e(tag, message);
                break;
            case WARN:
                Log.w(tag, message);
                break;
            case INFO:
                Log.i(tag, message);
                break;
            case DEBUG:
                Log.d(tag, message);
                break;
            default:
                Log.v(tag, message);
                break;
        }
    }

    public void logE(String method, String format, Object... args) {
        log(LogLevel.ERROR, method, format, args);
    }

    public void logW(String method, String format, Object... args) {
        log(LogLevel.WARN, method, format, args);
    }

    public void logI(String method, String format, Object... args) {
        log(LogLevel.INFO, method, format, args);
    }

    public void logD(String method, String format, Object... args) {
        log(LogLevel.DEBUG, method, format, args);
    }

    public void logW(String message) {
        onLogMessage(className + " " + message, LogLevel.WARN, LOG_TAG);
    }

    public void logE(Throwable throwable, String message) {
        onLogMessage(className + " " + message + ": " + throwable, LogLevel.ERROR, LOG_TAG);
    }

    private void log(LogLevel level, String method, String format, Object... args) {
        String text;
        try {
            text = args.length == 0 ? format : MessageFormat.format(format, args);
        } catch (IllegalArgumentException e) {
            text = format;
        }
        onLogMessage(className + "." + method + " " + text, level, LOG_TAG);
    }
}
