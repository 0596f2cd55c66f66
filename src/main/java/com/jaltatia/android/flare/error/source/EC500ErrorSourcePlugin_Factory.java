/*
 * Builds a fully injected EC500ErrorSourcePlugin on demand. get creates it with the no-argument
 * constructor, then uses the members injector's static methods to set the preferences and error
 * raiser, and finally registers it with Capabilities. Each call to get makes a new instance and
 * takes fresh values from all three providers.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EC500ErrorSourcePlugin_Factory implements Factory<EC500ErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public EC500ErrorSourcePlugin_Factory(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<Capabilities> capabilitiesProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  @Override
  public EC500ErrorSourcePlugin get() {  
    EC500ErrorSourcePlugin instance = newInstance();
    EC500ErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EC500ErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    // Registration comes last, so preferences and errorRaiser are already set before the plugin
    // can receive a capabilities callback.
    EC500ErrorSourcePlugin_MembersInjector.injectRegisterForCapabilityChanges(instance, capabilitiesProvider.get());
    return instance;
  }

  public static EC500ErrorSourcePlugin_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<Capabilities> capabilitiesProvider) {  
    return new EC500ErrorSourcePlugin_Factory(preferencesProvider, errorRaiserProvider, capabilitiesProvider);
  }

  /**
   * Plain construction with no injection; the returned plugin's fields are still null.
   */
  public static EC500ErrorSourcePlugin newInstance() {  
    return new EC500ErrorSourcePlugin();
  }

}
