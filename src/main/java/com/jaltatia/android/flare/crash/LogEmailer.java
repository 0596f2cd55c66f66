package com.jaltatia.android.flare.crash;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.Time;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ShareViaIntentActivity;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Class responsible for generating the crash logs email and sending it */
public class LogEmailer {

    private final Logger log = LoggerFactory.getLogger(LogEmailer.class);

    /**
     * Initial capacity of the mail text builder, in characters.
     */
    private static final int EMAIL_TEXT_BUFFER_SIZE = 1024;

    /** Maximum email attachment file size */
    private static final long MAX_EMAIL_ATTACHMENT_SIZE_BYTES = 10 * 1024 * 1024; // 10 mb

    /**
     * contentType for text mime type
     */
    private static final String TEXT_MIME_TYPE = "text/plain";
    private static final String ZIP_MIME_TYPE = "application/zip";

    @ApplicationContext
    @Inject
    protected Context context;

    @ApplicationResources
    @Inject
    protected Resources resources;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected ApplicationDataDirectories directories;

    @Inject
    public LogEmailer() {}

    /**
     * The archive name is a build id, the current date as yyyyMMdd, and the archive_name resource.
     * The returned time is the same one later used in the email subject.
     */
    public Pair<File, Time> buildArchveFile(boolean isFileEncryptionEnabled, String passphrase, String archiveName) {
        Time now = new Time();
        now.setToNow();
        String zipFileName = "FA-RELEASE84-BUILD.14" + "_" + now.format("%Y%m%d") + archiveName;
        File file = buildCrashLogArchive(zipFileName, isFileEncryptionEnabled, passphrase);
        return new Pair<>(file, now);
    }

