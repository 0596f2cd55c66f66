package com.jaltatia.android.flare.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.android.flare.util.EmailAddressUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.Arrays;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Implementation of {@link com.jaltatia.android.flare.servicediscovery.ServiceDiscovery}
 * that allows multiple ServiceDiscovery requests to be performed (one at a time).
 */
@Singleton
public class ServiceDiscoveryImpl implements ServiceDiscovery {

    private final Logger log = LoggerFactory.getLogger(ServiceDiscoveryImpl.class);

    @ApplicationContext
    @Inject protected Context context;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    @Inject protected Lazy<ConnectivityManager> connectivityManager;

    @Inject protected Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider;

    @Inject protected Lazy<ZangAccounts> zangAccounts;

    @Inject protected Lazy<EquinoxMeetingsAccounts> equinoxMeetingsAccounts;


    /**
     * At most one request exists at a time. It is cleared on completion or cancel.
     */
    private ServiceDiscoveryRequest currentRequest;

    @Inject
    public ServiceDiscoveryImpl() {
    }

    /**
     * Returns the current request.
     *
     * @return The current request, or null if no request is in progress
     */
    ServiceDiscoveryRequest getCurrentRequest() {
        return currentRequest;
    }

    private final class ServiceDiscoveryTaskFactoryImpl implements ServiceDiscoveryTaskFactory {

        @Override
        public AbstractServiceDiscoveryTask createServiceDiscoveryTaskForSource(ServiceDiscoverySource sourceType, ServiceDiscoveryCompletionHandler completionHandler) {
            switch (sourceType) {
                case DNS:
                    return new DnsServiceDiscoveryTask(completionHandler, connectivityManager.get(), dnsServiceDiscoveryProvider.get());
                case ZANG_BY_DOMAIN:
                    return new ZangDomainServiceDiscoveryTask(completionHandler, zangAccounts.get());
                case ZANG_BY_USER:
                    return new ZangAccountQueryServiceDiscoveryTask(completionHandler, zangAccounts.get());
                case AEMO_BY_USER:
                    return new AemoAccountServiceDiscoveryTask(completionHandler, equinoxMeetingsAccounts.get());
                default:
                    throw new AssertionError("Unexpected ServiceDiscoverySource " + sourceType);
            }
        }
    }

    void setServiceDiscoveryTaskFactory(ServiceDiscoveryTaskFactory factory) {
        this.serviceDiscoveryTaskFactory = factory;
    }

    private ServiceDiscoveryTaskFactory serviceDiscoveryTaskFactory = new ServiceDiscoveryTaskFactoryImpl();

