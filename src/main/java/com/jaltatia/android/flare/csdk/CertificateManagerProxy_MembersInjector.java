/*
 * Performs method injection on a CertificateManagerProxy: the notifier from the stored provider is
 * passed to the instance's initializeWithUCCL method rather than written to a field. The static
 * helper is also called by CertificateManagerProxy_Factory.get(), so both creation paths
 * initialize the object the same way.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificateManagerProxy_MembersInjector
    implements MembersInjector<CertificateManagerProxy> {
  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  public CertificateManagerProxy_MembersInjector(
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    this.clientCreationNotifierProvider = clientCreationNotifierProvider;
  }

  public static MembersInjector<CertificateManagerProxy> create(
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new CertificateManagerProxy_MembersInjector(clientCreationNotifierProvider);
  }

  @Override
  public void injectMembers(CertificateManagerProxy instance) {
    injectInitializeWithUCCL(instance, clientCreationNotifierProvider.get());
  }

  public static void injectInitializeWithUCCL(
      CertificateManagerProxy instance,
      UCClientCreationNotifier clientCreationNotifier) {
    // Nothing guards against repeats: injecting one instance twice calls initializeWithUCCL twice.
    instance.initializeWithUCCL(clientCreationNotifier);
  }
}
