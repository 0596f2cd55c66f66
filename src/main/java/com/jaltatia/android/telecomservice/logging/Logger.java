package com.jaltatia.android.telecomservice.logging;

/**
 * Logging interface of the telecom service library; messages use "{}" placeholders.
 */
public interface Logger {
    void debug(String format, Object... arguments);

    void info(String format, Object... arguments);

    void warn(String format, Object... arguments);

    void error(String format, Object... arguments);
}
