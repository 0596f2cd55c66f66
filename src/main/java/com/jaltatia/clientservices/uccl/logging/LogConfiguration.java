package com.jaltatia.clientservices.uccl.logging;

import java.io.File;

/**
 * An interface which defines methods for initializing logging and setting logging verbosity.
 */
public interface LogConfiguration {

    /**
     * Initializes the logging by creating a new
     * logger with the given <code>loggerName</code>, setting the <code>logDirectory</code> where logs are
     * saved, creating as many log files as given with <code>numLogFiles</code> and the size of those
     * files in megabytes.
     *
     * @param loggerName A name assigned to a newly created logger
     * @param logDirectory A directory where log files will be saved, or <code>null</code> if
     *                     logging to files should be disabled.
     * @param numLogFiles A number of log files to create
     * @param logFileSizeMb A size (in MB) of a single log file
     */
    void initializeLogging(String loggerName, File logDirectory, int numLogFiles, int logFileSizeMb);

    /** Returns true if logging was configured. **/
    boolean isLoggingConfigured();

    /** Returns <code>true</code> if verbose logging is turned on. **/
    boolean isVerboseLogging();

    /**
     *  sets verbose logging on/off according to the parameter.
     */
    void setVerboseLogging(boolean verboseLogging);
}
