/*
 * Dagger provider for ConnectivityManager. Every get() goes through the static
 * provideConnectivityManager, which calls the stored module's provider method, so nothing is
 * cached between calls.
 */
package com.jaltatia.android.flare.injection;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideConnectivityManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module);
  }

  public static AndroidManagersModule_ProvideConnectivityManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideConnectivityManagerFactory(module);
  }

  /**
   * Callable without a factory instance when a module is at hand. A null lookup ends in
   * NullPointerException rather than a null injection.
   */
  public static ConnectivityManager provideConnectivityManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager());
  }
}
