/*
 * Dagger members injector that completes an ErrorManagerImpl by passing it a Lazy set of
 * ErrorSourcePlugin objects through initErrorManager; the factory calls the static helper directly
 * after construction.
 */
package com.jaltatia.android.flare.error.mgr;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DoubleCheck;

import java.util.Set;

import javax.inject.Provider;

public final class ErrorManagerImpl_MembersInjector implements MembersInjector<ErrorManagerImpl> {
  private final Provider<Set<ErrorSourcePlugin>> errorSourcesProvider;

  public ErrorManagerImpl_MembersInjector(Provider<Set<ErrorSourcePlugin>> errorSourcesProvider) {
    this.errorSourcesProvider = errorSourcesProvider;
  }

  public static MembersInjector<ErrorManagerImpl> create(
      Provider<Set<ErrorSourcePlugin>> errorSourcesProvider) {
    return new ErrorManagerImpl_MembersInjector(errorSourcesProvider);
  }

  @Override
  public void injectMembers(ErrorManagerImpl instance) {
    // A new DoubleCheck wrapper per call, so each injected instance resolves and caches the set
    // separately on first use.
    injectInitErrorManager(instance, DoubleCheck.lazy(errorSourcesProvider));
  }

  public static void injectInitErrorManager(
      ErrorManagerImpl instance, Lazy<Set<ErrorSourcePlugin>> errorSources) {
    instance.initErrorManager(errorSources);
  }
}
