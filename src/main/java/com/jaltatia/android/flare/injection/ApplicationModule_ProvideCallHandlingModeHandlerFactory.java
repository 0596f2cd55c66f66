/*
 * Builds a CallHandlingModeHandler from the held ApplicationModule and a CesEngine: get() first
 * resolves the engine from its provider, then passes it to the module's
 * provideCallHandlingModeHandler.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideCallHandlingModeHandlerFactory implements Factory<CallHandlingModeHandler> {
  private final ApplicationModule module;

  // Kept as a Provider rather than a CesEngine, so the engine is looked up at each get() instead
  // of when the factory is built; which engine instance comes back depends on that provider's
  // scope.
  private final Provider<CesEngine> engineProvider;

  public ApplicationModule_ProvideCallHandlingModeHandlerFactory(ApplicationModule module,
      Provider<CesEngine> engineProvider) {
    this.module = module;
    this.engineProvider = engineProvider;
  }

  @Override
  public CallHandlingModeHandler get() {
    return provideCallHandlingModeHandler(module, engineProvider.get());
  }

  public static ApplicationModule_ProvideCallHandlingModeHandlerFactory create(
      ApplicationModule module, Provider<CesEngine> engineProvider) {
    return new ApplicationModule_ProvideCallHandlingModeHandlerFactory(module, engineProvider);
  }

  public static CallHandlingModeHandler provideCallHandlingModeHandler(ApplicationModule instance,
      CesEngine engine) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallHandlingModeHandler(engine));
  }
}
