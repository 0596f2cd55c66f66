/*
 * Dagger factory that delegates to the module's static provider and rejects a null result through
 * checkNotNullFromProvides, which throws instead of returning null.
 */
package com.jaltatia.android.flare.error.mgr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorRaiserManagerModule_ProvideErrorRaiserManagerFactory implements Factory<ErrorRaiserManager> {
  @Override
  public ErrorRaiserManager get() {
    // Builds a new object on every call; this class does no caching itself.
    return provideErrorRaiserManager();
  }

  public static ErrorRaiserManagerModule_ProvideErrorRaiserManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorRaiserManager provideErrorRaiserManager() {
    return Preconditions.checkNotNullFromProvides(ErrorRaiserManagerModule.provideErrorRaiserManager());
  }

  /**
   * Holder idiom: the shared factory is created on first access, with JVM class initialization
   * making that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ErrorRaiserManagerModule_ProvideErrorRaiserManagerFactory INSTANCE = new ErrorRaiserManagerModule_ProvideErrorRaiserManagerFactory();
  }
}
