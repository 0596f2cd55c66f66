/*
 * Dagger members injector that fills the four protected fields of NotificationAdapterImpl. The
 * static setters write the fields directly, which works because both classes share a package, and
 * the factory reuses them after its own construction step. The qualifier annotations on the
 * setters match those on the fields, tying each setter to the same qualified binding.
 */
package com.jaltatia.android.flare.error.mgr;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.MainLooperHandler;
import com.jaltatia.android.flare.notifications.NotificationStateMachine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationAdapterImpl_MembersInjector implements MembersInjector<NotificationAdapterImpl> {
  /**
   * Providers are called only when injectMembers runs, once per field for each instance.
   */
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

  @Override
  public void injectMembers(NotificationAdapterImpl instance) {
    // The order follows field declaration; no setter depends on another, so the order does not
    // change the result.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectNotificationStateMachine(instance, notificationStateMachineProvider.get());
  }

  /**
   * Receives the application-qualified context from which the intents are built.
   */
  @ApplicationContext
  public static void injectContext(NotificationAdapterImpl instance, Context context) {
    instance.context = context;
  }

  @ApplicationResources
  public static void injectResources(NotificationAdapterImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * The handler set here decides which thread runs the posted notification work.
   */
  @MainLooperHandler
  public static void injectHandler(NotificationAdapterImpl instance, Handler handler) {
    instance.handler = handler;
  }

  /**
   * Sets the state machine that receives every event the adapter sends.
   */
  public static void injectNotificationStateMachine(
      NotificationAdapterImpl instance, NotificationStateMachine notificationStateMachine) {
    instance.notificationStateMachine = notificationStateMachine;
  }
}