    @Override
    public String getLastServiceDiscoveryEmailAddress() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return ServiceDiscoveryUtil.getLastServiceDiscoveryEmailAddress(sharedPreferences);

    }

    private void setLastAutoConfigEmailAddress(String emailAddress) {
        // Use apply() for async commit
        getSharedPreferences().edit().putString(ServiceDiscoveryUtil.PREF_KEY_LAST_EMAIL, emailAddress).apply();
    }

    /**
     * Asynchronously request that Service Discovery be performed for the given {@code emailAddress}
     *
     * @param emailAddress An email address.
     * @param completionHandler Completion handler to call when the lookup is completed
     */
    @Override
    public void startServiceDiscovery(String emailAddress, ServiceDiscoveryCompletionHandler completionHandler) {
        // Only one request may run at a time, so a second start before completion or cancel
        // throws.
        if (currentRequest != null) {
            throw new IllegalStateException("Can't start new service discovery because a request is already in progress: " + currentRequest);
        }
        // An address with no domain part is rejected before anything is saved or started.
        if (TextUtils.isEmpty(EmailAddressUtil.getDomainFromEmailAddress(emailAddress))) {
            throw new IllegalArgumentException("No domain found for email address \"" + emailAddress + "\" to use for service discovery.");
        }

        // The address is saved before discovery starts, so it is recorded even if the request
        // later fails or is cancelled.
        setLastAutoConfigEmailAddress(emailAddress);

        currentRequest = new ServiceDiscoveryRequest(emailAddress, completionHandler);
        log.debug("startServiceDiscovery");
        currentRequest.startServiceDiscovery();
    }

    /**
     * Cancels a ServiceDiscovery lookup for the email address currently being processed.
     */
    @Override
    public void cancelServiceDiscovery() {
        // Cancelling when nothing is running does nothing. The completion handler is not called.
        ServiceDiscoveryRequest serviceDiscoveryRequest = currentRequest;
        if (serviceDiscoveryRequest != null) {
            log.debug("Cancelling {}", currentRequest);
            currentRequest.cancel();
            currentRequest = null;
        }
    }

    /**
     * Return the appropriate version of SharedPreferences depending on state of onboarding.
     *
     * @return proper set of shared preferences to use
     */
    private SharedPreferences getSharedPreferences() {
        // While this flag is set, all reads and writes go to the temporary preferences and not to
        // the default ones.
        if (preferences.getBoolean("KEY_TEMPORARY_PREFERENCES_SET_UP", false)) {
            // Temporary shared preferences are set up, so use them
            return PreferencesUtil.getTemporarySharedPreferences(context);
        }
        return preferences;
    }

    /**
     * Gets whether the service discovery source type is enabled based on the type and user preferences.
     *
     * @param source the source to check for enablement
     * @return true if the source should be used
     */
    private boolean isServiceDiscoverySourceTypeEnabled(ServiceDiscoverySource source) {
        switch (source) {
            case DNS:
                return true;
            case ZANG_BY_DOMAIN:
            {
                // The portal messaging flag is read from the active preferences, but the Zang
                // check below always reads the default ones.
                if (getSharedPreferences().getBoolean("prefs_enable_ipo_portal_messaging", false)) {
                    return true;
                }
                return PreferencesUtil.isZangEnabled(preferences);
            }

            case ZANG_BY_USER:
                // ZANG_BY_USER is never tried, so the factory case for it is never reached from a
                // request.
                return false;

            case AEMO_BY_USER:
                return isAemoAccountDiscoveryEnabled();
           default:
                throw new AssertionError("Unexpected ServiceDiscoverySource " + source);
        }
    }

    private boolean isAemoAccountDiscoveryEnabled() {
        // When the key is absent, AEMO discovery is on by default.
        return getSharedPreferences().getBoolean("equinox_meeting_account_discovery_enabled", true);
    }

    interface ServiceDiscoveryTaskFactory {

        /**
         * Create a task to carry out one kind of ServiceDiscovery such as DNS or Zang
         *
         * @param sourceType the source type to get
         * @param completionHandler the callback to call when the request is completed
         * @return the task associated with the source
         */
        AbstractServiceDiscoveryTask createServiceDiscoveryTaskForSource(ServiceDiscoverySource sourceType, ServiceDiscoveryCompletionHandler completionHandler);
    }

    /**
     * Enumeration of possible sources to find ServiceDiscovery data
     */
    enum ServiceDiscoverySource {
        /**
         * Sources are tried in declaration order. Reordering these constants changes the order of
         * discovery.
         */
        DNS,
        ZANG_BY_DOMAIN,
        AEMO_BY_USER,
        ZANG_BY_USER
    }

    /**
     * Represents a ServiceDiscovery request.
     * Also handles trying to contact the next source if a source request "fails" (returns a NO_DATA result).
     */
    final class ServiceDiscoveryRequest {

        private final String emailAddress;

        private final ServiceDiscoveryCompletionHandler completionHandler;

        private AbstractServiceDiscoveryTask asyncTask;

        private final Iterator<ServiceDiscoverySource> serviceDiscoverySourceTypes;

        private final ServiceDiscoveryCompletionHandler taskCompletionHandler;

        private ServiceDiscoveryRequest(String emailAddress, ServiceDiscoveryCompletionHandler completionHandler) {
            // Each request walks its own iterator, so sources are visited once and in enum order.
            this.serviceDiscoverySourceTypes = Arrays.asList(ServiceDiscoverySource.values()).iterator();
            // Task results go through this handler, so the request can move on to the next source
            // before calling the caller's handler.
            this.taskCompletionHandler = new ServiceDiscoveryCompletionHandler() {
                @Override
                public void onServiceDiscoveryCompleted(ServiceDiscoveryResult result) {
                    handleServiceDiscoveryResult(result);
                }
            };
            this.emailAddress = emailAddress;
            this.completionHandler = completionHandler;
        }

        @Override
        public String toString() {
            return "ServiceDiscoveryRequest for " + emailAddress;
        }

        /**
         * Start ServiceDiscovery in background and return. Will call completion handler upon completion.
         */
        public void startServiceDiscovery() {
            // Starting with NO_DATA means that if no source is enabled, the caller gets NO_DATA
            // right away.
            tryNextSource(ServiceDiscoveryResult.NO_DATA_RESULT);
        }

        /**
         * Cancel the request. Will stop before calling any further sources.
         */
        public void cancel() {
            if (asyncTask != null) {
                asyncTask.cancel();

                // Clear reference to this object because if we've been cancelled it would be inappropriate
                // to call the completion handler.
                asyncTask = null;
            }
        }

        /**
         * When the sources run out, the last NO_DATA result is the one delivered to the caller.
         */
        private void tryNextSource(ServiceDiscoveryResult lastResult) {
            ServiceDiscoverySource nextSourceType = getNextServiceDiscoverySourceType();
            if (nextSourceType == null) {
                // No sources left, so complete this request with the last result
                completeRequest(lastResult);
            } else {
                asyncTask = serviceDiscoveryTaskFactory.createServiceDiscoveryTaskForSource(nextSourceType, taskCompletionHandler);

                // The full email address is passed to each task. The domain check done earlier
                // only guarantees that a domain exists.
                asyncTask.execute(emailAddress);
            }
        }

        private ServiceDiscoverySource getNextServiceDiscoverySourceType() {
            while (serviceDiscoverySourceTypes.hasNext()) {
                ServiceDiscoverySource source = serviceDiscoverySourceTypes.next();
                if (isServiceDiscoverySourceTypeEnabled(source)) {
                    return source;
                }
            }
            return null;
        }

        private void handleServiceDiscoveryResult(ServiceDiscoveryResult result) {
            // Only NO_DATA moves on to the next source. Data or an error ends the request.
            if (result.getResultType() == ServiceDiscoveryResult.ServiceDiscoveryResultType.NO_DATA) {
                // Keep trying the next source until we've exhausted all options
                tryNextSource(result);
            } else {
                // Found something or hit an error, don't try more
                completeRequest(result);
            }
        }

        private void completeRequest(ServiceDiscoveryResult finalResult) {
            // Clear pointer to current request, then handle result
            currentRequest = null;
            // The current request is cleared first, so the handler may start a new discovery
            // without hitting the in-progress check.
            completionHandler.onServiceDiscoveryCompleted(finalResult);
        }
    }
}
