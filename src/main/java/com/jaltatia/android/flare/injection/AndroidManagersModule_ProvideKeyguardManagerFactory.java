/*
 * Dagger provider for KeyguardManager. It delegates each get() to the stored
 * AndroidManagersModule, so every request performs a new service lookup.
 */
package com.jaltatia.android.flare.injection;

import android.app.KeyguardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideKeyguardManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public KeyguardManager get() {
    return provideKeyguardManager(module);
  }

  public static AndroidManagersModule_ProvideKeyguardManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideKeyguardManagerFactory(module);
  }

  public static KeyguardManager provideKeyguardManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyguardManager());
  }
}
