package com.jaltatia.clientservices.uccl.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationManager;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;

import java.io.File;

/**
 * Utility class responsible for logging configuration.
 */
public final class LoggingFacade {
    private static final String TAG = "LoggingFacade";
    private static final String LOGS_DIR_NAME = "logs";

    static LogConfiguration logConfiguration = new LogConfigurationImpl();

    private LoggingFacade() {
        // Empty constructor
    }

    /**
     * Use this method to initialize the logging module at the very begging of
     * CLIENT application's lifecycle. Client needs to call this method before
     * using any of the methods on the Logger object in order for logging 
     * initialization to go smoothly.
     *
     * @param context Android application context.
     * @param configurationManager Needed to get application short name.
     * @param uccfPrefsManager Needed to check verbose logging mode.
     */
    public static void initialize(final Context context, final ConfigurationManager configurationManager, final UCCLPreferencesManager uccfPrefsManager) {
        // Files are always enabled on this path, and verbosity comes from the stored preferences.
        initialize(context, getApplicationShortName(configurationManager),
                uccfPrefsManager.isVerboseLogging(), true);
    }

    /**
     * Use this method to initialize the logging module at the very begging of
     * CLIENT application's lifecycle. Client needs to call this method before
     * using any of the methods on the Logger object in order for logging
     * initialization to go smoothly.
     *
     * @param context Android application context.
     * @param applicationName Application name to be used in log entries.
     * @param verboseLogging If set to true then verbose logging is on.
     * @param zipLogs If set to true then logs are written to files in the logs directory.
     */
    public static void initialize(final Context context, final String applicationName, final boolean verboseLogging,
                                  final boolean zipLogs) {
        // Null value as argument will disable logging to files
        File logsDir = zipLogs ? getLogDirectory(context) : null;
        SharedPreferences prefs = FlareApplication.getDefaultSharedPreferences(context);
        // Both values default to 5, which gives five 5MB files, that is one active file and four
        // backups.
        int logFiles = prefs.getInt("prefs_number_of_log_files", 5);
        int logFileSize = prefs.getInt("prefs_log_file_size", 5);
        
        // Initialize logging if it wasn't done yet
        configureLogger(applicationName, logsDir, logFiles, logFileSize);
        // Runs on every call, so a later initialize can still switch verbosity after setup.
        setVerboseLogging(verboseLogging);
    }


    /**
     * Initializes the logging by creating a new
     * logger with the given <code>loggerName</code>, setting the
     * <code>logDirectory</code> where logs are saved, creating as many log files
     * as given with <code>logFiles</code> and the size of those files in megabytes,
     * <code>logFileSize</code>.  The date will be added to each logging entry.
     *
     * @param loggerName the logger's name
     * @param logDirectory the directory where log files will be saved; may be <code>null</code> if logging
     * to files should be disabled
     * @param logFiles the number of log files to create
     * @param logFileSize the size (in MB) of a single log file
     */
    public static void configureLogger(final String loggerName, final File logDirectory, final int logFiles,
                                       final int logFileSize) {
        // Makes setup happen only once, so repeated calls do not attach more file appenders to the
        // root logger.
        if (!logConfiguration.isLoggingConfigured()) {
            logConfiguration.initializeLogging(loggerName, logDirectory, logFiles, logFileSize);
        }
    }


    /** Returns <code>true</code> if verbose logging is on, <code>false</code> if verbose logging is off. */
    public static boolean isVerboseLogging() {
        return logConfiguration.isVerboseLogging();
    }

    /**
     * Enables/disables verbose logging.
     *
     * @param verboseLoggingOn <code>true</code> to enables verbose logging <code>false</code> to disable verbose logging.
     */
    public static void setVerboseLogging(final boolean verboseLoggingOn) {
        logConfiguration.setVerboseLogging(verboseLoggingOn);
    }

    /**
     * Retrieves a short string description of the CLIENT application.
     *
     * @param configurationManager Configuration manager that will be read from.
     * @return Application description.
     */
    private static String getApplicationShortName(final ConfigurationManager configurationManager){
        return configurationManager.getStringConfigValue(ConfigurationAttribute.APPLICATION_SHORT_NAME);
    }

    /**
     * Returns log's directory
     *
     * @param context Android application context. May not be null. Necessary for initializing
     * the logs directory.
     */
    private static File getLogDirectory(final Context context) {
        // With a null override, the result is the external files directory, or the private app
        // directory when external storage is not available.
        File appDir = determineApplicationDirectory(context, null);
        return createApplicationSubdirectory(appDir, LOGS_DIR_NAME);
    }

    /**
     * Retrieves the directory where the application stores its local files.
     * <p>
     * This method will return the directory specified by the <code>forcedBaseDir</code>
     * argument (if it is not <code>null</code>), the external storage directory, or
     * the local application directory (if external storage is not available).
     *
     * @param context Android application context. May not be null. Necessary for initializing
     * the logs directory.
     */
    private static File determineApplicationDirectory(final Context context, final File forcedBaseDir) {
        String state = Environment.getExternalStorageState();
        Log.d(TAG, "External storage state is " + state);

        File baseDir = context.getExternalFilesDir(null);

        // The private directory is fetched even when an override is given, and the override then
        // replaces it.
        if (baseDir == null || forcedBaseDir != null) {
            Log.d(TAG, "No external dir; trying local one.");
            // The null name is passed straight to Context.getDir.
            baseDir = context.getDir(null, 0);

            // Check for forced base.
            if (forcedBaseDir != null) {
                Log.d(TAG, "Using override dir " + forcedBaseDir);
                baseDir = forcedBaseDir;
            }

        }
        return baseDir;
    }

    /**
     * Creates a new directory under the application's general
     * directory (either the local directory or 
     * the external storage directory depending on 
     * the existence of the external storage)
     *
     * @param baseDir Directory.
     * @param dirName Name of subdirectory to be created.
     * @return Newly created subdirectory.
     */
    private static File createApplicationSubdirectory(final File baseDir, final String dirName) {
        File resultDir = new File(baseDir, dirName);
        // A failed mkdirs is only logged; the path is returned anyway, so later file writes may
        // fail.
        mkdir(resultDir);
        return resultDir;
    }

    /**
     * Creates a new directory, log a warning in case of failure.
     *
     * @param dir Directory to be created
     */
    private static void mkdir(final File dir) {
        boolean ok = dir.mkdirs();
        // mkdirs returns false when the directory already exists, so the isDirectory check keeps
        // that case from being logged as a failure.
        if (!ok && !dir.isDirectory()) {
            Log.w(TAG, "Failed to create directory " + dir.getAbsolutePath());
        }
    }

    /**
     * Disables all logging. Currently does nothing.
     */
    public static void disableAllLogging(){
    }

}
