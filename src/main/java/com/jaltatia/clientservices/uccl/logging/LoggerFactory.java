package com.jaltatia.clientservices.uccl.logging;

import ch.qos.logback.classic.Level;

/**
 * Public interface for logging writing functionality.
 * Application which needs to record any logs should use this class
 * to get our code to write all logs in one place.
 */
public final class LoggerFactory {
    // We hold a pointer to root logger, to modify its log level.
    private static final ch.qos.logback.classic.Logger ROOT_LOGGER = LoggerFactory.getRootLogger();

    /**Controlling instantiation by making the constructor private.*/
    private LoggerFactory() {
    }

    /**
     * Creates a new logger for the given class.
     * 
     * @param clazz Creates a logger with name of this class.
     * @return A Logger which enables logging to files and to <code>logInterface</code>.
     */
    public static Logger getLogger(final Class<?> clazz) {
        // Each call builds a new wrapper; callers that log often should keep the instance.
        return new LoggerImpl(clazz);
    }
    
    /**
     * Creates a new logger with a given name.
     * 
     * @param loggerName The name of the logger to be returned.
     * @return A Logger which enables logging to files and to <code>logInterface</code>.
     */
    public static Logger getLogger(final String loggerName) {
        return new LoggerImpl(loggerName); 
    }

    /**
     * Sets the level filter for the logger. ALL log entries below a certain logging level 
     * ({@link LogLevel}) will be discarded.
     * 
     * @param level The desired log level.
     */
    public static void setLogLevel(final LogLevel level) {
        // Setting the level on the root logger changes every logger that inherits it, including
        // the SDK loggers cached by tag.
        ch.qos.logback.classic.Logger rootLogger = ROOT_LOGGER; // Do not change this.
        rootLogger.setLevel(getLogbackLevel(level));
        rootLogger.debug("Logging level is set to {}", level);
    }

    /**
     * Get the level filter for the logger. ALL log entries below a certain logging level
     * ({@link LogLevel}) will be discarded.
     */
    public static LogLevel getLogLevel() {
        // The level is worked out from the verbosity flag rather than read from Logback, so it
        // shows what verbosity implies.
        return LogConfigurationImpl.getLogLevelFromVerbosity();
    }

    private static Level getLogbackLevel(final LogLevel logLevelCode) {
        switch (logLevelCode) {
            case INFO:
                return Level.INFO;
            case DEBUG:
                return Level.DEBUG;
            case WARN:
                return Level.WARN;
            case ERROR:
                return Level.ERROR;
            default:
                // Any level not mapped above turns logging off instead of failing.
                return Level.OFF;
        }
    }

    /**
     * Returns the top level logger in the logger hierarchy
     *
     * @return top-level logger in the logback hierarchy
     */
    static ch.qos.logback.classic.Logger getRootLogger() {
        return (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(
                ch.qos.logback.classic.Logger.ROOT_LOGGER_NAME);
    }

}
