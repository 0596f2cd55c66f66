package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.CancellableDataRetrieval;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;

/**
 * Visual Voice Mail Message representation. Based on value of {@link #getDownloadCapability()}
 * the message can be downloaded to file on user's device.
 */
public interface VisualVoiceMailMessage {

  /**
   * Possible status of audio file
   */
  public enum FileStatus {
    /**
     * The constants read as a lifecycle: download, then downloading, then ready, then consumed.
     * Listeners receive them through onVisualVoiceMailMessageFileStatusChanged.
     */
    READY_TO_DOWNLOAD,    // the voice mail audio is ready to be downloaded
    DOWNLOADING,          // the voice mail audio is downloading
    READY_TO_CONSUME,     // the voice mail audio file is ready to be consumed
    CONSUMED              // the voice mail audio is consumed
  }

  /**
   * Add a listener to this VisualVoiceMailMessage. Multiple listeners can be added to a given message.
   *
   * @param visualVoiceMailMessageListener listener to receive message event notifications
   */
  public void addListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener);

  /**
   * Remove/clear a listener from this VisualVoiceMailMessage.
   *
   * @param visualVoiceMailMessageListener listener to remove
   */
  public void removeListener(VisualVoiceMailMessageListener visualVoiceMailMessageListener);

  /**
   * Marks the message as read.
   * Capability associated with the change of status can be retrieved
   * with {@link #getMarkMessageAsReadCapability()}
   */
  public void markAsRead();

  /**
   * Marks the message as unread.
   * Capability associated with the change of status can be retrieved
   * with {@link #getMarkMessageAsUnReadCapability()}
   */
  public void markAsUnRead();

  /**
   * Download the message to file, located at specified path. Completion handler
   * can be responsible for informing user about download process.
   *
   * @param destinationPath full path to the folder where the file should be downloaded.
   *                        Should not be null or empty.
   * @param completionCallback completion callback object
   * @return {@link CancellableDataRetrieval} object to cancel retrieval - cancellation doesn't result in
   * {@link VisualVoiceMailCompletionHandler#onError(VisualVoiceMailException)} call
   */
  public CancellableDataRetrieval download(String destinationPath, VisualVoiceMailCompletionHandler completionCallback);

  /**
   * Consume current message, marks attached file as consumed and
   * return reference to file local to sdk storage
   *
   * @return The reference to file local to storage with audio attachment
   */
  public String consume();

  /**
   * Provides caller address information.
   *
   * @return caller address information
   */
  public String getCallerAddress();

  /**
   * Provides caller name information.
   *
   * @return caller name information
   */
  public String getCallerName();

  /**
   * Provides subject of the message.
   *
   * @return string message
   */
  public String getSubject();

  /**
   * Provides information about receiving date
   *
   * @return receiving date
   */
  public Date getReceivedDate();

  /**
   * Provides information about status of message
   *
   * @return read status if message
   */
  public boolean isRead();

  /**
   * Provides information about message size
   *
   * @return message size
   */
  public long getSize();

  /**
   * Duration of a voice mail audio attachment, in seconds.
   *
   * @return -1 if local attachment doesnt exist, positive value otherwise
   */
  public int getDuration();

  /**
   * The location of a voice mail audio attachment.
   *
   * @return path of attachments.
   */
  public String getLocation();

  /**
   * voice mail audio file status.
   *
   * @return FileStatus.
   */
  public FileStatus getAudioFileStatus();

  /**
   * Associated with change read status of this message.
   *
   * @return read status capability
   */
  public Capability getMarkMessageAsReadCapability();

  /**
   * Associated with change unread status of this message.
   *
   * @return unread status capability
   */
  public Capability getMarkMessageAsUnReadCapability();

  /**
   * Associated with downloading audio file to storage device.
   *
   * @return download capability
   */
  public Capability getDownloadCapability();

  /**
   * Associated with consuming status of this message.
   *
   * @return consume status capability
   */
  public Capability getConsumeCapability();
}
