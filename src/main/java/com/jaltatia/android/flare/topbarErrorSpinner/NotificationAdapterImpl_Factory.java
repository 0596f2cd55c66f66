/*
 * Dagger Factory that creates NotificationAdapterImpl. It holds one Provider for each injected
 * field of the adapter. Each call to get() builds a new adapter and fills it through the static
 * setters of NotificationAdapterImpl_MembersInjector.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.jaltatia.android.flare.notifications.NotificationStateMachine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationAdapterImpl_Factory implements Factory<NotificationAdapterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  public NotificationAdapterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Handler> handlerProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.handlerProvider = handlerProvider;
    this.notificationStateMachineProvider = notificationStateMachineProvider;
  }

  @Override
  public NotificationAdapterImpl get() {
    // The adapter is built first with its empty constructor, then its fields are set in a fixed
    // order: context, resources, handler, state machine. Each provider is asked once per get()
    // call.
    NotificationAdapterImpl instance = new NotificationAdapterImpl();
    NotificationAdapterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    NotificationAdapterImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    NotificationAdapterImpl_MembersInjector.injectHandler(instance, handlerProvider.get());
    NotificationAdapterImpl_MembersInjector.injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
    return instance;
  }

  public static NotificationAdapterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Handler> handlerProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider) {
    return new NotificationAdapterImpl_Factory(contextProvider, resourcesProvider, handlerProvider, notificationStateMachineProvider);
  }

  /**
   * Returns an adapter whose four fields are all null. The caller must inject them before using
   * any notification method.
   */
  public static NotificationAdapterImpl newNotificationAdapterImpl() {
    return new NotificationAdapterImpl();
  }
}
