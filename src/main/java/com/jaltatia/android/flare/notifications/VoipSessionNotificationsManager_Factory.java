/*
 * Creates a VoipSessionNotificationsManager for Dagger with a no-argument constructor and supplies
 * every dependency afterwards. Eleven field values are written through the static setters of
 * VoipSessionNotificationsManager_MembersInjector. Finally, an Application and a
 * VoipRegistrationManager are handed to the instance's onPostInitialization method. The
 * post-initialization call comes last, so it sees all eleven fields already assigned. Thirteen
 * providers are held, and none is called before get.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionNotificationsManager_Factory implements Factory<VoipSessionNotificationsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  /**
   * Despite its name, this is a provider for a VoipSessionProvider. Calling get on it yields the
   * value that ends up in the instance's voipSessionProvider field.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * Likewise, this is a provider of an IncomingCallProvider, not the provider itself.
   */
  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * The Application is not stored in a field by this code. It is resolved only to be passed to
   * onPostInitialization.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies a VoipRegistrationManager under the name loginNotifier. It is used only as the second
   * argument of onPostInitialization.
   */
  private final Provider<VoipRegistrationManager> loginNotifierProvider;

  /**
   * Only stores the thirteen providers; nothing is resolved until get.
   */
  public VoipSessionNotificationsManager_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<VoipRegistrationManager> loginNotifierProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.notificationStateMachineProvider = notificationStateMachineProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.loginNotifierProvider = loginNotifierProvider;
  }

  @Override
  public VoipSessionNotificationsManager get() {
    // The constructor takes no dependencies, so none of the injected values exist while it runs.
    VoipSessionNotificationsManager instance = newInstance();
    // The fields are assigned one at a time in this order. If a provider throws partway through,
    // the earlier fields are set, the later ones are not, and onPostInitialization never runs.
    VoipSessionNotificationsManager_MembersInjector.injectContext(instance, contextProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectIncomingCallProvider(instance, incomingCallProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectNotificationRaiser(instance, notificationRaiserProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    VoipSessionNotificationsManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    // Must stay after the eleven setters, because onPostInitialization would otherwise run against
    // fields that have not been assigned yet. The application and registration manager providers
    // are resolved only at this point.
    VoipSessionNotificationsManager_MembersInjector.injectOnPostInitialization(instance, applicationProvider.get(), loginNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it resolves nothing.
   */
  public static VoipSessionNotificationsManager_Factory create(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<VoipRegistrationManager> loginNotifierProvider) {
    return new VoipSessionNotificationsManager_Factory(contextProvider, resourcesProvider, voipSessionStartedNotifierProvider, notificationStateMachineProvider, voipSessionProvider, incomingCallProvider, contactFormatterProvider, bridgeLineManagerProvider, notificationRaiserProvider, applicationLifecycleTrackerProvider, notificationManagerProvider, applicationProvider, loginNotifierProvider);
  }

  /**
   * Returns a bare instance with no fields assigned and onPostInitialization not called. A caller
   * using this must do both itself, in that order.
   */
  public static VoipSessionNotificationsManager newInstance() {
    return new VoipSessionNotificationsManager();
  }
}
