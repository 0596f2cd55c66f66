// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

public interface DownloadWithParametersCompletionHandler<T> {
    void onSuccess(T result, DownloadResultArgs resultArgs);

    void onError(DownloadServiceError error);
}
