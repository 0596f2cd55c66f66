/*
 * Implements User on Android with Java-side listener sets, service references and a cached
 * signaling server group, while start, stop, dispose and every service-status query are native
 * methods. Registration, unregistration, admin and resource-discovery events reach the private
 * on... methods, and each method loops over its listener set, passing this user along with the
 * event data. Failure events are first wrapped in a RegistrationException built from the error
 * fields. The signaling server group is fetched lazily from native code or replaced by a pushed
 * update, and a shared lock keeps those two paths from interleaving.
 */
package com.jaltatia.clientservices.user;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.common.MessageBodyPart;
import com.jaltatia.clientservices.common.SignalingServer;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

class UserImpl implements User {
  private long mNativeStorage = 0;
  /**
   * Guards only mSignalingServerGroup, so the lazy fetch in getSignalingServerGroup and the pushed
   * update in onSignalingServerGroupReceived cannot interleave.
   */
  private final Object lock = new Object();

  /**
   * CopyOnWriteArraySet ignores a listener added twice, and each loop walks a snapshot, so a
   * listener may add or remove listeners from inside a callback without a
   * ConcurrentModificationException.
   */
  private final CopyOnWriteArraySet<UserRegistrationListener> mRegistrationListeners =
      new CopyOnWriteArraySet<UserRegistrationListener>();
  private final CopyOnWriteArraySet<UserAdminEventListener> mUserAdminEventListeners =
      new CopyOnWriteArraySet<UserAdminEventListener>();
  private final CopyOnWriteArraySet<ResourceDiscoveryListener> mResourceDiscoveryListeners =
      new CopyOnWriteArraySet<ResourceDiscoveryListener>();
  /**
   * Fetched once from the context at construction; the SIM and line-number helpers below read from
   * it.
   */
  private final TelephonyManager mTelephonyManager;
  /**
   * No Java code in this class assigns these service fields, so each getter returns whatever they
   * hold, which is null until they are set.
   */
  private CallService mCallService;
  private VisualVoiceMailService mVisualVoiceMailService;
  private VoiceMessagingService mVoiceMessagingService;
  private CallFeatureService mCallFeatureService;
  private PresenceService mPresenceService;
  private ContactService mContactService;
  private SharedControlService mSharedControlService;
  private SpacesService mSpacesService;
  private CollaborationService mCollaborationService;
  private CallLogService mCallLogService;
  private MessagingService mMessagingService;
  private UnifiedPortalService mUnifiedPortalService;
  private AgentService mAgentService;
  private PushNotificationService mPushNotificationService;

  /**
   * Never assigned by Java code in this class; getUserId returns it as it stands.
   */
  private String mUserId;
  
  private SignalingServerGroup mSignalingServerGroup;

