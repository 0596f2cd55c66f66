package com.jaltatia.clientservices.visualvoicemail;

/**
 * Visual Voice Mail completion handler. Used as part of non-blocking methods, provide
 * asynchronous execution result to client application.
 */
public interface VisualVoiceMailCompletionHandler {

  /**
   * Processing successfully finished.
   */
  public void onSuccess();

  /**
   * The error occured. If implementation of VVM provides any additional information the value
   * wrapped in {@link VisualVoiceMailException}
   *
   * @param ex Failure detail.
   */
  public void onError(VisualVoiceMailException ex);

}
