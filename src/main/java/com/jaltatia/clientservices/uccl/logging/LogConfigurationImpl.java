package com.jaltatia.clientservices.uccl.logging;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;
import com.jaltatia.deskphoneservices.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class which handles all logging configuration in the application.
 */
public class LogConfigurationImpl implements LogConfiguration, Client.LogListener{

    private static final String CLIENT_SDK_TAG = "ClientSDK";
    private static final String LOG_FORMAT = "{}";
    private static final String SIP_LOG_TAG = "SIP";
    /**
     * Desk phones log only errors in normal mode; other devices log at INFO and above.
     */
    private static final LogLevel NORMAL_LOG_LEVEL = DeskPhonePlatformFacade.isDeskPhoneModel() ? LogLevel.ERROR : LogLevel.INFO;
    private static final LogLevel VERBOSE_LOG_LEVEL = LogLevel.DEBUG;
    private static final Pattern SIP_LINE_ENDING_RE = Pattern.compile("\r\n", Pattern.LITERAL);
    
    /** attribute that tells whether verbose logging is enabled */
    static boolean verboseLogging = getDefaultLogVerbosity();


    private static final Map<String, Logger> LOGGER_CACHE = new ConcurrentHashMap<>();

    /**
     * The application logger.
     */
    private static Logger logger = null;

    /**
     * Every call replaces the application logger and re-registers the listeners; LoggingFacade
     * only calls this while no logger exists.
     */
    @Override
    public void initializeLogging(final String loggerName, final File logDirectory, final int numLogFiles, final int logFileSizeMb) {
        if (logDirectory != null) {
            // Rotation is set up before the logger is created, so file output is attached to the
            // root logger from the first message on.
            LogRotationInitializer.initializeLogRotation(configureLogRotation(logDirectory, numLogFiles, logFileSizeMb));
        }
        logger = LoggerFactory.getLogger(loggerName);
        Client.setLogListener(this);
        DeskPhoneServiceLibrary.setLogListener(this);
        // Applies the level implied by the static verbosity flag, so a verbosity chosen before
        // initialization takes effect here.
        setLogLevelInternal(getLogLevelFromVerbosity());
    }


    @Override
    public boolean isLoggingConfigured(){
        // check if logger was created
        return logger != null;
    }

    @Override
    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    /**
     * Acts only on a real change; repeating the current state logs nothing and leaves levels
     * alone. The logger must already exist, because both branches log through it.
     */
    @Override
    public void setVerboseLogging(boolean addLogLevelControl) {
        boolean verboseLoggingWasEnabled = verboseLogging;
        
        if (!verboseLoggingWasEnabled && addLogLevelControl) {
            // The level is raised before the notice is logged, so the notice still appears even if
            // the new level hides INFO messages.
            setLogLevelForUIAndCSDK(VERBOSE_LOG_LEVEL);
            logger.info("User has enabled verbose logging.");
        } else if (verboseLoggingWasEnabled && addLogLevelControl == false) {
            // The notice is logged before the level drops, so on desk phones, where the normal
            // level is ERROR, it is written while INFO is still enabled.
            logger.info("User has disabled verbose logging.");
            setLogLevelForUIAndCSDK(NORMAL_LOG_LEVEL);
        }
    }

    /**
     * Receives log lines from the Client SDK and the desk phone library, and writes them through
     * one logger per tag.
     */
    @Override
    public void onLogMessage(Client.LogLevel logLevel, String tag, String message) {
        // A null tag is filed under "ClientSDK" so every SDK line still has a logger name.
        String loggerTag = tag == null ? CLIENT_SDK_TAG : tag;
        Logger logger = createLoggerIfDoesNotExist(loggerTag);
        String formattedMessage = message;
        if (SIP_LOG_TAG.equals(tag)) {
            // SIP messages use "\r\n" line endings; normalize them to "\n"
            Matcher matcher = SIP_LINE_ENDING_RE.matcher(message);
            // A literal pattern is used, so "\r\n" pairs are replaced while a lone "\r" or "\n" is
            // left as it is.
            formattedMessage = matcher.replaceAll("\n").trim();
        } else {
            formattedMessage = formattedMessage.trim();
        }
        // Every SDK level is mapped to the matching method, so the root logger's level filters SDK
        // output the same way as application output.
        switch (logLevel) {
            case ERROR:
                logger.error(LOG_FORMAT, formattedMessage);
                break;
            case WARNING:
                logger.warn(LOG_FORMAT, formattedMessage);
                break;
            case INFO:
                logger.info(LOG_FORMAT, formattedMessage);
                break;
            case DEBUG:
                logger.debug(LOG_FORMAT, formattedMessage);
                break;
            default:
                // The code should never reach this point because on passed LogLevel object should be in one of above cases.
                throw new AssertionError("Unexpected LogLevel instance " + logLevel);
        }

    }

    /**
     * Maps the application level to the SDK level; WARN becomes WARNING because the SDK spells it
     * that way.
     */
    private static Client.LogLevel getClientSdkLogLevel(LogLevel logLevel) {
        switch (logLevel) {
            case ERROR:
                return Client.LogLevel.ERROR;
            case WARN:
                return Client.LogLevel.WARNING;
            case INFO:
                return Client.LogLevel.INFO;
            case DEBUG:
                return Client.LogLevel.DEBUG;
            default:
                // The code should never reach this point because on passed LogLevel object should be in one of above cases.
                throw new AssertionError("Unexpected LogLevel instance " + logLevel);
        }
    }

    /**
     * Set the provided newLogLevel level for the UI and the Client SDK.
     */
    private static void setLogLevelForUIAndCSDK(LogLevel newLevel) {
        // The flag is derived from the level, so only DEBUG counts as verbose.
        verboseLogging = VERBOSE_LOG_LEVEL == newLevel;
        setLogLevelInternal(newLevel);
        logger.debug("Logging level is set to {}", newLevel);
    }

    /**
     * Keeps the Logback root logger, the Client SDK and the desk phone library at the same
     * threshold.
     */
    private static void setLogLevelInternal(LogLevel newLevel) {
        LoggerFactory.setLogLevel(newLevel);
        Client.LogLevel clientSdkLevel = getClientSdkLogLevel(newLevel);
        Client.setLogLevel(clientSdkLevel);
        Log.setLogLevel(clientSdkLevel);
    }

    /**
     * @return LogLevel which corresponds to the verboseLogging attribute
     */
    static LogLevel getLogLevelFromVerbosity() {
        return verboseLogging ? VERBOSE_LOG_LEVEL : NORMAL_LOG_LEVEL;
    }

    /**
     * Verbose logging is on by default, except on desk phone models.
     */
    public static boolean getDefaultLogVerbosity() {
        return !DeskPhonePlatformFacade.isDeskPhoneModel();
    }

    /**
     * Checking and then storing is not atomic, so two threads may each create a logger for the
     * same name; the later put wins, and either logger writes under that name.
     */
    private static Logger createLoggerIfDoesNotExist(String loggerName) {
        Map<String, Logger> loggerCache = LOGGER_CACHE;
        Logger logger = loggerCache.get(loggerName);
        if (logger == null) {
            logger = LoggerFactory.getLogger(loggerName);
            loggerCache.put(loggerName, logger);
        }
        return logger;
    }
    
    /**
     * Creates and configures log rotation parameters.
     */
    private static LogRotationConfig configureLogRotation(File logDirectory, int logFiles, int logFileSize) {
        // Configure log rotation for ROOT logger
        LogRotationConfig config = new LogRotationConfig(logDirectory,
                logFiles,
                logFileSize);
        return config;
    }

}
