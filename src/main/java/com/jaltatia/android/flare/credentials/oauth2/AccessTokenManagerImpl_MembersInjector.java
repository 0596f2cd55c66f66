/*
 * Assigns an Executor and a lazily resolved RefreshOAuth2AccessTokenTaskFactory directly to fields
 * of AccessTokenManagerImpl, so those fields must be visible from this package. injectMembers
 * pulls both values from Providers. The static injectExecutor and injectTaskFactoryLazy take
 * ready-made values and are used by AccessTokenManagerImpl_Factory.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import com.jaltatia.android.flare.injection.ThreadPoolExecutor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DoubleCheck;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenManagerImpl_MembersInjector
    implements MembersInjector<AccessTokenManagerImpl> {
  private final Provider<Executor> executorProvider;

  private final Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider;

  public AccessTokenManagerImpl_MembersInjector(
      Provider<Executor> executorProvider,
      Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider) {
    this.executorProvider = executorProvider;
    this.taskFactoryLazyProvider = taskFactoryLazyProvider;
  }

  public static MembersInjector<AccessTokenManagerImpl> create(
      Provider<Executor> executorProvider,
      Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider) {
    return new AccessTokenManagerImpl_MembersInjector(executorProvider, taskFactoryLazyProvider);
  }

  @Override
  public void injectMembers(AccessTokenManagerImpl instance) {
    instance.executor = executorProvider.get();
    // DoubleCheck.lazy postpones the Provider call until the first Lazy.get(), caches that result
    // and hands it out on every later call.
    instance.taskFactoryLazy = DoubleCheck.lazy(taskFactoryLazyProvider);
  }

  // The ThreadPoolExecutor qualifier selects which Executor binding feeds this field;
  // InjectedFieldSignature names the target field.
  @ThreadPoolExecutor
  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.AccessTokenManagerImpl.executor")
  public static void injectExecutor(AccessTokenManagerImpl instance, Executor executor) {
    instance.executor = executor;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.oauth2.AccessTokenManagerImpl.taskFactoryLazy")
  public static void injectTaskFactoryLazy(
      AccessTokenManagerImpl instance, Lazy<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazy) {
    instance.taskFactoryLazy = taskFactoryLazy;
  }
}
