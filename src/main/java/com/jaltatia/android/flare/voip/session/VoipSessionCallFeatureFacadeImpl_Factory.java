/*
 * Creates a VoipSessionCallFeatureFacadeImpl for Dagger by calling the empty constructor, then
 * setting its CallFeatureService and VoipFnuManager through the static setters of the matching
 * MembersInjector. Each get() asks both providers again, so the facade is wired with whatever they
 * return at that moment.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionCallFeatureFacadeImpl_Factory implements Factory<VoipSessionCallFeatureFacadeImpl> {
  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  public VoipSessionCallFeatureFacadeImpl_Factory(
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
  }

  @Override
  public VoipSessionCallFeatureFacadeImpl get() {
    // The facade's methods dereference both fields without null checks, so an instance from
    // newInstance() alone throws NullPointerException until both setters below have run.
    VoipSessionCallFeatureFacadeImpl instance = newInstance();
    VoipSessionCallFeatureFacadeImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    VoipSessionCallFeatureFacadeImpl_MembersInjector.injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    return instance;
  }

  public static VoipSessionCallFeatureFacadeImpl_Factory create(
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    return new VoipSessionCallFeatureFacadeImpl_Factory(callFeatureServiceProvider, voipFnuManagerProvider);
  }

  public static VoipSessionCallFeatureFacadeImpl newInstance() {
    return new VoipSessionCallFeatureFacadeImpl();
  }
}
