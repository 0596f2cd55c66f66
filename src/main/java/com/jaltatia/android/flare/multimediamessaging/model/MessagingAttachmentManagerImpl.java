/*
 * Manages attachment files on disk for the messaging service: it builds output paths for captured
 * media, downloads attachments into a per-account folder, filters attachments by file extension,
 * and deletes temporary and stale folders. Per-account paths come from
 * getUserAttachmentFolderName, which joins the messaging username with a hex hash of that username
 * and the server host and port read from preferences. Every path method therefore depends on the
 * injected preferences, directories and service config checker. init must run after those fields
 * are injected; it loads the admin extension blacklist and then registers for preference changes,
 * so onSharedPreferenceChanged reloads the list whenever the blacklist key changes.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Until init runs, the admin blacklist is empty and only the built-in extensions are rejected.
 */
public class MessagingAttachmentManagerImpl implements MessagingAttachmentManager, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The folder created in public downloads directory
     */
    private static final String MESSAGING_DIRECTORY = "AACA_";
    /**
     * Appended after the type and timestamp part of thumbnail names, which then take the IMAGE
     * default extension whatever type was requested.
     */
    private static final String THUMBNAIL_FILENAME_INDICATOR = "_thumbnail";

    private final Logger log = LoggerFactory.getLogger(MessagingAttachmentManagerImpl.class);

    /**
     * The temporary directory indicates where the saved media will be stored
     */
    private static final String TEMP_OUTPUT_MEDIA_FILE_DIRECTORY = "temp";
    /** The format that places all of the parts in the correct order when combined to create an output media path */
    private static final String FILE_PATH_PLACEHOLDER = "%s%s%s";

    /**
     * Extensions rejected regardless of admin settings, written lowercase with no leading dot;
     * matching is an exact, case-sensitive set lookup against what AttachmentsKt.getExtension
     * returns.
     */
    private static final String[] DEFAULT_BLACKLISTED_EXTENSIONS = {
            "exe", "ade", "adp", "app", "asp", "bas",
            "bat", "cer", "chm", "cmd", "com", "cpl",
            "crt", "csh", "fxp", "grp", "hlp", "hta",
            "inf", "ins", "isp", "its", "js" , "jse",
            "ksh", "lnk", "mad", "maf", "mag", "mam",
            "maq", "mar", "mas", "mat", "mau", "mav",
            "maw", "mda", "mdb", "mde", "mdt", "mdw",
            "mdz", "msc", "msi", "msp", "mst", "ocx",
            "ops", "pcd", "pif", "pl" , "pnp", "prf",
            "prg", "pst", "reg", "scf", "scr", "sct",
            "shb", "shs", "tmp", "url", "vb" , "vbe",
            "vbs", "vsd", "vsmacros", "vss",
            "vst", "vsw", "ws" , "wsc", "wsf", "wsh"};

    /**
     * Built once from the array and never changed afterwards.
     */
    private final Set<String> defaultExtensionsBlackList = new HashSet<>(Arrays.asList(DEFAULT_BLACKLISTED_EXTENSIONS));

    /**
     * Cleared and refilled from preferences at init and on each change to the blacklist key, so
     * entries the admin removes drop out.
     */
    private final Set<String> adminDefinedExtensionsBlackList = new HashSet<>();

    /**
     * Field-injected rather than constructor-injected, so these are null until the injector sets
     * them and no method may run before that.
     */
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected ApplicationDataDirectories directories;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    @Inject
    public MessagingAttachmentManagerImpl() {
        // Required by Dagger2
    }

    @Inject
    public void init() {
        // Loading the list before registering means the set is already current when the first
        // change callback arrives.
        updateAdminDefinedExtensionsBlackList();

        // Listen to admin message type filter updates
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public long getApplicationDirectoryAvailableSpaceInBytes() {
        try {
            return directories.getApplicationDirectory().getUsableSpace();
        } catch (RuntimeException e) {
            // A failure to query the directory reports 0 bytes, the same value getUsableSpace
            // gives for a path that does not exist, so callers cannot tell no space from unknown.
            log.warn("Failed to determine free space: {}", e.getMessage());
            return 0;
        }
    }

    @Override
    public File getOutputMediaFile(AttachmentType outputType, String username, boolean isThumbnail) {
        // Layout is attachments directory / username plus hash / username / temp / random UUID /
        // generated name, for example .../<user>ff01/<user>/temp/<uuid>/IMAGE_yyyyMMdd_HHmmss plus
        // the extension; the fresh UUID folder keeps two names generated in the same second apart.
        String filePath = getUserAttachmentDirectoryPath() + File.separator + username
                + File.separator + MessagingAttachmentManagerImpl.TEMP_OUTPUT_MEDIA_FILE_DIRECTORY
                + File.separator + UUID.randomUUID() + File.separator + generateMediaFileName(isThumbnail, outputType);
        File file = new File(filePath);
        // Only the parent folders are created, never the file itself; null is returned when the
        // folders cannot be made.
        if (!isDirectoryCreated(file.getParentFile())) {
            return null;
        }
        return file;
    }

    @Override
    public Uri getOutputMediaFileUri(AttachmentType outputType, boolean isThumbnail) {
        // A null existing name makes the three-argument overload generate a timestamped name in
        // the shared download folder for the type, not under the user folder.
        return getOutputMediaFileUri(outputType, isThumbnail, null);
    }

    @Override
    public Uri getOutputMediaFileUri(AttachmentType outputType, String username, boolean isThumbnail) {
        // Unlike the two-argument overload, this places the file under the per-user temp UUID
        // folder.
        File outputMediaFile = getOutputMediaFile(outputType, username, isThumbnail);
        if (outputMediaFile == null) {
            return null;
        }
        return Uri.fromFile(outputMediaFile);
    }

    @Override
    public Uri getOutputMediaFileUri(AttachmentType outputType, boolean isThumbnail, String existingFileName) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before using it.
        if (Environment.getExternalStorageState() != null) {
            // The folder is the downloads directory plus the prefix and the type's string form; a
            // null or empty existingFileName is replaced by a generated name, otherwise it is used
            // as given.
            File mediaStorageDirectory = getMediaStorageDirectory(temporaryDirectoryName(outputType));
            if (isDirectoryCreated(mediaStorageDirectory)) {
                return Uri.fromFile(new File(
                        generateAttachmentPath(mediaStorageDirectory, existingFileName, outputType, isThumbnail)));
            }
        }
        // Null when the external storage state is null or the folder could not be created.
        return null;
    }

    /**
     * Determines if an extension of the attachment is on a blacklist
     *
     * @param attachment
     *            The attachment to examine
     *
     * @return true if the extension is black listed otherwise false
     */
    @Override
    public boolean isAttachmentExtensionBlacklisted(final Attachment attachment) {
        String extension = AttachmentsKt.getExtension(attachment);

        // A match in either set blocks the attachment.
        return defaultExtensionsBlackList.contains(extension) || adminDefinedExtensionsBlackList.contains(extension);
    }

    private void updateAdminDefinedExtensionsBlackList() {
        // Clearing first makes the set mirror the stored preference exactly.
        adminDefinedExtensionsBlackList.clear();

        List<String> adminDefinedExtensionsBlackListFromPreferences =
                PreferencesUtil.getBlacklistedAttachmentFileTypes(preferences);
        if (!adminDefinedExtensionsBlackListFromPreferences.isEmpty()) {
            adminDefinedExtensionsBlackList.addAll(adminDefinedExtensionsBlackListFromPreferences);
        }
    }

    /**
     * Download is responsible for coordinating the actions of downloading an attachment. The
     * attachment path is determined using method generateAttachmentPathAndName.
     *
     * @param attachmentToDownload
     *            the attachment that is to be downloaded
     * @param username
     *            name of the username that is to be used in the download path
     * @param messagingCompletionHandler
     *            a messaging handler for completing the download process
     */
    @Override
    public void download(final Attachment attachmentToDownload, final String username,
            final MessagingCompletionHandler messagingCompletionHandler) {

        // A consumable attachment counts as already present, so the handler succeeds at once with
        // no file system work.
        if (attachmentToDownload.getConsumeCapability().isAllowed()) {
            // Attachment is already downloaded.
            messagingCompletionHandler.onSuccess();
            return;
        }

        // Checked only after consumability, so an attachment that is consumable but not
        // downloadable still succeeds.
        if (!attachmentToDownload.getDownloadCapability().isAllowed()) {
            // Attachment can not be downloaded.
            messagingCompletionHandler.onError(new MessagingException(new MessagingError(MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND)));
            return;
        }

        // Each attachment gets its own folder built from the attachments directory, the account
        // folder, the username and the attachment id; the attachment name is joined separately
        // below.
        String attachmentPathAndName = AttachmentsKt.generateAttachmentPathAndName(directories.getAttachmentsDirectory().getPath(),
                getUserAttachmentFolderName(), username, attachmentToDownload.getId(), "");
        final File file = new File(attachmentPathAndName);
        // The result is not checked; if the folders are missing, createNewFile below throws
        // IOException and the handler receives an error.
        file.mkdirs();
        
        final File attachmentFile;

        try {
            attachmentFile = new File(file, attachmentToDownload.getName());
            // The name comes from the attachment itself, so a name with '..' segments could point
            // elsewhere; the canonical-path check rejects any name that does not land strictly
            // inside the folder.
            if (!isInsideDirectory(file, attachmentFile)) {
                throw new IOException("Attachment name resolves outside of attachment directory: "
                        + attachmentToDownload.getName());
            }
            // Returns false when the file already exists, which is not treated as an error; the
            // download then writes to that same path.
            attachmentFile.createNewFile();
            // The download completes asynchronously through this wrapper, which forwards both
            // outcomes to the caller's handler.
            attachmentToDownload.download(attachmentFile.getAbsolutePath(), new MessagingCompletionHandler() {

                @Override
                public void onSuccess() {
                    messagingCompletionHandler.onSuccess();
                }

                @Override
                public void onError(MessagingException e) {
                    messagingCompletionHandler.onError(e);
                    // The caller is notified first, then the empty or partly written file is
                    // deleted; a failed delete is only logged.
                    if (!attachmentFile.delete()) {
                        log.warn("Could not delete: {}", attachmentFile);
                    }
                }
            });
        } catch (IOException e) {
            // On this path the completion handler is told of the failure.
            log.warn("Couldn't create file for attachment: {}", e.getMessage());
            messagingCompletionHandler.onError(new MessagingException(new MessagingError(MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND)));
        }
    }

    @Override
    public void cleanAttachmentDownloadDirectories() {
        // Only the MISC and IMAGE temporary folders are cleaned; folders of other types are left
        // alone.
        final AttachmentType[] attachmentDownloadTypes = { AttachmentType.MISC, AttachmentType.IMAGE };

        for (final AttachmentType attachmentDownloadType : attachmentDownloadTypes) {
            cleanAttachmentDownloadDirectory(attachmentDownloadType);
        }
    }

    @Override
    public void cleanAttachmentDownloadDirectories(List<Attachment> messageRemovedList) {
        if (messageRemovedList == null || messageRemovedList.isEmpty()) {
            return;
        }

        // An EnumSet collapses repeats, so ten removed images still trigger only one cleanup of
        // the IMAGE folder.
        Set<AttachmentType> clearTypes = EnumSet.noneOf(AttachmentType.class);

        for (Attachment attachment : messageRemovedList) {
            AttachmentType type = AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType());

            // Other types are skipped, matching the two folders the no-argument version cleans.
            if (type == AttachmentType.MISC || type == AttachmentType.IMAGE) {
                clearTypes.add(type);
            }
        }

        for(AttachmentType attachmentType : clearTypes) {
            cleanAttachmentDownloadDirectory(attachmentType);
        }
    }

    @Override
    public void cleanAttachmentDownloadDirectory(final AttachmentType type) {
        // Clean the Download directories:
        final File mediaDir = getMediaStorageDirectory(MessagingAttachmentManagerImpl.temporaryDirectoryName(type));
        // A missing folder is a no-op.
        if (mediaDir.isDirectory()) {
            final File[] files = mediaDir.listFiles();
            // listFiles returns null on an I/O error even after isDirectory was true.
            if (files == null) {
                log.warn("Directory selected for cleanup appears to not be a directory!");
                return;
            }
            if (files.length == 0) {
                log.debug("Directory {} is empty", mediaDir.getPath());
            } else {
                // Only direct children are removed; File.delete fails on a non-empty subfolder,
                // which is then just logged.
                for (File file : files) {
                    if (!file.delete()) {
                        log.warn("Could not delete {}", file);
                    }
                }
            }
        }
    }

    @Override
    public void checkForPreviousInstancesAttachmentsRemnants() {
        // A missing or unreadable folder (null) and an empty folder both end the check.
        File[] files = directories.getAttachmentsDirectory().listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        String userFolder = getUserAttachmentFolderName();
        for (File file : files) {
            String filename = file.getName();
            // Every subfolder except the current account folder is deleted recursively, so a
            // change of user or server, which changes the hash suffix, removes the previous
            // account's files on the next call; plain files at this level are kept.
            if (file.isDirectory() && !Objects.equals(filename, userFolder)) {
                log.debug("Deleting directory: {}", file);
                if(!FileUtil.deleteDir(file)) {
                    log.warn("Could not delete: {}", file);
                }
            }
        }
    }

    private File getMediaStorageDirectory(String dirName) {
            return new File(directories.getDownloadsDirectory().getAbsolutePath(), dirName);
    }

    /**
     * Yields <attachments>/<username><hash> with no trailing separator; callers add their own.
     */
    private String getUserAttachmentDirectoryPath() {
        String absolutePath = directories.getAttachmentsDirectory().getAbsolutePath() + File.separator;
        absolutePath += getUserAttachmentFolderName();
        return absolutePath;
    }

    /**
     * Joined without a separator, so username "user" and hash "ff01" give "userff01".
     */
    private String getUserAttachmentFolderName() {
        return getUsername() + getLoginHash();
    }

    private static boolean isInsideDirectory(File directory, File candidate) throws IOException {
        // Canonical paths resolve '..' and symbolic links before comparing; either call may throw
        // IOException, which download turns into an error for the handler.
        String directoryPath = directory.getCanonicalPath();
        // The trailing separator stops prefix matches on sibling names: for directory /a/b, a
        // candidate /a/bc/x passes startsWith("/a/b") but fails against "/a/b/".
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath += File.separator;
        }
        // A name that resolves to the folder itself, such as ".", gives /a/b, which does not start
        // with "/a/b/" and is rejected.
        return candidate.getCanonicalPath().startsWith(directoryPath);
    }

    private boolean isDirectoryCreated(File parentFile) {
        if (parentFile.exists()) {
            return true;
        }
        // mkdirs also creates missing parents; a false result is logged and reported as failure.
        if (!parentFile.mkdirs()) {
            log.warn("Failed to create directory: {}", parentFile.getAbsolutePath());
            return false;
        }
        return true;
    }

    // Messaging folder is uniquely defined by the username and the messaging server address
    // to ensure that same username from different environment does not share attachment folder on disk
    private String getLoginHash() {
        String username = getUsername();
        ServerAddress ammServer = createAMMServerAddress();
        int loginHash = AttachmentsKt.generateUniqueAccountHash(username, ammServer);
        // Integer.toHexString prints the int as unsigned without padding, so a hash of 255 gives
        // "ff" and -1 gives "ffffffff".
        return Integer.toHexString(loginHash);
    }

    private String getUsername() {
        return serviceConfigChecker.getServiceUsername(ServiceType.AMM_SERVICE);
    }

    private ServerAddress createAMMServerAddress() {
        // When these preferences are absent, the address is built from an empty host and port 0.
        String ammServer = preferences.getString("prefs_messaging_account_server", "");
        int ammPort = preferences.getInt("prefs_messaging_account_port", 0);

        return new ServerAddress(ammServer, ammPort, true);
    }

    private static String generateAttachmentPath(File mediaStorageDirectory, String providedAttachmentName,
            AttachmentType attachmentType, boolean isThumbnail) {

        // TextUtils.isEmpty treats null and "" alike, so either gets a generated name; a provided
        // name is used unchanged.
        String name = TextUtils.isEmpty(providedAttachmentName) ? generateMediaFileName(isThumbnail, attachmentType) : providedAttachmentName;
        return String.format(FILE_PATH_PLACEHOLDER, mediaStorageDirectory.getPath(), File.separator, name);
    }

    private static String generateMediaFileName(boolean isThumbnail, AttachmentType attachmentType) {
        // Create a media file name
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is the enum's name(), an underscore and a local-time stamp to the second, such
        // as MISC_yyyyMMdd_HHmmss plus MISC's default extension; a new SimpleDateFormat is built
        // on each call because instances must not be shared across threads.
        StringBuilder sb = new StringBuilder(attachmentType.name());
        sb.append('_').append(timeStamp);

        if (isThumbnail) {
            sb.append(THUMBNAIL_FILENAME_INDICATOR)
                    .append(AttachmentType.IMAGE.getDefaultExtension());
        } else {
            sb.append(attachmentType.getDefaultExtension());
        }
        return sb.toString();
    }

    private static String temporaryDirectoryName(AttachmentType attachmentType) {
        // Uses the enum's toString, whereas generateMediaFileName uses name().
        return MESSAGING_DIRECTORY + attachmentType;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if ("prefs_attachment_filetype_blacklist".equals(key)) {
            updateAdminDefinedExtensionsBlackList();
        }
    }
}
