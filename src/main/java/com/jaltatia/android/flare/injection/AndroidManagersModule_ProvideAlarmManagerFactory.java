/*
 * Dagger provider for AlarmManager. Both get() and the static provideAlarmManager ask the given
 * AndroidManagersModule for a fresh lookup on every call, with no caching.
 */
package com.jaltatia.android.flare.injection;

import android.app.AlarmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideAlarmManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(module);
  }

  public static AndroidManagersModule_ProvideAlarmManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideAlarmManagerFactory(module);
  }

  /**
   * A null from the module is rejected here with a NullPointerException instead of reaching the
   * injected field.
   */
  public static AlarmManager provideAlarmManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager());
  }
}
