/*
 * Fills the injected fields of a MuteButtonController that already exists. injectMembers asks each
 * of the four providers for a value and writes it through a static setter. The setters assign the
 * protected fields directly, which is possible because they share the controller's package. The
 * factory also calls them after creating a new controller. The qualifier annotations on the
 * resources and preferences setters match the controller's fields, so the application Resources
 * and the default SharedPreferences are the bindings used.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MuteButtonController_MembersInjector implements MembersInjector<MuteButtonController> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider;

  public MuteButtonController_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.callTonesProvider = callTonesProvider;
    this.muteStatusTrackerFactoryProvider = muteStatusTrackerFactoryProvider;
  }

  public static MembersInjector<MuteButtonController> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider) {
    return new MuteButtonController_MembersInjector(resourcesProvider, preferencesProvider, callTonesProvider, muteStatusTrackerFactoryProvider);
  }

  @Override
  public void injectMembers(MuteButtonController instance) {
    // Each call asks the providers again, so calling injectMembers a second time replaces all four
    // fields.
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallTonesProvider(instance, callTonesProvider.get());
    injectMuteStatusTrackerFactory(instance, muteStatusTrackerFactoryProvider.get());
  }

  @ApplicationResources
  public static void injectResources(MuteButtonController instance, Resources resources) {
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(MuteButtonController instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallTonesProvider(MuteButtonController instance, CallTonesProvider callTonesProvider) {
    instance.callTonesProvider = callTonesProvider;
  }

  public static void injectMuteStatusTrackerFactory(MuteButtonController instance, MuteStatusTrackerFactory muteStatusTrackerFactory) {
    instance.muteStatusTrackerFactory = muteStatusTrackerFactory;
  }
}
