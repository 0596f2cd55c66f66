package com.jaltatia.clientservices.visualvoicemail;

/**
 * Callbacks are raised from native events on that thread. One listener throwing stops delivery to
 * the listeners after it. The service passed in is the instance that raised the event.
 */
public interface VisualVoiceMailServiceListener {


  /**
   * Notify about service availability
   *
   * @param service that describes service
   */
  public void onVisualVoiceMailServiceAvailable(VisualVoiceMailService service);

  /**
   * Notify about unavailability of the service
   *
   * @param service that describes service
   */
  public void onVisualVoiceMailServiceUnavailable(VisualVoiceMailService service);

  /**
   * Notify about changes of service provided by the VVM system
   *
   * @param service that describes service
   */
  public void onVisualVoiceMailServiceCapabilitiesChanged(VisualVoiceMailService service);

  /**
   * Notify about changes count of only unread messages inside service storage.
   *
   * @param service that describes service
   * @param unreadMessageCount Count of unread messages on server
   */
  public void onVisualVoiceMailServiceUnreadMessageCountChanged(VisualVoiceMailService service, int unreadMessageCount);

}
