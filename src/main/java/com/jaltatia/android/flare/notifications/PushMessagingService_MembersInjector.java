/*
 * Sets the single PushNotificationsManager field on an existing PushMessagingService:
 * injectMembers asks the stored provider for one value and passes it to the static setter, which
 * assigns the field directly.
 */
package com.jaltatia.android.flare.notifications;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PushMessagingService_MembersInjector implements MembersInjector<PushMessagingService> {
  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;

  public PushMessagingService_MembersInjector(
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
  }

  public static MembersInjector<PushMessagingService> create(
      Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    return new PushMessagingService_MembersInjector(pushNotificationsManagerProvider);
  }

  /**
   * The provider is asked for a new value on every call, once per injected service.
   */
  @Override
  public void injectMembers(PushMessagingService instance) {
    injectPushNotificationsManager(instance, pushNotificationsManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes, so the injection can be
   * matched to that field.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.notifications.PushMessagingService.pushNotificationsManager")
  public static void injectPushNotificationsManager(
      PushMessagingService instance, PushNotificationsManager pushNotificationsManager) {
    instance.pushNotificationsManager = pushNotificationsManager;
  }
}
