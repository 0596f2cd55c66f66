/*
 * Injects an existing EC500ErrorSourcePlugin. injectMembers takes one value from each of three
 * providers and applies them in a fixed order: two as direct field writes, the third by calling
 * the plugin's registerForCapabilityChanges. The static inject methods are the same steps in
 * reusable form, and the plugin's factory calls them directly when it builds a new instance.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EC500ErrorSourcePlugin_MembersInjector implements MembersInjector<EC500ErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public EC500ErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<Capabilities> capabilitiesProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<EC500ErrorSourcePlugin> create(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<Capabilities> capabilitiesProvider) {  
      return new EC500ErrorSourcePlugin_MembersInjector(preferencesProvider, errorRaiserProvider, capabilitiesProvider);
  }

  @Override
  public void injectMembers(EC500ErrorSourcePlugin instance) {  
    injectPreferences(instance, preferencesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    // Must stay after the two field writes, because registering makes the plugin reachable from
    // Capabilities callbacks, and capabilitiesChanged reads both preferences and errorRaiser.
    injectRegisterForCapabilityChanges(instance, capabilitiesProvider.get());
  }

  /**
   * The qualifier matches the one on the plugin's field, so the value passed in is the default
   * preferences bound under that qualifier.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(EC500ErrorSourcePlugin instance, SharedPreferences preferences) {  
    instance.preferences = preferences;
  }

  public static void injectErrorRaiser(EC500ErrorSourcePlugin instance, ErrorRaiser errorRaiser) {  
    instance.errorRaiser = errorRaiser;
  }

  /**
   * Calling this again adds the same plugin as a listener a second time.
   */
  public static void injectRegisterForCapabilityChanges(EC500ErrorSourcePlugin instance, Capabilities capabilities) {  
    instance.registerForCapabilityChanges(capabilities);
  }

}
