/*
 * Hands out the SensorManager that the stored AndroidManagersModule produces, calling its
 * provideSensorManager afresh on every get().
 */
package com.jaltatia.android.flare.injection;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideSensorManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(module);
  }

  public static AndroidManagersModule_ProvideSensorManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideSensorManagerFactory(module);
  }

  // Static, so a caller holding only the module can get the value without building a factory; the
  // null check turns a null module result into NullPointerException.
  public static SensorManager provideSensorManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSensorManager());
  }
}
