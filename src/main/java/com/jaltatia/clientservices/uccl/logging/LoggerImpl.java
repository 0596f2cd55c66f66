/*
 * Forwards each call unchanged to an SLF4J logger fetched by name when the instance is built.
 * Lifecycle messages go to info with a fixed prefix, and the enabled checks let callers skip
 * building costly arguments.
 */
package com.jaltatia.clientservices.uccl.logging;

/**
 * {@link Logger} over Logback (through SLF4J): the appenders and level that
 * {@link LogConfigurationImpl} and {@link LoggerFactory#setLogLevel} set apply to every instance.
 */
final class LoggerImpl implements Logger {
    /**
     * Holds no "{}", so placeholder positions in the format are unchanged once it is prepended.
     */
    private static final String LIFECYCLE_PREFIX = "[lifecycle] ";

    private final org.slf4j.Logger delegate;

    LoggerImpl(final Class<?> clazz) {
        // Named by the simple class name, so classes with the same simple name in different
        // packages share one SLF4J logger and its level.
        this(clazz.getSimpleName());
    }

    LoggerImpl(final String loggerName) {
        delegate = org.slf4j.LoggerFactory.getLogger(loggerName);
    }

    @Override
    public void debug(final String format, final Object... arguments) {
        delegate.debug(format, arguments);
    }

    @Override
    public void info(final String format, final Object... arguments) {
        delegate.info(format, arguments);
    }

    @Override
    public void warn(final String format, final Object... arguments) {
        delegate.warn(format, arguments);
    }

    @Override
    public void error(final String format, final Object... arguments) {
        delegate.error(format, arguments);
    }

    @Override
    public void lifecycle(final String format, final Object... arguments) {
        // Lifecycle events share the info level with info calls; the prefix is what tells them
        // apart in the log.
        delegate.info(LIFECYCLE_PREFIX + format, arguments);
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }
}
