/*
 * Fills the package-visible fields of an existing NotificationStateMachineImpl for Dagger's
 * MembersInjector contract. The constructor and create hold six providers. injectMembers pulls one
 * value from each provider and hands it to a matching static setter, which assigns the instance
 * field directly. Five dependencies are resolved on the spot; the error message provider is
 * wrapped so the instance resolves it only when it first asks for it. The static setters can also
 * be called on their own to set a single field.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.TopErrorMessageProvider;
import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NotificationStateMachineImpl_MembersInjector implements MembersInjector<NotificationStateMachineImpl> {
  /**
   * Each provider is stored untouched and asked for a value only inside injectMembers, so building
   * this injector resolves nothing.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<TopErrorMessageProvider> topErrorMessageProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;

  public NotificationStateMachineImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<TopErrorMessageProvider> topErrorMessageProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    this.contextProvider = contextProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.topErrorMessageProvider = topErrorMessageProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same six
   * providers in the same order.
   */
  public static MembersInjector<NotificationStateMachineImpl> create(
      Provider<Context> contextProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<TopErrorMessageProvider> topErrorMessageProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    return new NotificationStateMachineImpl_MembersInjector(
        contextProvider,
        capabilitiesProvider,
        notificationRaiserProvider,
        topErrorMessageProvider,
        applicationLifecycleTrackerProvider,
        pushNotificationsManagerProvider);
  }

  /**
   * Sets the six fields in a fixed order, and every provider get call happens here, once per
   * injected instance, so a provider that throws stops the fields after it from being set.
   */
  @Override
  public void injectMembers(NotificationStateMachineImpl instance) {
    injectContext(instance, contextProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    // DoubleCheck.lazy turns the provider into a Lazy that calls it at most once, on its first
    // get, and then keeps returning that same value, so creating the error message provider is put
    // off until the state machine actually uses it.
    injectLazyTopErrorMessageProvider(instance, DoubleCheck.lazy(topErrorMessageProvider));
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectPushNotificationsManager(instance, pushNotificationsManagerProvider.get());
  }

  /**
   * The ApplicationContext qualifier marks which Context binding this setter expects; the method
   * itself only assigns the field.
   */
  @ApplicationContext
  public static void injectContext(NotificationStateMachineImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectCapabilities(
      NotificationStateMachineImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNotificationRaiser(
      NotificationStateMachineImpl instance, NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectLazyTopErrorMessageProvider(
      NotificationStateMachineImpl instance,
      Lazy<TopErrorMessageProvider> lazyTopErrorMessageProvider) {
    instance.lazyTopErrorMessageProvider = lazyTopErrorMessageProvider;
  }

  public static void injectApplicationLifecycleTracker(
      NotificationStateMachineImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  public static void injectPushNotificationsManager(
      NotificationStateMachineImpl instance,
      PushNotificationsManager pushNotificationsManager) {
    instance.pushNotificationsManager = pushNotificationsManager;
  }
}
