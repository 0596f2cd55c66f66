// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

import java.io.File;
import java.net.URL;

public interface DownloadService {
    DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url,
                                        DownloadCompletionHandler<byte[]> completionHandler);

    DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url,
                                        DownloadOptionalParameters parameters,
                                        DownloadWithParametersCompletionHandler<byte[]> completionHandler);

    DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url,
                                        DownloadCompletionHandler<String> completionHandler);

    DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url,
                                        DownloadOptionalParameters parameters,
                                        DownloadWithParametersCompletionHandler<String> completionHandler);

    DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile,
                                 DownloadCompletionHandler<File> completionHandler);

    DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile,
                                 DownloadOptionalParameters parameters,
                                 DownloadWithParametersCompletionHandler<File> completionHandler);
}
