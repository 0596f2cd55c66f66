/*
 * Builds an OkHttpClientBuilderProvider by handing a CertificateManagerProvider to
 * ApplicationModule.provideOkHttpClientBuilderProvider. The certificate dependency is held as a
 * javax.inject.Provider and resolved only when get() runs. Each get() therefore fetches whatever
 * that provider returns at that moment before calling the module. The static method lets code that
 * already has the value skip the Provider.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOkHttpClientBuilderProviderFactory implements Factory<OkHttpClientBuilderProvider> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider rather than a value, so nothing is resolved at construction time and the
   * dependency is looked up once per get().
   */
  private final Provider<ClientSdkFacadeImpl.CertificateManagerProvider> certificateManagerProvider;

  public ApplicationModule_ProvideOkHttpClientBuilderProviderFactory(ApplicationModule module,
      Provider<ClientSdkFacadeImpl.CertificateManagerProvider> certificateManagerProvider) {
    this.module = module;
    this.certificateManagerProvider = certificateManagerProvider;
  }

  @Override
  public OkHttpClientBuilderProvider get() {
    return provideOkHttpClientBuilderProvider(module, certificateManagerProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientBuilderProviderFactory create(
      ApplicationModule module,
      Provider<ClientSdkFacadeImpl.CertificateManagerProvider> certificateManagerProvider) {
    return new ApplicationModule_ProvideOkHttpClientBuilderProviderFactory(module, certificateManagerProvider);
  }

  public static OkHttpClientBuilderProvider provideOkHttpClientBuilderProvider(
      ApplicationModule instance,
      ClientSdkFacadeImpl.CertificateManagerProvider certificateManagerProvider) {
    // A null return from the module method makes checkNotNullFromProvides throw instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilderProvider(certificateManagerProvider));
  }
}
