/*
 * Dagger MembersInjector that assigns the four protected injected fields of
 * NotificationAdapterImpl. injectMembers reads one value from each provider and writes it into the
 * instance. The static setters let NotificationAdapterImpl_Factory fill a new instance without
 * creating an injector.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.jaltatia.android.flare.notifications.NotificationStateMachine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationAdapterImpl_MembersInjector implements MembersInjector<NotificationAdapterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<NotificationStateMachine> notificationStateMachineProvider;

  public NotificationAdapterImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Handler> handlerProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.handlerProvider = handlerProvider;
    this.notificationStateMachineProvider = notificationStateMachineProvider;
  }

  public static MembersInjector<NotificationAdapterImpl> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Handler> handlerProvider,
      Provider<NotificationStateMachine> notificationStateMachineProvider) {  
      return new NotificationAdapterImpl_MembersInjector(contextProvider, resourcesProvider, handlerProvider, notificationStateMachineProvider);
  }

  /**
   * Every call asks each provider for a value again and overwrites whatever the fields already
   * held.
   */
  @Override
  public void injectMembers(NotificationAdapterImpl instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
  }

  /**
   * The field is written directly, which works because protected members are visible to classes in
   * the same package.
   */
  public static void injectContext(NotificationAdapterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectResources(NotificationAdapterImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectHandler(NotificationAdapterImpl instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectNotificationStateMachine(NotificationAdapterImpl instance, NotificationStateMachine notificationStateMachine) {
    instance.notificationStateMachine = notificationStateMachine;
  }
}
