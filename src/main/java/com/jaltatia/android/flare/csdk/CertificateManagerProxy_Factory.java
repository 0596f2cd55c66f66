/*
 * Builds CertificateManagerProxy objects for Dagger: get() constructs one with the no-argument
 * constructor and then runs the method injection from CertificateManagerProxy_MembersInjector,
 * passing a notifier from the stored provider. newInstance() skips that step.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificateManagerProxy_Factory implements Factory<CertificateManagerProxy> {
  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  public CertificateManagerProxy_Factory(
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    this.clientCreationNotifierProvider = clientCreationNotifierProvider;
  }

  @Override
  public CertificateManagerProxy get() {
    CertificateManagerProxy instance = new CertificateManagerProxy();
    CertificateManagerProxy_MembersInjector.injectInitializeWithUCCL(
        instance, clientCreationNotifierProvider.get());
    return instance;
  }

  public static CertificateManagerProxy_Factory create(
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new CertificateManagerProxy_Factory(clientCreationNotifierProvider);
  }

  /** Proxies {@link CertificateManagerProxy#CertificateManagerProxy()}. */
  public static CertificateManagerProxy newInstance() {
    // Returns an object on which initializeWithUCCL has not been called; whoever uses it has to
    // run that injection separately.
    return new CertificateManagerProxy();
  }
}
