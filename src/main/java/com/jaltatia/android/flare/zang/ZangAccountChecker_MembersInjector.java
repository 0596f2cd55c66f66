/*
 * Performs field injection for ZangAccountChecker: injectMembers takes one value from each
 * provider and assigns it to the matching protected field, and the static inject methods let the
 * factory make the same assignments on an instance it has just built. The qualifier annotations on
 * these methods match those on the fields, tying them to the named proxy credential provider and
 * the serial executor bindings.
 */
package com.jaltatia.android.flare.zang;

import com.jaltatia.android.flare.injection.SerialExecutor;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Provider;

public final class ZangAccountChecker_MembersInjector implements MembersInjector<ZangAccountChecker> {
  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<Executor> executorProvider;

  public ZangAccountChecker_MembersInjector(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<Executor> executorProvider) {
    this.zangAccountsProvider = zangAccountsProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<ZangAccountChecker> create(
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<Executor> executorProvider) {
    return new ZangAccountChecker_MembersInjector(
        zangAccountsProvider, httpProxyCredentialProvider, executorProvider);
  }

  @Override
  public void injectMembers(ZangAccountChecker instance) {
    // The order of these calls does not matter, since each setter writes one field and nothing
    // reads them during injection.
    injectZangAccounts(instance, zangAccountsProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  public static void injectZangAccounts(
      ZangAccountChecker instance, ZangAccounts zangAccounts) {
    // Writes the protected field directly, which works because this class is in the checker's
    // package.
    instance.zangAccounts = zangAccounts;
  }

  @Named("HTTP Proxy")
  public static void injectHttpProxyCredentialProvider(
      ZangAccountChecker instance, CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  @SerialExecutor
  public static void injectExecutor(ZangAccountChecker instance, Executor executor) {
    instance.executor = executor;
  }
}
