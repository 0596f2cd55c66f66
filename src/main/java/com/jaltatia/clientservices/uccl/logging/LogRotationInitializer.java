/*
 * Sets up Logback file rotation in code. A rolling file appender writes to the configured
 * directory and rolls over by size into a fixed window of numbered backups; it is wrapped in an
 * async appender attached to the root logger. initializeLogRotation builds a single-use instance
 * whose initialize first fetches the Logback context, then builds and starts the encoder, the
 * policies and the appenders. The context must be fetched before the create methods run, because
 * the appenders, encoder and rolling policy are all bound to it.
 */
package com.jaltatia.clientservices.uccl.logging;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TriggeringPolicy;
import ch.qos.logback.core.util.FileSize;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.File;

/**
 * Utility class to initialize log rotation
 * (the single responsibility of this class is to initialize log rotation for Logback).
 */
final class LogRotationInitializer {
    private static final String LOG_APPENDER = "APPLOG";
    /**
     * Backups are numbered from 1 up to config.getNumBackupFiles(); for example, 5 requested log
     * files give backups app.1.log to app.4.log beside the active file.
     */
    private static final int LOG_MIN_INDEX = 1;
    private final Logger log = LoggerFactory.getLogger(LogRotationInitializer.class);
    private final LogRotationConfig config;

    /**
     * Stays null until initialize assigns it, and each create method reads it.
     */
    private LoggerContext loggerContext = null;

    private LogRotationInitializer(final LogRotationConfig config) {
        this.config = config;
    }

    /**
     * Initialize log rotation for Logback.
     * (the single responsibility of this class is to initialize log rotation for Logback).
     *
     * @param config Logback log rotation configuration data
     */
    static void initializeLogRotation(LogRotationConfig config) {
        (new LogRotationInitializer(config)).initialize();
    }

    private void initialize() {
        // Requires a non-null log directory, since getAbsolutePath is called on it here.
        log.debug("log directory = {}", config.getLogDirectory().getAbsolutePath());
        // The cast throws ClassCastException if SLF4J is not bound to Logback.
        loggerContext = (LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
        AsyncAppender appender = createAsyncAppender();
        // The file appender is already started when it is added; the async wrapper starts only
        // once it has its child, and then joins the root logger so every logger's events reach it.
        appender.addAppender(createRollingFileAppender());
        appender.start();
        LoggerFactory.getRootLogger().addAppender(appender);
        // Print Logback's internal status
        StatusPrinter.print(loggerContext);
    }

    private AsyncAppender createAsyncAppender() {
        AsyncAppender asyncAppender = new AsyncAppender();
        asyncAppender.setContext(loggerContext);
        asyncAppender.setName(LOG_APPENDER);
        return asyncAppender;
    }

    /**
     * Create appender in code instead of using Joran's XML.
     *
     * @return successfully initialized appender
     */
    private RollingFileAppender<ILoggingEvent> createRollingFileAppender() {
        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();
        File logFile = new File(config.getLogDirectory(), config.getLogFilename());
        appender.setContext(loggerContext);
        appender.setFile(logFile.getAbsolutePath());
        appender.setName("FILE");
        appender.setEncoder(createEncoder());
        // The rolling policy takes the appender as its parent so it knows which active file to
        // rename, so the appender must exist first.
        appender.setRollingPolicy(createRollingPolicy(appender));
        appender.setTriggeringPolicy(createTriggeringPolicy());
        appender.start();
        return appender;
    }

    private PatternLayoutEncoder createEncoder() {
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(loggerContext);
        encoder.setPattern(config.getLogEntryPattern());
        encoder.start();
        return encoder;
    }

    private RollingPolicy createRollingPolicy(RollingFileAppender<ILoggingEvent> appender) {
        // Backups live in the same directory as the active file, and %i in the pattern takes the
        // window index.
        File arch = new File(config.getLogDirectory(), config.getBackupLogFilenamePattern());
        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(loggerContext);
        rollingPolicy.setParent(appender);
        rollingPolicy.setFileNamePattern(arch.getAbsolutePath());
        rollingPolicy.setMinIndex(LOG_MIN_INDEX);
        rollingPolicy.setMaxIndex(config.getNumBackupFiles());
        rollingPolicy.start();
        return rollingPolicy;
    }

    private TriggeringPolicy<ILoggingEvent> createTriggeringPolicy() {
        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy =
                new SizeBasedTriggeringPolicy<>();
        // The size string from LogRotationConfig is parsed here; for example, 5 becomes "5MB", and
        // a file larger than that triggers a rollover.
        triggeringPolicy.setMaxFileSize(FileSize.valueOf(
                config.getMaxLogFileSize()));
        triggeringPolicy.start();
        return triggeringPolicy;
    }

}
