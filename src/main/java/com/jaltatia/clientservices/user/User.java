package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.pushnotification.PushNotificationService;
import com.jaltatia.clientservices.sharedcontrol.SharedControlService;
import com.jaltatia.clientservices.spaces.SpacesService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;

/**
 * This is the interface that represents a connection between an individual and
 * their SBC/UCCX resources.
 * <p>
 * A {@link UserRegistrationListener} can be registered to receive notification
 * of the state of this <code>User</code> connection with the peer SBC. The
 * {@link UserRegistrationListener#onUserRegistrationSuccessful(User, com.jaltatia.clientservices.common.SignalingServer)}
 * will be raised once the initial SBC connection has been established. At this point
 * the individual application-level services can be used.
 * <p>
 * To close this connection, the {@link #stop()} method must be called.
 */
public interface User {
  /**
   * Adds a {@link UserRegistrationListener UserRegistrationListener} to listen for
   * {@link User} events.
   * 
   * @param listener The <code>UserRegistrationListener</code> to be added.
   */
  void addRegistrationListener(UserRegistrationListener listener);
  
  /**
   * Removes a {@link UserRegistrationListener UserRegistrationListener} so
   * that it no longer receives {@link User} events.
   * 
   * @param listener The <code>UserRegistrationListener</code> to be removed.
   */
  void removeRegistrationListener(UserRegistrationListener listener);
  
  /**
   * Adds a {@link UserAdminEventListener UserAdminEventListener} to listen for
   * {@link User} administration events.
   * 
   * @param listener The <code>UserAdminEventListener</code> to be added.
   */
  void addAdminEventListener(UserAdminEventListener listener);
  
  /**
   * Removes a {@link UserAdminEventListener UserAdminEventListener} so
   * that it no longer receives {@link User} administration events.
   * 
   * @param listener The <code>UserAdminEventListener</code> to be removed.
   */
  void removeAdminEventListener(UserAdminEventListener listener);
  
  /**
   * Adds a {@link ResourceDiscoveryListener ResourceDiscoveryListener} to
   * listen for {@link User} resource discovery events.
   * 
   * @param listener The <code>ResourceDiscoveryListener</code> to be added.
   */
  void addResourceDiscoveryListener(ResourceDiscoveryListener listener);
  
  /**
   * Removes a {@link ResourceDiscoveryListener ResourceDiscoveryListener} so
   * that it no longer receives {@link User} resource discovery events.
   * 
   * @param listener The <code>ResourceDiscoveryListener</code> to be removed.
   */
  void removeResourceDiscoveryListener(ResourceDiscoveryListener listener);
  
  /**
   * Returns the CallService implementation if available.
   * 
   * @return The CallService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  CallService getCallService();

  /**
   * Returns the CallFeatureService implementation if available.
   * 
   * @return The CallFeatureService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  CallFeatureService getCallFeatureService();

  /**
   * Returns the VisualVoiceMailService implementation if available.
   * 
   * @return The VisualVoiceMailService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  VisualVoiceMailService getVisualVoiceMailService();

  /**
   * Returns the VoiceMessagingService implementation if available.
   * 
   * @return The VoiceMessagingService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  VoiceMessagingService getVoiceMessagingService();
  
  /**
   * Returns the PresenceService implementation if available.
   * 
   * @return The PresenceService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  PresenceService getPresenceService();

  /**
   * Returns the ContactService implementation used to access local contacts.
   * 
   * @return The ContactService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  ContactService getContactService();

  /**
   * Returns the SharedControlService implementation if available.
   * 
   * @return The SharedControlService implementation following the successful connection of 
   *         User, or <code>null</code> otherwise.
   */
  SharedControlService getSharedControlService();
  
  /**
   * Returns the SpaceService implementation if available.
   * 
   * @return The SpaceService implementation following the successful
   *         connection of User, or <code>null</code> otherwise.
   */
  SpacesService getSpaceService();
  
  /**
   * Returns the CollaborationService implementation if available.
   * 
   * @return The CollaborationService implementation following the successful
   *         connection of User, or <code>null</code> otherwise.
   */
  CollaborationService getCollaborationService();

  /**
   * Returns the CallLogService implementation that can be used to retrieve locally-cached
   * call log items.
   * 
   * @return The CallLogService implementation following the successful connection of
   *         User, or <code>null</code> otherwise.
   */
  CallLogService getCallLogService();

  /**
   * Returns the MessagingService implementation if available.
   *
   * @return The MessagingService implementation following the successful connection of
   *         User, or <code>null</code> otherwise.
   */
  MessagingService getMessagingService();
  
  /**
   * Returns the UnifiedPortalService implementation if available.
   * 
   * @return The UnifiedPortalService implementation following the successful connection of
   *         User, or <code>null</code> otherwise.
   */
  UnifiedPortalService getUnifiedPortalService();

  /**
   * Returns the AgentService implementation if available.
   *
   * @return The AgentService implementation following the successful connection of
   *         User, or <code>null</code> otherwise.
   */
  AgentService getAgentService();

  /**
   * Returns Push Notification Service which handles push notifications related commands.
   *
   * @return push notification service
   */
  PushNotificationService getPushNotificationService();
  
  /**
   * Returns the unique identification information for this user. This is the
   * local portion of the local username e.g. "bob" in the address
   * "bob@example.com".
   * 
   * @return The unique identification information for this user.
   */
  String getUserId();
  
  /**
   * Returns the {@link SignalingServerGroup} related to this user.
   * 
   * @return The SignalingServerGroup for this user or <code>null</code>.
   */
  SignalingServerGroup getSignalingServerGroup();
  
  /**
   * Start this {@link User} and registers with SBC.
   * Note that this method does complete immediately.
   * Instead application needs to wait for success or failure from registration listener.
   */
  void start();
  
  /**
   * Stop this {@link User} and deregisters from SBC.
   * <p>
   * After this point, calling any services or related Object types becomes unsupported and
   * will result in undefined behaviors.
   */
  void stop();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of CallService.
   */
  ServiceStatus getCallServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of CallFeatureService.
   */
  ServiceStatus getCallFeatureServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of VisualVoiceMailService.
   */
  ServiceStatus getVisualVoiceMailServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of VoiceMessagingService.
   */
  ServiceStatus getVoiceMessagingServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of PresenceService.
   */
  ServiceStatus getPresenceServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of SharedControlService.
   */
  ServiceStatus getSharedControlServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of ContactService.
   */
  ServiceStatus getContactServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of SpaceService.
   */
  ServiceStatus getSpaceServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of CollaborationService.
   */
  ServiceStatus getCollaborationServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of CallLogService.
   */
  ServiceStatus getCallLogServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of MessagingService.
   */
  ServiceStatus getMessagingServiceStatus();
  
  /**
   * Returns the {@link ServiceStatus} of corresponding service 
   * offered by User.
   * 
   * @return {@code ServiceStatus} of UnifiedPortalService.
   */
  ServiceStatus getUnifiedPortalServiceStatus();

  /**
   * Returns the {@link ServiceStatus} of corresponding service
   * offered by User.
   *
   * @return {@code ServiceStatus} of AgentService.
   */
  ServiceStatus getAgentServiceStatus();

  /**
   * Returns the {@link ServiceStatus} of corresponding service
   * offered by User.
   *
   * @return {@code ServiceStatus} of PushNotificationService.
   */
  ServiceStatus getPushNotificationServiceStatus();
}
