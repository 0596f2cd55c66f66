/*
 * Sets the text-to-speech manager field of an AutoConfigFragmentImpl from a provider: create
 * builds the injector, and injectMembers asks the provider for an instance on every call and hands
 * it to the static setter.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoConfigFragmentImpl_MembersInjector
    implements MembersInjector<AutoConfigFragmentImpl> {
  private final Provider<TtsManager> ttsManagerProvider;

  public AutoConfigFragmentImpl_MembersInjector(Provider<TtsManager> ttsManagerProvider) {
    this.ttsManagerProvider = ttsManagerProvider;
  }

  public static MembersInjector<AutoConfigFragmentImpl> create(
      Provider<TtsManager> ttsManagerProvider) {
    return new AutoConfigFragmentImpl_MembersInjector(ttsManagerProvider);
  }

  @Override
  public void injectMembers(AutoConfigFragmentImpl instance) {
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * Assigns the field directly without calling any provider, so the caller supplies the value.
   */
  public static void injectTtsManager(
      AutoConfigFragmentImpl instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
