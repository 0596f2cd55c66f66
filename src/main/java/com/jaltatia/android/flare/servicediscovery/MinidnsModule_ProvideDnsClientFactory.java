/*
 * Dagger factory that obtains a DnsClient from a MinidnsModule instance. Each get() runs the
 * module method again, so it builds a fresh client. A null return fails the not-null check and
 * throws.
 */
package com.jaltatia.android.flare.servicediscovery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.minidns.DnsClient;

public final class MinidnsModule_ProvideDnsClientFactory implements Factory<DnsClient> {
  private final MinidnsModule module;

  public MinidnsModule_ProvideDnsClientFactory(MinidnsModule module) {
    this.module = module;
  }

  @Override
  public DnsClient get() {
    return provideDnsClient(module);
  }

  public static MinidnsModule_ProvideDnsClientFactory create(MinidnsModule module) {
    return new MinidnsModule_ProvideDnsClientFactory(module);
  }

  public static DnsClient provideDnsClient(MinidnsModule instance) {
    // The module method never returns null as written, so this check only matters if that method
    // changes.
    return Preconditions.checkNotNullFromProvides(instance.provideDnsClient());
  }
}
