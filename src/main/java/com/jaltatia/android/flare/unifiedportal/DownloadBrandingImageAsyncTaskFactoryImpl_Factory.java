/*
 * Produces DownloadBrandingImageAsyncTaskFactoryImpl for the injection graph in two steps: it
 * builds the object with the empty constructor, then fills its three fields through the members
 * injector's static setters. Each get call builds a new instance and reads each provider once.
 */
package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadBrandingImageAsyncTaskFactoryImpl_Factory implements Factory<DownloadBrandingImageAsyncTaskFactoryImpl> {
  private final Provider<Factory<DownloadService>> downloadServiceFactoryProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  /**
   * Supplies the value for the target's field qualified by the name UPS.
   */
  private final Provider<CredentialProvider> upsCredentialProvider;

  public DownloadBrandingImageAsyncTaskFactoryImpl_Factory(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<CredentialProvider> upsCredentialProvider) {
    this.downloadServiceFactoryProvider = downloadServiceFactoryProvider;
    this.applicationDataDirectoriesProvider = applicationDataDirectoriesProvider;
    this.upsCredentialProvider = upsCredentialProvider;
  }

  @Override
  public DownloadBrandingImageAsyncTaskFactoryImpl get() {
    // Construction and injection are separate steps because the target has only a no-argument
    // constructor and takes its dependencies as fields.
    DownloadBrandingImageAsyncTaskFactoryImpl instance = newInstance();
    // Setters run in the same order as injectMembers: download factory, then data directories,
    // then credentials.
    DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector.injectDownloadServiceFactory(instance, downloadServiceFactoryProvider.get());
    DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector.injectApplicationDataDirectories(instance, applicationDataDirectoriesProvider.get());
    DownloadBrandingImageAsyncTaskFactoryImpl_MembersInjector.injectUpsCredentialProvider(instance, upsCredentialProvider.get());
    return instance;
  }

  public static DownloadBrandingImageAsyncTaskFactoryImpl_Factory create(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<CredentialProvider> upsCredentialProvider) {
    return new DownloadBrandingImageAsyncTaskFactoryImpl_Factory(downloadServiceFactoryProvider, applicationDataDirectoriesProvider, upsCredentialProvider);
  }

  /**
   * Returns an instance whose three fields are all still null; they must be injected before tasks
   * are created.
   */
  public static DownloadBrandingImageAsyncTaskFactoryImpl newInstance() {
    return new DownloadBrandingImageAsyncTaskFactoryImpl();
  }
}
