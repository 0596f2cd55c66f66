package com.jaltatia.clientservices.uccl.logging;

/**
 * The logger handed out by {@link LoggerFactory}. Messages use SLF4J's "{}" placeholders; a
 * Throwable given as the last argument is logged with its stack trace.
 */
public interface Logger {
    void debug(String format, Object... arguments);

    void info(String format, Object... arguments);

    void warn(String format, Object... arguments);

    void error(String format, Object... arguments);

    /** Activity and service lifecycle events: logged at info level. */
    void lifecycle(String format, Object... arguments);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();
}
