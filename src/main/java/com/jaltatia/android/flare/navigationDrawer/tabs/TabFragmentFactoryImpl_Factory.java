/*
 * Builds TabFragmentFactoryImpl for Dagger: get() constructs a fresh instance and then sets its
 * three injected fields through the static helpers of TabFragmentFactoryImpl_MembersInjector,
 * pulling one value from each provider.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabFragmentFactoryImpl_Factory implements Factory<TabFragmentFactoryImpl> {
  /**
   * Providers are kept rather than values, so every get() asks them again.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public TabFragmentFactoryImpl_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  /**
   * Returns a new object on every call. Fields are set in the order resources, shared preferences,
   * capabilities; if a provider throws, the exception propagates and the half-filled instance is
   * never returned.
   */
  @Override
  public TabFragmentFactoryImpl get() {
    TabFragmentFactoryImpl instance = newInstance();
    TabFragmentFactoryImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    TabFragmentFactoryImpl_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    TabFragmentFactoryImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    return instance;
  }

  public static TabFragmentFactoryImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new TabFragmentFactoryImpl_Factory(
        resourcesProvider, sharedPreferencesProvider, capabilitiesProvider);
  }

  /**
   * Only constructs; the result keeps all injected fields null until they are set.
   */
  public static TabFragmentFactoryImpl newInstance() {
    return new TabFragmentFactoryImpl();
  }
}
