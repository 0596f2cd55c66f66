/*
 * Supplies a Handler by delegating to the ApplicationModule's provideMainLooperHandler method.
 * Callers either build an instance with create() and call get(), or call the static method
 * directly. The factory caches nothing, so each call asks the module again.
 */
package com.jaltatia.android.flare.injection;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMainLooperHandlerFactory implements Factory<Handler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainLooperHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideMainLooperHandler(module);
  }

  public static ApplicationModule_ProvideMainLooperHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainLooperHandlerFactory(module);
  }

  public static Handler provideMainLooperHandler(ApplicationModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null Handler from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideMainLooperHandler());
  }
}
