/*
 * Declares the operations for local attachment storage of multimedia messages: clearing cached
 * attachment directories wholly, selectively against a conversation's attachments, or per
 * attachment type, downloading an attachment under an id with a completion handler, resolving
 * output files or Uris by type and thumbnail flag, and reporting free space in the application
 * directory.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;

import java.io.File;
import java.util.List;

public interface MessagingAttachmentManager {

    /**
     * Used for clearing of all locally cached attachments.
     */
    void cleanAttachmentDownloadDirectories();

    /**
     * Used for selective clearing of locally cached attachments.
     * @param conversationAttachments - all attachments from conversation store.
     */
    void cleanAttachmentDownloadDirectories(@Nullable List<Attachment> conversationAttachments);

    /**
     * Checks for attachment remnants left by previous instances.
     */
    void checkForPreviousInstancesAttachmentsRemnants();

    /**
     * Clears only the directory of the given type, unlike the no-argument variant that covers all
     * cached attachments.
     */
    void cleanAttachmentDownloadDirectory(@NonNull AttachmentType attachmentType);

    void download(@NonNull Attachment attachment,
                  @NonNull String id,
                  @NonNull MessagingCompletionHandler handler);

    /**
     * The Uri overloads differ in how the file is identified: by type alone, by an optional file
     * name, or by attachment id; each may return null.
     */
    @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType,
                              boolean isThumbnail);

    @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType,
                              boolean isThumbnail,
                              @Nullable String fileName);

    @Nullable
    Uri getOutputMediaFileUri(@NonNull AttachmentType attachmentType,
                              @NonNull String attachmentId,
                              boolean isThumbnail);

    /**
     * File counterpart of the id-based Uri overload; it may also return null.
     */
    @Nullable
    File getOutputMediaFile(@NonNull AttachmentType attachmentType,
                            @NonNull String attachmentId,
                            boolean isThumbnail);

    /**
     * Free space is given in bytes as a long.
     */
    long getApplicationDirectoryAvailableSpaceInBytes();
}
