// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

public interface DownloadCompletionHandler<T> {
    void onSuccess(T result);

    void onError(DownloadServiceError error);
}
