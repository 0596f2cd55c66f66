/*
 * Runs a developer-requested crash report on a loader background thread and returns the log
 * archive paired with the time used in its name. It arms the manager's latch, triggers a silent
 * ACRA report, waits up to 5000 ms for the release, then has LogEmailer build the archive.
 */
package com.jaltatia.android.flare.crash;

import android.content.Context;
import android.text.format.Time;
import android.util.Pair;

import androidx.loader.content.AsyncTaskLoader;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import org.acra.ACRA;

import java.io.File;

public class CrashReportTask extends AsyncTaskLoader<Pair<File, Time>> {

	private final Logger log = LoggerFactory.getLogger(CrashReportTask.class);

	private final CrashReportManager crashReportManager;
	private final LogEmailer crashLogEmailer;
	private final String passphrase;
	private final String archiveName;
	private final boolean isFileEncryptionEnabled;

	public CrashReportTask(
			Context context, CrashReportManager crashReportManager, LogEmailer crashLogEmailer,
			String passphrase, boolean isFileEncryptionEnabled) {
		super(context);
		this.crashReportManager = crashReportManager;
		this.passphrase = passphrase;
		archiveName = context.getString(R.string.log_archive_name);
		this.isFileEncryptionEnabled = isFileEncryptionEnabled;
		this.crashLogEmailer = crashLogEmailer;

	}

	@Override
	public Pair<File, Time> loadInBackground() {
		// Must run before the exception is reported so the latch exists when it is released; with
		// no latch, the wait below returns at once.
		crashReportManager.startReportSync();
		// A report "requested by developer": CrashReportFileSender saves it as the collected data
		// file the archive takes, and releases the wait.
		ACRA.getErrorReporter().handleSilentException(new Exception("Report requested by developer"));
		try {
			// await returns on release or timeout alike, so the archive is built either way.
			crashReportManager.waitForReportSync();
		} catch (InterruptedException e) {
			log.debug(e.getMessage());
			// An interrupted wait yields no archive, and the loader delivers null.
			return null;
		}
		return crashLogEmailer.buildArchveFile(isFileEncryptionEnabled, passphrase, archiveName);
	}

}
