/*
 * Sets the notificationManager field of a NotificationService from a provider. injectMembers asks
 * the provider again on each call, while the static injectNotificationManager lets a caller set
 * the field with a value it already holds.
 */
package com.jaltatia.android.flare.notifications;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the NotificationManagerCompat field of NotificationService, resolving the provider on
 * each injectMembers call.
 */
public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public NotificationService_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new NotificationService_MembersInjector(notificationManagerProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectNotificationManager(
      NotificationService instance, NotificationManagerCompat notificationManager) {
    // Writes the protected field directly, which this class can do because it shares
    // NotificationService's package.
    instance.notificationManager = notificationManager;
  }
}
