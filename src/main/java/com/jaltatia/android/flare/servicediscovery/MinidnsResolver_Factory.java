/*
 * Dagger factory for MinidnsResolver that pulls a DnsClient from its provider on every get() call
 * and passes it to the constructor. newInstance lets callers build a resolver directly from a
 * client they already hold.
 */
package com.jaltatia.android.flare.servicediscovery;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.minidns.DnsClient;

public final class MinidnsResolver_Factory implements Factory<MinidnsResolver> {
  private final Provider<DnsClient> dnsClientProvider;

  public MinidnsResolver_Factory(Provider<DnsClient> dnsClientProvider) {
    this.dnsClientProvider = dnsClientProvider;
  }

  @Override
  public MinidnsResolver get() {
    return newInstance(dnsClientProvider.get());
  }

  public static MinidnsResolver_Factory create(Provider<DnsClient> dnsClientProvider) {
    return new MinidnsResolver_Factory(dnsClientProvider);
  }

  public static MinidnsResolver newInstance(DnsClient dnsClient) {
    return new MinidnsResolver(dnsClient);
  }
}
