/*
 * Dagger provider for the platform NotificationManager, kept apart from the compat one. Each get()
 * goes through the static method to the stored module, which repeats the service lookup.
 */
package com.jaltatia.android.flare.injection;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideNotificationManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module);
  }

  public static AndroidManagersModule_ProvideNotificationManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideNotificationManagerFactory(module);
  }

  /**
   * A null lookup fails here with NullPointerException instead of being injected.
   */
  public static NotificationManager provideNotificationManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager());
  }
}
