/*
 * Fills the lazyVoicemailHandler field of a VoicemailFiles that was built elsewhere. It wraps the
 * handler provider in DoubleCheck.lazy, so the provider is called at most once, on first use.
 */
package com.jaltatia.android.flare.recents.db;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoicemailFiles_MembersInjector implements MembersInjector<VoicemailFiles> {
  private final Provider<VoicemailHandler> voicemailHandlerProvider;

  public VoicemailFiles_MembersInjector(Provider<VoicemailHandler> voicemailHandlerProvider) {
    this.voicemailHandlerProvider = voicemailHandlerProvider;
  }

  public static MembersInjector<VoicemailFiles> create(
      Provider<VoicemailHandler> voicemailHandlerProvider) {
    return new VoicemailFiles_MembersInjector(voicemailHandlerProvider);
  }

  @Override
  public void injectMembers(VoicemailFiles instance) {
    injectLazyVoicemailHandler(instance, DoubleCheck.lazy(voicemailHandlerProvider));
  }

  public static void injectLazyVoicemailHandler(
      VoicemailFiles instance, Lazy<VoicemailHandler> lazyVoicemailHandler) {
    // Assigns the protected field directly, which works because this class is in the same package;
    // the factory calls this static form right after construction.
    instance.lazyVoicemailHandler = lazyVoicemailHandler;
  }
}
