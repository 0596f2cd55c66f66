/*
 * Produces ready Pkcs12FileImportOperation objects for Dagger: get() constructs one with the
 * no-argument constructor, then assigns its content resolver, certificate factory and certificate
 * manager through the static setters of Pkcs12FileImportOperation_MembersInjector. The URI,
 * password and result receiver are not injected, and the caller must still set them before run().
 */
package com.jaltatia.android.flare.certs.model;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Pkcs12FileImportOperation_Factory
    implements Factory<Pkcs12FileImportOperation> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<IdentityCertificateFactory> certificateFactoryProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public Pkcs12FileImportOperation_Factory(
      Provider<ContentResolver> contentResolverProvider,
      Provider<IdentityCertificateFactory> certificateFactoryProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.certificateFactoryProvider = certificateFactoryProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  @Override
  public Pkcs12FileImportOperation get() {
    // Each get() calls every provider once, so two operations share dependencies only if the
    // providers return shared objects.
    Pkcs12FileImportOperation instance = newInstance();
    Pkcs12FileImportOperation_MembersInjector.injectContentResolver(
        instance, contentResolverProvider.get());
    Pkcs12FileImportOperation_MembersInjector.injectCertificateFactory(
        instance, certificateFactoryProvider.get());
    Pkcs12FileImportOperation_MembersInjector.injectIdentityCertificateManager(
        instance, identityCertificateManagerProvider.get());
    return instance;
  }

  public static Pkcs12FileImportOperation_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<IdentityCertificateFactory> certificateFactoryProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    return new Pkcs12FileImportOperation_Factory(
        contentResolverProvider,
        certificateFactoryProvider,
        identityCertificateManagerProvider);
  }

  /**
   * The instance returned here has no injected fields; calling run() on it would throw on the
   * unset content resolver.
   */
  public static Pkcs12FileImportOperation newInstance() {
    return new Pkcs12FileImportOperation();
  }
}
