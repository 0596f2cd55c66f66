/*
 * Builds CertificateExpirationErrorSourcePlugin objects. get() constructs one, sets errorRaiser,
 * and then registers the plugin with the certificate and identity-certificate managers.
 * Registration comes last because the listener callbacks dereference errorRaiser. Each get() call
 * creates and registers a new plugin.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps three providers, one for the field and two used only for registration.
 */
public final class CertificateExpirationErrorSourcePlugin_Factory implements Factory<CertificateExpirationErrorSourcePlugin> {
  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  /**
   * Stores providers without resolving them.
   */
  public CertificateExpirationErrorSourcePlugin_Factory(Provider<ErrorRaiser> errorRaiserProvider, Provider<CertificateManager> certificateManagerProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    this.errorRaiserProvider = errorRaiserProvider;
    this.certificateManagerProvider = certificateManagerProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  @Override
  public CertificateExpirationErrorSourcePlugin get() {
    // Fresh instance per call, with no fields set yet.
    CertificateExpirationErrorSourcePlugin instance = newInstance();
    // Set before registration so early callbacks find a non-null raiser.
    CertificateExpirationErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    // Both managers are resolved here and passed straight to the plugin's registration method.
    CertificateExpirationErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, certificateManagerProvider.get(), identityCertificateManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point matching the constructor's argument order.
   */
  public static CertificateExpirationErrorSourcePlugin_Factory create(Provider<ErrorRaiser> errorRaiserProvider, Provider<CertificateManager> certificateManagerProvider, Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    return new CertificateExpirationErrorSourcePlugin_Factory(errorRaiserProvider, certificateManagerProvider, identityCertificateManagerProvider);
  }

  /**
   * Returns an uninjected plugin that is not registered with any manager.
   */
  public static CertificateExpirationErrorSourcePlugin newInstance() {
    return new CertificateExpirationErrorSourcePlugin();
  }
}
