/*
 * A Dagger MembersInjector that fills the dependencies of a VoipSessionNotificationsManagerImpl
 * that has already been constructed. It holds one Provider per dependency. injectMembers pulls a
 * value from each provider and hands it to a matching static inject method, which writes it
 * straight into a field of the target instance. Those fields must be reachable from this package,
 * because the static methods assign them directly. The last step is different: instead of setting
 * a field, it passes the VoipRegistrationManager to the instance's startListeningForVoipLogins
 * method, so that call runs only after the seven field assignments before it.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionNotificationsManagerImpl_MembersInjector
    implements MembersInjector<VoipSessionNotificationsManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Although it is named loginNotifierProvider, this supplies a VoipRegistrationManager, and its
   * value is never stored in a field of the target; it only becomes the argument to
   * startListeningForVoipLogins during injection.
   */
  private final Provider<VoipRegistrationManager> loginNotifierProvider;

  public VoipSessionNotificationsManagerImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<VoipRegistrationManager> loginNotifierProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.notificationStateMachineProvider = notificationStateMachineProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.loginNotifierProvider = loginNotifierProvider;
  }

  /**
   * Static shortcut for the constructor that keeps the eight providers in the same order. No
   * provider is asked for a value until injectMembers runs.
   */
  public static MembersInjector<VoipSessionNotificationsManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<VoipRegistrationManager> loginNotifierProvider) {
    return new VoipSessionNotificationsManagerImpl_MembersInjector(
        contextProvider,
        resourcesProvider,
        voipSessionStartedNotifierProvider,
        notificationStateMachineProvider,
        voipSessionProvider,
        contactFormatterProvider,
        bridgeLineManagerProvider,
        loginNotifierProvider);
  }

  /**
   * Order matters here: context, resources and the other five fields are written before
   * startListeningForVoipLogins is called, so they are already set when that method runs. Each
   * provider's get() is called once per injectMembers call, and whether it returns a shared or a
   * new object depends on how that provider is bound.
   */
  @Override
  public void injectMembers(VoipSessionNotificationsManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectStartListeningForVoipLogins(instance, loginNotifierProvider.get());
  }

  /**
   * Each static inject method can be called on its own to set a single dependency, and it simply
   * overwrites whatever the field held before.
   */
  public static void injectContext(VoipSessionNotificationsManagerImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectResources(
      VoipSessionNotificationsManagerImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectVoipSessionStartedNotifier(
      VoipSessionNotificationsManagerImpl instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectNotificationStateMachine(
      VoipSessionNotificationsManagerImpl instance,
      NotificationStateMachine notificationStateMachine) {
    instance.notificationStateMachine = notificationStateMachine;
  }

  public static void injectVoipSessionProvider(
      VoipSessionNotificationsManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectContactFormatter(
      VoipSessionNotificationsManagerImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBridgeLineManager(
      VoipSessionNotificationsManagerImpl instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  /**
   * This is method injection: the VoipRegistrationManager is not kept by this class, and calling
   * injectMembers twice on one instance calls startListeningForVoipLogins twice.
   */
  public static void injectStartListeningForVoipLogins(
      VoipSessionNotificationsManagerImpl instance, VoipRegistrationManager loginNotifier) {
    instance.startListeningForVoipLogins(loginNotifier);
  }
}
