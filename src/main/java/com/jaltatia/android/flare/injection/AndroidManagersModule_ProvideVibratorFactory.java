/*
 * Dagger provider for Vibrator. It holds one AndroidManagersModule and has it look the service up
 * again on every get().
 */
package com.jaltatia.android.flare.injection;

import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideVibratorFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module);
  }

  public static AndroidManagersModule_ProvideVibratorFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideVibratorFactory(module);
  }

  /**
   * A null from the module's lookup becomes a NullPointerException at this point.
   */
  public static Vibrator provideVibrator(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVibrator());
  }
}
