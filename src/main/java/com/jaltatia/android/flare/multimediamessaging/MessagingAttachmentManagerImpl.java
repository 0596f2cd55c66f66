package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class MessagingAttachmentManagerImpl implements MessagingAttachmentManager {

    // Expected file attachment format:
    // <messaging_attachment_dir> + "/" + <ams_username+hash> + "/" + <conversation_id> + "/" + <attachment_uuid> + "/" + <attachment_filename_with_timestamp>
    private static final String TEMP_OUTPUT_MEDIA_FILE_DIRECTORY = "temp";
    private static final String THUMBNAIL_FILENAME_INDICATOR = "_thumbnail";
    private static final String MESSAGING_DIRECTORY = "AACA_";

    private final Logger log = LoggerFactory.getLogger(MessagingAttachmentManagerImpl.class);
    private static final String FILE_PATH_PLACEHOLDER = "%s%s%s";

    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected ApplicationDataDirectories directories;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    @Inject
    public MessagingAttachmentManagerImpl() {
    }

    @Override
    public long getApplicationDirectoryAvailableSpaceInBytes() {
        // Returns 0 when the free space cannot be read, so callers see the same value for
        // "unknown" as for "full".
        long availableSpace = 0;
        try {
            File directoryToCheck = directories.getApplicationDirectory();
            availableSpace = directoryToCheck.getUsableSpace();
        } catch (RuntimeException runtimeException) {
            log.warn("Failed to determine free space: {}", runtimeException.getMessage());
        }
        return availableSpace;
    }

    /**
     * Create a File object pointing to the location where an attachment for a conversation
     * can be written.
     *
     * @param attachmentType specifying attachment type (e.g. IMAGE, AUDIO etc)
     * @param conversationId specifying to which conversation the media file made out of the mediaFile belongs
     * @param isThumbnail    boolean specifying if the media type belongs to a thumbnail
     * @return a File object or Null if there were i/o errors
     */
    @Nullable
    @Override
    public File getOutputMediaFile(@NonNull AttachmentType attachmentType, @NonNull String conversationId, boolean isThumbnail) {
        // Stays null when the directory cannot be created, which makes the method return null
        // instead of a file in a missing folder.
        File mediaFile = null;
        String tempFilePath = String.format(FILE_PATH_PLACEHOLDER,
                getUserAttachmentDirectoryPath(),
                File.separator,
                conversationId);
        // A fresh UUID folder per call keeps two captures made in the same second, which share a
        // timestamped name, from overwriting each other.
        tempFilePath += File.separator + TEMP_OUTPUT_MEDIA_FILE_DIRECTORY + File.separator + UUID.randomUUID();
        File storageDir = new File(tempFilePath);

        if (isDirectoryCreated(storageDir)) {
            // The file itself is not created here; only its parent folders exist once this runs.
            tempFilePath = String.format(FILE_PATH_PLACEHOLDER, tempFilePath, File.separator, generateMediaFileName(isThumbnail, attachmentType));
            mediaFile = new File(tempFilePath);
        }
        return mediaFile;
    }

    @Override
    public @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType, boolean isThumbnail) {
        // Delegates with a null name, so the file name is always generated from type and time.
        return getOutputMediaFileUri(attachmentType, isThumbnail, null);
    }

    @Override
    public @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType, @NonNull String conversationId, boolean isThumbnail) {
        File mediaFile = getOutputMediaFile(attachmentType, conversationId, isThumbnail);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    @Override
    public @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType, boolean isThumbnail, @Nullable String attachmentName) {
        Uri fileUri = null;
        // Only a null state is checked here; any non-null state, mounted or not, goes on to build
        // the path.
        if (Environment.getExternalStorageState() != null) {
            File storageDir = getMediaStorageDirectory(temporaryDirectoryName(attachmentType));
            if (isDirectoryCreated(storageDir)) {
                // An empty or null supplied name falls back to a generated name, so callers never
                // get a bare directory path.
                String attachmentPath = generateAttachmentPath(storageDir, attachmentName, attachmentType, isThumbnail);
                fileUri = Uri.fromFile(new File(attachmentPath));
            }
        }
        return fileUri;
    }

    /**
     * Create a File object pointing to the location where an attachment will be downloaded
     * It will make sure that a new folder is created if needed
     *
     * @param attachment              object remote attachment object to be downloaded
     * @param conversationId          specifying to which conversation the media file made out of the mediaFile belongs
     * @param messagingCompletionHandler status of file download from the server
     */
    @Override
    public void download(@NonNull Attachment attachment,
                         @NonNull String conversationId,
                         @NonNull MessagingCompletionHandler messagingCompletionHandler) {
        // An attachment that can already be consumed is reported as done without any download.
        if (attachment.getConsumeCapability().isAllowed()) {
            messagingCompletionHandler.onSuccess();
        } else if (!attachment.getDownloadCapability().isAllowed()) {
            messagingCompletionHandler.onError(
                new MessagingException(new MessagingError(MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND)));
        } else {
            // The empty last argument leaves the name out, so this is the per-attachment folder
            // and the file name is added below.
            String tempFilePath = MessagingUtility.generateAttachmentPathAndName(directories.getAttachmentsDirectory().getPath(), getUserAttachmentFolderName(), conversationId, attachment.getId(), "");
            File storageDir = new File(tempFilePath);
            // The result of mkdirs is not checked; a failure surfaces later when creating the file
            // throws IOException.
            storageDir.mkdirs();
            final File file = new File(storageDir, attachment.getName());
            try {
                // The attachment name comes from the server, so a name with ".." or separators
                // could resolve outside the attachment folder; this check refuses such names
                // before anything is written.
                if (!isInsideDirectory(file, storageDir)) {
                    throw new IOException("Attachment name resolves outside of " + storageDir.getPath());
                }
                // Creating an empty file first lets a failed path show up as an IOException here
                // rather than inside the download.
                file.createNewFile();
                attachment.download(file.getAbsolutePath(), new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        messagingCompletionHandler.onSuccess();
                    }

                    @Override
                    public void onError(MessagingException error) {
                        // The partial or empty file is removed after the caller is told of the
                        // error, so a failed download leaves no stale file behind.
                        messagingCompletionHandler.onError(error);
                        if (!file.delete()) {
                            log.warn("Could not delete: {}", file);
                        }
                    }
                });
            } catch (IOException createFileException) {
                // On this path the caller is told of the failure through onError after a log
                // entry is written.
                log.warn("Couldn't create file for attachment: {}", createFileException.getMessage());
                messagingCompletionHandler.onError(
                    new MessagingException(new MessagingError(MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND)));
            }
        }
    }

    /**
     * Method responsible for cleaning temporary attachment folders from user's application data
     */
    @Override
    public void cleanAttachmentDownloadDirectories() {
        // Only MISC and IMAGE have temporary download folders cleaned; other types are left alone.
        cleanAttachmentDownloadDirectory(AttachmentType.MISC);
        cleanAttachmentDownloadDirectory(AttachmentType.IMAGE);
    }

    @Override
    public void cleanAttachmentDownloadDirectories(@Nullable List<Attachment> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            final Set<AttachmentType> attachmentsType = EnumSet.noneOf(AttachmentType.class);
            for (Attachment attachment : attachments) {
                AttachmentType type = AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType());
                // Other types are skipped for the same reason, and the EnumSet makes each folder
                // cleaned at most once however many attachments share a type.
                if (type == AttachmentType.MISC || type == AttachmentType.IMAGE) {
                    attachmentsType.add(type);
                }
            }
            for (AttachmentType type : attachmentsType) {
                cleanAttachmentDownloadDirectory(type);
            }
        }
    }

    @Override
    public void cleanAttachmentDownloadDirectory(@NonNull AttachmentType attachmentType) {
        File storageDir = getMediaStorageDirectory(temporaryDirectoryName(attachmentType));
        if (storageDir.isDirectory()) {
            File[] children = storageDir.listFiles();
            // listFiles can return null even after isDirectory passed, for example on an I/O error
            // or if the folder was removed in between.
            if (children == null) {
                log.warn("Directory selected for cleanup appears to not be a directory!");
            } else if (children.length == 0) {
                log.debug("Directory {} is empty", storageDir.getPath());
            } else {
                for (File child : children) {
                    // File.delete does not remove a non-empty subfolder, so only files and empty
                    // folders are cleared here.
                    if (!child.delete()) {
                        log.warn("Could not delete {}", child);
                    }
                }
            }
        }
    }

    /**
     * Method responsible for removing attachment directories that don't belong to the
     * current user
     */
    @Override
    public void checkForPreviousInstancesAttachmentsRemnants() {
        File parentDirectory = directories.getAttachmentsDirectory();
        File[] directoriesList = parentDirectory.listFiles();
        // A missing or unreadable attachments folder yields null and nothing is deleted.
        if (directoriesList != null && directoriesList.length != 0) {
            for (File file : directoriesList) {
                String currentName = file.getName();
                // The folder name is built from the current username and server, so after a change
                // of account or server every older folder no longer matches and is removed.
                String userDirectoryName = getUserAttachmentFolderName();
                // Loose files at this level are kept; only directories are compared and deleted.
                if (file.isDirectory()) {
                    if (!Objects.equals(currentName, userDirectoryName)) {
                        log.debug("Deleting directory: {}", file);
                        if (!FileUtil.deleteDir(file)) {
                            log.warn("Could not delete: {}", file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Provides the location of the given folder inside the downloads directory
     *
     * @param folderName specifies which folder is to be used
     * @return instance of File object pointing to the folder inside the downloads directory
     */
    @NonNull
    private File getMediaStorageDirectory(String folderName) {
        final String downloadDirectoryPath = directories.getDownloadsDirectory().getAbsolutePath();
        return new File(downloadDirectoryPath, folderName);
    }

    @NonNull
    private String getUserAttachmentDirectoryPath() {
        // Gives the per-user root, for example "<attachments>/alice1a2b3c", under which
        // conversation folders are made.
        return directories.getAttachmentsDirectory().getAbsolutePath() + File.separator + getUserAttachmentFolderName();
    }

    @NonNull
    private String getUserAttachmentFolderName() {
        // Username plus a hex hash of username and server, so the same username on two servers
        // gets separate folders.
        return getUsername() + getLoginHash();
    }

    private static boolean isInsideDirectory(@NonNull File file, @NonNull File directory) throws IOException {
        // The trailing separator stops a sibling such as "dir2" from passing as inside "dir";
        // canonical paths make ".." and symlinks resolve before comparing.
        final String directoryPath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    private boolean isDirectoryCreated(@NonNull File storageDir) {
        // An existing path counts as success even if it is a file rather than a folder.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            log.warn("Failed to create directory: {}", storageDir.getAbsolutePath());
            return false;
        } else
            return true;
    }

    @NonNull
    private String getLoginHash() {
        // The int hash is written in hex, for example 255 becomes "ff", and a negative hash gives
        // eight hex digits.
        return Integer.toHexString(MessagingUtility.generateUniqueAccountHash(getUsername(), createAMMServerAddress()));
    }

    @NonNull
    private String getUsername() {
        return serviceConfigChecker.getServiceUsername(ServiceType.AMM_SERVICE);
    }

    @NonNull
    private ServerAddress createAMMServerAddress() {
        // Missing preferences give an empty host and port 0, which still produce a hash, so the
        // folder name stays stable but differs from a configured account.
        final String serverHostname = preferences.getString("prefs_messaging_account_server", "");
        int serverPort = preferences.getInt("prefs_messaging_account_port", 0);
        return new ServerAddress(serverHostname, serverPort, true);
    }

    /**
     * Provide string for an output attachment path within user's media directory (location +  atachment_file_name)
     *
     * @param storageDir     directory where the file will be located
     * @param suppliedName a full file name already prepared which might be already provided.
     * @param attachmentType specifying attachment type (e.g. IMAGE, AUDIO etc)
     * @param isThumbnail    boolean specifying if the media type belongs to a thumbnail
     * @return output attachment path
     */
    private static String generateAttachmentPath(@NonNull File storageDir, @Nullable String suppliedName, @NonNull AttachmentType attachmentType,
                                                 boolean isThumbnail) {
        final String attachmentFileName = TextUtils.isEmpty(suppliedName) ? generateMediaFileName(isThumbnail, attachmentType) : suppliedName;
        return String.format(FILE_PATH_PLACEHOLDER, storageDir.getPath(), File.separator, attachmentFileName);
    }

    /**
     * Creates a media file name.
     *
     * @param thumbnail a boolean specifying if the media type belongs to a thumbnail
     * @param type      object specifying AttachmentType type (e.g. IMAGE, AUDIO etc)
     * @return file name with specified extension and a current date
     */
    @NonNull
    private static String generateMediaFileName(boolean thumbnail, AttachmentType type) {
        // Create a media file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Example: an IMAGE taken on the timestamp 20240102_030405 gives "IMAGE_20240102_030405"
        // plus the image extension.
        final StringBuilder mediaFileName = new StringBuilder(type.name());
        mediaFileName.append('_');
        mediaFileName.append(timeStamp);
        if (thumbnail) {
            mediaFileName.append(THUMBNAIL_FILENAME_INDICATOR);
            // Thumbnails always take the image extension, whatever the attachment type.
            mediaFileName.append(AttachmentType.IMAGE.getDefaultExtension());
        } else {
            mediaFileName.append(type.getDefaultExtension());
        }

        return mediaFileName.toString();
    }

    @NonNull
    private static String temporaryDirectoryName(@NonNull AttachmentType attachmentType) {
        // Gives folder names such as "AACA_IMAGE" and "AACA_MISC" from the enum's string form.
        return MESSAGING_DIRECTORY + attachmentType;
    }
}
