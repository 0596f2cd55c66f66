/*
 * Sets TrustedCredentials' certificateManager field, drawing a value from the provider on each
 * injectMembers call. The static injectCertificateManager does the assignment alone, without a
 * provider.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.csdk.CertificateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrustedCredentials_MembersInjector implements MembersInjector<TrustedCredentials> {
  private final Provider<CertificateManager> certificateManagerProvider;

  public TrustedCredentials_MembersInjector(Provider<CertificateManager> certificateManagerProvider) {
    this.certificateManagerProvider = certificateManagerProvider;
  }

  public static MembersInjector<TrustedCredentials> create(Provider<CertificateManager> certificateManagerProvider) {
    return new TrustedCredentials_MembersInjector(certificateManagerProvider);
  }

  @Override
  public void injectMembers(TrustedCredentials instance) {
    // A fresh get() runs per injection, so whether instances are shared depends on the provider's
    // binding.
    injectCertificateManager(instance, certificateManagerProvider.get());
  }

  public static void injectCertificateManager(
      TrustedCredentials instance, CertificateManager certificateManager) {
    instance.certificateManager = certificateManager;
  }
}
