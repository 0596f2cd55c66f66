/*
 * Supplies a PowerManager to the dependency graph by calling the module's providePowerManager each
 * time get() runs; this class caches nothing.
 */
package com.jaltatia.android.flare.injection;

import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  // Set once in the constructor and stored as given, so a null module fails with
  // NullPointerException only when get() first calls into it.
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvidePowerManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module);
  }

  public static AndroidManagersModule_ProvidePowerManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvidePowerManagerFactory(module);
  }

  public static PowerManager providePowerManager(AndroidManagersModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager());
  }
}
