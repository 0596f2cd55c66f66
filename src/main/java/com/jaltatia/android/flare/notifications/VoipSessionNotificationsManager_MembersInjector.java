/*
 * Completes an already constructed VoipSessionNotificationsManager. It writes eleven dependencies
 * into fields and then calls the instance's onPostInitialization with an Application and a
 * VoipRegistrationManager. injectMembers resolves the thirteen providers in a fixed order and
 * passes each value to a static setter. VoipSessionNotificationsManager_Factory calls the same
 * setters in the same order after constructing the object. Because the post-initialization step is
 * last in both paths, that method always runs after every field has been assigned. The setters
 * write directly into fields, so those fields must stay visible to this package.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionNotificationsManager_MembersInjector implements MembersInjector<VoipSessionNotificationsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  /**
   * Provider of a VoipSessionProvider; its value goes to the instance's voipSessionProvider field.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * Provider of an IncomingCallProvider, feeding the incomingCallProvider field.
   */
  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Resolved only as the first argument of onPostInitialization; no field receives it here.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Holds a provider of a VoipRegistrationManager. Its value is passed as the loginNotifier
   * argument of onPostInitialization and is not stored by this code.
   */
  private final Provider<VoipRegistrationManager> loginNotifierProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public VoipSessionNotificationsManager_MembersInjector(
      Provider<Context> contextProvider,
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

  /**
   * Returns the injector under its interface type, so callers see only injectMembers.
   */
  public static MembersInjector<VoipSessionNotificationsManager> create(
      Provider<Context> contextProvider,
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
    return new VoipSessionNotificationsManager_MembersInjector(contextProvider, resourcesProvider, voipSessionStartedNotifierProvider, notificationStateMachineProvider, voipSessionProvider, incomingCallProvider, contactFormatterProvider, bridgeLineManagerProvider, notificationRaiserProvider, applicationLifecycleTrackerProvider, notificationManagerProvider, applicationProvider, loginNotifierProvider);
  }

  /**
   * Each call resolves every provider again, overwrites all eleven fields and calls
   * onPostInitialization once more. Injecting the same instance twice therefore runs the
   * post-initialization step twice.
   */
  @Override
  public void injectMembers(VoipSessionNotificationsManager instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // Kept last so that onPostInitialization runs against fully assigned fields. If an earlier
    // provider throws, this call is never reached.
    injectOnPostInitialization(instance, applicationProvider.get(), loginNotifierProvider.get());
  }

  /**
   * The qualifier selects the application-level Context binding for this field.
   */
  @ApplicationContext
  public static void injectContext(VoipSessionNotificationsManager instance, Context context) {
    instance.context = context;
  }

  /**
   * Uses the Resources bound under the ApplicationResources qualifier.
   */
  @ApplicationResources
  public static void injectResources(VoipSessionNotificationsManager instance,
      Resources resources) {
    instance.resources = resources;
  }

  /**
   * The remaining field setters carry no qualifier and receive the plain binding of each type.
   * None of them checks its argument, so a null from a provider is stored as is.
   */
  public static void injectVoipSessionStartedNotifier(VoipSessionNotificationsManager instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectNotificationStateMachine(VoipSessionNotificationsManager instance,
      NotificationStateMachine notificationStateMachine) {
    instance.notificationStateMachine = notificationStateMachine;
  }

  public static void injectVoipSessionProvider(VoipSessionNotificationsManager instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(VoipSessionNotificationsManager instance,
      IncomingCallProvider incomingCallProvider) {
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectContactFormatter(VoipSessionNotificationsManager instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBridgeLineManager(VoipSessionNotificationsManager instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectNotificationRaiser(VoipSessionNotificationsManager instance,
      NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectApplicationLifecycleTracker(VoipSessionNotificationsManager instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Unqualified, so this takes the same plain NotificationManagerCompat binding used by
   * StatusBarNotificationRaiser.
   */
  public static void injectNotificationManager(VoipSessionNotificationsManager instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Method injection rather than a field write. The two values go straight into
   * instance.onPostInitialization and whatever that method does with them happens here. Both the
   * factory and injectMembers call this after every field setter, and any new setter has to be
   * placed before it.
   */
  public static void injectOnPostInitialization(VoipSessionNotificationsManager instance,
      Application application, VoipRegistrationManager loginNotifier) {
    instance.onPostInitialization(application, loginNotifier);
  }
}
