package com.jaltatia.android.flare.multimediamessaging.model;

import android.net.Uri;

import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;

import java.io.File;
import java.util.List;

/**
 * Centralized manager for handling URI retrieving, creating and removing of attachments
 */

public interface MessagingAttachmentManager {

    /**
     * Completion is reported through the handler, not a return value.
     */
    void download(Attachment attachment, String outputFileName, MessagingCompletionHandler attachmentDownloadCompletionHandler);

    /**
     * @param fileType                              - type of file (image, sound or other attachment)
     * @param saveDirectoryOfType                   - boolean to identify the save directory for a given file type, if true the directory of the type (image, sound, etc.) shall be returned
     * @param attachmentOrAttachmentCleanerFileName - the file name of the attachment or file name of a file type
     * @return Uri
     */
    Uri getOutputMediaFileUri(AttachmentType fileType, boolean saveDirectoryOfType, String attachmentOrAttachmentCleanerFileName);

    /**
     * @param fileType    - type of file (image, sound or other attachment)
     * @param tempUriFile - boolean to indicate if file shall be temporary file
     * @return Uri of the file
     */
    Uri getOutputMediaFileUri(AttachmentType fileType, boolean tempUriFile);

    /**
     * @param fileType      type of file to be loaded
     * @param fileName      the name of the file
     * @param isTempOutFile boolean if the file shall be temp file
     * @return File object of the file
     */
    File getOutputMediaFile(AttachmentType fileType, String fileName, boolean isTempOutFile);

    /**
     * Same as getOutputMediaFile but returns a Uri for the file.
     */
    Uri getOutputMediaFileUri(AttachmentType fileType, String fileName, boolean isTempOutFile);

    /**
     * True when the attachment's file extension is one that must not be downloaded or opened.
     */
    boolean isAttachmentExtensionBlacklisted(Attachment attachment);

    void cleanAttachmentDownloadDirectory(AttachmentType attachmentType);

    void cleanAttachmentDownloadDirectories();

    void checkForPreviousInstancesAttachmentsRemnants();

    /**
     * Cleans the download directories with respect to the given attachments only.
     */
    void cleanAttachmentDownloadDirectories(List<Attachment> messageAttachments);

    /**
     * Returned value is in bytes, for checking space before a download.
     */
    long getApplicationDirectoryAvailableSpaceInBytes();
}
