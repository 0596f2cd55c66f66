/*
 * Writes the two injected fields of MeetingsNotificationManager. injectMembers does it for an
 * instance created elsewhere, and the static setters do it for the factory. The setters assign the
 * protected fields directly, which works because both classes share a package.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingsNotificationManager_MembersInjector implements MembersInjector<MeetingsNotificationManager> {
  /**
   * Providers are stored and asked for a value only when injectMembers runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public MeetingsNotificationManager_MembersInjector(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<MeetingsNotificationManager> create(
      Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new MeetingsNotificationManager_MembersInjector(contextProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(MeetingsNotificationManager instance) {
    // Context is set before the notification manager. The target reads neither until one of its
    // public methods runs.
    injectContext(instance, contextProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  @ApplicationContext
  public static void injectContext(MeetingsNotificationManager instance, Context context) {
    instance.context = context;
  }

  public static void injectNotificationManager(MeetingsNotificationManager instance,
      NotificationManagerCompat notificationManager) {
    // Overwrites any earlier manager; later notify and cancel calls use the new one.
    instance.notificationManager = notificationManager;
  }
}
