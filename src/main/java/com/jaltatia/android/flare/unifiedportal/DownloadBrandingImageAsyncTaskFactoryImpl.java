/*
 * Builds branding download tasks from injected collaborators. Each call asks the injected factory
 * for a DownloadService, then passes it to a new task with the data directories and the credential
 * provider qualified by the name UPS.
 */
package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.internal.Factory;

import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;

public class DownloadBrandingImageAsyncTaskFactoryImpl implements DownloadBrandingImageAsyncTaskFactory {

    @Inject
    protected Factory<DownloadService> downloadServiceFactory;

    @Inject
    protected ApplicationDataDirectories applicationDataDirectories;

    @Inject
    @Named("UPS")
    protected CredentialProvider upsCredentialProvider;

    @Inject
    public DownloadBrandingImageAsyncTaskFactoryImpl() {}

    @Override
    public DownloadBrandingImageAsyncTask createDownloadBrandingImageAsyncTask(URL urlToDownload,
            BrandingImageDownloadStatusListener downloadStatusListener) {
        return new DownloadBrandingImageAsyncTask(urlToDownload,
                downloadStatusListener, downloadServiceFactory.get(), applicationDataDirectories, upsCredentialProvider);
    }
}
