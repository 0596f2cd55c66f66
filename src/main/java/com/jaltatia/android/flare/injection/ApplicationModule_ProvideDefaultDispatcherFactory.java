/*
 * Exposes the module's default CoroutineDispatcher as a Factory; get() calls
 * provideDefaultDispatcher on the held module each time and returns the non-null result.
 */
package com.jaltatia.android.flare.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDefaultDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher(module);
  }

  // Equivalent to the constructor: the module passed in is used by every later get() and is not
  // checked for null until then.
  public static ApplicationModule_ProvideDefaultDispatcherFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultDispatcher(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }
}
