/*
 * Builds MuteButtonController instances for the injection framework. get creates the controller
 * with its empty constructor and then fills its four injected fields, one from each provider. The
 * static MembersInjector setters do the filling, so every call returns a new controller with
 * freshly requested dependencies. create wraps the four providers. newInstance returns a bare
 * controller whose injected fields stay null until they are injected.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MuteButtonController_Factory implements Factory<MuteButtonController> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallTonesProvider> callTonesProvider;

  private final Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider;

  public MuteButtonController_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.callTonesProvider = callTonesProvider;
    this.muteStatusTrackerFactoryProvider = muteStatusTrackerFactoryProvider;
  }

  @Override
  public MuteButtonController get() {
    // The empty constructor does no work, so the fields must be set before the controller is used.
    // setViews, for example, needs resources.
    MuteButtonController instance = newInstance();
    MuteButtonController_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    MuteButtonController_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    MuteButtonController_MembersInjector.injectCallTonesProvider(
        instance, callTonesProvider.get());
    MuteButtonController_MembersInjector.injectMuteStatusTrackerFactory(
        instance, muteStatusTrackerFactoryProvider.get());
    return instance;
  }

  public static MuteButtonController_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallTonesProvider> callTonesProvider,
      Provider<MuteStatusTrackerFactory> muteStatusTrackerFactoryProvider) {
    return new MuteButtonController_Factory(resourcesProvider, preferencesProvider, callTonesProvider, muteStatusTrackerFactoryProvider);
  }

  public static MuteButtonController newInstance() {
    return new MuteButtonController();
  }
}
