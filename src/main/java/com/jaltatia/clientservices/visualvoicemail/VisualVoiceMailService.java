package com.jaltatia.clientservices.visualvoicemail;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;

/**
 * Interface that allows retrieving and deleting messages of a remote messaging account.
 */
public interface VisualVoiceMailService {
  /**
   * Adds a listener to the visual voice mail service to receive service event notifications.
   */
  public void addListener(VisualVoiceMailServiceListener visualVoiceMailServiceListener);

  /**
   * Removes/clears a listener from the visual voice mail service.
   */
  public void removeListener(VisualVoiceMailServiceListener visualVoiceMailServiceListener);

  /**
   * Provide information about service capability.
   *
   * @return true if service is available, else false
   */
  public boolean isServiceAvailable();

  /**
   * Retrieves a stream of visual voice mail messages from the remote account to the visual
   * voice mail service and notifies the provided listener.
   *
   * @param visualVoiceMailMessageStreamListener The listener to receive the message
   *                                             retrieval events.
   */
  public void retrieveAllMessages(DataRetrievalWatcher<VisualVoiceMailMessage> visualVoiceMailMessageStreamListener);

  /**
   * Deletes a visual voice mail message from the remote account.
   *
   * @param visualVoicemailMessageToBeDeleted Visual voice mail message to delete
   * @param completionHandler                 handler to get results
   */
  public void deleteMessage(VisualVoiceMailMessage visualVoicemailMessageToBeDeleted, VisualVoiceMailCompletionHandler completionHandler);

  /**
   * Provide information if are any unread messages on server
   *
   * @return true if exist any unread messages on server, otherwise false
   */
  public boolean hasUnreadMessages();

  /**
   * Provide information about count of unread messages on server.
   *
   * @return number of unread messages
   */
  public int getUnreadMessageCount();

  /**
   * Return capability associated with retrieving messages from opened account
   *
   * @return retrieve capability
   */
  public Capability getRetrieveMessagesCapability();

  /**
   * Return capability associated with removing messages from opened account
   *
   * @return delete capability
   */
  public Capability getDeleteMessagesCapability();

}
