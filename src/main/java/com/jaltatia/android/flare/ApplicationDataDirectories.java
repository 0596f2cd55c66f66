package com.jaltatia.android.flare;

import android.content.Context;
import android.os.Environment;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class for managing Application data directories.
 */
@Singleton
public final class ApplicationDataDirectories {

    static final String CALL_LOG_DIR_NAME = "calllogs";

    static final String VOICEMAILS_DIR_NAME = "voicemails";

    static final String ATTACHMENTS_DIR_NAME = "attachments";

    static final String DOWNLOADS_DIR_NAME = "downloads";

    static final String LOGS_DIR_NAME = "logs";

    static final String UI_CRASH_REPORT_DIR_NAME = "crashes";

    static final String ENGINE_CRASH_REPORT_DIR_NAME = "enginecrashes";

    private final Logger log = LoggerFactory.getLogger(ApplicationDataDirectories.class);

    private final File applicationDir;

    private final File callLogsDir;

    private final File voicemailsDir;

    private final File attachmentsDir;

    private final File downloadsDir;

    private final File externalDownloadsDir;

    private final File uiCrashReportDir;

    private final File engineCrashReportDir;

    private final File logsDir;

    /**
     * By default auxiliary Application directories will be created
     * UI crash report directory: Application Data Directory + crashes
     * Engine crash report directory: Application Data Directory + enginecrashes
     * Application Logs directory: Application Data Directory + logs
     * Voicemails Directory: Internal Application Directory + voicemails
     * Attachments Directory: Internal Application Directory + attachments
     * Downloads Directory: Internal Application Directory + downloads
     * Call Logs Directory: Internal Application Directory + calllogs
     * Downloads external Directory: External Storage Public Directory - Downloads
     *
     * @param context utilized for obtaining internal Files directory
     * @param desiredDir provide non-standard desired Application root directory, for testing purposes
     */
    ApplicationDataDirectories(Context context, File desiredDir) {
        // The root must exist before the subdirectories below are created under it.
        applicationDir = determineApplicationDirectory(context, desiredDir);
        mkdir(applicationDir);

        // These three live under the chosen root, which may be external storage.
        uiCrashReportDir = createApplicationSubdirectory(UI_CRASH_REPORT_DIR_NAME);
        engineCrashReportDir = createApplicationSubdirectory(ENGINE_CRASH_REPORT_DIR_NAME);
        logsDir = createApplicationSubdirectory(LOGS_DIR_NAME);

        // These four always live under context.getFilesDir(), whatever root was chosen.
        voicemailsDir = createInternalApplicationSubdirectory(context, VOICEMAILS_DIR_NAME);
        attachmentsDir = createInternalApplicationSubdirectory(context, ATTACHMENTS_DIR_NAME);
        downloadsDir = createInternalApplicationSubdirectory(context, DOWNLOADS_DIR_NAME);
        callLogsDir = createInternalApplicationSubdirectory(context, CALL_LOG_DIR_NAME);

        // Must run after the internal directories are created, because determineDirectory reads
        // those fields as copy targets.
        moveAndDeleteOldFiles();

        // Only resolved here and never created; it may not exist or be writable.
        externalDownloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Default constructor.
     * By default auxiliary Application directories will be created
     * UI crash report directory: Application Data Directory + crashes
     * Engine crash report directory: Application Data Directory + enginecrashes
     * Application Logs directory: Application Data Directory + logs
     * Voicemails Directory: Internal Application Directory + voicemails
     * Attachments Directory: Internal Application Directory + attachments
     * Downloads Directory: Internal Application Directory + downloads
     * Call Logs Directory: Internal Application Directory + calllogs
     * Downloads external Directory: External Storage Public Directory - Downloads
     *
     * @param context utilized for obtaining internal Files directory
     */
    @Inject
    public ApplicationDataDirectories(@ApplicationContext Context context) {
        // Passing null to desiredDir means - just create the default Application Directory
        this(context, null);
    }

    /**
     * @return directory which contains the data that lives as long as the application is installed on the device
     */
    public File getApplicationDirectory() {
        return applicationDir;
    }

    /**
     * @return directory which is used to store the app crash reports
     */
    public File getUiCrashReportDirectory() {
        return uiCrashReportDir;
    }

    /**
     * @return directory which is used to store the app crash reports of the engine crashes
     */
    public File getEngineCrashReportDirectory() {
        return engineCrashReportDir;
    }

    /**
     * @return directory which is used to store the app logs
     */
    public File getLogsDirectory() {
        return logsDir;
    }

    /**
     * @return directory which is used to store user voicemails
     */
    public File getVoicemailDirectory() {
        return voicemailsDir;
    }

    /**
     * @return directory which is used to store user attachments
     */
    public File getAttachmentsDirectory() {
        return attachmentsDir;
    }

    /**
     * @return directory which is used to store various files that user downloaded from various sources
     */
    public File getDownloadsDirectory() {
        return downloadsDir;
    }

    /**
     * @return directory which is used to store various files that user downloaded from various sources to external storage
     */
    public File getExternalDownloadsDirectory() {
        return externalDownloadsDir;
    }

    /**
     * @return directory where call logs are located
     */
    public File getCallLogDirectory() {
        return callLogsDir;
    }

    /**
     * Determines suitable Application Root Directory(applicationDir).
     * Order of preference:
     * (1)External Files Storage Directory
     * (2)In case a desired directory was given or external storage is not available,
     * the desired directory or else the internal Files Storage Directory will be used
     *
     * @param context context is required for accessing resources
     * @param desiredDir allows to override Application Root Directory location. Default passed in by production code is null.
     *
     * @return file of Application Root Directory
     */
    private File determineApplicationDirectory(Context context, File desiredDir) {
        log.debug("External storage state is {}", Environment.getExternalStorageState());

        // getExternalFilesDir returns null when external storage is unavailable.
        File externalDir = context.getExternalFilesDir(null);
        // A non-null desiredDir always wins, even when external storage is available.
        if (externalDir != null && desiredDir == null) {
            return externalDir;
        } else {
            log.debug("No external dir; trying local one.");
            // Reached either for a desiredDir override or when there is no external storage;
            // internalDir is only used in the second case.
            File internalDir = context.getDir(null, Context.MODE_PRIVATE);

            return desiredDir == null ? internalDir : desiredDir;
        }
    }

    private File createApplicationSubdirectory(String dataDirName) {
        File dir = new File(applicationDir, dataDirName);
        mkdir(dir);
        return dir;
    }

    private File createInternalApplicationSubdirectory(Context context, String name) {
        File applicationInternalDirectory = context.getFilesDir();
        File internalDir = new File(applicationInternalDirectory, name);
        mkdir(internalDir);
        return internalDir;
    }

    private void mkdir(File dir) {
        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure. A failure is only logged and construction goes on.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            log.warn("Failed to create directory {}", dir.getAbsolutePath());
        }
    }

