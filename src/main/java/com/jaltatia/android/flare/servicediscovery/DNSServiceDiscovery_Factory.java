/*
 * Supplies DNSServiceDiscovery objects to Dagger. get creates a new object through the no-argument
 * constructor, then sets its dnsResolver field from the provider using the members injector's
 * static method. Each call to get returns a separate, fully injected instance.
 */
package com.jaltatia.android.flare.servicediscovery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DNSServiceDiscovery_Factory implements Factory<DNSServiceDiscovery> {
  private final Provider<DnsResolver> dnsResolverProvider;

  public DNSServiceDiscovery_Factory(Provider<DnsResolver> dnsResolverProvider) {
    this.dnsResolverProvider = dnsResolverProvider;
  }

  @Override
  public DNSServiceDiscovery get() {
    DNSServiceDiscovery instance = newInstance();
    DNSServiceDiscovery_MembersInjector.injectDnsResolver(instance, dnsResolverProvider.get());
    return instance;
  }

  public static DNSServiceDiscovery_Factory create(Provider<DnsResolver> dnsResolverProvider) {
    return new DNSServiceDiscovery_Factory(dnsResolverProvider);
  }

  public static DNSServiceDiscovery newInstance() {
    return new DNSServiceDiscovery();
  }
}
