/*
 * Provides the application CoroutineScope by handing each get() to
 * ApplicationModule.provideApplicationCoroutineScope on the held module; this class does no
 * caching.
 */
package com.jaltatia.android.flare.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  // Module captured at construction and reused by every get().
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationCoroutineScopeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideApplicationCoroutineScope(module);
  }

  public static ApplicationModule_ProvideApplicationCoroutineScopeFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideApplicationCoroutineScope(ApplicationModule instance) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // never launch coroutines on a null scope.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationCoroutineScope());
  }
}
