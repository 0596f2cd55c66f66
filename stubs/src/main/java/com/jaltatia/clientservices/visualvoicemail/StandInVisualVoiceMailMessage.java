// Stand-in for the client SDK's visual voice mail message (IP Office voicemail server): in memory, see README.
package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.CancellableDataRetrieval;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A message in the stand-in mailbox, as a run left it (see
 * {@link VisualVoiceMailServiceStandIn#addMessageFromRun}): caller, time, duration, and the audio
 * file the server would send. Downloading copies that file to the path the app asks for; reading
 * state changes are reported to the message's listeners.
 */
public class StandInVisualVoiceMailMessage implements VisualVoiceMailMessage {
    private final CopyOnWriteArraySet<VisualVoiceMailMessageListener> listeners = new CopyOnWriteArraySet<>();
    private final String callerAddress;
    private final String callerName;
    private final Date receivedDate;
    private final int duration;
    private final File audioFile;
    private volatile boolean read;
    private volatile FileStatus fileStatus = FileStatus.READY_TO_DOWNLOAD;
    private volatile String location = "";

    StandInVisualVoiceMailMessage(String callerAddress, String callerName, Date receivedDate, int duration, File audioFile) {
        this.callerAddress = callerAddress == null ? "" : callerAddress;
        this.callerName = callerName == null ? "" : callerName;
        this.receivedDate = receivedDate == null ? new Date() : (Date) receivedDate.clone();
        this.duration = duration;
        this.audioFile = audioFile;
    }

    @Override
    public void addListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener) {
        listeners.add(visualVoiceMailMessageListener);
    }

    @Override
    public void removeListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener) {
        listeners.remove(visualVoiceMailMessageListener);
    }

    @Override
    public void markAsRead() {
        setRead(true);
    }

    @Override
    public void markAsUnRead() {
        setRead(false);
    }

    private void setRead(final boolean nowRead) {
        if (read == nowRead) {
            return;
        }
        read = nowRead;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VisualVoiceMailMessageListener listener : listeners) {
                    listener.onVisualVoiceMailMessageReadStatusChanged(StandInVisualVoiceMailMessage.this, nowRead);
                }
            }
        });
    }

    private void setFileStatus(final FileStatus status) {
        fileStatus = status;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (VisualVoiceMailMessageListener listener : listeners) {
                    listener.onVisualVoiceMailMessageFileStatusChanged(StandInVisualVoiceMailMessage.this, status);
                }
            }
        });
    }

    /** The server sends the message's audio: it is written to destinationPath. */
    @Override
    public CancellableDataRetrieval download(String destinationPath, final VisualVoiceMailCompletionHandler completionCallback) {
        setFileStatus(FileStatus.DOWNLOADING);
        boolean copied = false;
        if (audioFile != null && audioFile.isFile()) {
            try {
                File destination = new File(destinationPath);
                File parent = destination.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Files.copy(audioFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                location = destinationPath;
                copied = true;
            } catch (IOException e) {
                copied = false;
            }
        }
        final boolean success = copied;
        setFileStatus(success ? FileStatus.READY_TO_CONSUME : FileStatus.READY_TO_DOWNLOAD);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    completionCallback.onSuccess();
                } else {
                    completionCallback.onError(new VisualVoiceMailException(
                            new VisualVoiceMailError(VisualVoiceMailError.ErrorCode.INVALID_RESPONSE)));
                }
            }
        });
        return new CancellableDataRetrieval() {
            @Override
            public void cancel() {
            }
        };
    }

    @Override
    public String consume() {
        setFileStatus(FileStatus.CONSUMED);
        return location;
    }

    @Override
    public String getCallerAddress() {
        return callerAddress;
    }

    @Override
    public String getCallerName() {
        return callerName;
    }

    @Override
    public String getSubject() {
        return "";
    }

    @Override
    public Date getReceivedDate() {
        return (Date) receivedDate.clone();
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public long getSize() {
        return audioFile != null && audioFile.isFile() ? audioFile.length() : 0;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public FileStatus getAudioFileStatus() {
        return fileStatus;
    }

    @Override
    public Capability getMarkMessageAsReadCapability() {
        return new Capability();
    }

    @Override
    public Capability getMarkMessageAsUnReadCapability() {
        return new Capability();
    }

    @Override
    public Capability getDownloadCapability() {
        return new Capability();
    }

    @Override
    public Capability getConsumeCapability() {
        return new Capability();
    }
}
