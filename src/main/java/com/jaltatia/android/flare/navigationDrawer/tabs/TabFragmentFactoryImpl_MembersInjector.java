/*
 * Sets the three @Inject fields of an existing TabFragmentFactoryImpl, either together through
 * injectMembers with values read from its providers, or one at a time through the static helpers
 * that the factory's get() also calls. It writes the protected fields directly, which works
 * because it sits in the same package as the class it fills.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragmentFactoryImpl_MembersInjector
    implements MembersInjector<TabFragmentFactoryImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public TabFragmentFactoryImpl_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<TabFragmentFactoryImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new TabFragmentFactoryImpl_MembersInjector(
        resourcesProvider, sharedPreferencesProvider, capabilitiesProvider);
  }

  /**
   * Reads each provider once per call and overwrites whatever the fields held, so a second call
   * replaces the dependencies with fresh provider values.
   */
  @Override
  public void injectMembers(TabFragmentFactoryImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * No null check in any helper: whatever value is passed, null included, is stored as is.
   */
  @ApplicationResources
  public static void injectResources(TabFragmentFactoryImpl instance, Resources resources) {
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      TabFragmentFactoryImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Capabilities has no qualifier, unlike the other two dependencies, so any Capabilities value
   * passed is accepted.
   */
  public static void injectCapabilities(TabFragmentFactoryImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
