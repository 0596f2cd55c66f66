/*
 * Downloads a branding archive from a stored URL into the application directory, unzips it on a
 * separate thread and tells the listener where the branding image is. doInBackground removes old
 * files and starts the download. The success path starts the unzip, and only that path calls the
 * listener. Download and unzip failures are just logged.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.webkit.URLUtil;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.UnZipUtil;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.downloadservice.DownloadCompletionHandler;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadServiceError;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class DownloadBrandingImageAsyncTask extends KtxAsyncTask<URL, Long> {

    /**
     * Fixed name of the image expected inside the archive; the listener always receives this path,
     * whatever the archive holds.
     */
    private static final String BRANDING_PNG = "ic_branding_customlogo.png";
    private final Logger log = LoggerFactory.getLogger(DownloadBrandingImageAsyncTask.class);

    private final DownloadServiceConfiguration downloadServiceConfiguration = new DownloadServiceConfiguration();
    private final URL brandingURL;
    private final BrandingImageDownloadStatusListener downloadStatusListener;

    private final DownloadService downloadService;
    private final String directoryPath;
    private final String brandingImagePath;

    public DownloadBrandingImageAsyncTask(URL brandingURL, BrandingImageDownloadStatusListener downloadStatusListener,
                                          DownloadService downloadService, ApplicationDataDirectories applicationDataDirectories,
                                          CredentialProvider upsCredentialProvider) {

        this.downloadService = downloadService;
        // Example: an application directory of /data/app gives directoryPath /data/app/ and
        // brandingImagePath /data/app/ic_branding_customlogo.png.
        this.directoryPath = determineDirectoryPath(applicationDataDirectories);

        this.downloadServiceConfiguration.setCredentialProvider(upsCredentialProvider);

        this.brandingURL = brandingURL;
        this.brandingImagePath = directoryPath + BRANDING_PNG;
        this.downloadStatusListener = downloadStatusListener;
    }

    @Override
    protected Long doInBackground(URL... urls) {
        // The name is guessed from the stored URL: one whose path ends in brand.zip yields
        // brand.zip, so the archive is expected at directoryPath plus brand.zip.
        String brandingFileName = URLUtil.guessFileName(brandingURL.toString(), null, null);
        log.debug("Downloading branding file {} to directory {}", brandingFileName, directoryPath);

        final String brandingFileLocalPath = directoryPath + brandingFileName;
        // The old archive and the old image are both removed first, so the image path can only
        // hold what this run unzips.
        FileUtil.deleteFileIfExists(brandingFileLocalPath);
        FileUtil.deleteFileIfExists(brandingImagePath);
        downloadService.downloadFile(downloadServiceConfiguration, brandingURL, directoryPath,
                new DownloadCompletionHandler<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // The unzip reads the path guessed above, not the handler's file argument.
                        unzipDownloadedFile(brandingFileLocalPath);
                    }

                    @Override
                    public void onError(DownloadServiceError downloadServiceError) {
                        log.warn("Download branding data file failed with error: {}", downloadServiceError);
                    }
                });

        // Returns null right after starting the download; onPostExecute ignores the result, so
        // nothing here waits for completion.
        return null;
    }

    @Override
    protected void onPostExecute(Long result) {
        // nothing to do
    }

    /**
     * Runs on a new thread named UnZipThread, so the listener is called on that thread, not on the
     * thread that delivered onSuccess.
     */
    private void unzipDownloadedFile(final String neededFile){
        Thread t = new Thread(new Runnable(){
            public void run(){
                try {
                    log.debug("Download branding data succeeded, unzipping now on {}", Thread.currentThread());
                    UnZipUtil.unzip(neededFile, directoryPath);
                    downloadStatusListener.onBrandingImageAvailable(brandingImagePath);
                } catch (IOException ioe) {
                    log.warn("Exception unzipping the branding image: {}", ioe.getMessage());
                }
            }
        }, "UnZipThread");
        t.start();
    }

    private static String determineDirectoryPath(ApplicationDataDirectories applicationDataDirectories) {
        // The trailing slash lets file names be appended directly.
        return applicationDataDirectories.getApplicationDirectory().getPath() + "/";
    }
}
