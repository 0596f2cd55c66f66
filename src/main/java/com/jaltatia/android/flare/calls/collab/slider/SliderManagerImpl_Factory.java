/*
 * Builds slide cache managers. Each get() call creates a new manager through its no-argument
 * constructor and then runs the method injection that registers it for collaboration events and
 * gives it the session provider. Both dependencies are taken from their providers on every get()
 * call, not when the factory is built.
 */
package com.jaltatia.android.flare.calls.collab.slider;

import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SliderManagerImpl_Factory implements Factory<SliderManagerImpl> {
  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public SliderManagerImpl_Factory(
    Provider<CollaborationManager> collaborationManagerProvider,
    Provider<VoipSessionProvider> voipSessionProvider) {
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  @Override
  public SliderManagerImpl get() {
    // Injection has to follow construction. Without it the manager never receives
    // capability-change or stop events, so it never creates or clears a slide cache.
    SliderManagerImpl instance = newInstance();
    SliderManagerImpl_MembersInjector.injectRegisterAsListener(
        instance, collaborationManagerProvider.get(), voipSessionProvider.get());
    return instance;
  }

  public static SliderManagerImpl_Factory create(
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new SliderManagerImpl_Factory(collaborationManagerProvider, voipSessionProvider);
  }

  public static SliderManagerImpl newInstance() {
    return new SliderManagerImpl();
  }
}
