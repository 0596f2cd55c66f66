/*
 * Fills in seven fields of an existing CertificateHelperImpl from seven Providers. The constructor
 * or create() only stores the providers. Only injectMembers() asks each provider for a value, then
 * hands it to the matching static inject method, which assigns the field directly. Because the
 * static methods take a value rather than a provider, one field can also be set on its own without
 * building the injector. Since the fields are written directly from this class, they must be
 * visible within the package.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsEncrypter;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificateHelperImpl_MembersInjector implements MembersInjector<CertificateHelperImpl> {
  /**
   * These providers are kept for the injector's lifetime and are not read until injectMembers()
   * runs, so each get() happens once per injection rather than at construction.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ScepEnroller> scepEnrollerProvider;
  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;
  /**
   * This provider supplies an ApplicationCredentialProvider despite its name, and the value ends
   * up in the helper's passwordChangeDetector field.
   */
  private final Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider;
  private final Provider<IdentityCertificateFactory> identityCertificateFactoryProvider;
  private final Provider<CertificateManager> certificateManagerProvider;
  private final Provider<CredentialsEncrypter> credentialsEncrypterProvider;

  public CertificateHelperImpl_MembersInjector(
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

  /**
   * This static factory only forwards its seven arguments, in the same order, to the constructor.
   */
  public static MembersInjector<CertificateHelperImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ScepEnroller> scepEnrollerProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider,
      Provider<ApplicationCredentialProvider> passwordChangeDetectorProvider,
      Provider<IdentityCertificateFactory> identityCertificateFactoryProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<CredentialsEncrypter> credentialsEncrypterProvider) {
    return new CertificateHelperImpl_MembersInjector(
        preferencesProvider,
        scepEnrollerProvider,
        identityCertificateManagerProvider,
        passwordChangeDetectorProvider,
        identityCertificateFactoryProvider,
        certificateManagerProvider,
        credentialsEncrypterProvider);
  }

  @Override
  public void injectMembers(CertificateHelperImpl instance) {
    // Each call gets fresh values from all seven providers, so injecting the same helper twice
    // overwrites every field. If any get() throws, the fields assigned before it stay set and the
    // rest keep their old values.
    injectPreferences(instance, preferencesProvider.get());
    injectScepEnroller(instance, scepEnrollerProvider.get());
    injectIdentityCertificateManager(instance, identityCertificateManagerProvider.get());
    injectPasswordChangeDetector(instance, passwordChangeDetectorProvider.get());
    injectIdentityCertificateFactory(instance, identityCertificateFactoryProvider.get());
    injectCertificateManager(instance, certificateManagerProvider.get());
    injectCredentialsEncrypter(instance, credentialsEncrypterProvider.get());
  }

  /**
   * The qualifier on this method ties the preferences value to the DefaultSharedPreferences
   * binding, while the assignment itself accepts whatever SharedPreferences it is given.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CertificateHelperImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Each static inject method is a plain field write with no checks, so passing null stores null.
   */
  public static void injectScepEnroller(CertificateHelperImpl instance, ScepEnroller scepEnroller) {
    instance.scepEnroller = scepEnroller;
  }

  public static void injectIdentityCertificateManager(CertificateHelperImpl instance,
      IdentityCertificateManager identityCertificateManager) {
    instance.identityCertificateManager = identityCertificateManager;
  }

  public static void injectPasswordChangeDetector(CertificateHelperImpl instance,
      ApplicationCredentialProvider passwordChangeDetector) {
    instance.passwordChangeDetector = passwordChangeDetector;
  }

  public static void injectIdentityCertificateFactory(CertificateHelperImpl instance,
      IdentityCertificateFactory identityCertificateFactory) {
    instance.identityCertificateFactory = identityCertificateFactory;
  }

  public static void injectCertificateManager(CertificateHelperImpl instance,
      CertificateManager certificateManager) {
    instance.certificateManager = certificateManager;
  }

  public static void injectCredentialsEncrypter(CertificateHelperImpl instance,
      CredentialsEncrypter credentialsEncrypter) {
    instance.credentialsEncrypter = credentialsEncrypter;
  }
}
