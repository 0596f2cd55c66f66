/*
 * Creates a branding download task for a URL that reports to the given listener.
 */
package com.jaltatia.android.flare.unifiedportal;

import java.net.URL;

public interface DownloadBrandingImageAsyncTaskFactory {
    DownloadBrandingImageAsyncTask createDownloadBrandingImageAsyncTask(URL urlToDownload,
            BrandingImageDownloadStatusListener downloadStatusListener);
}
