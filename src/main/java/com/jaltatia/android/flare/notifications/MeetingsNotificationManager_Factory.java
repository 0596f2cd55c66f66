/*
 * Dagger factory for MeetingsNotificationManager. Each get() calls the no-argument constructor,
 * then fills the context and notification manager fields through the members injector, taking a
 * fresh value from each provider per call.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsNotificationManager_Factory implements Factory<MeetingsNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public MeetingsNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public MeetingsNotificationManager get() {
    // Fields are set only after construction, so the constructor must not read them.
    MeetingsNotificationManager instance = newInstance();
    MeetingsNotificationManager_MembersInjector.injectContext(instance, contextProvider.get());
    MeetingsNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    return instance;
  }

  public static MeetingsNotificationManager_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new MeetingsNotificationManager_Factory(contextProvider, notificationManagerProvider);
  }

  public static MeetingsNotificationManager newInstance() {
    // Returns an instance with both injected fields still null.
    return new MeetingsNotificationManager();
  }
}
