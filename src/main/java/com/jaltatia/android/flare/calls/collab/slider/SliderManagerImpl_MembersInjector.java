/*
 * Applies the manager's method injection to an instance that already exists. It resolves the
 * collaboration manager and the session provider from their providers at injection time and passes
 * both to the manager's protected registration method. The static entry point lets the factory run
 * the same step without holding an injector instance.
 */
package com.jaltatia.android.flare.calls.collab.slider;

import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderManagerImpl_MembersInjector implements MembersInjector<SliderManagerImpl> {
  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public SliderManagerImpl_MembersInjector(
    Provider<CollaborationManager> collaborationManagerProvider,
    Provider<VoipSessionProvider> voipSessionProvider) {
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<SliderManagerImpl> create(
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new SliderManagerImpl_MembersInjector(collaborationManagerProvider, voipSessionProvider);
  }

  @Override
  public void injectMembers(SliderManagerImpl instance) {
    injectRegisterAsListener(instance, collaborationManagerProvider.get(), voipSessionProvider.get());
  }

  /**
   * Calls the protected registration method, which is reachable because this class is in the same
   * package. The instance must already be constructed, and this step sets the session provider
   * that slide cache setup passes on.
   */
  public static void injectRegisterAsListener(
      SliderManagerImpl instance,
      CollaborationManager collaborationManager,
      VoipSessionProvider voipSessionProvider) {
    instance.registerAsListener(collaborationManager, voipSessionProvider);
  }
}
