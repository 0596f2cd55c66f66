/*
 * Provides TelecomManager to injection by handing each get() to the wrapped module's
 * provideTelecomManager and rejecting a null result.
 */
package com.jaltatia.android.flare.injection;

import android.telecom.TelecomManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvideTelecomManagerFactory implements Factory<TelecomManager> {
  // Set once in the constructor; a null module is stored as is and fails with NullPointerException
  // only when get() calls into it.
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideTelecomManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public TelecomManager get() {
    return provideTelecomManager(module);
  }

  public static AndroidManagersModule_ProvideTelecomManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideTelecomManagerFactory(module);
  }

  public static TelecomManager provideTelecomManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelecomManager());
  }
}
