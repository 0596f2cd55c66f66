/*
 * Keeps voicemail audio as .mp3 files in the application's voicemail directory, each named by an
 * ID. I/O failures in writes and deletes are logged rather than thrown. Bulk deletion takes one of
 * two paths. It can walk the call logs from the lazily fetched VoicemailHandler and remove the
 * file of each item that is not pending deletion and has an audio attachment. It can also match a
 * list of attachment Dbos against the directory listing by parent ID.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.VoicemailAttachmentType;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import dagger.Lazy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoicemailFiles {
  private final Logger log = LoggerFactory.getLogger(VoicemailFiles.class);

  /**
   * Lazy defers getting the handler until deleteAll first needs it; the field is set after
   * construction by member injection.
   */
  @Inject protected Lazy<VoicemailHandler> lazyVoicemailHandler;

  private final File voicemailDir;

  @Inject
  public VoicemailFiles(ApplicationDataDirectories applicationDataDirectories) {
    voicemailDir = applicationDataDirectories.getVoicemailDirectory();
  }

  /**
   * Creates the file if it is absent and opens it with append false, so an existing recording for
   * the same ID is overwritten; ID 123 maps to voicemailDir/123.mp3. Failures are only logged, so
   * callers cannot detect a failed save.
   */
  public void save(String voiceMailId, byte[] data) {
    FileOutputStream fileOutputStream = null;
    try {
      File voicemailFile = getFileForVoicemail(voiceMailId);
      voicemailFile.createNewFile();
      fileOutputStream = new FileOutputStream(voicemailFile, false);
      fileOutputStream.write(data);
      log.debug("VM saved {} {}", voiceMailId, data.length);
    } catch (FileNotFoundException e) {
      log.warn("Save failed: {}", e.getMessage());
    } catch (IOException e) {
      log.warn("Save failed: {}", e.getMessage());
    } finally {
      // The stream stays null if the failure came before opening, so only a stream that was opened
      // is closed.
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          log.warn("Error closing file: {}", e.getMessage());
        }
      }
    }
  }

  public void delete(String serverId) {
    File voicemailFile = getFileForVoicemail(serverId);

    /*
     * a failed delete is only logged.
     */
    if (!voicemailFile.delete()) {
      log.debug("file could not be deleted");
    }
  }

  public void deleteAll() {
    for (Dbo<RecentsItem> callLogDbo : lazyVoicemailHandler.get().getCallLogs()) {
      RecentsItem callLog = callLogDbo.getServerObj();
      List<VoiceMailAttachment> listOfAttachments = callLog.getListOfAttachments();

      // Items already marked UNSYNCED_DELETED and items without attachments are skipped.
      if (callLogDbo.getSyncStatus() != SyncStatus.UNSYNCED_DELETED && !listOfAttachments.isEmpty()) {
        for (VoiceMailAttachment voiceMail : listOfAttachments) {
          if (voiceMail.getVoicemailType() == VoicemailAttachmentType.AUDIO) {
            // The file is named by the call log ID, so an item with two audio attachments deletes
            // the same file twice, and the second attempt only logs.
            delete(callLog.getID());
          }
        }
      }
    }
  }

  public File getFileForVoicemail(String serverId) {
    return new File(voicemailDir, serverId + ".mp3");
  }

  /**
   * File names come from each attachment's parent ID, e.g. parent 42 gives 42.mp3, and only
   * directory entries with exactly those names are deleted.
   */
  public void deleteFiles(List<Dbo<VoiceMailAttachment>> items) {
    if (items.isEmpty()) {
      return;
    }

    Set<String> fileNames = new HashSet<String>(items.size());
    for (Dbo<VoiceMailAttachment> item : items) {
      fileNames.add(item.getParentId() + ".mp3");
    }

    File[] files = voicemailDir.listFiles();
    // listFiles returns null when the directory is missing or cannot be read, and then nothing is
    // deleted.
    if (files == null) {
      return;
    }

    for (File f : files) {
      String fileName = f.getName();
      if (!fileNames.contains(fileName))
        continue;

      if (!f.delete())
        log.warn("Could not delete {}", fileName);
    }
  }
}
