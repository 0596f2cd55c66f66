/*
 * Dagger factory for the auto-configuration facade binding. create returns one shared instance
 * from a lazily initialized holder class, and each get asks the module method again.
 */
package com.jaltatia.android.flare.csdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsdkServiceModule_ProvideAutoConfigurationFacadeFactory implements Factory<AutoConfigurationFacade> {
  @Override
  public AutoConfigurationFacade get() {
    return provideAutoConfigurationFacade();
  }

  public static CsdkServiceModule_ProvideAutoConfigurationFacadeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoConfigurationFacade provideAutoConfigurationFacade() {
    // The module's result is null-checked, so a missing facade fails here with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideAutoConfigurationFacade());
  }

  private static final class InstanceHolder {
    private static final CsdkServiceModule_ProvideAutoConfigurationFacadeFactory INSTANCE = new CsdkServiceModule_ProvideAutoConfigurationFacadeFactory();
  }
}
