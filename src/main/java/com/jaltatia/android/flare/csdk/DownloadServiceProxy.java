/*
 * Implements DownloadService by forwarding each download call to a DownloadService obtained from a
 * UCClient and held in the inherited service field. Every forwarding method takes the inherited
 * lock, calls ensureServiceExists, delegates, and then unlocks in a finally block. As a result,
 * calls through this proxy run one at a time under that lock, and the lock is released even when
 * the check or the delegate throws. The instantiateService override determines where the concrete
 * service comes from.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.downloadservice.DownloadCompletionHandler;
import com.jaltatia.clientservices.downloadservice.DownloadOptionalParameters;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadWatcher;
import com.jaltatia.clientservices.downloadservice.DownloadWithParametersCompletionHandler;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import java.io.File;
import java.net.URL;

import javax.inject.Singleton;

/**
 * Proxy for the {@link DownloadService} obtained from the UCClient, bound to UCClient creation
 * through {@link AbstractClientCreationBoundServiceProxy}.
 */
@Singleton
public class DownloadServiceProxy extends AbstractClientCreationBoundServiceProxy<DownloadService>
                                  implements DownloadService {

    /**
     * Package-private, so only code in this package can construct it; the notifier is handed
     * straight to the base class.
     */
    DownloadServiceProxy(UCClientCreationNotifier ucClientCreationNotifier) {
        super(ucClientCreationNotifier);
    }

    /**
     * Asks the given UCClient for its DownloadService and does no locking or null check of its
     * own.
     */
    @Override
    public DownloadService instantiateService(UCClient ucClient) {
        return ucClient.getDownloadService();
    }

    /**
     * Holds the lock through both ensureServiceExists and the delegated call, so no other code
     * holding the same lock runs between the check and the use of service; the returned
     * DownloadWatcher comes straight from the delegate.
     */
    @Override
    public DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url, DownloadCompletionHandler<byte[]> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.retrieveDataFromUrl(configuration, url, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Follows the same lock, check and delegate order as above, passing the optional parameters
     * through unchanged.
     */
    @Override
    public DownloadWatcher retrieveDataFromUrl(DownloadServiceConfiguration configuration, URL url, DownloadOptionalParameters downloadOptionalParameters, DownloadWithParametersCompletionHandler<byte[]> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.retrieveDataFromUrl(configuration, url, downloadOptionalParameters, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Text variant of the byte download, so the completion handler is typed to String rather than
     * byte[].
     */
    @Override
    public DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url, DownloadCompletionHandler<String> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.retrieveTextFromUrl(configuration, url, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public DownloadWatcher retrieveTextFromUrl(DownloadServiceConfiguration configuration, URL url, DownloadOptionalParameters downloadOptionalParameters, DownloadWithParametersCompletionHandler<String> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.retrieveTextFromUrl(configuration, url, downloadOptionalParameters, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hands the destination path to the delegate as given; no checks on the path happen here.
     */
    @Override
    public DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile, DownloadCompletionHandler<File> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.downloadFile(configuration, url, pathToDestinationFile, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public DownloadWatcher downloadFile(DownloadServiceConfiguration configuration, URL url, String pathToDestinationFile, DownloadOptionalParameters downloadOptionalParameters, DownloadWithParametersCompletionHandler<File> downloadCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.downloadFile(configuration, url, pathToDestinationFile, downloadOptionalParameters, downloadCompletionHandler);
        } finally {
            lock.unlock();
        }
    }
}
