/*
 * Dagger members injector that writes dependencies into the injectable fields of an existing
 * ServiceDiscoveryImpl. It keeps one provider per field. injectMembers resolves or wraps each
 * provider and hands the result to a static setter. The static setters can also be called one by
 * one, as the matching factory does right after construction. The setters assign fields directly,
 * so they rely on those fields not being private.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.zang.ZangAccounts;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ServiceDiscoveryImpl_MembersInjector implements MembersInjector<ServiceDiscoveryImpl> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider;

  private final Provider<ZangAccounts> zangAccountsProvider;

  private final Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider;

  public ServiceDiscoveryImpl_MembersInjector(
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

  /**
   * Returns the injector through its interface type, so callers see only injectMembers.
   */
  public static MembersInjector<ServiceDiscoveryImpl> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider,
      Provider<ZangAccounts> zangAccountsProvider,
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider) {
    return new ServiceDiscoveryImpl_MembersInjector(
        contextProvider,
        preferencesProvider,
        connectivityManagerProvider,
        dnsServiceDiscoveryProvider,
        zangAccountsProvider,
        equinoxMeetingsAccountsProvider);
  }

  /**
   * Each call overwrites the fields, so injecting the same instance twice replaces its
   * dependencies, including the lazy wrappers and any values they had cached, with new ones.
   */
  @Override
  public void injectMembers(ServiceDiscoveryImpl instance) {
    // Context and preferences are fetched now, so a provider that fails throws here rather than on
    // first use.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // Each injection wraps the provider in a new caching lazy value, and the provider is not
    // called until ServiceDiscoveryImpl first calls get() on it.
    injectConnectivityManager(instance, DoubleCheck.lazy(connectivityManagerProvider));
    // Passed without wrapping so that each call from ServiceDiscoveryImpl goes back to the
    // provider.
    injectDnsServiceDiscoveryProvider(instance, dnsServiceDiscoveryProvider);
    injectZangAccounts(instance, DoubleCheck.lazy(zangAccountsProvider));
    injectEquinoxMeetingsAccounts(instance, DoubleCheck.lazy(equinoxMeetingsAccountsProvider));
  }

  /**
   * The qualifier annotations on these setters match those on the fields they fill.
   */
  @ApplicationContext
  public static void injectContext(ServiceDiscoveryImpl instance, Context context) {
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(ServiceDiscoveryImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Takes a Lazy rather than a value, so whether the dependency is cached depends on what the
   * caller passes.
   */
  public static void injectConnectivityManager(
      ServiceDiscoveryImpl instance, Lazy<ConnectivityManager> connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectDnsServiceDiscoveryProvider(
      ServiceDiscoveryImpl instance, Provider<DNSServiceDiscovery> dnsServiceDiscoveryProvider) {
    instance.dnsServiceDiscoveryProvider = dnsServiceDiscoveryProvider;
  }

  public static void injectZangAccounts(ServiceDiscoveryImpl instance, Lazy<ZangAccounts> zangAccounts) {
    instance.zangAccounts = zangAccounts;
  }

  public static void injectEquinoxMeetingsAccounts(
      ServiceDiscoveryImpl instance,
      Lazy<EquinoxMeetingsAccounts> equinoxMeetingsAccounts) {
    instance.equinoxMeetingsAccounts = equinoxMeetingsAccounts;
  }
}
