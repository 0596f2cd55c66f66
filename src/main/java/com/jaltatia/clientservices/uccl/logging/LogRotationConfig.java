package com.jaltatia.clientservices.uccl.logging;

import java.io.File;

/**
 * Configuration structure for Logback's log rotation policy.
 */
class LogRotationConfig {
    /**
     * The current file is "app.log" and rolled files are "app.1.log", "app.2.log" and so on, all
     * in the log directory.
     */
    private static final String DEFAULT_LOG_FILENAME = "app.log";
    private static final String DEFAULT_BACKUP_LOG_FILENAME_PATTERN = "app.%i.log";
    private static final String DEFAULT_LOG_ENTRY_PATTERN = "%date %-5level [%thread] - [%logger{0}] > %msg%n";

    /** Name for the log file. */
    private String logFilename = DEFAULT_LOG_FILENAME;

    /** Path pattern for backup log files. */
    private String backupLogFilenamePattern = DEFAULT_BACKUP_LOG_FILENAME_PATTERN;

    /** Pattern used to shape log entries. */
    private String logEntryPattern = DEFAULT_LOG_ENTRY_PATTERN;

    /** Directory in which log files will be located. */
    private File logDirectory;

    /** Number of different rollover files to keep. */
    private int numBackupFiles;

    /** Maximum size of a log file. */
    private String maxLogFileSize;

    /**
     * Creates a new logging configuration with the given parameters.
     *
     * @param logDirectory location for the log files
     * @param logFiles number of log files to use
     * @param logFileSize maximum size for each log file
     */
    LogRotationConfig(File logDirectory, int logFiles, int logFileSize) {
        this.logDirectory = logDirectory;
        // The count includes the active file. For example, 5 log files means the active file plus
        // 4 backups; asking for 1 gives 0 backups.
        this.numBackupFiles = getNumberOfBackupFiles(logFiles);
        this.maxLogFileSize = getMaxLogFileSizeString(logFileSize);
    }

    /** Returns the size (and unit of size) for a log file. */
    private static String getMaxLogFileSizeString(int logFileSizeMB) {
        // The result is parsed by Logback's FileSize, so 5 becomes "5MB".
        return logFileSizeMB + "MB"; // Always use MB as a unit
    }

    /** Returns the directory in which log files will be located. */
    File getLogDirectory() {
        return logDirectory;
    }

    /** Sets the directory in which log files will be located. */
    void setLogDirectory(File logDirectory) {
        this.logDirectory = logDirectory;
    }

    /** Returns the name of the log file in use. */
    String getLogFilename() {
        return logFilename;
    }

    /** Sets the name of the log file in use. */
    void setLogFilename(String logFilename) {
        this.logFilename = logFilename;
    }

    /** Returns the path pattern for backup log files. */
    String getBackupLogFilenamePattern() {
        return backupLogFilenamePattern;
    }

    /** Sets the path pattern for backup log files. */
    void setBackupLogFilenamePattern(String compressedLogFilenamePattern) {
        this.backupLogFilenamePattern = compressedLogFilenamePattern;
    }

    /** Returns the pattern used to shape log entries. */
    String getLogEntryPattern() {
        return logEntryPattern;
    }

    /** Sets the pattern used to shape log entries. */
    void setLogEntryPattern(String logEntryPattern) {
        this.logEntryPattern = logEntryPattern;
    }

    /** Returns the number of different rollover files to keep. */
    int getNumBackupFiles() {
        return numBackupFiles;
    }

    /** Sets the number of different rollover files to keep. */
    void setNumBackupFiles(int backupFiles) {
        this.numBackupFiles = backupFiles;
    }

    /** Returns the maximum size of a log file. */
    String getMaxLogFileSize() {
        return maxLogFileSize;
    }

    /** Sets the maximum size of a log file. */
    void setMaxLogFileSize(String maxLogSize) {
        this.maxLogFileSize = maxLogSize;
    }

    /**
     * Calculates the number of backup files from the total number of log files requested.
     *
     * @param numberOfLogFiles Number of log files asked to be create
     * @return Number of backup files
     */
    private static int getNumberOfBackupFiles(final int numberOfLogFiles) {
        // -1 because we need to count for .log file itself.
        return numberOfLogFiles - 1;
    }
}
