/*
 * Fills the three injected fields of an existing Pkcs12FileImportOperation from stored providers.
 * injectMembers queries each provider once and passes the result to a static setter that writes
 * the protected field directly. Pkcs12FileImportOperation_Factory calls the same setters after
 * construction.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.ContentResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Pkcs12FileImportOperation_MembersInjector
    implements MembersInjector<Pkcs12FileImportOperation> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<IdentityCertificateFactory> certificateFactoryProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public Pkcs12FileImportOperation_MembersInjector(
      Provider<ContentResolver> contentResolverProvider,
      Provider<IdentityCertificateFactory> certificateFactoryProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.certificateFactoryProvider = certificateFactoryProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  public static MembersInjector<Pkcs12FileImportOperation> create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<IdentityCertificateFactory> certificateFactoryProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    return new Pkcs12FileImportOperation_MembersInjector(
        contentResolverProvider,
        certificateFactoryProvider,
        identityCertificateManagerProvider);
  }

  @Override
  public void injectMembers(Pkcs12FileImportOperation instance) {
    // The order matches the factory's, and the setters only assign, so injecting twice replaces
    // the previous dependencies. The per-run settings (URI, password, receiver) are left
    // untouched.
    injectContentResolver(instance, contentResolverProvider.get());
    injectCertificateFactory(instance, certificateFactoryProvider.get());
    injectIdentityCertificateManager(instance, identityCertificateManagerProvider.get());
  }

  /**
   * Direct field access works because this class is in the same package as the operation, whose
   * fields are protected.
   */
  public static void injectContentResolver(
      Pkcs12FileImportOperation instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectCertificateFactory(
      Pkcs12FileImportOperation instance, IdentityCertificateFactory certificateFactory) {
    instance.certificateFactory = certificateFactory;
  }

  /**
   * No null check; a null manager is stored and only shows up as an exception when run() installs
   * a certificate.
   */
  public static void injectIdentityCertificateManager(
      Pkcs12FileImportOperation instance,
      IdentityCertificateManager identityCertificateManager) {
    instance.identityCertificateManager = identityCertificateManager;
  }
}
