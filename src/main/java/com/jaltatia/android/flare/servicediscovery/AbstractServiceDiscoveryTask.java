/*
 * Runs one service discovery lookup for a user handle or email address and hands the outcome to a
 * ServiceDiscoveryCompletionHandler. doInBackground renames its thread and stops early with a
 * CANCELLED result if the task was cancelled. Otherwise it reduces the input to its domain when
 * the subclass's isDomainBasedQuery says so, and delegates to the subclass's
 * performServiceDiscovery. onPostExecute logs the discovered services on success, then passes the
 * result to the handler in every case.
 */
package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.EmailAddressUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

abstract class AbstractServiceDiscoveryTask extends KtxAsyncTask<String, ServiceDiscoveryResult> {
    /**
     * Shared by every subclass, so thread numbers rise across all task types: the first task of
     * any kind gets "#1" and the next gets "#2", whatever its class.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);

    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected final ServiceDiscoveryCompletionHandler completionHandler;

    protected AbstractServiceDiscoveryTask(ServiceDiscoveryCompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    protected ServiceDiscoveryResult doInBackground(String... userHandleOrEmail) {
        nameCurrentThread();

        if (isCancelled()) {
            log.info("Service discovery has been cancelled");
            return ServiceDiscoveryResult.createFailureServiceDiscoveryResult(ServiceDiscoveryResult.ServiceDiscoveryResultType.CANCELLED);
        }

        // Only the first argument is read; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String providedDiscoveryData;
        if (isDomainBasedQuery()) {
            providedDiscoveryData = EmailAddressUtil.getDomainFromEmailAddress(userHandleOrEmail[0]);
        } else {
            providedDiscoveryData = userHandleOrEmail[0];
        }

        return performServiceDiscovery(providedDiscoveryData);
    }

    protected abstract boolean isDomainBasedQuery();

    protected abstract ServiceDiscoveryResult performServiceDiscovery(String userHandleOrEmail);

    @Override
    protected void onPostExecute(ServiceDiscoveryResult serviceDiscoveryResult) {
        // The result must not be null. Failures skip the log but still reach the handler below.
        if (serviceDiscoveryResult.isSuccess()) {
            Map<String, URL> services = serviceDiscoveryResult.getResultMap();
            log.debug("Discovered services {}", services.toString());
        }
        completionHandler.onServiceDiscoveryCompleted(serviceDiscoveryResult);
    }

    /**
     * Names current thread using class name of related service discovery task and thread count.
     * Example: "AemoAccountServiceDiscoveryTask #2".
     */
    private void nameCurrentThread() {
        String threadName = getClass().getSimpleName() + " #" + THREAD_COUNT.getAndIncrement();
        Thread.currentThread().setName(threadName);
    }
}
