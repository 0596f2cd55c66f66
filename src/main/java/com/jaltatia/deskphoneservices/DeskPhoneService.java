package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.user.RegistrationError;

/**
 * DeskPhone API for contacting the currently connected communications service.
 *
 */
public interface DeskPhoneService {
  /**
   * Requests the audio interface.
   *
   * @return the audio interface if it can be retrieved, otherwise null
   */
  AudioInterface getAudioInterface();

  /**
   * Sends a status change event for a specific service.
   *
   * @param serviceType The service type to update.
   * @param serviceStatus The new value of the service status.
   * @param error The error to with a service status update.
   * @param isSingleShotStatusUpdate Indicates whether the status is a one-shot or continuous monitoring update.
   */
  void sendServiceStateChange(
    final DeskPhoneServiceType serviceType,
    final ServiceStatus serviceStatus,
    final RegistrationError error,
    final boolean isSingleShotStatusUpdate);

  /**
   * Sends a status change event for a specific service.
   *
   * @param serviceType The service type to update.
   * @param serviceStatus The new value of the service status.
   * @param error The error to with a service status update.
   * @param isSingleShotStatusUpdate Indicates whether the status is a one-shot or continuous monitoring update.
   */
  void sendServiceStateChange(
    final DeskPhoneServiceType serviceType,
    final ServiceStatus serviceStatus,
    final String error,
    final boolean isSingleShotStatusUpdate);

  /**
   * Provides the updated communications client to the DeskPhone Service.
   *
   * @param communicationsClient The communications client.
   */
  void updateCommunicationsClient(Client communicationsClient);

  /**
   * Notifies on remote reboot.
   */
  void onRemoteReboot();

  /**
   * Notifies that the configuration was reloaded.
   */
  void onReloadConfiguration();

  /**
   * Pause the monitoring of the system configuration events from the extension.
   *
   * @throws IllegalStateException - if pause is already in effect
   */
  void pauseConfigurationEvents() throws IllegalStateException;

  /**
   * The method Resumes monitoring of configuration events from the extension
   * @throws IllegalStateException - if pause was not in effect
   */
  void resumeConfigurationEvents() throws IllegalStateException;

  /**
   * Can be used by an app that binds to the service to copy changes in call status to the notification bar.
   *
   * @param doUpdate When true, the service should generate notification bar call status changes. When false, it should not.
   */
  void supportVisualAlerting4Features(boolean doUpdate);

  /**
   * Sets the state that isSpacesCallActive reports, which DeskPhonePlatformUtils reads through the
   * service.
   */
  void setSpacesCallActive(boolean active);

  /**
   * Checks whether the spaces call status is active.
   *
   * @return true if spaces call status is active, or false if it is not.
   */
  boolean isSpacesCallActive();

  /**
   * Checks whether this application is the active SDK Phone application.
   *
   * @return true if this application is the active SDK Phone application.
   */
  boolean isActiveSdkPhoneApp();

  /**
   * Gives access to the handset manager of the connected DeskPhone service.
   */
  HandsetManager getHandsetManager();
}
