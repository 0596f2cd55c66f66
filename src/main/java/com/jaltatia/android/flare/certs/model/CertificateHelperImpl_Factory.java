/*
 * Builds CertificateHelperImpl objects for Dagger. Each get() call creates a new instance through
 * newInstance() and then fills its seven injected fields, one value from each stored provider,
 * through CertificateHelperImpl_MembersInjector. The providers are only held when this factory is
 * built and are first asked for values inside get(). So what each field receives depends on how
 * its provider is scoped.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsEncrypter;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificateHelperImpl_Factory implements Factory<CertificateHelperImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ScepEnroller> scepEnrollerProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  private final Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider;

  private final Provider<IdentityCertificateFactory> identityCertificateFactoryProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<CredentialsEncrypter> credentialsEncrypterProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building the factory
   * resolves no dependencies.
   */
  public CertificateHelperImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ScepEnroller> scepEnrollerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider,
      Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider,
      Provider<IdentityCertificateFactory> identityCertificateFactoryProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<CredentialsEncrypter> credentialsEncrypterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.scepEnrollerProvider = scepEnrollerProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
    this.passwordChangeDetectorProvider = passwordChangeDetectorProvider;
    this.identityCertificateFactoryProvider = identityCertificateFactoryProvider;
    this.certificateManagerProvider = certificateManagerProvider;
    this.credentialsEncrypterProvider = credentialsEncrypterProvider;
  }

  @Override
  public CertificateHelperImpl get() {
    // The instance comes from the empty constructor, so every @Inject field is still null until
    // the injector calls below run. Nothing may use the instance before they finish; for example,
    // setDataForScep reads preferences and credentialsEncrypter.
    CertificateHelperImpl instance = newInstance();
    // This step fills the field marked @DefaultSharedPreferences, which the helper uses to save
    // and read the last PKCS#12 data and the SCEP settings.
    CertificateHelperImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CertificateHelperImpl_MembersInjector.injectScepEnroller(instance, scepEnrollerProvider.get());
    CertificateHelperImpl_MembersInjector.injectIdentityCertificateManager(instance, identityCertificateManagerProvider.get());
    CertificateHelperImpl_MembersInjector.injectPasswordChangeDetector(instance, passwordChangeDetectorProvider.get());
    CertificateHelperImpl_MembersInjector.injectIdentityCertificateFactory(instance, identityCertificateFactoryProvider.get());
    CertificateHelperImpl_MembersInjector.injectCertificateManager(instance, certificateManagerProvider.get());
    CertificateHelperImpl_MembersInjector.injectCredentialsEncrypter(instance, credentialsEncrypterProvider.get());
    return instance;
  }

  /**
   * This static method takes the same seven providers, in the same order as the constructor.
   */
  public static CertificateHelperImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ScepEnroller> scepEnrollerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider,
      Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider,
      Provider<IdentityCertificateFactory> identityCertificateFactoryProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<CredentialsEncrypter> credentialsEncrypterProvider) {
    return new CertificateHelperImpl_Factory(preferencesProvider, scepEnrollerProvider, identityCertificateManagerProvider, passwordChangeDetectorProvider, identityCertificateFactoryProvider, certificateManagerProvider, credentialsEncrypterProvider);
  }

  /**
   * This returns an instance with no fields injected, so the caller must inject all seven fields
   * before calling any helper method.
   */
  public static CertificateHelperImpl newInstance() {
    return new CertificateHelperImpl();
  }
}
