/*
 * Fills the three injected fields of an existing DownloadBrandingImageAsyncTaskFactoryImpl.
 * injectMembers pulls one value from each provider per call and assigns it through a static
 * setter. The factory's get calls the same setters directly, so both paths set the fields the same
 * way.
 */
package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Named;
import javax.inject.Provider;

public final class DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector implements MembersInjector<DownloadBrandingImageAsyncTaskFactoryImpl> {
  private final Provider<Factory<DownloadService>> downloadServiceFactoryProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  private final Provider<CredentialProvider> upsCredentialProvider;

  /**
   * Holds providers rather than values, so values are fetched when injection happens, not when the
   * injector is built.
   */
  public DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<CredentialProvider> upsCredentialProvider) {
    this.downloadServiceFactoryProvider = downloadServiceFactoryProvider;
    this.applicationDataDirectoriesProvider = applicationDataDirectoriesProvider;
    this.upsCredentialProvider = upsCredentialProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<DownloadBrandingImageAsyncTaskFactoryImpl> create(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<CredentialProvider> upsCredentialProvider) {
    return new DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector(downloadServiceFactoryProvider, applicationDataDirectoriesProvider, upsCredentialProvider);
  }

  @Override
  public void injectMembers(DownloadBrandingImageAsyncTaskFactoryImpl instance) {
    injectDownloadServiceFactory(instance, downloadServiceFactoryProvider.get());
    injectApplicationDataDirectories(instance, applicationDataDirectoriesProvider.get());
    injectUpsCredentialProvider(instance, upsCredentialProvider.get());
  }

  /**
   * The static setters write the target's protected fields directly, which works because the
   * target is in the same package.
   */
  public static void injectDownloadServiceFactory(
      DownloadBrandingImageAsyncTaskFactoryImpl instance,
      Factory<DownloadService> downloadServiceFactory) {
    instance.downloadServiceFactory = downloadServiceFactory;
  }

  public static void injectApplicationDataDirectories(
      DownloadBrandingImageAsyncTaskFactoryImpl instance,
      ApplicationDataDirectories applicationDataDirectories) {
    instance.applicationDataDirectories = applicationDataDirectories;
  }

  /**
   * The UPS qualifier here mirrors the one on the target field and marks which credential provider
   * binding the setter takes.
   */
  @Named("UPS")
  public static void injectUpsCredentialProvider(
      DownloadBrandingImageAsyncTaskFactoryImpl instance,
      CredentialProvider upsCredentialProvider) {
    instance.upsCredentialProvider = upsCredentialProvider;
  }
}
