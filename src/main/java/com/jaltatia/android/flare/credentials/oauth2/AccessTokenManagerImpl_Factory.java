/*
 * Creates AccessTokenManagerImpl with its no-argument constructor, then fills its executor and
 * task-factory fields through the members-injector helpers. The task factory is wrapped with
 * DoubleCheck.lazy, so nothing is obtained from its Provider until first use, and the same
 * instance is returned on later calls.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenManagerImpl_Factory implements Factory<AccessTokenManagerImpl> {
  private final Provider<Executor> executorProvider;

  private final Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider;

  public AccessTokenManagerImpl_Factory(
      Provider<Executor> executorProvider,
      Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider) {
    this.executorProvider = executorProvider;
    this.taskFactoryLazyProvider = taskFactoryLazyProvider;
  }

  @Override
  public AccessTokenManagerImpl get() {
    AccessTokenManagerImpl instance = newInstance();
    AccessTokenManagerImpl_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Each manager built here gets its own Lazy wrapper, with its own cached task factory.
    AccessTokenManagerImpl_MembersInjector.injectTaskFactoryLazy(
        instance, DoubleCheck.lazy(taskFactoryLazyProvider));
    return instance;
  }

  public static AccessTokenManagerImpl_Factory create(
      Provider<Executor> executorProvider,
      Provider<RefreshOAuth2AccessTokenTaskFactory> taskFactoryLazyProvider) {
    return new AccessTokenManagerImpl_Factory(executorProvider, taskFactoryLazyProvider);
  }

  public static AccessTokenManagerImpl newInstance() {
    return new AccessTokenManagerImpl();
  }
}
