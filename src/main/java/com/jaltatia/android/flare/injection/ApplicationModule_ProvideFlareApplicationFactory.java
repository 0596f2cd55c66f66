/*
 * Provides the FlareApplication object through ApplicationModule.provideFlareApplication, wrapping
 * the held module so the application can be injected as a dependency.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.FlareApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideFlareApplicationFactory implements Factory<FlareApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFlareApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FlareApplication get() {
    return provideFlareApplication(module);
  }

  public static ApplicationModule_ProvideFlareApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFlareApplicationFactory(module);
  }

  public static FlareApplication provideFlareApplication(ApplicationModule instance) {
    // A null application from the module throws NullPointerException here; the value is fetched
    // from the module on each call and is not stored in this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideFlareApplication());
  }
}
