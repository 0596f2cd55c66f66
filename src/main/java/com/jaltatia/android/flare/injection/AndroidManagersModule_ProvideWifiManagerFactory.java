/*
 * Gives the graph a WifiManager by asking the held module through provideWifiManager on each
 * get(); nothing is cached in this class.
 */
package com.jaltatia.android.flare.injection;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidManagersModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideWifiManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(module);
  }

  public static AndroidManagersModule_ProvideWifiManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideWifiManagerFactory(module);
  }

  // Public static entry so a caller with a module can obtain the manager directly; it shares the
  // null check that get() uses.
  public static WifiManager provideWifiManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager());
  }
}
