/*
 * Sets the dnsResolver field of an already constructed DNSServiceDiscovery from a DnsResolver
 * provider.
 */
package com.jaltatia.android.flare.servicediscovery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DNSServiceDiscovery_MembersInjector implements MembersInjector<DNSServiceDiscovery> {
  private final Provider<DnsResolver> dnsResolverProvider;

  public DNSServiceDiscovery_MembersInjector(Provider<DnsResolver> dnsResolverProvider) {
    this.dnsResolverProvider = dnsResolverProvider;
  }

  public static MembersInjector<DNSServiceDiscovery> create(
      Provider<DnsResolver> dnsResolverProvider) {
    return new DNSServiceDiscovery_MembersInjector(dnsResolverProvider);
  }

  @Override
  public void injectMembers(DNSServiceDiscovery instance) {
    injectDnsResolver(instance, dnsResolverProvider.get());
  }

  /**
   * The parameter is typed Object and cast to DnsResolver, so any other type fails with
   * ClassCastException at runtime rather than at compile time. The factory's get calls this
   * directly.
   */
  public static void injectDnsResolver(DNSServiceDiscovery instance, Object dnsResolver) {
    instance.dnsResolver = (DnsResolver) dnsResolver;
  }
}
