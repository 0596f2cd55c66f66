/*
 * Builds ClientSdkFacadeImpl objects for the Dagger graph. get() first calls the no-argument
 * constructor and then fills nine fields through the static setters of
 * ClientSdkFacadeImpl_MembersInjector. Five dependencies are taken from their providers right
 * away. The other four are wrapped with DoubleCheck.lazy, so each is fetched only when the facade
 * first calls get() on its Lazy. The providers are captured once, by the constructor or by
 * create(), and are reused by every get() call.
 */
package com.jaltatia.android.flare.csdk;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory but keeps no instance of its own, so each call to get() yields a
 * new, separately injected facade.
 */
public final class ClientSdkFacadeImpl_Factory implements Factory<ClientSdkFacadeImpl> {
  /**
   * There is one provider field per injected field of the facade. Fields whose names end in
   * LazyProvider feed a Lazy handle rather than a direct value.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DefaultNetworkListener> defaultNetworkListenerProvider;

  private final Provider<FlareApplication> applicationProvider;

  /**
   * Backs the Lazy built in get(), so the adapter is not created until the facade first asks for
   * it.
   */
  private final Provider<PreferencesConfigurationAdapter>
      preferencesConfigurationAdapterLazyProvider;

  private final Provider<ApplicationCredentialProvider> credentialProviderLazyProvider;

  private final Provider<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazyProvider;

  private final Provider<NetworkStatusProvider> networkStatusProviderLazyProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  /**
   * Only stores the nine providers and calls none of them, so building the factory never
   * constructs a dependency.
   */
  public ClientSdkFacadeImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DefaultNetworkListener> defaultNetworkListenerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazyProvider,
      Provider<ApplicationCredentialProvider> credentialProviderLazyProvider,
      Provider<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazyProvider,
      Provider<NetworkStatusProvider> networkStatusProviderLazyProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.defaultNetworkListenerProvider = defaultNetworkListenerProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesConfigurationAdapterLazyProvider =
        preferencesConfigurationAdapterLazyProvider;
    this.credentialProviderLazyProvider = credentialProviderLazyProvider;
    this.deskPhoneApplicationListenerLazyProvider = deskPhoneApplicationListenerLazyProvider;
    this.networkStatusProviderLazyProvider = networkStatusProviderLazyProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.applicationDataDirectoriesProvider = applicationDataDirectoriesProvider;
  }

  @Override
  public ClientSdkFacadeImpl get() {
    // The object is created before anything is injected. ClientSdkFacadeImpl's constructor
    // therefore must not rely on any injected field, because none has been set at that point.
    ClientSdkFacadeImpl instance = newInstance();
    // Direct dependencies are resolved here, in this fixed order. If a provider throws, the
    // instance is left partly filled and the exception escapes get().
    ClientSdkFacadeImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    ClientSdkFacadeImpl_MembersInjector.injectDefaultNetworkListener(
        instance, defaultNetworkListenerProvider.get());
    ClientSdkFacadeImpl_MembersInjector.injectApplication(instance, applicationProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get() and returns
    // the cached value afterwards. A new Lazy is built on every factory get(), so each facade
    // instance calls the provider at most once through its own handle.
    ClientSdkFacadeImpl_MembersInjector.injectPreferencesConfigurationAdapterLazy(
        instance, DoubleCheck.lazy(preferencesConfigurationAdapterLazyProvider));
    ClientSdkFacadeImpl_MembersInjector.injectCredentialProviderLazy(
        instance, DoubleCheck.lazy(credentialProviderLazyProvider));
    ClientSdkFacadeImpl_MembersInjector.injectDeskPhoneApplicationListenerLazy(
        instance, DoubleCheck.lazy(deskPhoneApplicationListenerLazyProvider));
    ClientSdkFacadeImpl_MembersInjector.injectNetworkStatusProviderLazy(
        instance, DoubleCheck.lazy(networkStatusProviderLazyProvider));
    // Resolved eagerly like the first three, even though it comes after the Lazy fields.
    ClientSdkFacadeImpl_MembersInjector.injectCellularCallsObserver(
        instance, cellularCallsObserverProvider.get());
    ClientSdkFacadeImpl_MembersInjector.injectApplicationDataDirectories(
        instance, applicationDataDirectoriesProvider.get());
    return instance;
  }

  /**
   * Does the same as the constructor but as a static method, so callers can obtain the factory
   * without naming new.
   */
  public static ClientSdkFacadeImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DefaultNetworkListener> defaultNetworkListenerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazyProvider,
      Provider<ApplicationCredentialProvider> credentialProviderLazyProvider,
      Provider<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazyProvider,
      Provider<NetworkStatusProvider> networkStatusProviderLazyProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider) {
    return new ClientSdkFacadeImpl_Factory(
        preferencesProvider,
        defaultNetworkListenerProvider,
        applicationProvider,
        preferencesConfigurationAdapterLazyProvider,
        credentialProviderLazyProvider,
        deskPhoneApplicationListenerLazyProvider,
        networkStatusProviderLazyProvider,
        cellularCallsObserverProvider,
        applicationDataDirectoriesProvider);
  }

  /**
   * Plain construction with no injection. A caller that uses this alone gets an object whose
   * injected fields are unset unless it runs the member injector afterwards.
   */
  public static ClientSdkFacadeImpl newInstance() {
    return new ClientSdkFacadeImpl();
  }
}
