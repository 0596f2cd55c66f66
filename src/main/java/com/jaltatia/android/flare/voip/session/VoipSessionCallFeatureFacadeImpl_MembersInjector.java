/*
 * Writes a CallFeatureService and a VoipFnuManager into the protected fields of an existing
 * VoipSessionCallFeatureFacadeImpl. injectMembers() draws both values from the stored providers,
 * while the static setters let the factory assign values it already obtained. Both paths end in
 * the same two direct field writes, which require this class to share the facade's package.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionCallFeatureFacadeImpl_MembersInjector implements MembersInjector<VoipSessionCallFeatureFacadeImpl> {
  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  public VoipSessionCallFeatureFacadeImpl_MembersInjector(
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
  }

  public static MembersInjector<VoipSessionCallFeatureFacadeImpl> create(
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    return new VoipSessionCallFeatureFacadeImpl_MembersInjector(callFeatureServiceProvider, voipFnuManagerProvider);
  }

  /**
   * Repeated calls replace both fields with fresh provider results; the service is set before the
   * manager, so a failing manager provider leaves the service already assigned.
   */
  @Override
  public void injectMembers(VoipSessionCallFeatureFacadeImpl instance) {
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
  }

  public static void injectCallFeatureService(VoipSessionCallFeatureFacadeImpl instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectVoipFnuManager(VoipSessionCallFeatureFacadeImpl instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }
}