  UserImpl(Context context) {
    mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  @Override
  public void addRegistrationListener(UserRegistrationListener listener) {
    mRegistrationListeners.add(listener);
  }

  @Override
  public void removeRegistrationListener(UserRegistrationListener listener) {
    mRegistrationListeners.remove(listener);
  }
  
  @Override
  public void addAdminEventListener(UserAdminEventListener listener) {
    mUserAdminEventListeners.add(listener);
  }

  @Override
  public void removeAdminEventListener(UserAdminEventListener listener) {
    mUserAdminEventListeners.remove(listener);
  }
  
  @Override
  public void addResourceDiscoveryListener(ResourceDiscoveryListener listener) {
    mResourceDiscoveryListeners.add(listener);
  }

  @Override
  public void removeResourceDiscoveryListener(ResourceDiscoveryListener listener) {
    mResourceDiscoveryListeners.remove(listener);
  }

  @Override
  public CallService getCallService() {
	  return mCallService;
  }

  @Override
  public CallFeatureService getCallFeatureService() {
    return mCallFeatureService;
  }

  @Override
  public VisualVoiceMailService getVisualVoiceMailService() {
    return mVisualVoiceMailService;
  }

  @Override
  public VoiceMessagingService getVoiceMessagingService() {
    return mVoiceMessagingService;
  }
  
  @Override
  public PresenceService getPresenceService() {
    return mPresenceService;
  }

  @Override
  public SharedControlService getSharedControlService() {
    return mSharedControlService;
  }

  @Override
  public ContactService getContactService() {
    return mContactService;
  }
  
  @Override
  public SpacesService getSpaceService() {
    return mSpacesService;
  }
  
  @Override
  public CollaborationService getCollaborationService() {
    return mCollaborationService;
  }

  @Override
  public CallLogService getCallLogService() {
    return mCallLogService;
  }

  @Override
  public MessagingService getMessagingService() {
    return mMessagingService;
  }
  
  @Override
  public UnifiedPortalService getUnifiedPortalService() {
    return mUnifiedPortalService;
  }

  @Override
  public AgentService getAgentService() {
    return mAgentService;
  }

  @Override
  public PushNotificationService getPushNotificationService() {
    return mPushNotificationService;
  }


  @Override
  public String getUserId() {
    return mUserId;
  }
  
  @Override
  public SignalingServerGroup getSignalingServerGroup() {
    // If the native call returns null, nothing is cached and the next call asks native code again.
    // A non-null group is kept until onSignalingServerGroupReceived replaces it.
    synchronized (lock) {
      if (mSignalingServerGroup == null) {
        mSignalingServerGroup = nativeGetSignalingServerGroup();
      }
      return mSignalingServerGroup;
    }
  }

  private native SignalingServerGroup nativeGetSignalingServerGroup();

  private boolean isDeviceCellularCapable() {
    // Any SIM state other than absent counts as capable, including locked or unknown states.
    return mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
  }

  private String getDeviceCellularNumber() {
    // getLine1Number may return null or an empty string, and callers must allow for both.
    return mTelephonyManager.getLine1Number();
  }

  private void onRebootRequested() {
    // Listeners run in turn on the calling thread, so an exception thrown by one listener stops
    // the rest from being notified.
    for (UserAdminEventListener listener : mUserAdminEventListeners) {
      listener.onRebootRequested(this);
    }
  }
  
  private void onConfigurationReloadRequested(UserAdminChangeType type) {
    for (UserAdminEventListener listener : mUserAdminEventListeners) {
      listener.onConfigurationReloadRequested(this, type);
    }
  }
  
  private void onSignalingServerGroupReceived(SignalingServerGroup group) {
    // The cache is replaced before listeners are told, so a listener that calls
    // getSignalingServerGroup sees the new group. The lock is released before the loop, so
    // listener code never runs while holding it.
    synchronized (lock) {
      mSignalingServerGroup = group;
    }
    for (UserAdminEventListener listener : mUserAdminEventListeners) {
      listener.onSignalingServerGroupReceived(this, group);
    }
  }
  
  /**
   * The discovered value is passed to listeners unchanged, and the itemType tells them how to read
   * it.
   */
  private void onResourceDiscovered(ResourceDiscoveryItemType itemType, String value) {
    for (ResourceDiscoveryListener listener : mResourceDiscoveryListeners) {
      listener.onResourceDiscovered(this, itemType, value);
    }
  }

  private void onRegistrationInProgress(SignalingServer signalingServer) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserRegistrationInProgress(this, signalingServer);
    }
  }

  private void onRegistrationSuccessful(SignalingServer signalingServer) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserRegistrationSuccessful(this, signalingServer);
    }
  }

  private void onRegistrationFailed(SignalingServer signalingServer,
      RegistrationError why, int errorCode, String errorText, int sipPayloadError, String reason, int responseCodeValue) {
    // A single exception object is built and the same instance goes to every listener. Its message
    // is "Registration failed: " followed by why's string form, and a null why would throw before
    // any listener is called.
    RegistrationException exception = new RegistrationException(
        "Registration failed: " + why.toString(), why, errorCode, errorText, sipPayloadError, reason, responseCodeValue);
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserRegistrationFailed(this, signalingServer, exception);
    }
  }

  /**
   * Unlike onRegistrationSuccessful, no signaling server is passed, because this event covers the
   * registration as a whole.
   */
  private void onAllRegistrationsSuccessful() {
    for (UserRegistrationListener listener : mRegistrationListeners) {
        listener.onUserAllRegistrationsSuccessful(this);
    }
  }

  /**
   * The recoverable flag is passed through unchanged to each listener.
   */
  private void onAllRegistrationsFailed(boolean recoverable) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
        listener.onUserAllRegistrationsFailed(this, recoverable);
    }
  }

  private void onUnregistrationInProgress(SignalingServer signalingServer) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserUnregistrationInProgress(this, signalingServer);
    }
  }

  /**
   * Notify all listeners unregistration was successful.
   */
  private void onUnregistrationSuccessful(SignalingServer signalingServer) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserUnregistrationSuccessful(this, signalingServer);
    }
  }

  /**
   * Notify all listeners unregistration failure occurred.
   */
  private void onUnregistrationFailed(SignalingServer signalingServer,
      RegistrationError why, int errorCode, String errorText, int sipPayloadError, String reason, int responseCodeValue) {
    // Built the same way as in onRegistrationFailed, but the message prefix is "Unregistration
    // failed: ".
    RegistrationException exception = new RegistrationException(
        "Unregistration failed: " + why.toString(), why, errorCode, errorText, sipPayloadError, reason, responseCodeValue);
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserUnregistrationFailed(this, signalingServer, exception);
    }
  }

  /**
   * Notify all listeners unregistration is complete.
   */
  private void onUnregistrationComplete() {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      listener.onUserUnregistrationComplete(this);
    }
  }
  
  /**
   * Notify all listeners sip payload received.
   */
  private void onRegistrationResponsePayloadReceived(MessageBodyPart[] messageBodyParts, SignalingServer server) {
    for (UserRegistrationListener listener : mRegistrationListeners) {
      // The null-or-empty check sits inside the loop, so an empty payload notifies no listener. It
      // is evaluated again for each listener, with the same result each time.
      if (messageBodyParts != null && messageBodyParts.length > 0) {
        // Each listener gets a new fixed-size list view over the same array. If one listener calls
        // set on its list, later listeners see the change, and add or remove would throw
        // UnsupportedOperationException.
        List<MessageBodyPart> bodyParts = Arrays.asList(messageBodyParts);
        listener.onRegistrationResponsePayloadReceived(this, bodyParts, server);
      }
    }
  }

  /**
   * Native release routine; no Java code in this class calls it.
   */
  native private void dispose();

  /**
   * Returns before registration finishes; the outcome arrives later through the registration
   * callbacks above.
   */
  @Override
  public native void start();

  @Override
  public native void stop();

  /**
   * Each status query goes to native code on every call, and nothing is cached on the Java side.
   */
  @Override
  public native ServiceStatus getCallServiceStatus();

  @Override
  public native ServiceStatus getCallFeatureServiceStatus();

  @Override
  public native ServiceStatus getVisualVoiceMailServiceStatus();

  @Override
  public native ServiceStatus getVoiceMessagingServiceStatus();

  @Override
  public native ServiceStatus getPresenceServiceStatus();

  @Override
  public native ServiceStatus getSharedControlServiceStatus();

  @Override
  public native ServiceStatus getContactServiceStatus();

  @Override
  public native ServiceStatus getSpaceServiceStatus();

  @Override
  public native ServiceStatus getCollaborationServiceStatus();

  @Override
  public native ServiceStatus getCallLogServiceStatus();

  @Override
  public native ServiceStatus getMessagingServiceStatus();

  @Override
  public native ServiceStatus getUnifiedPortalServiceStatus();

  @Override
  public native ServiceStatus getAgentServiceStatus();

  @Override
  public native ServiceStatus getPushNotificationServiceStatus();

}