    /**
     * Files left in these folders under the application root are moved into the matching internal
     * folders.
     */
    private void moveAndDeleteOldFiles() {
        moveAndDeleteInternalDirectories(Arrays.asList(VOICEMAILS_DIR_NAME, DOWNLOADS_DIR_NAME, CALL_LOG_DIR_NAME, ATTACHMENTS_DIR_NAME));
    }

    /**
     * Every file is attempted; one that fails to copy is logged, and its directory is then kept
     * so that the file is not lost.
     */
    private void moveAndDeleteInternalDirectories(List<String> internalDirectoryNames) {
        for (String internalDirName: internalDirectoryNames) {
            File internalDir = new File(applicationDir, internalDirName);
            if (internalDir.exists()) {
                boolean allCopied = true;
                // listFiles returns null if internalDir exists but is not a readable directory.
                for (File file : internalDir.listFiles()) {
                    try {
                        FileUtil.copyFile(file, determineDirectory(internalDirName));
                    } catch (IOException e) {
                        allCopied = false;
                        log.warn("Failed to copy file {}", e.getMessage());
                    }
                }
                // Runs after the loop only when every copy succeeded.
                if (allCopied) {
                    FileUtil.deleteDir(internalDir);
                }
            }
        }
    }

    /**
     * Maps a legacy directory name to the absolute path of its new internal location; an unknown
     * name falls back to the application root.
     */
    private String determineDirectory(String dirName) {
        switch (dirName) {
            case VOICEMAILS_DIR_NAME:
                return getVoicemailDirectory().getAbsolutePath();
            case ATTACHMENTS_DIR_NAME:
                return getAttachmentsDirectory().getAbsolutePath();
            case CALL_LOG_DIR_NAME:
                return getCallLogDirectory().getAbsolutePath();
            case DOWNLOADS_DIR_NAME:
                return getDownloadsDirectory().getAbsolutePath();
            default:
                return getApplicationDirectory().getAbsolutePath();
        }
    }
}
