/*
 * Dagger factory for NotificationAdapterImpl using field injection: get calls the empty
 * constructor, then sets the context, resources, handler and state machine through the members
 * injector's static setters. Each get asks every provider once and returns a new adapter.
 */
package com.jaltatia.android.flare.error.mgr;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.jaltatia.android.flare.notifications.NotificationStateMachine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationAdapterImpl_Factory implements Factory<NotificationAdapterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the handler that defers the online, connected and restored notifications.
   */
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
    // The fields stay null until the four inject calls below complete, so the adapter must not be
    // used before get returns.
    NotificationAdapterImpl instance = newInstance();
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
   * Returns an adapter with all four fields unset; a caller using this alone must inject them
   * before calling any raise method, or handler and resources are null.
   */
  public static NotificationAdapterImpl newInstance() {
    return new NotificationAdapterImpl();
  }
}
