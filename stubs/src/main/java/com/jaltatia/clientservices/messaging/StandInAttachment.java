// Stand-in for the client SDK's message attachment (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A file attached to a stand-in message: name, type and location as the app set them. While the
 * message is a draft the app can change it; once sent it is ready to consume, and a download copies
 * the file at its location to where the app asks.
 */
class StandInAttachment implements Attachment {
    private final String id;
    private final String messageId;
    private final CopyOnWriteArraySet<AttachmentListener> listeners = new CopyOnWriteArraySet<>();
    private volatile String name = "";
    private volatile String mimeType = "";
    private volatile String location = "";
    private volatile boolean thumbnail;
    private volatile boolean generatedContent;
    private volatile AttachmentStatus status = AttachmentStatus.DRAFT;

    StandInAttachment(String id, String messageId) {
        this.id = id;
        this.messageId = messageId;
    }

    private boolean isDraft() {
        return status == AttachmentStatus.DRAFT;
    }

    private Capability whenDraft() {
        return isDraft() ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private Capability whenSent() {
        return isDraft() ? new Capability(CapabilityDenialReason.INVALID_STATE) : new Capability();
    }

    /** A file received from another participant: ready to download from its location. */
    void received(File file) {
        name = file.getName();
        String guessed = URLConnection.guessContentTypeFromName(name);
        mimeType = guessed == null ? "application/octet-stream" : guessed;
        location = file.getAbsolutePath();
        status = AttachmentStatus.READY_TO_DOWNLOAD;
    }

    /** Sent: the server takes its own copy of the file, which stays when the app clears its copy. */
    void upload() {
        try {
            File taken = new File(java.nio.file.Files.createTempDirectory("messaging-server").toFile(), new File(location).getName());
            taken.deleteOnExit();
            if (copy(location, taken.getPath())) {
                location = taken.getPath();
            }
        } catch (IOException e) {
            // not taken: the location stays the app's
        }
    }

    void setStatus(final AttachmentStatus newStatus) {
        status = newStatus;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (AttachmentListener listener : listeners) {
                    listener.onAttachmentStatusChanged(StandInAttachment.this, newStatus);
                    listener.onAttachmentCapabilitiesChanged(StandInAttachment.this);
                }
            }
        });
    }

    @Override public String getId() { return id; }
    @Override public String getMessageId() { return messageId; }
    @Override public String getName() { return name; }
    @Override public String getMimeType() { return mimeType; }
    @Override public String getLocation() { return location; }
    @Override public String getLocationForConsumption() { return location; }
    @Override public boolean isThumbnail() { return thumbnail; }
    @Override public boolean isGeneratedContent() { return generatedContent; }
    @Override public AttachmentStatus getStatus() { return status; }

    @Override
    public long getSize() {
        File file = new File(location == null ? "" : location);
        return file.isFile() ? file.length() : 0;
    }

    /** Playing time is not known to the stand-in server. */
    @Override
    public int getDuration() {
        return 0;
    }

    /** Only a file that is here (sent, or downloaded) can be opened. */
    @Override
    public Capability getConsumeCapability() {
        return status == AttachmentStatus.READY_TO_CONSUME || status == AttachmentStatus.OPENED
                ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override public Capability getDownloadCapability() { return whenSent(); }
    @Override public Capability getRemoveCapability() { return whenDraft(); }
    @Override public Capability getUpdateGeneratedContentCapability() { return whenDraft(); }
    @Override public Capability getUpdateLocationCapability() { return whenDraft(); }
    @Override public Capability getUpdateMimeTypeCapability() { return whenDraft(); }
    @Override public Capability getUpdateNameCapability() { return whenDraft(); }
    @Override public Capability getUpdateThumbnailCapability() { return whenDraft(); }

    @Override
    public void addListener(AttachmentListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(AttachmentListener listener) {
        listeners.remove(listener);
    }

    /** Opens the attachment: its location, and the status becomes OPENED. */
    @Override
    public String consume() {
        if (status == AttachmentStatus.READY_TO_CONSUME) {
            setStatus(AttachmentStatus.OPENED);
        }
        return location;
    }

    @Override
    public AsynchDataProgress download(final String destinationPath, final MessagingCompletionHandler completionHandler) {
        setStatus(AttachmentStatus.DOWNLOADING);
        boolean copied = copy(location, destinationPath);
        if (copied) {
            location = destinationPath;
        }
        setStatus(copied ? AttachmentStatus.READY_TO_CONSUME : AttachmentStatus.READY_TO_DOWNLOAD);
        final boolean success = copied;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler == null) {
                    return;
                }
                if (success) {
                    completionHandler.onSuccess();
                } else {
                    completionHandler.onError(new MessagingException(new MessagingError(MessagingError.ErrorCode.ATTACHMENT_NOT_FOUND)));
                }
            }
        });
        return new AsynchDataProgress();
    }

    private static boolean copy(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        if (from.startsWith("file://")) {
            from = from.substring("file://".length());
        }
        File source = new File(from);
        File target = new File(to);
        if (!source.isFile()) {
            return false;
        }
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private interface Change {
        void tell(AttachmentListener listener);
    }

    private void changed(final MessagingCompletionHandler completionHandler, final Change change) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                for (AttachmentListener listener : listeners) {
                    change.tell(listener);
                }
            }
        });
    }

    @Override
    public void setGeneratedContent(final boolean value, MessagingCompletionHandler completionHandler) {
        generatedContent = value;
        changed(completionHandler, new Change() {
            @Override
            public void tell(AttachmentListener listener) {
                listener.onAttachmentGeneratedContentChanged(StandInAttachment.this, value);
            }
        });
    }

    @Override
    public void setLocation(final String value, MessagingCompletionHandler completionHandler) {
        location = value == null ? "" : value;
        changed(completionHandler, new Change() {
            @Override
            public void tell(AttachmentListener listener) {
                listener.onAttachmentLocationChanged(StandInAttachment.this, value);
            }
        });
    }

    @Override
    public void setMimeType(final String value, MessagingCompletionHandler completionHandler) {
        mimeType = value == null ? "" : value;
        changed(completionHandler, new Change() {
            @Override
            public void tell(AttachmentListener listener) {
                listener.onAttachmentMimeTypeChanged(StandInAttachment.this, value);
            }
        });
    }

    @Override
    public void setName(final String value, MessagingCompletionHandler completionHandler) {
        name = value == null ? "" : value;
        changed(completionHandler, new Change() {
            @Override
            public void tell(AttachmentListener listener) {
                listener.onAttachmentNameChanged(StandInAttachment.this, value);
            }
        });
    }

    @Override
    public void setThumbnail(final boolean value, MessagingCompletionHandler completionHandler) {
        thumbnail = value;
        changed(completionHandler, new Change() {
            @Override
            public void tell(AttachmentListener listener) {
                listener.onAttachmentThumbnailChanged(StandInAttachment.this, value);
            }
        });
    }

    @Override
    public String toString() {
        return "Attachment[" + name + ", " + mimeType + ", " + status + "]";
    }
}