    /**
     * Send logs to the support team.
     *
     * @throws ActivityNotFoundException if no email client is installed
     */
    public void sendLogs(File file, Time now) throws ActivityNotFoundException {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType(TEXT_MIME_TYPE);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getSupportEmailAddress()});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                resources.getString(R.string.log_email_subject_new) + " " + now.format("%Y-%m-%d %H:%M:%S"));

        StringBuilder emailBody = buildCommonEmailBody();
        // Attaches the archive only when it is under 10 MB; otherwise the body gets a note instead
        // of the attachment.
        if (file.length() < MAX_EMAIL_ATTACHMENT_SIZE_BYTES) {
            // file size OK, attach it
            sendIntent.setType(ZIP_MIME_TYPE);
            // The authority must match the package name plus ".fileprovider", as declared for the
            // FileProvider.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file));
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
        } else {
            // file too big
            log.warn("Archive file size exceeded 10 MB, could not attach file.");
            emailBody.append('\n').append(resources.getString(R.string.log_email_body_attachment_too_large));
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
        }

        // Both intents need FLAG_ACTIVITY_NEW_TASK, because context is the application context
        // rather than an activity.
        Intent chooserIntent = Intent.createChooser(sendIntent, null);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (DeviceInfoKt.isRunningOnChromebook(context)) {
            // On Chromebook, leaves the app's own share activity out of the chooser.
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{new ComponentName(context, ShareViaIntentActivity.class)});
        }

        log.debug("Opening email client");
        context.startActivity(chooserIntent);
    }

    /**
     * @return name of the root package
     */
    private String getPackageName() {
        return context.getPackageName();
    }

    /**
     * @return support email
     */
    private String getSupportEmailAddress() {
        // Returns an empty string when no support address has been configured, so the recipient
        // field is blank.
        return preferences.getString("prefs_support_email", "");
    }

    /**
     * Build common part of the email body. Description of the issue will be appended after this part.
     * User must add his description and then send the email.
     *
     * @return message body
     */
    private StringBuilder buildCommonEmailBody() {
        StringBuilder builder = new StringBuilder(EMAIL_TEXT_BUFFER_SIZE);
        builder
                .append(String.format(resources.getString(R.string.log_email_body_build_version), "3.38.1.10"))
                .append('\n')
                .append(String.format(resources.getString(R.string.log_email_body_build_id), "FA-RELEASE84-BUILD.14"))
                .append('\n')
                .append(String.format(resources.getString(R.string.log_email_body_client_sdk), "550.0.60"))
                .append('\n')
                .append(String.format(resources.getString(R.string.log_email_body_breakpad), "1.5.0"))
                .append("\n\n")
                .append(resources.getString(R.string.log_email_body_desc))
                .append("\n\n")
                .append(resources.getString(R.string.log_email_body_desc_step1))
                .append("\n\n")
                .append(resources.getString(R.string.log_email_body_desc_step2))
                .append('\n');

        return builder;
    }

    /**
     * Builds archive file and returns it
     *
     * @param archiveFileName         file name of the archive file to build
     * @param isFileEncryptionEnabled if true then the archived log file will be encrypted
     * @param passphrase              passphrase to use for encryption
     *
     * @return archive file location
     */
    private File buildCrashLogArchive(String archiveFileName, boolean isFileEncryptionEnabled, String passphrase) {

        File logsDir = directories.getLogsDirectory();
        File jvmLogsDir = directories.getUiCrashReportDirectory();
        File engineDir = directories.getEngineCrashReportDirectory();
        File zipDir;
        // On Chromebook the archive goes to the external downloads directory; elsewhere it goes to
        // a folder under the app directory.
        if(!DeviceInfoKt.isRunningOnChromebook(context)) {
            zipDir = new File(directories.getApplicationDirectory(), resources.getString(R.string.log_archive_directory));
        } else {
            zipDir = directories.getExternalDownloadsDirectory();
        }

        File collectedDataFile = new File(directories.getApplicationDirectory(), CrashReportManager.COLLECTED_DATA_FILE_NAME);
        // auto-configuration settings files may not exist, so check and add it below...
        File currentAutoConfigSettingsFile = new File(directories.getApplicationDirectory(), CrashReportManager.CURRENT_AUTO_CONFIG_FILE_NAME);
        File lastAutoConfigSettingsFile = new File(directories.getApplicationDirectory(), CrashReportManager.LAST_AUTO_CONFIG_FILE_NAME);

        log.debug("Logs directory: {}\nUI crash directory: {}\nEngine crash directory: {}\nArchive file location: {}\n" +
                        "simulated crash file: {}",
					logsDir.getAbsolutePath(), jvmLogsDir.getAbsolutePath(), engineDir.getAbsolutePath(),
					zipDir.getAbsolutePath(), collectedDataFile.getAbsolutePath());
		// The list is built in a fixed order: logs, UI crashes, engine crashes, then the optional
		// single files.
		List<String> files = getFiles(new ArrayList<String>(), logsDir);
		files = getFiles(files, jvmLogsDir);
		files = getFiles(files, engineDir);
		// Add collected data file if exists
		if (collectedDataFile.exists()) {
			files.add(collectedDataFile.getAbsolutePath());
		}
		// Add current auto-configuration settings if exists
		if (currentAutoConfigSettingsFile.exists()) {
			files.add(currentAutoConfigSettingsFile.getAbsolutePath());
		}
		// Add last auto-configuration settings if exists
		if (lastAutoConfigSettingsFile.exists()) {
			files.add(lastAutoConfigSettingsFile.getAbsolutePath());
		}

        log.debug("Start file archive task");
        LogArchiver.zipFiles(files, zipDir.getAbsolutePath(), archiveFileName, isFileEncryptionEnabled, passphrase);

        // return path of the archive file
        return new File(zipDir, archiveFileName);
    }

	//Recursively traverse into directory looking for files
	private List<String> getFiles(List<String> files, File directory) {
		if (directory.exists()) {
			File[] fList = directory.listFiles();
			if (fList != null) {
				for (File file : fList) {
					if (file.isDirectory()) {
						getFiles(files, file);
					} else {
						log.debug("Adding File: {}", file.getAbsolutePath());
						files.add(file.getAbsolutePath());
					}

				}
			}
		}
		return files;
	}

}
