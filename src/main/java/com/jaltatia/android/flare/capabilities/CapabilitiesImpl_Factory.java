/*
 * Builds CapabilitiesImpl instances for the Dagger graph: get() calls the no-argument constructor,
 * then fills the four injected fields from their providers through
 * CapabilitiesImpl_MembersInjector. Each get() call creates a new instance and asks each provider
 * once, so any single-instance behaviour comes from the component that holds this factory.
 * create() and newInstance() are static entry points for building the factory and a bare instance.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CapabilitiesImpl_Factory implements Factory<CapabilitiesImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<CallLogService> callLogServiceProvider;
  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;
  private final Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider;

  public CapabilitiesImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.callLogServiceProvider = callLogServiceProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.visualVoiceMailManagerProvider = visualVoiceMailManagerProvider;
  }

  @Override
  public CapabilitiesImpl get() {
    // The fields are set only after construction, so the CapabilitiesImpl constructor must not use
    // any of them.
    CapabilitiesImpl instance = newInstance();
    CapabilitiesImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    CapabilitiesImpl_MembersInjector.injectCallLogService(instance, callLogServiceProvider.get());
    CapabilitiesImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    CapabilitiesImpl_MembersInjector.injectVisualVoiceMailManager(instance, visualVoiceMailManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public static CapabilitiesImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    return new CapabilitiesImpl_Factory(sharedPreferencesProvider, callLogServiceProvider, callFeatureServiceProvider, visualVoiceMailManagerProvider);
  }

  /**
   * Returns an object with all four fields still null, since no injection happens here.
   */
  public static CapabilitiesImpl newInstance() {
    return new CapabilitiesImpl();
  }
}
