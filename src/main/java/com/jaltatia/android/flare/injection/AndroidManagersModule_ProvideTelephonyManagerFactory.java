/*
 * Wraps AndroidManagersModule.provideTelephonyManager as a Factory; each get() calls the module
 * method again, and this class keeps no TelephonyManager of its own.
 */
package com.jaltatia.android.flare.injection;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideTelephonyManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    // Delegates to the static method so both ways of obtaining the value share the same null
    // check.
    return provideTelephonyManager(module);
  }

  public static AndroidManagersModule_ProvideTelephonyManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideTelephonyManagerFactory(module);
  }

  public static TelephonyManager provideTelephonyManager(AndroidManagersModule instance) {
    // A null from the module raises NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyManager());
  }
}
