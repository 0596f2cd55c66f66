package com.jaltatia.android.flare.crash;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible for general Crash Report handling, such as determining
 * crash report directories and pruning outdated crash reports.
 */
@Singleton
public class CrashReportManager {

	/* Logging object */
	private final Logger log = LoggerFactory.getLogger(CrashReportManager.class);

	/** Maximum number of crash reports to keep in a directory */
	public static final int MAX_NUM_CRASH_REPORTS = 5;

    /** File name to store the currently used auto-configuration settings */
	public static final String CURRENT_AUTO_CONFIG_FILE_NAME = "settings_complete.txt";

    /** File name to store the previously used auto-configuration settings */
	public static final String LAST_AUTO_CONFIG_FILE_NAME = "settings_last.txt";

    /** File name to store the collected data for simulated crash */
    public static final String COLLECTED_DATA_FILE_NAME = "app-data.xml";

    /** Latch Countdown in milis */
    private static final int REPORT_LATCH_COUNTDOWN = 5000;

	private final ApplicationDataDirectories directories;
	private final SharedPreferences preferences;
	private CountDownLatch reportGenLatch = null;

	@Inject
	public CrashReportManager(
			ApplicationDataDirectories directories,
			@DefaultSharedPreferences SharedPreferences preferences) {
		this.preferences = preferences;
		this.directories = directories;
	}

	/**
	 * Gets the directory absolute path where the UI crash reports should be
	 * written to.
	 *
	 * @return Path of the directory for UI crash reports
	 */
    public File getUiCrashReportDirectory() {
		return directories.getUiCrashReportDirectory();
    }

	/**
	 * Gets the directory absolute path where the Engine crash reports should be
	 * written to.
	 *
	 * @return Path of the directory for Engine crash reports
	 */
	public File getEngineCrashReportDirectory() {
		return directories.getEngineCrashReportDirectory();
	}

    /**
     * Gets the log file object path for collected data file
     * @return file
     */

    public File getCollectedDataFile() {
        File appDir = directories.getApplicationDirectory();

        return new File(appDir, COLLECTED_DATA_FILE_NAME);
    }

    /**
	 * The UI and Engine crash report directories have a limited log retention rate.
	 * Prune each directory so that only CrashReportManager.MAX_NUM_CRASH_REPORTS files
	 * remain in each crash report directory.
	 */
    public void pruneCrashReportDirectories() {
		pruneCrashReportDirectory(getUiCrashReportDirectory());
		pruneCrashReportDirectory(getEngineCrashReportDirectory());
	}

	/**
	 * Deletes the oldest files until at most MAX_NUM_CRASH_REPORTS remain. For example, 8 files in
	 * the directory means 3 deletions.
	 */
	private void pruneCrashReportDirectory(File directory) {
    	log.debug("Pruning the crash report directory: {}", directory);
		int numFilesInDirectory = FileUtil.countFilesInDirectory(directory);
		if (numFilesInDirectory <= MAX_NUM_CRASH_REPORTS) {
			log.debug("Only {} files under threshold of {}, so no deletions required.", numFilesInDirectory,
					MAX_NUM_CRASH_REPORTS);
			return; // nothing to delete, continue
		}
		// Always positive here, since the early return handles counts at or below the limit.
		int numFilesToDelete = numFilesInDirectory - MAX_NUM_CRASH_REPORTS;
		log.debug("Need to delete {} oldest crash report(s)", numFilesToDelete);
		// Assumes the list is ordered oldest first and holds at least numFilesInDirectory entries;
		// otherwise the loop below would delete the wrong files or run past the end.
		List<File> oldestFilesInDirectory = FileUtil.directoryContentsByAge(directory);
		for (int i = 0; i < numFilesToDelete; i++) {
			File oldFile = oldestFilesInDirectory.get(i);
        	log.debug("Deleting old crash file {}", oldFile.getName());
			// The delete result is ignored, so a file that fails to delete is not retried and the
			// directory can stay above the limit.
			oldFile.delete();
		}
	}

    /**
     * Starts synchronization between log mailer and log manager. Should be called only once
     * before call to {@link #waitForReportSync()}.
     */
    public void startReportSync() {
        // Each call replaces the latch, so a release issued before this call is lost and the next
        // wait runs to its timeout.
        reportGenLatch = new CountDownLatch(1);
    }

    /**
     * Allows report task to continue
     */
    public void releaseReportSync() {
        // Reads the field once into a local so a concurrent startReportSync cannot swap the latch
        // between the null check and countDown.
        CountDownLatch reportGenLatch = this.reportGenLatch;
        if(reportGenLatch != null) {
            reportGenLatch.countDown();
        }
    }


    /**
     * Call to synchronize log mailer and log manager.
     * @throws InterruptedException
     */
    public void waitForReportSync() throws InterruptedException {
        CountDownLatch reportGenLatch = this.reportGenLatch;
        if(reportGenLatch != null) {
            // Waits at most REPORT_LATCH_COUNTDOWN ms (5 s); the boolean result is ignored, so a
            // timeout carries on as though the release had arrived.
            reportGenLatch.await(REPORT_LATCH_COUNTDOWN, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Archive the auto-configuration settings files.
     */
    public void archiveAutoConfigFiles() {
        File directory = directories.getApplicationDirectory();
        File lastSettingsFile = new File(directory, LAST_AUTO_CONFIG_FILE_NAME);
        log.info("Checking if {} exists, a blank file will be created if it does not exist", lastSettingsFile);
        // Creates an empty "last" settings file when none exists, so there is a file to archive;
        // if creation fails, only a warning is logged.
        if (!lastSettingsFile.isFile()) {
            try {
                lastSettingsFile.createNewFile();
            } catch (IOException exception) {
                log.warn("Failed to write auto-config settings file path {} with error: {}, but continuing",
                        lastSettingsFile, exception.getMessage());
            }
        }

        // Runs even when the blank-file step failed, so the current settings are still persisted.
        AutoConfigUtil.persistCurrentSettings(new File(directories.getApplicationDirectory(), CURRENT_AUTO_CONFIG_FILE_NAME), preferences);
    }
}
