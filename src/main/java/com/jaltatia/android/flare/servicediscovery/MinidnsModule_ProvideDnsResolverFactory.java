/*
 * Dagger factory that obtains a DnsResolver from a MinidnsModule. Each get() builds a new
 * MinidnsResolver with its own new DnsClient. A null return fails the not-null check.
 */
package com.jaltatia.android.flare.servicediscovery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MinidnsModule_ProvideDnsResolverFactory implements Factory<DnsResolver> {
  private final MinidnsModule module;

  public MinidnsModule_ProvideDnsResolverFactory(MinidnsModule module) {
    this.module = module;
  }

  @Override
  public DnsResolver get() {
    return provideDnsResolver(module);
  }

  public static MinidnsModule_ProvideDnsResolverFactory create(MinidnsModule module) {
    return new MinidnsModule_ProvideDnsResolverFactory(module);
  }

  public static DnsResolver provideDnsResolver(MinidnsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDnsResolver());
  }
}
