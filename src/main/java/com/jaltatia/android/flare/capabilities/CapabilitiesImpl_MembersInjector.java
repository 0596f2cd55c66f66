/*
 * Fills the four injected fields of a CapabilitiesImpl that already exists. injectMembers reads
 * each provider once and assigns the fields in declaration order through the static setters. Those
 * static setters are also what CapabilitiesImpl_Factory calls, so the factory and this class
 * assign the same fields in the same way. The setters write the protected fields directly, which
 * is why this class sits in the same package as CapabilitiesImpl.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.clientservices.calllog.CallLogService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call can receive fresh objects if the
 * providers return them.
 */
public final class CapabilitiesImpl_MembersInjector implements MembersInjector<CapabilitiesImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<CallLogService> callLogServiceProvider;
  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;
  private final Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider;

  public CapabilitiesImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.callLogServiceProvider = callLogServiceProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.visualVoiceMailManagerProvider = visualVoiceMailManagerProvider;
  }

  public static MembersInjector<CapabilitiesImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    return new CapabilitiesImpl_MembersInjector(sharedPreferencesProvider, callLogServiceProvider, callFeatureServiceProvider, visualVoiceMailManagerProvider);
  }

  @Override
  public void injectMembers(CapabilitiesImpl instance) {
    // Each provider is called at this point, not when the injector is created, so dependencies are
    // resolved at injection time.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCallLogService(instance, callLogServiceProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectVisualVoiceMailManager(instance, visualVoiceMailManagerProvider.get());
  }

  /**
   * Carries the same qualifier as the field, so the preferences bound to DefaultSharedPreferences
   * are the ones used.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(CapabilitiesImpl instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Writes the field directly with no null check, so a null from the provider is stored as null.
   */
  public static void injectCallLogService(CapabilitiesImpl instance, CallLogService callLogService) {
    instance.callLogService = callLogService;
  }

  public static void injectCallFeatureService(CapabilitiesImpl instance, VariableAvailabilityCallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectVisualVoiceMailManager(CapabilitiesImpl instance, VisualVoiceMailManager visualVoiceMailManager) {
    instance.visualVoiceMailManager = visualVoiceMailManager;
  }
}
