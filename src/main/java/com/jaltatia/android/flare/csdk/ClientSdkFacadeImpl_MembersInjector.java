/*
 * Fills the injectable fields of a ClientSdkFacadeImpl that already exists. injectMembers pulls
 * each dependency from its stored provider and passes it to one static setter per field.
 * ClientSdkFacadeImpl_Factory.get() calls the same static setters, so both paths fill the fields
 * identically and in the same order. Four dependencies are delivered as dagger.Lazy handles built
 * with DoubleCheck.lazy, which defers their creation until first use; the rest are resolved
 * immediately. The setters write straight into the facade's fields, which therefore cannot be
 * private to ClientSdkFacadeImpl.
 */
package com.jaltatia.android.flare.csdk;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.clientservices.client.DefaultNetworkListener;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Serves objects that are already constructed and only need their fields set, unlike the factory,
 * which also creates the object.
 */
public final class ClientSdkFacadeImpl_MembersInjector
    implements MembersInjector<ClientSdkFacadeImpl> {
  /**
   * Each provider is queried every time injectMembers runs. Reusing this injector on several
   * instances gives each one whatever its provider returns at that moment.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DefaultNetworkListener> defaultNetworkListenerProvider;

  private final Provider<FlareApplication> applicationProvider;

  /**
   * Never called directly by this class. It only backs the Lazy built in injectMembers, and the
   * adapter is produced when the facade first uses that Lazy.
   */
  private final Provider<PreferencesConfigurationAdapter>
      preferencesConfigurationAdapterLazyProvider;

  private final Provider<ApplicationCredentialProvider> credentialProviderLazyProvider;

  private final Provider<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazyProvider;

  private final Provider<NetworkStatusProvider> networkStatusProviderLazyProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  /**
   * Just stores the providers; none of them is called until injectMembers runs.
   */
  public ClientSdkFacadeImpl_MembersInjector(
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

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on that interface and
   * not on this concrete class.
   */
  public static MembersInjector<ClientSdkFacadeImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DefaultNetworkListener> defaultNetworkListenerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazyProvider,
      Provider<ApplicationCredentialProvider> credentialProviderLazyProvider,
      Provider<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazyProvider,
      Provider<NetworkStatusProvider> networkStatusProviderLazyProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider) {
    return new ClientSdkFacadeImpl_MembersInjector(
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

  @Override
  public void injectMembers(ClientSdkFacadeImpl instance) {
    // The order matches the factory's get(): three direct values, then the four Lazy handles, then
    // two more direct values. A provider that throws stops injection midway, leaving earlier
    // fields set and later ones untouched.
    injectPreferences(instance, preferencesProvider.get());
    injectDefaultNetworkListener(instance, defaultNetworkListenerProvider.get());
    injectApplication(instance, applicationProvider.get());
    // A fresh DoubleCheck Lazy is created per call, so the cached value belongs to the instance
    // being injected and is never shared between instances through this injector.
    injectPreferencesConfigurationAdapterLazy(
        instance, DoubleCheck.lazy(preferencesConfigurationAdapterLazyProvider));
    injectCredentialProviderLazy(
        instance, DoubleCheck.lazy(credentialProviderLazyProvider));
    injectDeskPhoneApplicationListenerLazy(
        instance, DoubleCheck.lazy(deskPhoneApplicationListenerLazyProvider));
    injectNetworkStatusProviderLazy(
        instance, DoubleCheck.lazy(networkStatusProviderLazyProvider));
    // These last two are resolved eagerly, as the first three are, even though they follow the
    // Lazy fields.
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectApplicationDataDirectories(instance, applicationDataDirectoriesProvider.get());
  }

  /**
   * Each static setter is a single field assignment with no null check, so passing null leaves the
   * field null. The setters are public, so the factory can reuse them instead of repeating the
   * assignments.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ClientSdkFacadeImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDefaultNetworkListener(
      ClientSdkFacadeImpl instance, DefaultNetworkListener defaultNetworkListener) {
    instance.defaultNetworkListener = defaultNetworkListener;
  }

  public static void injectApplication(ClientSdkFacadeImpl instance, FlareApplication application) {
    instance.application = application;
  }

  /**
   * Stores the Lazy handle itself, not the adapter. The adapter appears only when the facade calls
   * get() on the handle.
   */
  public static void injectPreferencesConfigurationAdapterLazy(
      ClientSdkFacadeImpl instance,
      Lazy<PreferencesConfigurationAdapter> preferencesConfigurationAdapterLazy) {
    instance.preferencesConfigurationAdapterLazy = preferencesConfigurationAdapterLazy;
  }

  /**
   * Same pattern as the adapter: only the handle is stored here, and the credential provider is
   * fetched on first get().
   */
  public static void injectCredentialProviderLazy(
      ClientSdkFacadeImpl instance, Lazy<ApplicationCredentialProvider> credentialProviderLazy) {
    instance.credentialProviderLazy = credentialProviderLazy;
  }

  public static void injectDeskPhoneApplicationListenerLazy(
      ClientSdkFacadeImpl instance,
      Lazy<DeskPhoneApplicationListener> deskPhoneApplicationListenerLazy) {
    instance.deskPhoneApplicationListenerLazy = deskPhoneApplicationListenerLazy;
  }

  /**
   * Stores the handle only, so no network status provider is obtained until the facade asks for
   * one.
   */
  public static void injectNetworkStatusProviderLazy(
      ClientSdkFacadeImpl instance,
      Lazy<NetworkStatusProvider> networkStatusProviderLazy) {
    instance.networkStatusProviderLazy = networkStatusProviderLazy;
  }

  public static void injectCellularCallsObserver(
      ClientSdkFacadeImpl instance, CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  public static void injectApplicationDataDirectories(
      ClientSdkFacadeImpl instance, ApplicationDataDirectories applicationDataDirectories) {
    instance.applicationDataDirectories = applicationDataDirectories;
  }
}
