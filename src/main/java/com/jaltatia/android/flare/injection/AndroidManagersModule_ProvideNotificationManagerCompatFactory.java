/*
 * Dagger provider for NotificationManagerCompat. get() calls the static
 * provideNotificationManagerCompat with the stored module, which builds a new compat wrapper
 * around the module's context on every call.
 */
package com.jaltatia.android.flare.injection;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideNotificationManagerCompatFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManagerCompat(module);
  }

  public static AndroidManagersModule_ProvideNotificationManagerCompatFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideNotificationManagerCompatFactory(module);
  }

  /**
   * Applies the same non-null check as the other providers, throwing NullPointerException on a
   * null result.
   */
  public static NotificationManagerCompat provideNotificationManagerCompat(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManagerCompat());
  }
}
