/*
 * Builds ZangAccountChecker instances for Dagger: each get() creates a checker with its
 * no-argument constructor, then fills its three injected fields from the held providers through
 * the members injector's static setters. A new provider value is requested on every call, so
 * whether instances share dependencies depends on how those providers are scoped.
 */
package com.jaltatia.android.flare.zang;

import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ZangAccountChecker_Factory implements Factory<ZangAccountChecker> {
  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<Executor> executorProvider;

  public ZangAccountChecker_Factory(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<Executor> executorProvider) {
    this.zangAccountsProvider = zangAccountsProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ZangAccountChecker get() {
    // Field injection happens after construction, so the constructor cannot use zangAccounts, the
    // credential provider or the executor.
    ZangAccountChecker instance = newInstance();
    ZangAccountChecker_MembersInjector.injectZangAccounts(instance, zangAccountsProvider.get());
    ZangAccountChecker_MembersInjector.injectHttpProxyCredentialProvider(
        instance, httpProxyCredentialProvider.get());
    ZangAccountChecker_MembersInjector.injectExecutor(instance, executorProvider.get());
    return instance;
  }

  public static ZangAccountChecker_Factory create(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<Executor> executorProvider) {
    return new ZangAccountChecker_Factory(
        zangAccountsProvider, httpProxyCredentialProvider, executorProvider);
  }

  /**
   * Returns an uninjected checker; a caller using it directly must set the fields itself.
   */
  public static ZangAccountChecker newInstance() {
    return new ZangAccountChecker();
  }
}
