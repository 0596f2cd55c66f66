/*
 * Holds the single process-wide UCClientImpl. initialize builds it, runs its startup and returns
 * it, and getClient hands out the same instance afterwards. A second initialize throws, and
 * getClient throws until initialize has completed.
 */
package com.jaltatia.clientservices.uccl;

import android.app.Application;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.uccl.config.InitialConfigurationProvider;
import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.deskphoneservices.DeskPhoneEventListener;

public final class UCClientLibrary {

    /**
     * Set once by initialize; no shown code clears it, so the library cannot be initialized twice
     * in a process.
     */
    private static UCClientImpl clientProxy;

    private UCClientLibrary() {
        // prevent instantiation
    }

    public static UCClient initialize(final Application application,
                                      final ApplicationData applicationData,
                                      final InitialConfigurationProvider initialConfigurationProvider,
                                      final UCCLListener uccllistener,
                                      final ApplicationCredentialProvider applicationCredentialProvider,
                                      final NetworkStatusProvider networkStatusProvider,
                                      final DefaultNetworkListener defaultNetworkListener,
                                      final DeskPhoneEventListener deskPhoneEventListener,
                                      final CellularCallsObserver cellularCallsObserver,
                                      final String deviceIdentifier,
                                      final String applicationUserAgent) {
        // Rejecting a second call keeps a single client proxy and a single set of configuration
        // and preference listeners.
        if (clientProxy != null) {
            throw new IllegalStateException("UC Client Library has already been initialized");
        }
        clientProxy = new UCClientImpl(application,
                                       uccllistener,
                                       applicationCredentialProvider,
                                       defaultNetworkListener,
                                       deskPhoneEventListener,
                                       networkStatusProvider,
                                       cellularCallsObserver,
                                       deviceIdentifier,
                                       applicationUserAgent);
        // Startup runs on the calling thread, so the first client is created before initialize
        // returns unless an exception escapes.
        clientProxy.startInitialization(applicationData, initialConfigurationProvider);
        return clientProxy;
    }

    /**
     * Returns the version of the underlying SDK implementation
     * <p>
     * This method can be called before the client is initialized
     * </p>
     *
     * @return The version of the SDK.
     */

    public static String getSdkVersion() {
        // Static on Client and independent of clientProxy, so this works before initialize.
        return Client.getVersion();
    }

    public static UCClient getClient() {
        // Callers must call initialize first; before that there is no proxy to return.
        if (clientProxy == null) {
            throw new IllegalStateException("UC Client Library has not been initialized");
        }
        return clientProxy;
    }
}
