/*
 * Dagger factory that builds a ServiceDiscoveryImpl with its no-argument constructor and then
 * fills its injected fields from six providers. Context and SharedPreferences are fetched at once.
 * The connectivity manager, Zang accounts and Equinox meeting accounts are wrapped as lazy values,
 * each resolved once on first use. The DNS discovery provider is handed over as is, and it is
 * queried each time a DNS task is created.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.jaltatia.android.flare.zang.ZangAccounts;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDiscoveryImpl_Factory implements Factory<ServiceDiscoveryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider;

  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider;

  public ServiceDiscoveryImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.dnsServiceDiscoveryProvider = dnsServiceDiscoveryProvider;
    this.zangAccountsProvider = zangAccountsProvider;
    this.equinoxMeetingsAccountsProvider = equinoxMeetingsAccountsProvider;
  }

  @Override
  public ServiceDiscoveryImpl get() {
    // Fields are set after construction because ServiceDiscoveryImpl uses field injection, so its
    // fields stay null until these calls finish.
    ServiceDiscoveryImpl instance = newInstance();
    ServiceDiscoveryImpl_MembersInjector.injectContext(instance, contextProvider.get());
    ServiceDiscoveryImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // DoubleCheck.lazy caches the first value the provider returns, so tasks created later reuse
    // the same connectivity manager instead of asking the provider again.
    ServiceDiscoveryImpl_MembersInjector.injectConnectivityManager(
        instance, DoubleCheck.lazy(connectivityManagerProvider));
    // Left unwrapped because ServiceDiscoveryImpl calls get() on this provider for every DNS task
    // it creates.
    ServiceDiscoveryImpl_MembersInjector.injectDnsServiceDiscoveryProvider(
        instance, dnsServiceDiscoveryProvider);
    ServiceDiscoveryImpl_MembersInjector.injectZangAccounts(
        instance, DoubleCheck.lazy(zangAccountsProvider));
    ServiceDiscoveryImpl_MembersInjector.injectEquinoxMeetingsAccounts(
        instance, DoubleCheck.lazy(equinoxMeetingsAccountsProvider));
    return instance;
  }

  public static ServiceDiscoveryImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider) {
    return new ServiceDiscoveryImpl_Factory(
        contextProvider,
        preferencesProvider,
        connectivityManagerProvider,
        dnsServiceDiscoveryProvider,
        zangAccountsProvider,
        equinoxMeetingsAccountsProvider);
  }

  /**
   * Builds the instance without any dependencies, so callers using this directly must inject the
   * fields themselves before use.
   */
  public static ServiceDiscoveryImpl newInstance() {
    return new ServiceDiscoveryImpl();
  }
}
