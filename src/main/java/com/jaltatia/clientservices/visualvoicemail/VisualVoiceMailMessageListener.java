/*
 * Callbacks that VisualVoiceMailMessageImpl sends to each registered listener, with the message
 * itself, when its read status, audio location, file status or capabilities change.
 */
package com.jaltatia.clientservices.visualvoicemail;

public interface VisualVoiceMailMessageListener {

  public void onVisualVoiceMailMessageReadStatusChanged(VisualVoiceMailMessage visualVoiceMailMessage, boolean isRead);

  public void onVisualVoiceMailMessageLocationChanged(VisualVoiceMailMessage visualVoiceMailMessage, String location);

  public void onVisualVoiceMailMessageFileStatusChanged(VisualVoiceMailMessage visualVoiceMailMessage, VisualVoiceMailMessage.FileStatus fileStatus);

  public void onVisualVoiceMailMessageCapabilitiesChanged(VisualVoiceMailMessage visualVoiceMailMessage);
}
