/*
 * Completes injection of a CertificateExpirationErrorSourcePlugin that already exists. It holds
 * three Providers, and injectMembers takes one value from each and hands them to the instance. The
 * ErrorRaiser is written straight into a field, while the two certificate managers go together
 * into the instance's registerForEvents method, so that method runs as part of injection. The
 * static inject methods let other code apply the same steps to an instance it built itself.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificateExpirationErrorSourcePlugin_MembersInjector implements MembersInjector<CertificateExpirationErrorSourcePlugin> {
  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public CertificateExpirationErrorSourcePlugin_MembersInjector(Provider<ErrorRaiser> errorRaiserProvider, Provider<CertificateManager> certificateManagerProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
    this.errorRaiserProvider = errorRaiserProvider;
    this.certificateManagerProvider = certificateManagerProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  public static MembersInjector<CertificateExpirationErrorSourcePlugin> create(Provider<ErrorRaiser> errorRaiserProvider, Provider<CertificateManager> certificateManagerProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {  
      return new CertificateExpirationErrorSourcePlugin_MembersInjector(errorRaiserProvider, certificateManagerProvider, identityCertificateManagerProvider);
  }

  @Override
  public void injectMembers(CertificateExpirationErrorSourcePlugin instance) {  
    // The error raiser is set first, so the field already holds a value when registerForEvents is
    // called on the next line.
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectRegisterForEvents(instance, certificateManagerProvider.get(), identityCertificateManagerProvider.get());
  }

  public static void injectErrorRaiser(CertificateExpirationErrorSourcePlugin instance, ErrorRaiser errorRaiser) {  
    instance.errorRaiser = errorRaiser;
  }

  /**
   * Each call invokes registerForEvents again, so applying this twice to one instance registers
   * twice.
   */
  public static void injectRegisterForEvents(CertificateExpirationErrorSourcePlugin instance, CertificateManager certificateManager, IdentityCertificateManager identityCertificateManager) {  
    instance.registerForEvents(certificateManager, identityCertificateManager);
  }

}
