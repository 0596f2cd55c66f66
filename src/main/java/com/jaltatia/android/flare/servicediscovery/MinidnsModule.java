/*
 * Dagger module that supplies a MiniDNS client with an LRU cache, and a resolver wrapping such a
 * client. Constructing the module first registers the device's network link properties as the
 * source of DNS servers.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import org.minidns.DnsClient;
import org.minidns.cache.ExtendedLruCache;
import org.minidns.dnsserverlookup.android21.AndroidUsingLinkProperties;

@Module
@SuppressWarnings("unused")
public final class MinidnsModule {

    public MinidnsModule(@ApplicationContext Context context) {
        AndroidUsingLinkProperties.setup(context);
    }

    @Provides
    public DnsResolver provideDnsResolver() {
        // Calls the client method directly, so each resolver gets its own new client and cache.
        return new MinidnsResolver(provideDnsClient());
    }

    @Provides
    public DnsClient provideDnsClient() {
        DnsClient dnsClient = new DnsClient(new ExtendedLruCache());
        // Turns off the library's built-in fallback servers, so queries go only to servers found
        // on the device.
        dnsClient.setUseHardcodedDnsServers(false);
        return dnsClient;
    }
}
